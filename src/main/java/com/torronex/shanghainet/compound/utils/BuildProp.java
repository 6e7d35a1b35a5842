/*
 * Loads the system build.prop file from the system root directory once, during construction, into
 * a Properties table and passes every query on to that table.
 */
package com.torronex.shanghainet.compound.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * <p>Reads the properties of the system build.prop file.</p>
 */

public class BuildProp {

    private final Properties props = new Properties();

    private BuildProp() throws IOException {
        // A missing or unreadable file makes load throw IOException; the stream is closed either
        // way.
        try (FileInputStream in = new FileInputStream(
                new File(Environment.getRootDirectory(), "build.prop"))) {
            props.load(in);
        }
    }

    public static BuildProp load() throws IOException {
        return new BuildProp();
    }

    /**
     * Returns null for an absent key; getPropertyOrDefault returns defaultValue instead.
     */
    public String getProperty(String key) {
        return props.getProperty(key);
    }

    public String getPropertyOrDefault(String key, String defaultValue) {
        return props.getProperty(key, defaultValue);
    }

    /**
     * Returns the table's live view, so removals through it change the loaded table too.
     */
    public Set<Map.Entry<Object, Object>> entries() {
        return props.entrySet();
    }

    public boolean containsKey(Object key) {
        return props.containsKey(key);
    }

    public boolean isEmpty() {
        return props.isEmpty();
    }

    public boolean containsValue(Object value) {
        return props.containsValue(value);
    }

    public Set<Object> keySet() {
        return props.keySet();
    }

    public Enumeration<Object> keys() {
        return props.keys();
    }

    public int size() {
        return props.size();
    }

    public Collection<Object> values() {
        return props.values();
    }
}

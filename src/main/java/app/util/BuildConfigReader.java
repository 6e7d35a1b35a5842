/*
 * Reads static fields of the app's generated BuildConfig class by reflection, finding it as
 * "<package>.BuildConfig" from the package name that ApiConfig's context reports. The first lookup
 * loads the class and caches every declared field by name. Later lookups read from that map. Load
 * failures are printed and leave lookups returning null.
 */
package app.util;

import app.config.ApiConfig;

import java.lang.reflect.Field;
import java.util.HashMap;

public class BuildConfigReader {
    private static final String ENDPOINT_KEY = "API_ENDPOINT";
    public static HashMap<String, Field> fieldCache;
    public static Class<?> buildConfigClass;
    public static String packageName;

    // —— 公开 API ——
    public static String getApiEndpoint() {
        return getConfigValue(ENDPOINT_KEY);
    }

    public static String getConfigValue(final String key) {
        Field field = findField(key);
        if (field != null) {
            try {
                // For a static field the object argument is ignored. String.valueOf turns the
                // value into text, so a boolean true becomes "true" and a null value becomes the
                // string "null".
                return String.valueOf(field.get(buildConfigClass));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static boolean hasField(final String key) {
        return findField(key) != null;
    }

    private static Field findField(final String key) {
        ensureLoaded();
        // The cache stays null when the class could not be found, so every key reads as absent.
        return fieldCache == null ? null : fieldCache.get(key);
    }

    public static String getPackageName() {
        // The package name is fetched once and then reused while it is non-empty.
        if (StringUtils2.isEmpty(packageName)) {
            packageName = ApiConfig.getInstance().getContext().getPackageName();
        }
        return packageName;
    }

    private static void ensureLoaded() {
        try {
            getPackageName();
            if (buildConfigClass == null) {
                buildConfigClass = Class.forName(packageName + ".BuildConfig");
            }
            if (fieldCache == null) {
                fieldCache = new HashMap<>();
                buildConfigClass.newInstance();

                for (Field field : buildConfigClass.getDeclaredFields()) {
                    // Makes private fields readable through field.get as well.
                    field.setAccessible(true);
                    fieldCache.put(field.getName(), field);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }

    }
}

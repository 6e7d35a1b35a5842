/*
 * Holds one completed period's level, name and message as Strings. It implements Serializable and
 * all its fields are Strings, so an instance serializes whole. Nothing here enforces the level
 * order described in the class comment.
 */
package com.torronex.http.entity.course;

import java.io.Serializable;

/**
 * 完成的一个课时：level "3" 最先提示，其次 "2"、"1"
 */
public class PeriodDetails implements Serializable {

    private String level;
    private String name;
    private String message;

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

/*
 * Response envelope with a boolean code flag, a message and a CourseXkGet payload in data.
 * Extending BaseModel makes Jackson skip unknown keys.
 */
package com.torronex.http.entity;

import com.torronex.http.entity.course.CourseXkGet;

public class DataGet extends BaseModel{

    /**
     * A boolean result flag read with isCode, not a numeric status.
     */
    private boolean code;
    private String message;
    private CourseXkGet data;

    public CourseXkGet getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCode() {
        return code;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public void setData(CourseXkGet data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

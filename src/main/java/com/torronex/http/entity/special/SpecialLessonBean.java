/*
 * Wraps a response whose data is a flat list of CourseInfo, beside a boolean success code and a
 * message. The list stays null until it is set.
 */
package com.torronex.http.entity.special;

import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

public  class SpecialLessonBean {

    private boolean code;
    private String message;
    private List<CourseInfo> data;

    public boolean isCode() {
        return code;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<CourseInfo> getData() {
        return data;
    }

    public void setData(List<CourseInfo> data) {
        this.data = data;
    }

    /**
     * Declares no members. The course list is held directly in data rather than in this type.
     */
    public static class DataBean {
    }
}

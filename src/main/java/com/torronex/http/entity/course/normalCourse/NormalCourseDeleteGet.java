/*
 * Result of deleting a course in progress, carrying only the boolean code and message with no data
 * payload; code is false until set.
 */
package com.torronex.http.entity.course.normalCourse;

/**
 * 删除在学课程的结果
 */
public class NormalCourseDeleteGet {

    private boolean code;
    private String message;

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
}

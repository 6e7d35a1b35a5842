/*
 * Holds a response whose data is a single CourseInfo, not a list, beside code and message.
 * getData() returns that one object, or null if it was never set, so no indexing is needed.
 */
package com.torronex.http.entity.course.detail;

import com.torronex.http.entity.course.CourseInfo;

/**
 * 课件详情（selectFrontCoursewareDetailById），data 为课件本身
 */
public class LseeionDetail {

    private boolean code;
    private String message;
    private CourseInfo data;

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

    public CourseInfo getData() {
        return data;
    }

    public void setData(CourseInfo data) {
        this.data = data;
    }
}

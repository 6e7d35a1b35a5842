/*
 * Result holder for a course list whose CourseInfo entries sit directly in data, the same flat
 * shape that CourseXuanZTGet uses.
 */
package com.torronex.http.entity.course.normalCourse;

import com.torronex.http.entity.course.CourseInfo;
import java.util.List;

/**
 * 课程列表
 */
public class NormalCourseGet {

    private boolean code;
    private String message;
    /**
     * Null until setData runs, so an unset result yields null rather than an empty list.
     */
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
}

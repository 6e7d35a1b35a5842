/*
 * Holds a course content reply: a code flag, a message and a list of CourseInfo. It has only
 * getters, so values reach it only through reflection, such as a JSON mapper.
 */
package com.torronex.http.entity.course;

import java.util.List;

/**
 * 获取课程里面内容
 */

public class CourseInfoGET {


    private boolean code;
    private String message;
    private List<CourseInfo> data;

    public List<CourseInfo> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCode() {
        return code;
    }

}

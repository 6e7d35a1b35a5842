/*
 * Wraps a response whose course list sits one level down, inside DataBean, beside a boolean code
 * and a message. Reaching the courses takes getData().getData(), and either step can return null.
 */
package com.torronex.http.entity.special;

import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

public class SpecialLessonBean1 {

    private boolean code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The accessors are named getData and setData although the field is list, so tools that
         * map by property name see a property called data.
         */
        private List<CourseInfo> list;

        public List<CourseInfo> getData() {
            return list;
        }

        public void setData(List<CourseInfo> list) {
            this.list = list;
        }

    }
}

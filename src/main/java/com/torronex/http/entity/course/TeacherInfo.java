/*
 * Holds a response whose data is a list of DataBean entries held directly, with no wrapper in
 * between, beside the usual code and message. Each entry holds name, comment, description and
 * photo_servername as Strings.
 */
package com.torronex.http.entity.course;

import java.util.List;

/**
 * 课程的讲师
 */
public class TeacherInfo {

    private boolean code;
    private String message;
    /**
     * Null until set; a null list and an empty list both leave nothing to iterate.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 一位讲师
     */
    public static class DataBean {

        private String name;
        private String comment;
        private String description;
        /**
         * The underscore carries into the accessor names getPhoto_servername and
         * setPhoto_servername, so any name-based mapping sees it as written.
         */
        private String photo_servername;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getPhoto_servername() {
            return photo_servername;
        }

        public void setPhoto_servername(String photo_servername) {
            this.photo_servername = photo_servername;
        }
    }
}

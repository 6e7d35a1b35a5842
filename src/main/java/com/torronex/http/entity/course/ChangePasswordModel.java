/*
 * Carries the reply to a password change: an outer code flag and message, plus a nested DataBean
 * with its own code and message. The outer pair and the inner pair are set separately, and nothing
 * here ties them together, so the two results can differ.
 */
package com.torronex.http.entity.course;

/**
 * 更改密码返回model
 */

public class ChangePasswordModel {

    private boolean code;
    private String message;
    private DataBean data;

    public DataBean getData() {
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested class, so it can be created on its own without a ChangePasswordModel instance.
     */
    public static class DataBean {

        private boolean code;
        private String message;

        public String getMessage() {
            return message;
        }

        public boolean isCode() {
            return code;
        }

        public void setCode(boolean code) {
            this.code = code;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}

/*
 * Result holder for an SMS code request. The outer code is a boolean but the inner DataBean.code
 * is a String, so the two are checked in different ways.
 */
package com.torronex.http.entity.login;

/**
 * 短信验证码请求结果，data.code 为 "success" 时已发送
 */
public class VerifyBean {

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

    /**
     * 发送结果
     */
    public static class DataBean {

        /**
         * A String compared by its text, not a boolean; it is null when never set, so comparing
         * with the constant first, as in "success".equals(code), avoids a NullPointerException.
         */
        private String code;
        private String message;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}

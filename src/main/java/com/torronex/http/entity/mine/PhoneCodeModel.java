/*
 * Result holder for requesting a code to change the phone number. It has the same shape as
 * VerifyBean, except that the inner DataBean.code here is a boolean, not a string.
 */
package com.torronex.http.entity.mine;

/**
 * 修改手机号的验证码请求结果
 */
public class PhoneCodeModel {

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
     * 是否已发送
     */
    public static class DataBean {

        /**
         * Separate from the outer code flag; both are false when never set, so a missing data
         * object must be checked before this is read.
         */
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
}

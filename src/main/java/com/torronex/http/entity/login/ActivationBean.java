/*
 * Result holder for account activation with two layers of status: the outer code and message, and
 * an inner DataBean whose result and message report the activation itself.
 */
package com.torronex.http.entity.login;

/**
 * 账号激活结果
 */
public class ActivationBean {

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
     * 激活是否成功
     */
    public static class DataBean {

        /**
         * False when never set; callers must first check that getData() is not null before reading
         * it.
         */
        private boolean result;
        private String message;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}

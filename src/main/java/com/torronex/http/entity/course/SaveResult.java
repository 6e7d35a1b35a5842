/*
 * Wraps a save response whose outer code and message sit beside a nested DataBean that has its own
 * code and message, so there are two success flags to read.
 */
package com.torronex.http.entity.course;

/**
 * 保存学习进度的结果
 */
public class SaveResult {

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
     * 是否保存成功
     */
    public static class DataBean {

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

    @Override
    public String toString() {
        // saved is true only when data is present and its own code is true. The null check runs
        // first, so a missing data prints saved=false instead of throwing.
        return "SaveResult{code=" + code + ", message=" + message + ", saved=" + (data != null && data.isCode()) + "}";
    }
}

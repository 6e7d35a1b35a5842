/*
 * Result holder for fetching a session id: the outer code and message wrap a DataBean that has its
 * own code flag beside the sessionId string, so success can be checked at both levels.
 */
package com.torronex.http.entity.login;

/**
 * 会话id（GetSessionId）
 */
public class SessionBean {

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
     * 新的会话id
     */
    public static class DataBean {

        /**
         * Separate from the outer code; both are false when never set.
         */
        private boolean code;
        private String sessionId;

        public boolean isCode() {
            return code;
        }

        public void setCode(boolean code) {
            this.code = code;
        }

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }
    }
}

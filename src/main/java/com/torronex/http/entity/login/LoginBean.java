/*
 * Result holder for login: an outer code and message, and a DataBean with a result flag, a string
 * index code, a message and the logged-in User. Unlike most beans here, the outer flag is read
 * through getCode() rather than isCode().
 */
package com.torronex.http.entity.login;

import com.torronex.db.entity.User;

/**
 * 登录结果：data.index "0" 成功，"2" 重新登录，"-1" 未激活
 */
public class LoginBean {

    private boolean code;
    private String message;
    private DataBean data;

    public boolean getCode() {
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
     * 登录结果和登录用户
     */
    public static class DataBean {

        private boolean result;
        /**
         * A String, so values must be compared with equals on their text rather than as numbers,
         * and it is null when absent.
         */
        private String index;
        private String message;
        /**
         * Holds the db-layer User entity directly; it is null until setLoginUser runs.
         */
        private User loginUser;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public User getLoginUser() {
            return loginUser;
        }

        public void setLoginUser(User loginUser) {
            this.loginUser = loginUser;
        }
    }
}

/*
 * Wraps a response that lists sign-in entries, beside a boolean code and a message. Each entry is
 * a DataBean pairing a class id with a user id.
 */
package com.torronex.http.entity.special;

import java.util.List;

public class SpecialSignInfo {
    private boolean code;
    private String message;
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
     * Static nested, so it can be created without an enclosing SpecialSignInfo. Entries with the
     * same classid and userid are kept as separate items and are not merged.
     */
    public static class DataBean {
        private String classid;
        private String userid;

        public String getClassid() {
            return classid;
        }

        public void setClassid(String classid) {
            this.classid = classid;
        }

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}

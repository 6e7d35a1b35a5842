/*
 * Result holder for special-class exam records. The UserExam list is nested under
 * DataBean.userexam and read as getData().getUserexam(), whereas MyKsGet carries the same element
 * type as a flat list.
 */
package com.torronex.http.entity.special;

import java.util.List;

/**
 * 专题班考试记录
 */
public class SpecialBean2 {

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
     * 考试记录
     */
    public static class DataBean {

        /**
         * Null until set, and the outer data may also be null, so both need a check.
         */
        private List<UserExam> userexam;

        public List<UserExam> getUserexam() {
            return userexam;
        }

        public void setUserexam(List<UserExam> userexam) {
            this.userexam = userexam;
        }
    }
}

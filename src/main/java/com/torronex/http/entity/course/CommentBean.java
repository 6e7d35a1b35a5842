/*
 * Models a comment reply: a code flag, a message, and a DataBean read from the JSON key data,
 * whose starlist key fills a list of Evaluate items. The bean has no setter, so only reflection
 * (such as Gson's) or code inside this class can set it.
 */
package com.torronex.http.entity.course;

import com.torronex.http.entity.Evaluate;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *  评论的model
 */

public class CommentBean {

    private boolean code;
    private String message;
    @SerializedName("data")
    private DataBean dataBean;

    public DataBean getDataBean() {
        return dataBean;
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

    public void setMessage(String message) {
        this.message = message;
    }




    /**
     * Non-static inner class: each instance keeps a reference to an enclosing CommentBean, so
     * outside code has to create it with outer.new DataBean().
     */
    public class DataBean {

        @SerializedName("starlist")
        public List<Evaluate> evaluates;

        public List<Evaluate> getEvaluates() {
            return evaluates;
        }

        public void setEvaluates(List<Evaluate> evaluates) {
            this.evaluates = evaluates;
        }
    }
}

/*
 * Response envelope whose data is a list of ColumnIntroduce items, each holding only an
 * introduction text. code and message carry the result flag and its text.
 */
package com.torronex.http.entity.column;

import java.util.List;

public class ColumnIntroduceBean{
    private boolean code;
    private String message;
    private List<ColumnIntroduce> data;

    public List<ColumnIntroduce> getData() {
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

    public void setData(List<ColumnIntroduce> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static, so items can be built without an outer instance. A caller needing the introduction
     * must pick an element, and the list may be null or empty.
     */
    public static class ColumnIntroduce {
        private String introduction;

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }
}

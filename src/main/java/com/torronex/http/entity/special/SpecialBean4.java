/*
 * Wraps a two-level response: the outer code and message, then a DATA object with its own code,
 * message and list of SpecialInfoNew, reached through getData().getData().
 */
package com.torronex.http.entity.special;

import java.util.List;

public class SpecialBean4 {


    /**
     * code : true
     * message : 成功
     */

    private boolean code;
    private String message;
    private DATA data;

    public DATA getData() {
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

    public void setData(DATA data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Non-static inner class with getters only, so Java code can create it only through a
     * SpecialBean4 instance, and its fields change only by reflection.
     */
    public class DATA{
        /**
         * code : true
         * message : 成功
         */

        private boolean code;
        private String message;
        private List<SpecialInfoNew> data;

        public List<SpecialInfoNew> getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public boolean isCode() {
            return code;
        }
    }

}

/*
 * Holds a response whose payload is a single boolean, alongside the code flag and message.
 */
package com.torronex.http.entity.special;

public class ResultBean1 {

    /**
     * code : true
     * message : 成功
     * data : true
     */

    private boolean code;
    private String message;
    /**
     * Primitive boolean, so a missing data value reads as false, the same as an explicit false.
     */
    private boolean data;

    public boolean getData() {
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

    public void setData(boolean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

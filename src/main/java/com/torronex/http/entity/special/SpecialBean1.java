/*
 * Result holder for special-class progress, a flat list of SpecialProgress in data; the code flag
 * is read through getCode() rather than isCode().
 */
package com.torronex.http.entity.special;

import java.util.List;

/**
 * 专题班进度
 */
public class SpecialBean1 {

    private boolean code;
    private String message;
    /**
     * Null until setData runs.
     */
    private List<SpecialProgress> data;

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

    public List<SpecialProgress> getData() {
        return data;
    }

    public void setData(List<SpecialProgress> data) {
        this.data = data;
    }
}

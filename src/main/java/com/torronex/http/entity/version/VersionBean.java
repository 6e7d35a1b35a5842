/*
 * Result holder for version data, with the Version entries held directly in data; the list may
 * hold several entries, each with its own type.
 */
package com.torronex.http.entity.version;

import java.util.List;

/**
 * 版本列表（GetVersionData）
 */
public class VersionBean {

    private boolean code;
    private String message;
    private List<Version> data;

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

    public List<Version> getData() {
        return data;
    }

    public void setData(List<Version> data) {
        this.data = data;
    }
}

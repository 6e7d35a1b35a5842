/*
 * Response envelope for a course catalog: a boolean code, a message and a list of CatalogInfo
 * entries in data. Extending BaseModel makes Jackson skip unknown keys.
 */
package com.torronex.http.entity.catalog;

import com.torronex.http.entity.BaseModel;

import java.util.List;

/**
 * 课程目录
 */

public class CatalogGet extends BaseModel {

    private boolean code;
    private String message;
    /**
     * Null until set; an empty catalog and a missing one look different to callers.
     */
    private List<CatalogInfo> data;

    public List<CatalogInfo> getData() {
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

    public void setData(List<CatalogInfo> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}

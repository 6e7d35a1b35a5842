/*
 * Two-level response: the outer envelope's data is a CatalogBean, which has its own code, message
 * and list of CatalogInfoNew entries. The list is reached through getData().getData(), and each
 * level carries its own code and message. The outer level extends BaseModel, so Jackson skips
 * unknown keys there.
 */
package com.torronex.http.entity.catalog;

import com.torronex.http.entity.BaseModel;

import java.util.List;

public class CatalogGetNew extends BaseModel {

    private String message;
    private boolean code;
    private CatalogBean data;

    public CatalogBean getData() {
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

    public void setData(CatalogBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Non-static inner class, so code that creates one directly needs an enclosing CatalogGetNew
     * instance, as in outer.new CatalogBean().
     */
    public class CatalogBean {
        private String message;
        private boolean code;
        private List<CatalogInfoNew> data;

        public List<CatalogInfoNew> getData() {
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

        public void setData(List<CatalogInfoNew> data) {
            this.data = data;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}

/*
 * Result holder for the home banner list; the BannerInfo list is nested one level down, read as
 * getData().getData(), and can be handed to BannerAdapter.
 */
package com.torronex.http.entity.loop;

import java.util.List;

/**
 * 首页轮播图列表
 */
public class LoopGet {

    private boolean code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 轮播图
     */
    public static class DataBean {

        /**
         * Same name as the outer data field but holds the list; null until set.
         */
        private List<BannerInfo> data;

        public List<BannerInfo> getData() {
            return data;
        }

        public void setData(List<BannerInfo> data) {
            this.data = data;
        }
    }
}

/*
 * One home-page banner entry. BannerAdapter reads imgurl and prefixes it with the image base url
 * when it does not start with http, then hands the whole object to its ViewBinder on click.
 */
package com.torronex.http.entity.loop;

/**
 * 一张轮播图：type 决定点击后打开的页面，params 为该页面的参数
 */
public class BannerInfo {

    private String id;
    private String name;
    /**
     * An int, so it reads 0 when never set.
     */
    private int type;
    private String params;
    private String imgurl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }
}

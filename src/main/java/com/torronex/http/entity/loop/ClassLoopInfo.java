/*
 * One special-class banner entry. BannerAdapter loads img as its picture and passes the whole
 * object to its ViewBinder on click; the adapter does not read type or href itself.
 */
package com.torronex.http.entity.loop;

/**
 * 专题班轮播图：type 为打开页面的代码，href 表示点击时是否打开
 */
public class ClassLoopInfo {

    private String id;
    private String title;
    private String img;
    private int type;
    /**
     * A boolean, false when never set.
     */
    private boolean href;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isHref() {
        return href;
    }

    public void setHref(boolean href) {
        this.href = href;
    }
}

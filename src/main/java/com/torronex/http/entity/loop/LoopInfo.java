/*
 * One course banner entry from the older home page: course id and name, the image BannerAdapter
 * shows, and playback and status fields kept as raw strings. The adapter reads only image; the
 * other fields travel with the object to its ViewBinder on click.
 */
package com.torronex.http.entity.loop;

/**
 * 课程轮播图（旧版首页），点击直接播放课程
 */
public class LoopInfo {

    private String coursewareid;
    private String coursewarename;
    private String image;
    /**
     * Play type, teacher video and both rich-media urls are stored as given, with no parsing or
     * validation here.
     */
    private String playtype;
    private String teachervideo;
    private String pcrichmediaurl;
    private String phonerichmediaurl;
    /**
     * The flags ifcollectedcourse and isappraised are strings rather than booleans, so they are
     * compared by text and may be null.
     */
    private String ifcollectedcourse;
    private String isappraised;
    /**
     * A boxed Integer, unlike the other flags: it is null when absent rather than 0, so unboxing
     * it without a null check throws NullPointerException.
     */
    private Integer ifenablecomment;

    public String getCoursewareid() {
        return coursewareid;
    }

    public void setCoursewareid(String coursewareid) {
        this.coursewareid = coursewareid;
    }

    public String getCoursewarename() {
        return coursewarename;
    }

    public void setCoursewarename(String coursewarename) {
        this.coursewarename = coursewarename;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPlaytype() {
        return playtype;
    }

    public void setPlaytype(String playtype) {
        this.playtype = playtype;
    }

    public String getTeachervideo() {
        return teachervideo;
    }

    public void setTeachervideo(String teachervideo) {
        this.teachervideo = teachervideo;
    }

    public String getPcrichmediaurl() {
        return pcrichmediaurl;
    }

    public void setPcrichmediaurl(String pcrichmediaurl) {
        this.pcrichmediaurl = pcrichmediaurl;
    }

    public String getPhonerichmediaurl() {
        return phonerichmediaurl;
    }

    public void setPhonerichmediaurl(String phonerichmediaurl) {
        this.phonerichmediaurl = phonerichmediaurl;
    }

    public String getIfcollectedcourse() {
        return ifcollectedcourse;
    }

    public void setIfcollectedcourse(String ifcollectedcourse) {
        this.ifcollectedcourse = ifcollectedcourse;
    }

    public String getIsappraised() {
        return isappraised;
    }

    public void setIsappraised(String isappraised) {
        this.isappraised = isappraised;
    }

    public Integer getIfenablecomment() {
        return ifenablecomment;
    }

    public void setIfenablecomment(Integer ifenablecomment) {
        this.ifenablecomment = ifenablecomment;
    }
}

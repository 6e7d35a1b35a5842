/*
 * Describes one courseware item picked for playback: its id, its full and short names, a temporary
 * play length, and its position in a suite. suitesort is a String, so sorting by it compares
 * characters ("10" comes before "9") unless the caller parses it first. realduration is an int
 * that reads 0 until it is set.
 */
package com.torronex.http.entity.course;

public class ChoiceLesson {

    private String coursewareid;//课件主键
    private String coursewarename;
    private int realduration;//临时的课程播放时长
    private String shortname;//课程名称
    private String suitesort;//套件序号【播放】课程顺序

    public String getCoursewareid() {
        return coursewareid;
    }

    public String getCoursewarename() {
        return coursewarename;
    }

    public int getRealduration() {
        return realduration;
    }

    public String getShortname() {
        return shortname;
    }

    public String getSuitesort() {
        return suitesort;
    }

    public void setCoursewareid(String coursewareid) {
        this.coursewareid = coursewareid;
    }

    public void setCoursewarename(String coursewarename) {
        this.coursewarename = coursewarename;
    }

    public void setRealduration(int realduration) {
        this.realduration = realduration;
    }

    public void setShortname(String shortname) {
        this.shortname = shortname;
    }

    public void setSuitesort(String suitesort) {
        this.suitesort = suitesort;
    }
}

/*
 * Carries the thirteen String fields of a progress-save request, with getters, setters and a short
 * toString. No field is validated or converted here, so identifiers, times and counts reach the
 * caller exactly as set, and any field left unset stays null.
 */
package com.torronex.http.entity.course;

/**
 * 保存学习进度（saveAppProcess）的参数
 */
public class SaveProgress {

    private String pkey;
    private String studentid;
    private String coursewareid;
    private String currentID;
    private String time;
    private String studytime;
    /**
     * timestamp, time and studytime are separate fields; nothing here derives one from another.
     */
    private String timestamp;
    private String videoDuration;
    private String accountid;
    private String coursewarename;
    private String studetailcount;
    private String courwarestudytime;
    /**
     * This is a String, not a boolean, so whatever text flag the caller sets is passed on
     * unchanged.
     */
    private String hasVideoDetial;

    public String getPkey() {
        return pkey;
    }

    public void setPkey(String pkey) {
        this.pkey = pkey;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }

    public String getCoursewareid() {
        return coursewareid;
    }

    public void setCoursewareid(String coursewareid) {
        this.coursewareid = coursewareid;
    }

    public String getCurrentID() {
        return currentID;
    }

    public void setCurrentID(String currentID) {
        this.currentID = currentID;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getStudytime() {
        return studytime;
    }

    public void setStudytime(String studytime) {
        this.studytime = studytime;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getAccountid() {
        return accountid;
    }

    public void setAccountid(String accountid) {
        this.accountid = accountid;
    }

    public String getCoursewarename() {
        return coursewarename;
    }

    public void setCoursewarename(String coursewarename) {
        this.coursewarename = coursewarename;
    }

    public String getStudetailcount() {
        return studetailcount;
    }

    public void setStudetailcount(String studetailcount) {
        this.studetailcount = studetailcount;
    }

    public String getCourwarestudytime() {
        return courwarestudytime;
    }

    public void setCourwarestudytime(String courwarestudytime) {
        this.courwarestudytime = courwarestudytime;
    }

    public String getHasVideoDetial() {
        return hasVideoDetial;
    }

    public void setHasVideoDetial(String hasVideoDetial) {
        this.hasVideoDetial = hasVideoDetial;
    }

    @Override
    public String toString() {
        // Prints only five of the thirteen fields (pkey, coursewareid, time, studytime,
        // timestamp), so studentid, accountid and the rest never appear in its output. Null fields
        // print as the text null, for example SaveProgress{pkey=null, coursewareid=7, time=30,
        // studytime=null, timestamp=null}.
        return "SaveProgress{pkey=" + pkey + ", coursewareid=" + coursewareid + ", time=" + time + ", studytime=" + studytime + ", timestamp=" + timestamp + "}";
    }
}

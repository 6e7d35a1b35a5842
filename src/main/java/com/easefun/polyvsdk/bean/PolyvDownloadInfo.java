/*
 * Plain data for one download task, identified by video id and bitrate. It is filled from database
 * rows and updated by progress events. percent and total are byte counts, so a task is finished
 * when percent >= total and total is above zero.
 */
package com.easefun.polyvsdk.bean;

/**
 * 一个视频下载任务：已下载字节数（percent）和总字节数（total）
 */
public class PolyvDownloadInfo {

    private String vid;
    private String duration;
    private long filesize;
    private int bitrate;
    private String title;
    /**
     * Bytes downloaded so far, despite the name; 0 until the first progress event.
     */
    private long percent;
    /**
     * Total bytes; 0 means not yet known, and list rows then show 0%.
     */
    private long total;

    public PolyvDownloadInfo() {
    }

    public PolyvDownloadInfo(String vid, String duration, long filesize, int bitrate, String title) {
        this.vid = vid;
        this.duration = duration;
        this.filesize = filesize;
        this.bitrate = bitrate;
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getPercent() {
        return percent;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }
}

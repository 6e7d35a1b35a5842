/*
 * Carries one download's metadata to and from PolyvImageSQLiteHelper, which builds one instance
 * per row in getAll and reads vid, title, total, filesize and bitrate from it in insert. It does
 * nothing beyond holding these fields.
 */
package com.easefun.polyvsdk.bean;

/**
 * 下载时保存的信息, 保存在数据库里面.
 */
public class PolyvDownloadInfos{

    private String vid; // 视频的vid
    private String duration; // 视频时长

    private long filesize; // 文件大小
    private String bitrate; // 码率

    private String title;
    /**
     * Declared long, while PolyvImageSQLiteHelper.getAll reads the column as int and widens it on
     * the way in.
     */
    private long percent; // 下载已完成的百分比
    /**
     * Held by reference: the getter and setter hand out the same array, so a caller's later
     * changes to it show up here.
     */
    private byte[] total; // 文件大小的字节

    public PolyvDownloadInfos() {

    }

    /**
     * Sets only the two values that PolyvImageSQLiteHelper queries match rows on. The numeric
     * fields stay 0 and the other fields stay null.
     */
    public PolyvDownloadInfos(String vid, String bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public String getBitrate() {
        return bitrate;
    }

    public String getDuration() {
        return duration;
    }

    public long getFilesize() {
        return filesize;
    }

    public long getPercent() {
        return percent;
    }

    public String getTitle() {
        return title;
    }

    public byte[] getTotal() {
        return total;
    }

    public String getVid() {
        return vid;
    }

    public void setBitrate(String bitrate) {
        this.bitrate = bitrate;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setFilesize(long filesize) {
        this.filesize = filesize;
    }

    public void setPercent(long percent) {
        this.percent = percent;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotal(byte[] total) {
        this.total = total;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public String toString() {
        // Concatenating the byte[] prints its type and identity hash rather than its bytes, so two
        // arrays with equal content print differently.
        return "PolyvDownloadInfo{" +
                "vid='" + vid + '\'' +
                ", duration='" + duration + '\'' +
                ", filesize=" + filesize +
                ", bitrate=" + bitrate +
                ", title='" + title + '\'' +
                ", percent=" + percent +
                ", total=" + total +
                '}';
    }
}

/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). Information about one video: length in seconds and file size.
 */
package com.easefun.polyvsdk;

public class Video {

    private final String vid;
    private final String duration;
    private final long fileSize;

    public Video(String vid, String duration, long fileSize) {
        this.vid = vid;
        this.duration = duration;
        this.fileSize = fileSize;
    }

    public String getVid() {
        return vid;
    }

    /**
     * 时长（秒）
     */
    public String getDuration() {
        return duration;
    }

    /**
     * 该码率的文件大小（字节）；这里每个视频只有一个文件
     */
    public long getFileSize(int bitrate) {
        return fileSize;
    }
}

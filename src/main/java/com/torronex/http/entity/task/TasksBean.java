/*
 * One task with an id, a name, start and end times and a status, all kept as strings exactly as
 * set.
 */
package com.torronex.http.entity.task;

/**
 * 一个任务：status 为任务状态
 */
public class TasksBean {

    private String id;
    private String name;
    /**
     * Start and end times are plain strings, so any ordering or date comparison needs parsing by
     * the caller.
     */
    private String starttime;
    private String endtime;
    /**
     * Compared by text; null when never set.
     */
    private String status;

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

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}

/*
 * Result holder for the pop-up task list; the TasksBean list sits under a nested DataBeanX and is
 * read as getData().getData().
 */
package com.torronex.http.entity.task;

import java.util.List;

/**
 * 弹出的任务列表（ProjectileFrameList）
 */
public class MyTaskModel {

    private boolean code;
    private String message;
    private DataBeanX data;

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

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    /**
     * 任务
     */
    public static class DataBeanX {

        /**
         * Named data like the outer field but holds the task list; it is null until set, so both
         * levels need a null check.
         */
        private List<TasksBean> data;

        public List<TasksBean> getData() {
            return data;
        }

        public void setData(List<TasksBean> data) {
            this.data = data;
        }
    }
}

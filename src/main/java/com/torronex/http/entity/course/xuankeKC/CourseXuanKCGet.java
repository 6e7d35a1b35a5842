/*
 * Result holder for the elective list: the nested DataBean carries a total count and two
 * independent CourseInfo lists, so one element type serves both kinds of entry, read as
 * getData().getList() or getData().getData().
 */
package com.torronex.http.entity.course.xuankeKC;

import com.torronex.http.entity.course.CourseInfo;
import java.util.List;

/**
 * 选学课程列表：list 为课程，data 为课程集
 */
public class CourseXuanKCGet {

    private boolean code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 课程
     */
    public static class DataBean {

        /**
         * An int, so it reads 0 when never set; nothing here ties it to the size of list or data.
         */
        private int total;
        private List<CourseInfo> list;
        /**
         * Shares its name with the outer data field but is a separate list; each of the two inner
         * lists may be null on its own.
         */
        private List<CourseInfo> data;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<CourseInfo> getList() {
            return list;
        }

        public void setList(List<CourseInfo> list) {
            this.list = list;
        }

        public List<CourseInfo> getData() {
            return data;
        }

        public void setData(List<CourseInfo> data) {
            this.data = data;
        }
    }
}

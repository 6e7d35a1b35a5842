/*
 * Result holder for the my-courses call: a boolean code, a message and a nested DataBean that
 * wraps the course list one level down, so the courses are read as getData().getDataList().
 */
package com.torronex.http.entity.course.myKC;

import com.torronex.http.entity.course.CourseInfo;
import java.util.List;

/**
 * 我的课程（haveStudyCourse）
 */
public class MyKcGet {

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
         * Null until setDataList is called, so callers should not assume an empty list; both data
         * and this field need a null check.
         */
        private List<CourseInfo> dataList;

        public List<CourseInfo> getDataList() {
            return dataList;
        }

        public void setDataList(List<CourseInfo> dataList) {
            this.dataList = dataList;
        }
    }
}

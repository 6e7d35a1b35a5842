/*
 * Holds a response whose CourseInfo list sits one level down, inside DataBean, so reaching it
 * takes getData().getData(). Either call returns null when that level is unset.
 */
package com.torronex.http.entity.course.detail;

import com.torronex.http.entity.course.CourseInfo;
import java.util.List;

/**
 * 课件详情（selectFrontCoursewareDetailById）
 */
public class LessonInfo {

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
     * 课件
     */
    public static class DataBean {

        /**
         * This list has the same element type as the flat course lists, but it is wrapped here, so
         * code shared with those lists has to unwrap this level first.
         */
        private List<CourseInfo> data;

        public List<CourseInfo> getData() {
            return data;
        }

        public void setData(List<CourseInfo> data) {
            this.data = data;
        }
    }
}

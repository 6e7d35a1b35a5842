/*
 * Describes an attendance response in three levels: the outer object with code and message, a
 * DataBeanX wrapper, and a list of DataBean records. Reaching a record therefore takes
 * getData().getData().get(i), and either getData call returns null if that level was never set.
 * Each record holds the course name, teacher, place, start and end times and status, all as
 * Strings with no format enforced here.
 */
package com.torronex.http.entity.course;

import java.util.List;

/**
 * 线下班的考勤记录
 */
public class OfflineAtt {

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
     * 考勤列表
     */
    public static class DataBeanX {

        /**
         * Null until set, so callers have to handle both a null list and an empty list.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一次考勤
         */
        public static class DataBean {

            private String coursename;
            private String teacher;
            private String place;
            /**
             * Start and end times are plain text, so ordering them or computing a duration
             * requires the caller to parse them first.
             */
            private String starttime;
            private String endtime;
            /**
             * status is free text here; no set of allowed values is checked.
             */
            private String status;

            public String getCoursename() {
                return coursename;
            }

            public void setCoursename(String coursename) {
                this.coursename = coursename;
            }

            public String getTeacher() {
                return teacher;
            }

            public void setTeacher(String teacher) {
                this.teacher = teacher;
            }

            public String getPlace() {
                return place;
            }

            public void setPlace(String place) {
                this.place = place;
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
    }
}

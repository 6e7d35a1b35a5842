/*
 * Describes a class-list response in three levels: outer code and message, a DataBeanX wrapper,
 * and a list of DataBean entries. These nested classes share simple names with nested classes in
 * other response types but are distinct types. Code that imports more than one of them must
 * qualify the name, as in OfflineCourse.DataBeanX.DataBean. Each entry's id, name, address, times
 * and status are all Strings.
 */
package com.torronex.http.entity.course;

import java.util.List;

/**
 * 线下班列表
 */
public class OfflineCourse {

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
     * 班级列表
     */
    public static class DataBeanX {

        /**
         * Null until set, so check it before iterating.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * 一个线下班
         */
        public static class DataBean {

            private String id;
            private String name;
            private String clsAddress;
            /**
             * starttime and endtime are kept as received; nothing here checks that the start comes
             * before the end.
             */
            private String starttime;
            private String endtime;
            /**
             * status is a String, so comparisons against expected values must use equals, not ==.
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

            public String getClsAddress() {
                return clsAddress;
            }

            public void setClsAddress(String clsAddress) {
                this.clsAddress = clsAddress;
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

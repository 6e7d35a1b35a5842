/*
 * Response for a column's course list, built in three levels. The outer envelope holds a code and
 * message. DataBeanX holds a total count, its own code and a list of DataBean items. Each DataBean
 * gives a course id, name, image address and an isexcellent number.
 */
package com.torronex.http.entity.column;

import java.util.List;

public class ColumnCourse{

    private boolean code;
    private String message;
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public boolean isCode() {
        return code;
    }

    public void setCode(boolean code) {
        this.code = code;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Static nested classes, so DataBeanX and DataBean can be created without an outer instance.
     */
    public static class DataBeanX {

        /**
         * Separate from data.size(); nothing here keeps the two equal, so a total of 30 can sit
         * beside a list of 10.
         */
        private int total;
        private boolean code;
        /**
         * Null until set; callers iterating it need a null check.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public int getTotal() {
            return total;
        }

        public boolean isCode() {
            return code;
        }

        public void setCode(boolean code) {
            this.code = code;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class DataBean {

            private String id;
            private String name;
            private String imgurl;
            /**
             * An int here, while ColumnCourseBean keeps the same key as a String; any number is
             * stored as is, with no 0/1 check.
             */
            private int isexcellent;

            public String getId() {
                return id;
            }

            public String getImgurl() {
                return imgurl;
            }

            public int getIsexcellent() {
                return isexcellent;
            }

            public String getName() {
                return name;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImgurl(String imgurl) {
                this.imgurl = imgurl;
            }

            public void setIsexcellent(int isexcellent) {
                this.isexcellent = isexcellent;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

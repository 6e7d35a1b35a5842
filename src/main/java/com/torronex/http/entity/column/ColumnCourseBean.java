/*
 * Response for the courses under one column. The outer envelope holds code, message and a
 * ColumnBean. ColumnBean carries the column's learn count, introduction, name, excellence flag,
 * its own code and message, and the course list as CourseInfo items. The list is stored in
 * columnCourses, but Gson maps it from the JSON key data through @SerializedName.
 */
package com.torronex.http.entity.column;

import com.torronex.http.entity.course.CourseInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Describe:专栏下面的课程列表
 */
public class ColumnCourseBean {

    private boolean code;
    private String message;
    private ColumnBean data;

    public ColumnBean getData() {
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

    public void setData(ColumnBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Non-static inner class, so direct construction needs an enclosing ColumnCourseBean instance.
     */
    public class ColumnBean {
        /**
         * learncount and isexcellent are Strings, so numeric use needs parsing; ColumnCourse holds
         * isexcellent as int instead.
         */
        private String learncount;
        private String introduction;
        private String name;
        private String isexcellent;
        private String message;
        private boolean code;
        /**
         * The key data appears twice: once for ColumnBean in the outer bean and once for this list
         * inside it.
         */
        @SerializedName("data")
        private List<CourseInfo> columnCourses;

        public String getLearncount() {
            return learncount;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getName() {
            return name;
        }

        public String getIsexcellent() {
            return isexcellent;
        }

        public String getMessage() {
            return message;
        }

        public boolean isCode() {
            return code;
        }

        public void setLearncount(String learncount) {
            this.learncount = learncount;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIsexcellent(String isexcellent) {
            this.isexcellent = isexcellent;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setCode(boolean code) {
            this.code = code;
        }

        public List<CourseInfo> getColumnCourses() {
            return columnCourses;
        }

        /**
         * Named setData, though it writes columnCourses, so the setter's property name matches the
         * JSON key data while the getter stays getColumnCourses.
         */
        public void setData(List<CourseInfo> columnCourses) {
            this.columnCourses = columnCourses;
        }
    }
}

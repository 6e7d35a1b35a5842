/*
 * Holds a page of classes: a List of CourseInfo and a datacount string, which nothing here keeps
 * equal to the list size.
 */
package com.torronex.http.entity.course;

import java.util.List;

/**
 *  班级列表
 */

public class Classlist {
    /**
     * This String field shares its name with the element type, but List<CourseInfo> below still
     * means the class, because Java keeps field names and type names apart.
     */
    private String CourseInfo;
    private String datacount;
    private List<CourseInfo> data;

    public String getCourseInfo() {
        return CourseInfo;
    }

    public List<CourseInfo> getData() {
        return data;
    }
    public String getDatacount() {
        return datacount;
    }
    public void setCourseInfo(String courseInfo) {
        CourseInfo = courseInfo;
    }
    public void setData(List<CourseInfo> data) {
        this.data = data;
    }
    public void setDatacount(String datacount) {
        this.datacount = datacount;
    }
}

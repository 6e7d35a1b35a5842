/*
 * Holds a page of courseware as a List of CourseInfo, with a datacount string and a String field
 * named CourseInfo. The field does not clash with the element type, because Java keeps field names
 * and type names apart.
 */
package com.torronex.http.entity.course;

import java.util.List;

/**
 * 课程列表
 */

public class Coursewarelist {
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

/*
 * Groups the two lists of a course selection page, a Classlist of classes and a Coursewarelist of
 * courseware, each holding CourseInfo entries; either one is null until it is set.
 */
package com.torronex.http.entity.course;

import com.torronex.http.entity.BaseModel;

/**
 *  选课中心
 */

public class CourseXkGet extends BaseModel {

    private Classlist classlist;
    private Coursewarelist coursewarelist;

    public Classlist getClasslist() {
        return classlist;
    }

    public Coursewarelist getCoursewarelist() {
        return coursewarelist;
    }

    public void setClasslist(Classlist classlist) {
        this.classlist = classlist;
    }

    public void setCoursewarelist(Coursewarelist coursewarelist) {
        this.coursewarelist = coursewarelist;
    }
}

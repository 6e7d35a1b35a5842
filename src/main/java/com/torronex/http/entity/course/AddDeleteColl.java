/*
 * Holds the courseware id and student id for a collect or uncollect request as two plain strings,
 * with getters and setters and no checks on either value.
 */
package com.torronex.http.entity.course;

/**
 *  收藏未收藏请求返回数据类型
 */

public class AddDeleteColl {
    private String coursewareid;
    private String studentid;

    public String getCoursewareid() {
        return coursewareid;
    }

    public String getStudentid() {
        return studentid;
    }

    public void setCoursewareid(String coursewareid) {
        this.coursewareid = coursewareid;
    }

    public void setStudentid(String studentid) {
        this.studentid = studentid;
    }
}

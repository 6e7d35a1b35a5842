/*
 * Result holder whose data is a whole CourseXuanZTGet, so the class list sits two levels down and
 * carries its own code and message; callers read getData().getData() and may need to check both
 * code flags.
 */
package com.torronex.http.entity.course.xuankeZT;

/**
 * 首页培训班列表（HomePageClassList），data 为培训班列表
 */
public class HomeDataPXB {

    private boolean code;
    private String message;
    private CourseXuanZTGet data;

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

    public CourseXuanZTGet getData() {
        return data;
    }

    public void setData(CourseXuanZTGet data) {
        this.data = data;
    }
}

/*
 * A read-only response for a topic zone: a boolean code, a message, and a DataBean holding a class
 * name, image data and three CourseInfo lists. No setters or constructors are declared, so these
 * private fields can only be filled through reflection, for example by field-based
 * deserialization.
 */
package com.torronex.http.entity.special;

import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

public class SpecialZoneGET {

    private boolean code;
    private String message;
    private DataBean data;

    public boolean isCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * A non-static inner class, so every instance needs an enclosing SpecialZoneGET. Creating one
     * outside that object needs the outer.new DataBean() form.
     */
    public class DataBean {
        private List<CourseInfo> classdata;
        private String classname;
        private List<CourseInfo> coursedata;// 根据 category 字段辨别是视频还是PDF
        private String imgdata;
        private List<CourseInfo> topicdata;

        public List<CourseInfo> getClassdata() {
            return classdata;
        }

        public String getClassname() {
            return classname;
        }

        public List<CourseInfo> getCoursedata() {
            return coursedata;
        }

        public String getImgdata() {
            return imgdata;
        }

        public List<CourseInfo> getTopicdata() {
            return topicdata;
        }


    }
}

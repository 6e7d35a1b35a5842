/*
 * Same two-level shape as SpecialBean4, but the inner DATA list holds CourseInfo entries. The
 * outer setters replace whole values and never touch the inner object's fields.
 */
package com.torronex.http.entity.special;

import com.torronex.http.entity.course.CourseInfo;

import java.util.List;

public class SpecialBean5 {

    /**
     * code : true
     * message : 成功
     */

    private boolean code;
    private String message;
    private DATA data;

    public DATA getData() {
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

    public void setData(DATA data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Inner, non-static and without setters, so its code, message and list are set only by
     * reflection, and until then the list stays null and the code stays false.
     */
    public class DATA{
        /**
         * code : true
         * message : 成功
         */

        private boolean code;
        private String message;
        private List<CourseInfo> data;

        public List<CourseInfo> getData() {
            return data;
        }

        public String getMessage() {
            return message;
        }

        public boolean isCode() {
            return code;
        }
    }

}

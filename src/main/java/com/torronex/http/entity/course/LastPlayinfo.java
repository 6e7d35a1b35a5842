/*
 * Models the reply for a last-played record in three levels. The outer level has a code, a message
 * and a DataBean; the DataBean has its own code, message, pkey and otherparams; and a
 * LastPlayInfoBean holds the student id, courseware id and last study time. A caller reaches the
 * resume point through getData().getLastPlayInfo().getLaststudytime(), and any level may be null
 * when the reply lacks it, so each step needs a null check before the next.
 */
package com.torronex.http.entity.course;

/**
 *  最后播放的记录
 */

public class LastPlayinfo {

    private boolean code;
    private String message;
    private DataBean data;

    public DataBean getData() {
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

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Its code and message are separate from the outer pair, so one reply can carry two results.
     */
    public static class DataBean {

        private String otherparams;
        private String pkey;
        private boolean code;
        private String message;
        private LastPlayInfoBean lastPlayInfo;

        public LastPlayInfoBean getLastPlayInfo() {
            return lastPlayInfo;
        }

        public String getMessage() {
            return message;
        }

        public String getOtherparams() {
            return otherparams;
        }

        public String getPkey() {
            return pkey;
        }

        public boolean isCode() {
            return code;
        }

        public void setCode(boolean code) {
            this.code = code;
        }

        public void setLastPlayInfo(LastPlayInfoBean lastPlayInfo) {
            this.lastPlayInfo = lastPlayInfo;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setOtherparams(String otherparams) {
            this.otherparams = otherparams;
        }

        public void setPkey(String pkey) {
            this.pkey = pkey;
        }

        /**
         * Static nested class, so it can be built on its own without a DataBean instance.
         */
        public static class LastPlayInfoBean {

            private String studentid;
            private String coursewareid;
            /**
             * An int, so an absent value reads as 0, the same as a record at the very start; this
             * field cannot tell the two apart.
             */
            private int laststudytime;

            public String getCoursewareid() {
                return coursewareid;
            }

            public int getLaststudytime() {
                return laststudytime;
            }

            public String getStudentid() {
                return studentid;
            }

            public void setCoursewareid(String coursewareid) {
                this.coursewareid = coursewareid;
            }

            public void setLaststudytime(int laststudytime) {
                this.laststudytime = laststudytime;
            }

            public void setStudentid(String studentid) {
                this.studentid = studentid;
            }
        }
    }
}

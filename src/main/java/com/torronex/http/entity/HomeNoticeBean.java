/*
 * Response envelope for the home-page notice: a boolean code, a message and a nested NoticeData
 * carrying a notice image string and a holiday flag. Both levels override toString. The outer one
 * appends the inner one's text, so logging the bean prints the whole tree.
 */
package com.torronex.http.entity;

/**
 * Describe:首页广告实体类
 */
public class HomeNoticeBean {

    private boolean code;
    private String message;
    private NoticeData data;

    public NoticeData getData() {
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

    public void setData(NoticeData data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // data may be null here; string concatenation prints it as "null".
        return "HomeNoticeBean{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested class, so it can be created without an outer HomeNoticeBean instance.
     */
    public static class NoticeData{
        private String noticeImg;
        private boolean isHoliday;

        public String getNoticeImg() {
            return noticeImg;
        }

        /**
         * Bean-property naming turns isIsHoliday/setIsHoliday into a property called isHoliday,
         * matching the field name.
         */
        public boolean isIsHoliday() {
            return isHoliday;
        }

        public void setIsHoliday(boolean holiday) {
            isHoliday = holiday;
        }

        public void setNoticeImg(String noticeImg) {
            this.noticeImg = noticeImg;
        }

        @Override
        public String toString() {
            return "NoticeData{" +
                    "isHoliday=" + isHoliday +
                    ", noticeImg='" + noticeImg + '\'' +
                    '}';
        }
    }

}

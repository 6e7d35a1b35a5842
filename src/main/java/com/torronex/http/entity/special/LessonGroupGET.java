/*
 * Wraps the response that returns lesson groups: a code flag, a message and a list of LessonGroup
 * entries, which the Javadoc sample shows holding two groups from different classes.
 */
package com.torronex.http.entity.special;

import java.util.List;

public class LessonGroupGET {

    /**
     * code : true
     * message : 成功
     * data : [{"requirecount":5,"finishcount":2,"electivepassmark":3,"sfkh":false,"name":"必修课","requiredpassmark":5,"createtime":"2019-12-04 11:53:06","coursecout":2,"image_servername":"593aca4d-85ca-4263-9340-d525d0347d22.png","sortnum":1,"electivecount":1,"classid":"8e9f6b1c64704d3e89b5a855789f8d5f","id":"6425c79b14294b5a904c831f97573875"},{"requirecount":5,"finishcount":2,"electivepassmark":3,"sfkh":false,"name":"选修课","requiredpassmark":5,"createtime":"2019-12-04 12:01:23","coursecout":2,"image_servername":"593aca4d-85ca-4263-9340-d525d0347d22.png","sortnum":1,"electivecount":1,"classid":"57833c9df3b44b00a895ac75e38c274d","id":"22033bb0c1e94d95b248d8b6310d08d6"}]
     */

    private boolean code;
    private String message;
    /**
     * The list keeps the order it arrives in. Nothing here sorts it by sortnum or filters it by
     * classid, and it stays null if never set.
     */
    private List<LessonGroup> data;

    public List<LessonGroup> getData() {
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

    public void setData(List<LessonGroup> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}

/*
 * Result holder for the my-exams call; unlike MyKcGet, the UserExam records sit directly in data
 * with no wrapper bean.
 */
package com.torronex.http.entity.course.myKS;

import com.torronex.http.entity.special.UserExam;
import java.util.List;

/**
 * 我的考试（getIfFinishClassInfoUseWeicatApp）
 */
public class MyKsGet {

    private boolean code;
    private String message;
    /**
     * Null until setData runs, so a result that was never filled has no list at all.
     */
    private List<UserExam> data;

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

    public List<UserExam> getData() {
        return data;
    }

    public void setData(List<UserExam> data) {
        this.data = data;
    }
}

/*
 * Carries a list of SpecialInfo items plus a list of ClassLoopInfo banner entries, with a code
 * flag and message.
 */
package com.torronex.http.entity.special;

import com.torronex.http.entity.loop.ClassLoopInfo;

import java.util.List;

public class SpecialBean {

    private boolean code;
    private String message;
    /**
     * Read through getSpecialInfos. No method writes data, code or message, so they change only by
     * reflection.
     */
    private List<SpecialInfo> data;
    private List<ClassLoopInfo> appbannerdata;

    public boolean getCode() {
        return code;
    }

    public List<ClassLoopInfo> getAppbannerdata() {
        return appbannerdata;
    }

    public String getMessage() {
        return message;
    }

    public List<SpecialInfo> getSpecialInfos() {
        return data;
    }

    public void setAppbannerdata(List<ClassLoopInfo> appbannerdata) {
        this.appbannerdata = appbannerdata;
    }
}

/*
 * Holds three strings, title, vid and token, behind plain getters and setters; nothing is
 * validated and every field stays null until set.
 */
package com.torronex.shanghainet.compound.polyv.model;

public class PolyvInfo {

    private String title;
    private String vid;
    private String token;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}

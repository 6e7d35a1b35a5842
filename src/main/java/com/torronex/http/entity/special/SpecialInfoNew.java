/*
 * One class entry in a channel with an id, a name and an image path, all plain strings stored as
 * given with no parsing; each is null until set.
 */
package com.torronex.http.entity.special;

/**
 * 频道里的班级
 */
public class SpecialInfoNew {

    private String classid;
    private String classname;
    private String imagephoto;

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getImagephoto() {
        return imagephoto;
    }

    public void setImagephoto(String imagephoto) {
        this.imagephoto = imagephoto;
    }
}

/*
 * Holds one flat classification entry with no child list, so any hierarchy exists only through fid
 * values that match other entries' id. All fields are Strings, so "0" is compared as text.
 */
package com.torronex.http.entity.catalog;

/**
 * 课程分类（courseClassificationList），fid 为上级分类，"0" 为顶级
 */
public class CatalogInfoNew {

    private String id;
    private String name;
    private String fid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}

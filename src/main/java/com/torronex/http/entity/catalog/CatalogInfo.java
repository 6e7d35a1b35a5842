/*
 * Holds one catalog node and, through catalogList, child nodes of the same type, so a tree can
 * nest to any depth. Every field starts as null, so code that walks the tree has to treat a null
 * catalogList the same as an empty one.
 */
package com.torronex.http.entity.catalog;

import java.util.List;

/**
 * 课程目录，catalogList 缓存它的下级目录
 */
public class CatalogInfo {

    private String id;
    private String name;
    private String fid;
    private List<CatalogInfo> catalogList;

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

    public List<CatalogInfo> getCatalogList() {
        return catalogList;
    }

    public void setCatalogList(List<CatalogInfo> catalogList) {
        this.catalogList = catalogList;
    }
}

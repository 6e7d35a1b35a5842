/*
 * Holds one search-history entry: a numeric ID, the searched item's id and its name. The item id
 * uses the JSON key id, while the accessors expose it as getSid/setSid.
 */
package com.torronex.db.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 搜索历史信息
 */

public class SearchItem {

    private Long ID;

    @SerializedName("id")
    private String itemId;

    private String name;

    public SearchItem() {

    }

    public SearchItem(Long ID, String itemId, String name) {
        this.ID = ID;
        this.itemId = itemId;
        this.name = name;
    }

    public Long getID() {
        return this.ID;
    }

    public String getName() {
        return name;
    }

    public String getSid() {
        return this.itemId;
    }//id

    public void setID(Long ID) {
        this.ID = ID;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSid(String sid) {

        this.itemId = sid;

    }


}

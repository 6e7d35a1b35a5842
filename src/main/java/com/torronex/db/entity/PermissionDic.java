/*
 * Plain holder for one permission dictionary entry: an id, a name and a group name. Values are set
 * through the three-argument constructor or the setters and are read back unchanged by the
 * getters.
 */
package com.torronex.db.entity;

/**
 * 权限字典
 */

public class PermissionDic {

    private String id;

    /**
     * Name and GroupName keep their capitalized field names, which the getters and setters expose
     * as name and groupName.
     */
    private String Name;

    private String GroupName;

    public PermissionDic() {
    }

    public PermissionDic(String id, String Name, String GroupName) {
        this.id = id;
        this.Name = Name;
        this.GroupName = GroupName;
    }


    public String getGroupName() {
        return this.GroupName;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.Name;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String Name) {
        this.Name = Name;
    }
}

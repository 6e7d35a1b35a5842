/*
 * Holds one attachment record linked to a class and a courseware item. It carries a client-side
 * file name, a server-side file name and a type code, all plain Strings with matching getters and
 * setters and no checks.
 */
package com.torronex.http.entity.special;

public class SpecialMaterial {
    private String attach_clientname;

    private String attach_servername;

    /**
     * The type code is compared as text. Its digits mean file types here but something else in
     * SpecialInfo.category, so a value from one class cannot be tested against codes from the
     * other.
     */
    private String category;// 0:  ppt 、 1:视频、2：office文档 、 3：pdf

    private String classid;

    private String coursewareid;

    private String id;

    public String getAttach_clientname() {
        return attach_clientname;
    }

    public String getAttach_servername() {
        return attach_servername;
    }

    public String getCategory() {
        return category;
    }

    public String getClassid() {
        return classid;
    }

    public String getCoursewareid() {
        return coursewareid;
    }

    public String getId() {
        return id;
    }

    public void setAttach_clientname(String attach_clientname) {
        this.attach_clientname = attach_clientname;
    }

    public void setAttach_servername(String attach_servername) {
        this.attach_servername = attach_servername;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setCoursewareid(String coursewareid) {
        this.coursewareid = coursewareid;
    }

    public void setId(String id) {
        this.id = id;
    }
}

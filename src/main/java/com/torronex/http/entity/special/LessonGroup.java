/*
 * Describes one group of lessons as a plain bean of thirteen String fields, each with a getter and
 * setter, and the class Javadoc shows one sample record. Every value is held as text, including
 * those the sample shows as numbers or a boolean, so a caller doing counts or comparisons has to
 * parse it first and deal with null or non-numeric input.
 */
package com.torronex.http.entity.special;

public class LessonGroup {
    /**
     * requirecount : 5
     * finishcount : 2
     * electivepassmark : 3
     * sfkh : false
     * name : 必修课
     * requiredpassmark : 5
     * createtime : 2019-12-04 11:53:06
     * coursecout : 2
     * image_servername : 593aca4d-85ca-4263-9340-d525d0347d22.png
     * sortnum : 1
     * electivecount : 1
     * classid : 8e9f6b1c64704d3e89b5a855789f8d5f
     * id : 6425c79b14294b5a904c831f97573875
     */

    private String requirecount;
    /**
     * Kept as a String next to requirecount, so comparing the two as numbers needs parsing, since
     * String comparison orders "10" before "5".
     */
    private String finishcount;
    private String electivepassmark;
    /**
     * The sample gives a JSON boolean here, but the field is a String, so a check must compare the
     * text, for example "false".equals(getSfkh()), rather than test a boolean.
     */
    private String sfkh;
    private String name;
    private String requiredpassmark;
    /**
     * createtime stays as text in the sample's year-month-day hour:minute:second layout, and
     * nothing here parses it.
     */
    private String createtime;
    private String coursecout;
    private String image_servername;
    /**
     * sortnum is text too, so sorting groups by it as Strings would put "10" before "2".
     */
    private String sortnum;
    private String electivecount;
    private String classid;
    private String id;

    public String getClassid() {
        return classid;
    }

    public String getCoursecout() {
        return coursecout;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getElectivecount() {
        return electivecount;
    }

    public String getElectivepassmark() {
        return electivepassmark;
    }

    public String getFinishcount() {
        return finishcount;
    }

    public String getId() {
        return id;
    }

    public String getImage_servername() {
        return image_servername;
    }

    public String getName() {
        return name;
    }

    public String getRequirecount() {
        return requirecount;
    }

    public String getRequiredpassmark() {
        return requiredpassmark;
    }

    public String getSfkh() {
        return sfkh;
    }

    public String getSortnum() {
        return sortnum;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public void setCoursecout(String coursecout) {
        this.coursecout = coursecout;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setElectivecount(String electivecount) {
        this.electivecount = electivecount;
    }

    public void setElectivepassmark(String electivepassmark) {
        this.electivepassmark = electivepassmark;
    }

    public void setFinishcount(String finishcount) {
        this.finishcount = finishcount;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_servername(String image_servername) {
        this.image_servername = image_servername;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequirecount(String requirecount) {
        this.requirecount = requirecount;
    }

    public void setRequiredpassmark(String requiredpassmark) {
        this.requiredpassmark = requiredpassmark;
    }

    public void setSfkh(String sfkh) {
        this.sfkh = sfkh;
    }

    public void setSortnum(String sortnum) {
        this.sortnum = sortnum;
    }
}

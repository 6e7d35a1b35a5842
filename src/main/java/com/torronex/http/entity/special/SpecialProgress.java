/*
 * Holds a user's progress through one topic class: required and elective counts done and needed,
 * exam settings and study-time figures, each behind a plain getter and setter. Several fields
 * share names with SpecialInfo but differ in type. cu_compulsorynumber, electivecount,
 * requirecount, exampass and examstudytime are ints here but Strings there, so moving data between
 * the two classes needs parsing in one direction and formatting in the other.
 */
package com.torronex.http.entity.special;

/**
 * 专题进度
 */
public class SpecialProgress {
    /**
     * The int fields default to 0, so a count that was never received reads the same as a real
     * zero.
     */
    private int cu_compulsorynumber;

    private int cu_electivenumber;

    private int electivecount;

    private int electivepassmark;

    /**
     * Held as text, unlike examstudytime below, which is an int. Summing study times means parsing
     * this value first.
     */
    private String electivestudytime;

    private int examcount;

    /**
     * An int here, while the same-named field in SpecialInfo is a String.
     */
    private int exampass;

    private int examstudytime;

    private String graduationrequirement;

    private String id;

    private String image_servername;

    private String isexam;

    /**
     * Not tied to graduationrequirement. Setting either one leaves the other untouched.
     */
    private String isgraduationrequirement;

    private String name;

    private int requirecount;

    private int requiredpassmark;

    private String requiredstudytime;

    private String studytime;

    public int getCu_compulsorynumber() {
        return cu_compulsorynumber;
    }

    public int getCu_electivenumber() {
        return cu_electivenumber;
    }

    public int getElectivecount() {
        return electivecount;
    }

    public int getElectivepassmark() {
        return electivepassmark;
    }

    public String getElectivestudytime() {
        return electivestudytime;
    }

    public int getExamcount() {
        return examcount;
    }

    public int getExampass() {
        return exampass;
    }

    public int getExamstudytime() {
        return examstudytime;
    }

    public String getGraduationrequirement() {
        return graduationrequirement;
    }

    public String getId() {
        return id;
    }

    public String getImage_servername() {
        return image_servername;
    }

    public String getIsexam() {
        return isexam;
    }

    public String getIsgraduationrequirement() {
        return isgraduationrequirement;
    }

    public String getName() {
        return name;
    }

    public int getRequirecount() {
        return requirecount;
    }

    public int getRequiredpassmark() {
        return requiredpassmark;
    }

    public String getRequiredstudytime() {
        return requiredstudytime;
    }

    public String getStudytime() {
        return studytime;
    }

    /**
     * Each setter stores its value as given. Negative counts, or done counts larger than the
     * required ones, are accepted.
     */
    public void setCu_compulsorynumber(int cu_compulsorynumber) {
        this.cu_compulsorynumber = cu_compulsorynumber;
    }

    public void setCu_electivenumber(int cu_electivenumber) {
        this.cu_electivenumber = cu_electivenumber;
    }

    public void setElectivecount(int electivecount) {
        this.electivecount = electivecount;
    }

    public void setElectivepassmark(int electivepassmark) {
        this.electivepassmark = electivepassmark;
    }

    public void setElectivestudytime(String electivestudytime) {
        this.electivestudytime = electivestudytime;
    }

    public void setExamcount(int examcount) {
        this.examcount = examcount;
    }

    /**
     * Takes an int, so a caller holding SpecialInfo's String exampass must parse it first.
     */
    public void setExampass(int exampass) {
        this.exampass = exampass;
    }

    public void setExamstudytime(int examstudytime) {
        this.examstudytime = examstudytime;
    }

    public void setGraduationrequirement(String graduationrequirement) {
        this.graduationrequirement = graduationrequirement;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImage_servername(String image_servername) {
        this.image_servername = image_servername;
    }

    public void setIsexam(String isexam) {
        this.isexam = isexam;
    }

    public void setIsgraduationrequirement(String isgraduationrequirement) {
        this.isgraduationrequirement = isgraduationrequirement;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRequirecount(int requirecount) {
        this.requirecount = requirecount;
    }

    public void setRequiredpassmark(int requiredpassmark) {
        this.requiredpassmark = requiredpassmark;
    }

    public void setRequiredstudytime(String requiredstudytime) {
        this.requiredstudytime = requiredstudytime;
    }

    public void setStudytime(String studytime) {
        this.studytime = studytime;
    }

}

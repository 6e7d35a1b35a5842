/*
 * Holds one exam record for a user: class name, creation time, the score of this attempt, a pass
 * flag, and the best score with its id. Each field has a plain getter and setter with no checks.
 */
package com.torronex.http.entity.special;

/**
 * Description : 用户考试
 */
public class UserExam {

    private String classname;
    private String createtime;
    /**
     * Scores are double here, while SpecialInfo keeps examscore and maxexamscore as float. Copying
     * across needs a cast that can lose digits, for example 89.123456789 becomes about 89.12346.
     */
    private double examscore;
    /**
     * The pass flag is text. Test it by string value, as with SpecialInfo.isexampass, rather than
     * treating any non-null value as a pass.
     */
    private String isexampass;
    private String maxexamnum;
    /**
     * Reads 0.0 until set, so a missing best score and a real zero look the same.
     */
    private double maxexamscore;
    private String maxexamscoreid;

    public String getClassname() {
        return classname;
    }

    public String getCreatetime() {
        return createtime;
    }

    public double getExamscore() {
        return examscore;
    }

    public String getIsexampass() {
        return isexampass;
    }

    public String getMaxexamnum() {
        return maxexamnum;
    }

    public double getMaxexamscore() {
        return maxexamscore;
    }

    public String getMaxexamscoreid() {
        return maxexamscoreid;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public void setExamscore(double examscore) {
        this.examscore = examscore;
    }

    public void setIsexampass(String isexampass) {
        this.isexampass = isexampass;
    }

    public void setMaxexamnum(String maxexamnum) {
        this.maxexamnum = maxexamnum;
    }

    public void setMaxexamscore(double maxexamscore) {
        this.maxexamscore = maxexamscore;
    }

    public void setMaxexamscoreid(String maxexamscoreid) {
        this.maxexamscoreid = maxexamscoreid;
    }
}

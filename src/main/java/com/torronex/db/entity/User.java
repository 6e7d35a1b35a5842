/*
 * Holds a user's profile as returned with a login: ids, session, password, domain, name, photo
 * paths, class and student ids, exam count, branch code, login name and phone. All values are
 * strings passed through unchanged by plain accessors. The class also holds three lists:
 * permission entries, role names and button names.
 */
package com.torronex.db.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 用户信息
 */

public class User {

    /**
     * Gson reads and writes this under the key userid; every other field keeps its own name as
     * key.
     */
    @SerializedName("userid")
    private String id;

    private String sessionId;    //用户会话id

    private String password; //密码

    /**
     * Meaning is not fixed by this class; it is stored and returned unchanged.
     */
    private String code;

    private String domain; //所属域

    private String accountId;  //accountid

    private String name;   //姓名

    private String photopath;  //头像原图

    private String photothumbpath; //头像缩略图

    private String classId;    //班级ID

    private String studentId;  //studentid

    /**
     * Kept as a String, so no numeric check happens on set, and callers that count with it must
     * parse it.
     */
    private String userExamCount;

    private String branchcode; //分行编号

    private String logname;  //登录名

    private String cellphone;  //手机号码

    /**
     * Starts as null; this class has no getter or setter for it, roleList or btnList, so only a
     * reflective mapper such as Gson fills these lists.
     */
    private List<PermissionDic> permissionDic;

    private List<String> roleList;

    private List<String> btnList;

    /**
     * Parameter order differs from field order: password comes before sessionId. Positional
     * callers must follow this order, e.g. User(id, pwd, sid, ...). The three lists are not set
     * here and stay null.
     */
    public User(String id, String password, String sessionId, String code, String domain, String accountId, String name,
                String photopath, String photothumbpath, String classId, String studentId, String userExamCount, String branchcode,
                String logname, String cellphone) {
        this.id = id;
        this.password = password;
        this.sessionId = sessionId;
        this.code = code;
        this.domain = domain;
        this.accountId = accountId;
        this.name = name;
        this.photopath = photopath;
        this.photothumbpath = photothumbpath;
        this.classId = classId;
        this.studentId = studentId;
        this.userExamCount = userExamCount;
        this.branchcode = branchcode;
        this.logname = logname;
        this.cellphone = cellphone;
    }

    /**
     * No-arg form lets a reflective JSON mapper create the object before filling fields; every
     * field starts as null.
     */
    public User() {
    }

    public String getAccountId() {
        return this.accountId;
    }

    public String getBranchcode() {
        return this.branchcode;
    }

    public String getCellphone() {
        return this.cellphone;
    }

    public String getClassId() {
        return this.classId;
    }

    public String getCode() {
        return this.code;
    }

    public String getDomain() {
        return this.domain;
    }

    public String getId() {
        return this.id;
    }

    public String getLogname() {
        return this.logname;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Returns the password exactly as stored; unlike Login, there is no variant that decrypts it.
     */
    public String getPassword() {
        return this.password;
    }

    public String getPhotopath() {
        return this.photopath;
    }

    public String getPhotothumbpath() {
        return this.photothumbpath;
    }

    /**
     * Session id stored on the user, separate from the one kept in a Login record.
     */
    public String getSessionId() {
        return this.sessionId;
    }

    public String getStudentId() {
        return this.studentId;
    }

    public String getUserExamCount() {
        return this.userExamCount;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setBranchcode(String branchcode) {
        this.branchcode = branchcode;
    }

    public void setCellphone(String cellphone) {
        this.cellphone = cellphone;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogname(String logname) {
        this.logname = logname;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhotopath(String photopath) {
        this.photopath = photopath;
    }

    public void setPhotothumbpath(String photothumbpath) {
        this.photothumbpath = photothumbpath;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setUserExamCount(String userExamCount) {
        this.userExamCount = userExamCount;
    }
}

/*
 * Holds one login record: a numeric ID, a session id, an account and a password, with Gson keys
 * sessionId, account and pass. Account and password are stored as given. They are read back raw
 * through getAt/getAp, or through getDesAt/getDesAp after passing through DesCrypto.decrypt.
 */
package com.torronex.db.entity;

import app.util2.DesCrypto;

import com.google.gson.annotations.SerializedName;

/**
 * 保存用户登录信息
 */

public class Login {

    private Long ID;

    @SerializedName("sessionId")
    private String sessionId;//sessionid

    @SerializedName("account")
    private String account;//当前登录账号

    /**
     * Serialized under the JSON key pass, not password.
     */
    @SerializedName("pass")
    private String password;//密码

    public Login() {

    }

    public Login(Long ID, String sessionId, String account, String password) {
        this.ID = ID;
        this.sessionId = sessionId;
        this.account = account;
        this.password = password;
    }

    public String getAp() {
        return this.password;
    }//返回当前登录帐号的密码

    public String getAt() {

        return this.account;
    }//返回当前登录帐号

    /**
     * If DesCrypto.decrypt throws, the stack trace is printed and the empty string is returned, so
     * callers never see the exception.
     */
    public String getDesAp() {

        String ap = "";

        try {
            ap = DesCrypto.decrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return ap;

    }//返回当前登录帐号的密码

    /**
     * Same pattern as getDesAp, applied to the stored account.
     */
    public String getDesAt() {

        String at = "";

        try {
            at = DesCrypto.decrypt(account);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return at;

    }//返回当前登录帐号

    public Long getID() {
        return this.ID;
    }

    public String getSid() {
        return this.sessionId;
    }//sessionid

    public void setAp(String ap) {

        this.password = ap;

    }//设置当前登录帐号的密码

    public void setAt(String at) {

        this.account = at;

    }//设置当前登录帐号

    public void setID(Long id) {
        this.ID = id;
    }

    public void setSid(String sid) {

        this.sessionId = sid;

    }//设置会话


}

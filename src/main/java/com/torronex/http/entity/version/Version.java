/*
 * One release entry: a platform type string, a numeric versionCode, a force flag and a package
 * url.
 */
package com.torronex.http.entity.version;

/**
 * 一个版本：type "1" 为安卓，force 为强制更新，url 为安装包地址
 */
public class Version {

    private String type;
    /**
     * An int, so it can be compared numerically with an installed version code; it reads 0 when
     * never set.
     */
    private int versionCode;
    private boolean force;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public boolean isForce() {
        return force;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

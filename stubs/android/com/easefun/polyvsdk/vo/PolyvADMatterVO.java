/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). An advertisement shown before a video; this stand-in shows none.
 */
package com.easefun.polyvsdk.vo;

public class PolyvADMatterVO {

    private final String addrUrl;

    public PolyvADMatterVO(String addrUrl) {
        this.addrUrl = addrUrl;
    }

    /**
     * 点击广告打开的地址
     */
    public String getAddrUrl() {
        return addrUrl;
    }
}

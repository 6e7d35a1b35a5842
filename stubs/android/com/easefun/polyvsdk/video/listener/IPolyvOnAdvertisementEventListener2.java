/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). Advertisement shown or clicked.
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnAdvertisementEventListener2 {
    void onShow(com.easefun.polyvsdk.vo.PolyvADMatterVO adMatter);

    void onClick(com.easefun.polyvsdk.vo.PolyvADMatterVO adMatter);
}

/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). Video information has been loaded.
 */
package com.easefun.polyvsdk.vo.listener;

public interface PolyvVideoVOLoadedListener {
    void onloaded(com.easefun.polyvsdk.Video video);
}

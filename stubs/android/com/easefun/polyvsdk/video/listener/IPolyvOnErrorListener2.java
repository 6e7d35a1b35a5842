/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). The player failed.
 */
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnErrorListener2 {
    boolean onError();
}

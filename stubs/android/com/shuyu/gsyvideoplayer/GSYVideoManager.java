/*
 * Stand-in for GSYVideoPlayer (not served): leaving full screen.
 */
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    /**
     * 退出全屏，返回是否处于全屏
     */
    public static boolean backFromWindowFull(Context context) {
        return StandardGSYVideoPlayer.quitFullscreen();
    }
}

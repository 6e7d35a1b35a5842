/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). Loads a video's information from the app's server
 * (PolyvMediaServer) on a background thread; the listener is called on the main thread.
 */
package com.easefun.polyvsdk.vo;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.PolyvMediaServer;
import com.easefun.polyvsdk.Video;
import com.easefun.polyvsdk.vo.listener.PolyvVideoVOLoadedListener;

public class PolyvVideoVO {

    public static void loadVideo(final String vid, final PolyvVideoVOLoadedListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Video video = PolyvMediaServer.head(vid);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onloaded(video);
                    }
                });
            }
        }).start();
    }
}

/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). Base view of the video player: play/pause callbacks.
 */
package com.easefun.polyvsdk.ijk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class IjkVideoView extends FrameLayout {

    public interface OnPlayPauseListener {
        void onPause();

        void onPlay();

        void onCompletion();
    }

    protected OnPlayPauseListener onPlayPauseListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPlayPauseListener(OnPlayPauseListener listener) {
        this.onPlayPauseListener = listener;
    }
}

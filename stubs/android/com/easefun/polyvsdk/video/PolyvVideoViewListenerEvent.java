/*
 * Stand-in for the Polyv VOD SDK (the served polyvPlayer AAR needs ijkplayer classes and native
 * libraries that do not load here). The player's prepared, info, error and completion listeners.
 */
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;

public class PolyvVideoViewListenerEvent extends IjkVideoView {

    protected IPolyvOnPreparedListener2 onPreparedListener;
    protected IPolyvOnInfoListener2 onInfoListener;
    protected IPolyvOnErrorListener2 onErrorListener;
    protected IPolyvOnCompletionListener2 onCompletionListener;

    public PolyvVideoViewListenerEvent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
        this.onPreparedListener = listener;
    }

    public void setOnInfoListener(IPolyvOnInfoListener2 listener) {
        this.onInfoListener = listener;
    }

    public void setOnErrorListener(IPolyvOnErrorListener2 listener) {
        this.onErrorListener = listener;
    }

    public void setOnCompletionListener(IPolyvOnCompletionListener2 listener) {
        this.onCompletionListener = listener;
    }
}

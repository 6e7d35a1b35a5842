/*
 * Stand-in for GSYVideoPlayer (not served): the full-screen lock button's callback.
 */
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}

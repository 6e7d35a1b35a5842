/*
 * Volume hint built on the shared value view: callers pass the volume percentage while a gesture
 * runs, and pass end=true when it finishes, which hides the hint instead of showing text.
 */
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 音量提示
 */
public class PolyvPlayerVolumeView extends PolyvPlayerValueView {

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewVolumeValue(int volume, boolean end) {
        if (end) {
            hide();
        } else {
            showText("音量 " + volume + "%");
        }
    }
}

/*
 * Shows the brightness as a percentage text while a gesture runs and hides it when the gesture
 * ends, through the parent view's showText and hide.
 */
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 亮度提示
 */
public class PolyvPlayerLightView extends PolyvPlayerValueView {

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewLightValue(int brightness, boolean end) {
        if (end) {
            hide();
        } else {
            showText("亮度 " + brightness + "%");
        }
    }
}

/*
 * Shows a centered white text hint over the player while a gesture changes a value; it starts
 * hidden (GONE), showText sets the text and makes it visible, and hide takes it out of the layout
 * again.
 */
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 手势调节时在播放区中间显示的数值提示，共用于亮度、音量和进度
 */
public class PolyvPlayerValueView extends TextView {

    public PolyvPlayerValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(0xFFFFFFFF);
        setVisibility(GONE);
    }

    protected void showText(String text) {
        setText(text);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}

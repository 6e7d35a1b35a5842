/*
 * Converts design pixels to screen pixels by the ratio of the screen width to 720, using the
 * system display metrics; for example, 100 on a 1080-wide screen gives round(100*1080/720) = 150.
 */
package com.torronex.common_ui.autolayout.utils;

import android.content.res.Resources;

/**
 * 设计稿尺寸换算：设计稿宽 720 像素，按屏幕宽度等比缩放
 */
public class DimensionUtil {

    public static final int DESIGN_WIDTH = 720;

    public static int scaleSize(int designPx) {
        int screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        return Math.round(designPx * (float) screenWidth / DESIGN_WIDTH);
    }
}

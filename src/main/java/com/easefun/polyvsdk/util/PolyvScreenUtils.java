/*
 * Screen helpers for the player: the height of a 16:9 area for the current screen width, and
 * whether the current configuration is landscape.
 */
package com.easefun.polyvsdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 播放器屏幕尺寸工具
 */
public class PolyvScreenUtils {

    /**
     * 按屏幕宽度算出 16:9 播放区的高度
     */
    public static int generateHeight16_9(Activity activity) {
        // Multiplying before dividing keeps integer precision; a width of 1080 gives 1080*9/16 =
        // 607.
        return activity.getResources().getDisplayMetrics().widthPixels * 9 / 16;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}

/*
 * Sets the status bar's look on Lollipop and later: a transparent bar with content drawn under it,
 * dark icons on Marshmallow and later, or a solid color from a resource. The bar's height is read
 * from the platform dimension so layouts can reserve matching space.
 */
package com.torronex.shanghainet.compound.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;

/**
 * 状态栏：透明状态栏（界面顶部用与状态栏等高的占位控件），状态栏颜色，状态栏高度
 */
public class StatusBarUtils {

    /**
     * @param darkIcons   状态栏文字和图标用深色
     * @param translucent 界面延伸到状态栏下面，状态栏透明
     */
    public static void applyStatusBar(Activity activity, boolean darkIcons, boolean translucent) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The flags are set as a whole, so a call with translucent false also drops a fullscreen
        // layout set by an earlier call.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (translucent) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        // The light status bar flag exists only from Marshmallow, so darkIcons has no effect on
        // Lollipop.
        if (darkIcons && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // colorRes is a resource id, resolved here to a color value.
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Returns 0 when the platform dimension is not found.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}

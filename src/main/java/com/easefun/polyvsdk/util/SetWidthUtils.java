/*
 * Sets a LinearLayout or RelativeLayout to a fraction of the screen width; both public entry
 * points funnel into one private method that edits the layout params the view already has.
 */
package com.easefun.polyvsdk.util;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

/**
 * 按屏幕宽度的比例设置列表行的宽度
 */
public class SetWidthUtils {

    /**
     * 宽度为屏幕宽度的 numerator/denominator
     */
    public static void setWidthLinear(Context context, LinearLayout layout, int numerator, int denominator) {
        setWidth(context, layout, numerator, denominator);
    }

    public static void setWidthRelative(Context context, RelativeLayout layout, int numerator, int denominator) {
        setWidth(context, layout, numerator, denominator);
    }

    /**
     * Does nothing when the view has no layout params yet, such as a view not yet added to a
     * parent.
     */
    private static void setWidth(Context context, ViewGroup layout, int numerator, int denominator) {
        ViewGroup.LayoutParams params = layout.getLayoutParams();
        if (params != null) {
            // For example, a width of 1080 with numerator 1 and denominator 3 gives 360; a
            // denominator of 0 throws ArithmeticException.
            params.width = context.getResources().getDisplayMetrics().widthPixels * numerator / denominator;
            layout.setLayoutParams(params);
        }
    }
}

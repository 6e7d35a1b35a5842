/*
 * Holds a child's width, height and four margins in design pixels, as read from its layout XML.
 * fillAttrs rewrites the view's current layout params with those values scaled to the screen
 * width. Only positive sizes and nonzero margins are scaled; everything else keeps whatever the
 * params already held.
 */
package com.torronex.common_ui.autolayout;

import android.view.View;
import android.view.ViewGroup;

import com.torronex.common_ui.autolayout.utils.DimensionUtil;

/**
 * 按设计稿像素写在布局里的宽、高和外边距，应用时按屏幕宽度缩放
 */
public class AutoLayoutInfo {

    private final int width;
    private final int height;
    /**
     * Four entries in the order left, top, right, bottom, matching the order in which
     * AutoLayoutHelper.create reads the margin attributes.
     */
    private final int[] margins;

    public AutoLayoutInfo(int width, int height, int[] margins) {
        this.width = width;
        this.height = height;
        this.margins = margins;
    }

    /**
     * 把缩放后的尺寸写入控件的布局参数；小于等于0的尺寸（match_parent、wrap_content）不变
     */
    public void fillAttrs(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (width > 0) {
            params.width = DimensionUtil.scaleSize(width);
        }
        if (height > 0) {
            params.height = DimensionUtil.scaleSize(height);
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
            // A zero margin is skipped, so a margin set elsewhere stays. For example, a left
            // margin of 36 on a 1080-wide screen becomes round(36*1080/720) = 54.
            if (margins[0] != 0) mp.leftMargin = DimensionUtil.scaleSize(margins[0]);
            if (margins[1] != 0) mp.topMargin = DimensionUtil.scaleSize(margins[1]);
            if (margins[2] != 0) mp.rightMargin = DimensionUtil.scaleSize(margins[2]);
            if (margins[3] != 0) mp.bottomMargin = DimensionUtil.scaleSize(margins[3]);
        }
    }
}

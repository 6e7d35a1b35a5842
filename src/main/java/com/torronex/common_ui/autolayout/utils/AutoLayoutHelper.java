/*
 * Scales child views from design sizes. create reads width, height and margins from a child's XML
 * attributes into an AutoLayoutInfo. Layout params that implement AutoLayoutAware carry that info,
 * and the host layout calls apply to write the scaled sizes into each child's params.
 */
package com.torronex.common_ui.autolayout.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.torronex.common_ui.autolayout.AutoLayoutInfo;

/**
 * 读出子控件布局里的设计稿尺寸，测量前按屏幕缩放
 */
public class AutoLayoutHelper {

    /**
     * 能提供设计稿尺寸的布局参数
     */
    public interface AutoLayoutAware {
        AutoLayoutInfo getInfo();
    }

    /**
     * create uses the index in this array with the TypedArray getters: 0 is width, 1 is height,
     * and 2 to 5 are the left, top, right and bottom margins.
     */
    private static final int[] LAYOUT_ATTRS = new int[]{
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginTop,
            android.R.attr.layout_marginRight,
            android.R.attr.layout_marginBottom
    };

    private final ViewGroup host;

    public AutoLayoutHelper(ViewGroup host) {
        this.host = host;
    }

    public static AutoLayoutInfo create(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
        // getLayoutDimension returns -1 for match_parent and -2 for wrap_content, which fillAttrs
        // leaves alone because they are not positive; a missing attribute gives the default 0.
        // Values come back in pixels after the resource unit conversion.
        int width = a.getLayoutDimension(0, 0);
        int height = a.getLayoutDimension(1, 0);
        int[] margins = new int[4];
        for (int i = 0; i < 4; i++) {
            // getDimensionPixelOffset truncates the pixel value; a missing margin yields 0, which
            // fillAttrs skips.
            margins[i] = a.getDimensionPixelOffset(i + 2, 0);
        }
        // The TypedArray must not be read after recycle, so every value is copied out first.
        a.recycle();
        return new AutoLayoutInfo(width, height, margins);
    }

    /**
     * 缩放所有子控件
     */
    public void apply() {
        for (int i = 0; i < host.getChildCount(); i++) {
            View child = host.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Children whose params do not implement the interface, or whose info is null, keep
            // their sizes.
            if (params instanceof AutoLayoutAware && ((AutoLayoutAware) params).getInfo() != null) {
                ((AutoLayoutAware) params).getInfo().fillAttrs(child);
            }
        }
    }
}

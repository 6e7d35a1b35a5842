/*
 * Resizes a ViewPager to a height that callers record for each page. Heights are stored by page
 * index; setPageHeight applies a height at once when it belongs to the visible page, and
 * setCurrentPage applies the stored height of any page, for example when the page changes.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.ViewGroup;

/**
 * 高度跟随当前页的 ViewPager：每页的高度由 setPageHeight 指定，切页时用 setCurrentPage 调整
 */
public class CustomViewPager extends ViewPager {

    /**
     * Maps page index to height in pixels; the lookup default of -1 marks a page with no recorded
     * height.
     */
    private final SparseIntArray pageHeights = new SparseIntArray();

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPageHeight(int page, int height) {
        pageHeights.put(page, height);
        // Other pages keep their height until setCurrentPage is called for them.
        if (page == getCurrentItem()) {
            setCurrentPage(page);
        }
    }

    /**
     * 按该页的高度设置控件高度，没设置过高度的页面不调整
     */
    public void setCurrentPage(int page) {
        int height = pageHeights.get(page, -1);
        if (height < 0) {
            return;
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        // Params may be null before the view is attached, and an unchanged height skips a needless
        // relayout.
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }
}

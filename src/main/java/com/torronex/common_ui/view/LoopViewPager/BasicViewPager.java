/*
 * ViewPager that lets subclasses change the page it settles on after a drag. onTouchEvent
 * remembers the current page and lets ViewPager handle the event. On finger up, it consults
 * redetermineTargetPage only if the gesture left the pager on the same page.
 */
package com.torronex.common_ui.view.LoopViewPager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager基类：手指抬起后，子类可以通过 redetermineTargetPage 修改最终停留的页面
 */
public class BasicViewPager extends ViewPager {

    public BasicViewPager(Context context) {
        super(context);
    }

    public BasicViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 手指抬起后决定停留的页面，默认不修改
     */
    public int redetermineTargetPage(int targetPage) {
        return targetPage;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        int page = getCurrentItem();
        boolean handled = super.onTouchEvent(ev);
        // The width check skips a pager that has not been laid out yet.
        if (action == MotionEvent.ACTION_UP && getAdapter() != null && getWidth() > 0) {
            int settled = getCurrentItem();
            // If ViewPager already moved to another page, that page wins. Only a swipe that stayed
            // put goes to the hook; for example, staying on page 2 with the hook returning 3
            // scrolls to page 3.
            int target = page == settled ? redetermineTargetPage(settled) : settled;
            // A hook result equal to the current page, or outside 0 to count-1, causes no scroll.
            if (target != settled && target >= 0 && target < getAdapter().getCount()) {
                setCurrentItem(target, true);
            }
        }
        return handled;
    }
}

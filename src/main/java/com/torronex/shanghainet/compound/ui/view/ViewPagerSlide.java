/*
 * A ViewPager whose swipe paging is off until setSlide(true) is called, so by default touches stay
 * with its child views.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ViewPagerSlide extends ViewPager {
    private boolean slide = false;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While slide is false this returns false without asking the base class, so the pager
        // never takes a touch stream away from its children.
        return slide && super.onInterceptTouchEvent(ev);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

}

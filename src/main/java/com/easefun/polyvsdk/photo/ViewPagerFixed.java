/*
 * ViewPager that catches IllegalArgumentException from its touch handling and reports that event
 * as unhandled instead of letting it propagate.
 */
package com.easefun.polyvsdk.photo;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 放大的图片在 ViewPager 中多点触控时会抛出 IllegalArgumentException，这里忽略该次事件
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Only this event is dropped; the next event goes through the superclass again.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Not intercepting leaves this event to the child view.
            return false;
        }
    }
}

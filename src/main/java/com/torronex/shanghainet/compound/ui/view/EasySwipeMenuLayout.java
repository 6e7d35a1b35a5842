/*
 * Lets a row be dragged left to reveal its last child as a menu, by scrolling the whole layout
 * horizontally between 0 and the menu's width. onInterceptTouchEvent takes the gesture from the
 * children only after a horizontal move past the touch slop. onTouchEvent then follows the finger
 * step by step and, on release, snaps fully open or closed. Turning swiping off also closes an
 * open menu.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 左滑显示菜单的行：内容在前，最后一个子控件是右侧菜单（如删除按钮），可左滑时拖动露出菜单
 */
public class EasySwipeMenuLayout extends LinearLayout {

    private boolean canLeftSwipe = true;
    /**
     * Reference x for the next move; reset on every down and advanced on every move, so each step
     * scrolls only by the latest delta.
     */
    private float downX;
    private final int touchSlop;

    public EasySwipeMenuLayout(Context context) {
        this(context, null);
    }

    public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCanLeftSwipe(boolean canLeftSwipe) {
        this.canLeftSwipe = canLeftSwipe;
        if (!canLeftSwipe) {
            scrollTo(0, 0);
        }
    }

    private int menuWidth() {
        // With fewer than two children there is no menu, and a gone menu also yields 0, so
        // dragging cannot open anything.
        View menu = getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
        return menu == null || menu.getVisibility() == GONE ? 0 : menu.getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // Only the horizontal distance is tested, so taps reach the children and a move past the
        // slop hands the gesture to this layout.
        return canLeftSwipe && ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!canLeftSwipe) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                // Returning true on down keeps the following move and up events coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                // New scroll is the current scroll plus the finger's leftward delta, clamped to
                // the menu width: with menu 200 and scroll 50, a finger moving from 300 to 260
                // gives 90.
                int offset = (int) Math.max(0, Math.min(menuWidth(), getScrollX() + downX - ev.getX()));
                scrollTo(offset, 0);
                downX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps open past half the menu: with width 200, scroll 120 opens to 200 and
                // scroll 80 closes to 0.
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

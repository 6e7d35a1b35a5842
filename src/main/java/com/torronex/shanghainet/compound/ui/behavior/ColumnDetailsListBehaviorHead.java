/*
 * CoordinatorLayout behavior that slides a header child vertically in step with vertical nested
 * scrolls and toggles a back icon and pull-to-refresh in the app bar. layoutDependsOn pushes the
 * child down by its own height once, and onStartNestedScroll accepts only vertical scrolls.
 * onNestedPreScroll moves the child by each scroll delta, clamped so it stops at top 0 in one
 * direction and bottom 0 in the other. The refresh view and app bar are looked up by id in the
 * coordinator on every pre-scroll.
 */
package com.torronex.shanghainet.compound.ui.behavior;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.torronex.shanghainet.compound.R;

public class ColumnDetailsListBehaviorHead extends CoordinatorLayout.Behavior {

    /**
     * True until the first layoutDependsOn call; it makes the initial offset run only once.
     */
    private boolean enabled = true;

    /**
     * Kept so the listener added on the previous pre-scroll can be removed first, leaving at most
     * one listener from this behavior attached.
     */
    private AppBarLayout.OnOffsetChangedListener offsetChangedListener;

    public ColumnDetailsListBehaviorHead() {

    }

    public ColumnDetailsListBehaviorHead(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, final View child, View target, int dxConsumed, int dyConsumed, int[] consumed) {
        final BGARefreshLayout viewRefresh = ((BGARefreshLayout) coordinatorLayout.findViewById(R.id.view_refresh));
        AppBarLayout appBarLayout = (AppBarLayout) coordinatorLayout.findViewById(R.id.layout_app_bar);
        if (offsetChangedListener != null) {
            appBarLayout.removeOnOffsetChangedListener(offsetChangedListener);
        }
        offsetChangedListener = new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Pull-down refresh is allowed only while the app bar sits fully expanded at
                // offset 0.
                if (verticalOffset >= 0) {
                    viewRefresh.setPullDownRefreshEnable(true);
                } else {
                    viewRefresh.setPullDownRefreshEnable(false);
                }
            }
        };
        appBarLayout.addOnOffsetChangedListener(offsetChangedListener);

        // If top + dy would pass 0, the negated top value is passed instead of dy. For example, top -30
        // and dy 50 give 20 > 0, so 30 is passed.
        if (dyConsumed > 0) {
            if (child.getBottom() < 0) {
                // The back icon is hidden whenever this call moves the child, and shown when the
                // child is left where it is for this scroll direction.
                appBarLayout.findViewById(R.id.iv_back).setVisibility(View.GONE);
                if (child.getTop() + dyConsumed > 0) {
                    ViewCompat.offsetTopAndBottom(child, -child.getTop());
                } else {
                    ViewCompat.offsetTopAndBottom(child, dyConsumed);
                }
            } else {
                appBarLayout.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            }
        } else {
            // If bottom + dy would drop below 0, the negated bottom value is passed. For example, bottom
            // 20 and dy -50 give -30, so -20 is passed.
            if (child.getBottom() > 0) {
                appBarLayout.findViewById(R.id.iv_back).setVisibility(View.GONE);
                if (child.getBottom() + dyConsumed < 0) {
                    ViewCompat.offsetTopAndBottom(child, -child.getBottom());
                } else {
                    ViewCompat.offsetTopAndBottom(child, dyConsumed);
                }

            } else {
                appBarLayout.findViewById(R.id.iv_back).setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout coordinatorLayout, View child, View directTargetChild) {
        // Runs once, shifting the child down by its measured height; returning false means no
        // sibling is treated as a dependency.
        if (enabled) {
            enabled = false;
            RelativeLayout rlColumnDetailsContent = (RelativeLayout) coordinatorLayout.getParent();
            ViewCompat.offsetTopAndBottom(child, child.getHeight());
        }
        return false;
    }


    @Override
    public boolean onDependentViewChanged(CoordinatorLayout coordinatorLayout, View child, View directTargetChild) {
        return super.onDependentViewChanged(coordinatorLayout, child, directTargetChild);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL;
    }
}

/*
 * Lowers the drag distance needed to change pages. When the settle target equals the current page,
 * a drag of more than one twelfth of the width in either direction still moves one page that way.
 */
package com.torronex.common_ui.view.LoopViewPager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

/**
 * 让移动更加丝滑平稳
 */

public class SmoothViewPager extends BasicViewPager {

    public SmoothViewPager(Context context) {
        super(context);
    }

    public SmoothViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int redetermineTargetPage(int targetPage){
        int currentPage = getCurrentItem();
        // A target that already differs from the current page is kept as it is.
        if(currentPage != targetPage){
            return targetPage;
        }
        View pFirstChildView=getChildAt(0);
        // With no child views there is no page content to measure against, so the target is kept.
        if(pFirstChildView == null){
            return targetPage;
        }

        final int width = getWidth();
        int scrollX = getScrollX();
        int startX = currentPage * width;
        // For example, with width 1200 and current page 2, the page starts at 2400. A scrollX of
        // 2510 gives deltaX 110, which is more than 100, so the target becomes page 3.
        int deltaX = scrollX - startX;

        if (deltaX > width/12) {
            targetPage = targetPage+1;
        }else{
            if(deltaX < width/(-12)){
                targetPage = targetPage-1;
            }
        }

        Log.d("SmoothViewPager", "scrollX:"+scrollX+"width :"+width);
        Log.d("SmoothViewPager", "redetermineTargetPage--> targetPage:"+targetPage+" currentPage:"+currentPage);
        return targetPage;
    }
}

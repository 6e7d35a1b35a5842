/*
 * Gives every grid cell a bottom gap and a left gap of spacing pixels, except that a cell starting
 * a row gets no left gap.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount, spacing;

    public GridSpacingItemDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.bottom = spacing;
        int position = parent.getChildAdapterPosition(view); // item position
        // With spanCount 3, positions 0, 3 and 6 start rows and sit flush left.
        if (position % spanCount == 0) {
            outRect.left = 0;
        }
    }
}

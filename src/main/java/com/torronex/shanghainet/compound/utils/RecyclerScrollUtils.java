/*
 * Scrolls a RecyclerView so that an adapter position ends up at the top. A visible item is aligned
 * by scrolling by its top offset, and an item above the visible range is reached by smooth
 * scrolling. An item below is first scrolled into view and then aligned once scrolling goes idle.
 */
package com.torronex.shanghainet.compound.utils;

import android.support.v7.widget.RecyclerView;

public class RecyclerScrollUtils {

    /**
     * Shared by all RecyclerViews; a second call before a pending one settles overwrites the
     * target.
     */
    private static boolean pendingScroll;
    private static int targetPosition;

    public static void scrollToPosition(RecyclerView recyclerView, int position) {
        // Positions of the first and last attached children, used as the visible range.
        int firstVisibleItemPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0));
        int lastVisibleItemPosition = recyclerView.getChildAdapterPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstVisibleItemPosition) {
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastVisibleItemPosition) {
            // Child index of the target; e.g. first visible 10 and position 12 give child 2, whose
            // top offset is scrolled away.
            int movePosition = position - firstVisibleItemPosition;
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // Smooth scrolling down only brings the item to the bottom edge, so a second pass is
            // queued.
            recyclerView.smoothScrollToPosition(position);
            targetPosition = position;
            pendingScroll = true;
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        return;
                    }
                    // One-shot: the listener is removed on the first idle state. The recursive
                    // call then normally takes the visible branch and aligns the item to the top.
                    view.removeOnScrollListener(this);
                    if (pendingScroll) {
                        pendingScroll = false;
                        scrollToPosition(view, targetPosition);
                    }
                }
            });
        }
    }
}

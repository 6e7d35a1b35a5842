/*
 * Stand-in for the vendored RecyclerViewPager library (not served): the page-change callback.
 */
package com.torronex.common_ui.view.recycler;

public interface OnPageChangedListener {
    void onPageChanged(int oldPosition, int newPosition);
}

package com.torronex.shanghainet.compound.callback;

/**
 * Bottom navigation callbacks, one per tab: home, course, study and mine.
 */
public interface OnVideoControlListener {
    void onCourseTab();

    void onStudyTab();

    void onMineTab();

    void onHomeTab();
}

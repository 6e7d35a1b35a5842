/*
 * Seek hint that shows the direction plus the target and total times as mm:ss while a drag runs,
 * and hides when the drag ends. When no total is passed, it uses the max value set earlier.
 */
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Locale;

/**
 * 拖动进度时的提示：目标位置/总时长
 */
public class PolyvPlayerProgressView extends PolyvPlayerValueView {

    private int maxValue;

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    public void resetMaxValue() {
        maxValue = 0;
    }

    /**
     * @param position 目标位置（毫秒）
     * @param total    总时长（毫秒），为0时用 setViewMaxValue 的值
     * @param end      手势结束时隐藏
     * @param forward  快进或快退
     */
    public void setViewProgressValue(int position, int total, boolean end, boolean forward) {
        if (end) {
            hide();
            return;
        }
        // A total of 0 or less falls back to the stored max, which is 0 after resetMaxValue, so
        // the total then reads 00:00.
        int max = total > 0 ? total : maxValue;
        showText((forward ? "快进 " : "快退 ") + format(position) + "/" + format(max));
    }

    private static String format(int ms) {
        // Milliseconds are cut to whole seconds and then split into minutes and seconds: 75500 ms
        // gives "01:15". Minutes are not capped, so 6000000 ms gives "100:00".
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}

/*
 * A ProgressBar that caps any progress value above 100 at 100 before the base class stores it.
 * Drawing is left to the base class unchanged.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class ScaleProgressBar extends ProgressBar {
    Paint paint;

    public ScaleProgressBar(Context context) {
        super(context);
    }

    public ScaleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Only the upper end is capped: 150 becomes 100, while 40 or a negative value passes to
        // the base class as given.
        super.setProgress(progress > 100 ? 100 : progress);
    }
}

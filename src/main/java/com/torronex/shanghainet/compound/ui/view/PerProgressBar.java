package com.torronex.shanghainet.compound.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.torronex.shanghainet.compound.utils.NumberUtils;

/**
 * Progress bar that draws a percentage label ending at the filled edge.
 */
public class PerProgressBar extends ProgressBar {
    String text;
    Paint paint;
    int progress;

    public PerProgressBar(Context context) {
        super(context);
        initPaint();
    }

    public PerProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PerProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(Color.WHITE);
    }


    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Rect rect = new Rect();
        // text is set only by setText, so setProgress must run before the first draw.
        // Size and typeface are applied before measuring, so the measurements below use the
        // paint as it is drawn.
        paint.setTextSize(25);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.getTextBounds(this.text, 0, this.text.length(), rect);
        int textWidth = (int) paint.measureText(text);    // 测试出 Text的宽度
        // progress is scaled by getMax. Width 400, progress 50 of max 100 and text
        // width 60 give x = 140.
        int newProgress = getWidth() * progress / getMax() - textWidth;
        int y = (getHeight() / 2) - rect.centerY();
        // The label appears only once the filled part is wider than the text.
        if (newProgress > 0) {
            canvas.drawText(this.text, newProgress, y, paint);
        }
    }

    @Override
    public synchronized void setProgress(int progress) {
        // Only the upper bound is clamped; negative values pass through.
        if (progress > 100) progress = 100;
        setText(progress);
        super.setProgress(progress);

    }

    // 与此同时，设置进度条头上应显示的文字
    public void setText(int progress) {
        this.progress = progress;
        // Floating division keeps the fraction for rounding: 37 of max 200 gives 18.5. A max of 0
        // gives a non-finite value.
        this.text = NumberUtils.round(progress * 100f / getMax(), 1) + "%";
    }
}

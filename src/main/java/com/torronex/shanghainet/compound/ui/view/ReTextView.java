/*
 * A view that draws a score in bold text with a horizontal line under it and a short vertical tick
 * that hangs from the middle of that line. onMeasure calls initPaint to set up the paint and work
 * out the text size and line coordinates. The view then sizes itself from those values, and onDraw
 * draws using the same fields. setText swaps the string and triggers a new measure and draw.
 */
package com.torronex.shanghainet.compound.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class ReTextView extends View {
    /**
     * 文字起始
     */
    private int textX;
    /**
     * 文字结束（基线）
     */
    private int textY;
    /**
     * 线起始
     */
    private int lineY;
    /**
     * 线长度
     */
    private int lineWidth;
    /**
     * 线结束Y坐标
     */
    private int lineEndY;
    /**
     * 文字总宽度
     */
    private int textWidth;
    /**
     * 画文字和线的画笔
     */
    private Paint paint = new Paint();

    private Paint linePaint;

    /**
     * This text is shown until setText is called.
     */
    private String text = "10.0";


    public ReTextView(Context context) {
        super(context);
    }

    public ReTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ReTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * When the parent only gives an upper bound, or no limit, the view asks for its content size
     * and ignores the limit. Only an exact spec overrides it.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        //1.寻找MeasureSpec中的宽高信息
        int specSize = MeasureSpec.getSize(measureSpec);
        int specMode = MeasureSpec.getMode(measureSpec);
        //2.进行计算
        switch (specMode) {
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                return defaultSize;
            case MeasureSpec.EXACTLY:
                return specSize;
            default:
                return defaultSize;
        }
    }

    public void initPaint() {
        paint.setTextSize(33);//文字大小
        paint.setStrokeWidth(3);//绘图笔的宽度
        paint.setColor(Color.parseColor("#454040"));
        paint.setTypeface(Typeface.DEFAULT_BOLD);//设为粗体

        Rect rect = new Rect();
        this.paint.getTextBounds(this.text, 0, this.text.length(), rect);
        textWidth = (int) paint.measureText(text);    // 测试出 Text的宽度

        // The bounds height is used as the baseline, so the glyphs sit at the top edge. For
        // example, a height of 24 puts the line at y=29 and the tick's end at y=49.
        textY = rect.height();
        textX = 0;
        lineY = textY + 5;

        lineWidth = textWidth;

        lineEndY=textY+ 5;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawText(this.text, textX, textY, paint);    // 画出文本

        //一条竖线+一条横线
        float[] lines=new float[8];
        lines[0]=textX;
        lines[1]=lineY;

        lines[2]=lineWidth;
        lines[3]=lineEndY;

        // Integer division puts the tick at the line's middle, so a width of 61 gives x=30.
        lines[4]=lineWidth/2;
        lines[5]=lineY;//一段多少像素的距离来画竖线

        lines[6]=lineWidth/2;
        lines[7]=lineY+20;//一段多少像素的距离来画竖线
        canvas.drawLines(lines,paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec,int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
        initPaint();
        // A height of lineY+20 matches the bottom of the tick, so the whole drawing fits inside
        // the view.
        this.setMeasuredDimension(measureSize(textWidth, widthMeasureSpec), measureSize(lineY+20, heightMeasureSpec));//设置view的尺寸
    }

    /**
     * Scores of 100 or more show "100". Other scores use Java's double text, so 95.5 shows "95.5"
     * and 7 shows "7.0".
     */
    public void setText(double score) {
        if (score >= 100) {
            this.text = "100";
        } else {
            this.text = score + "";
        }
        // The size depends on the text, so it is measured again as well as redrawn.
        this.requestLayout();
        this.invalidate();
    }
}

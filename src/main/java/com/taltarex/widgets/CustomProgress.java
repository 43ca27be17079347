/*
 * Draws a horizontal line split by a percentage label that moves with the progress. onMeasure
 * caches the size, and onDraw scales the text and stroke to the height and places the label right
 * after the filled part.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 带百分比文字的进度条
 */
public class CustomProgress extends View {

    public CustomProgress(Context context) {
        super(context);
    }

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private Paint mPaint = new Paint();
    private int mBaseColor = 0xFFFF0000;
    /**
     * A fraction from 0 to 1; the label shows it times 100, truncated, so 0.999 shows 99%.
     */
    private float mPercent;

    private int mWidth = 0;
    private int mHeight = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setAntiAlias(true);
        mPaint.setColor(mBaseColor);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        float size = mHeight / 3f;
        mPaint.setTextSize(size);
        mPaint.setStrokeWidth(mHeight / 30f);

        String percent = ((int) (mPercent * 100f)) + "%";

        //左右边距
        int margin = mWidth / 30;


        canvas.drawLine(0, mHeight / 2, mPercent * mWidth, mHeight / 2, mPaint);
        canvas.drawText(percent, (margin + mWidth * mPercent), mHeight / 2, mPaint);

        // With width 300, height 90 and 0.5: text size 30, margin 10, the first line runs 0 to
        // 150, the label sits at 160 with an estimated width of 90, and the second line runs 250
        // to 310.
        canvas.drawLine(margin + mWidth * mPercent + getTextWidth(percent, (int) size), mHeight / 2, mWidth + margin, mHeight / 2, mPaint);
    }

    public void setPercent(float percent) {
        mPercent = percent;
        invalidate();
    }

    private int getTextWidth(String content, int size) {
        // Estimates the width as character count times text size, which is wider than the drawn
        // text.
        return content.trim().length() * size;
    }

    private int getTextHeight(int size) {
        return size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
    }
}

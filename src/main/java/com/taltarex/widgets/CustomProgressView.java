/*
 * Draws a progress overlay: a translucent dark fill over the whole view with a lighter pie wedge
 * in its middle, plus an outline border when selected. onMeasure builds both rectangles that
 * onDraw uses, so drawing depends on a measure pass having run first. setProgess stores the
 * fraction and, once it reaches 1, turns the progress layer off, leaving only the border if
 * selected. A single Paint is shared by every shape, so each draw step sets its own colour and
 * style before drawing.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.addbean.autils.tools.ToolsUtils;
import com.taltarex.expressionhouse.R;

public class CustomProgressView extends View {

    /**
     * Bounding box of the pie wedge: the middle half of the view in each direction, rebuilt on
     * every measure.
     */
    private RectF mRectProgess;

    public CustomProgressView(Context context) {
        super(context);
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean mIsDownload = true;
    private Rect mRect;
    private Paint mPaint = new Paint();
    /**
     * Fraction of the circle to fill, where 1 is a full turn; because mIsDownload starts true, a
     * fresh view draws a full circle until setProgess is called.
     */
    private float mProgess = 1.0F;
    private boolean isSelected = false;

    /**
     * Stays 0 until onMeasure runs, so a border drawn before that has a zero stroke width.
     */
    private int DP = 0;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mIsDownload) {
            drawProgess(canvas);
        }

        if (isSelected) {
            drawSelected(canvas);
        }
    }

    private void drawSelected(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.color_primary));
        // Border width is four times the value stored in DP by onMeasure.
        mPaint.setStrokeWidth(DP * 4);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(mRect, mPaint);
    }

    private void drawProgess(Canvas canvas) {
        mPaint.setColor(getResources().getColor(R.color.color_black_translucence_light));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
        canvas.drawRect(mRect, mPaint);

        mPaint.setColor(getResources().getColor(R.color.color_white_translucence_light));
        // Sweep grows clockwise from the positive x axis; with mProgess 0.25 the angle is 90, a
        // quarter wedge, and useCenter true closes it into a pie slice.
        float angle = 360.0F * mProgess;
        canvas.drawArc(mRectProgess, 0, angle, true, mPaint);
    }

    public void setProgess(float progess) {
        this.mProgess = progess;
        // At 1 or above the progress layer is switched off; setDownloadEnable does not redraw
        // itself, so the invalidate below is what removes the overlay.
        if (mProgess >= 1.0F) {
            setDownloadEnable(false);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        mRect = new Rect(0, 0, width, height);
        // Integer division: width 100 and height 80 give the box (25, 20, 75, 60).
        mRectProgess = new RectF(width / 4, height / 4, width * 3 / 4, height * 3 / 4);
        DP = ToolsUtils.dpConvertToPx(getContext(), 1);
    }

    public boolean isDownload() {
        return mIsDownload;
    }

    public void setDownloadEnable(boolean isDownload) {
        this.mIsDownload = isDownload;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        invalidate();
    }
}

/*
 * A zoomable ImageViewTouch that draws or erases freehand strokes on a transparent overlay bitmap
 * the size of the loaded image. Each new drawable makes setupCanves rebuild the overlay and reset
 * both paints. onTouchEvent maps touches through the inverse image matrix into bitmap pixels,
 * grows a smoothed path and paints it into the overlay. onDraw draws the overlay with the same
 * matrix, so strokes follow zoom and pan.
 */
package com.taltarex.edittemp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.addbean.autils.tools.ToolsUtils;
import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

public class ImagePaintPanel extends ImageViewTouch {

    private float mPreX;
    private float mPreY;
    /**
     * Starts true, so strokes erase through mPaintClear until setClear(false) is called.
     */
    private boolean mIsClear = true;
    private int DP = 0;

    public Paint mPaint;
    public Paint mPaintClear;
    public Bitmap mCacheBitmap;
    public Canvas mCacheCanvas;
    private int mWidth;
    private int mHeight;
    private Path mPath;

    public ImagePaintPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        DP = ToolsUtils.dpConvertToPx(context, 1);
        mPath = new Path();
        mPaint = new Paint();
        mPaintClear = new Paint();
        setOnDrawableChangedListener(new ImageViewTouchBase.OnDrawableChangeListener() {
            @Override
            public void onDrawableChanged(Drawable drawable) {
                if (drawable != null) {
                    // Needs a drawable with positive intrinsic width and height, since
                    // createBitmap rejects sizes of zero or less.
                    setupCanves(drawable);
                }
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCacheBitmap != null) {
            canvas.drawBitmap(mCacheBitmap, getImageViewMatrix(), mPaint);
        }
    }

    private void setupCanves(Drawable drawable) {
        mCacheCanvas = new Canvas();
        mWidth = drawable.getIntrinsicWidth();
        mHeight = drawable.getIntrinsicHeight();
        mCacheBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
        mCacheCanvas.setBitmap(mCacheBitmap);
        mCacheCanvas.drawColor(Color.TRANSPARENT);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        // Widths are in bitmap pixels, so a stroke looks thicker on screen as the image is zoomed
        // in.
        mPaint.setStrokeWidth(6f);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaintClear.setColor(Color.TRANSPARENT);
        mPaintClear.setStyle(Paint.Style.STROKE);
        mPaintClear.setStrokeWidth(6f);
        mPaintClear.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The base class still handles zoom and pan; drawing runs on the same events.
        super.onTouchEvent(event);
        if (mCacheBitmap != null) {
            //将触摸点转换为位图上的坐标
            Matrix m = new Matrix();
            float[] points = {event.getX(), event.getY()};
            // Inverting the image matrix turns view coordinates into bitmap pixels. If the matrix
            // scales by 2 and shifts by (100, 0), a touch at (300, 50) maps to (100, 25).
            getImageViewMatrix().invert(m);
            m.mapPoints(points);

            float x = points[0];
            float y = points[1];
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mPath.moveTo(x, y);
                    mPreX = x;
                    mPreY = y;
                    break;
                case MotionEvent.ACTION_MOVE:

                    float dx = Math.abs(x - mPreX);
                    float dy = Math.abs(y - mPreY);
                    // Moves under 5 bitmap pixels on both axes are skipped. Otherwise the previous
                    // point becomes the curve's control point and the midpoint its end: (10, 10)
                    // to (20, 16) adds a curve ending at (15, 13). The whole path since
                    // ACTION_DOWN is redrawn each time.
                    if (dx > 5 || dy > 5) {
                        mPath.quadTo(mPreX, mPreY, (mPreX + x) / 2, (mPreY + y) / 2);
                        mPreX = x;
                        mPreY = y;
                        mCacheCanvas.drawPath(mPath, mIsClear?mPaintClear:mPaint);
                        // With CLEAR, drawing with mPaintClear wipes overlay pixels along the
                        // path, showing the image beneath.
                        mPaintClear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Clearing the path keeps the next gesture from joining this stroke.
                    mPath.reset();
                    break;
            }
            invalidate();
        }
        return true;
    }

    /**
     * Changes width for both pen and eraser; it applies to paths drawn after the call.
     */
    public void setWidth(float width) {
        mPaint.setStrokeWidth(width);
        mPaintClear.setStrokeWidth(width);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setClear(boolean isClear) {
        mIsClear = isClear;
    }
}

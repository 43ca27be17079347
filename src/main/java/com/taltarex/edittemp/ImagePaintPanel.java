/*
 * Zoomable image view that lets the user draw or erase freehand strokes over the shown image. When
 * a drawable is set, setupCanves builds a transparent bitmap of the drawable's intrinsic size.
 * Touch moves are mapped through the inverse image matrix into that bitmap's coordinates and drawn
 * there as smoothed paths. onDraw paints the bitmap with the same image matrix, so strokes stay
 * aligned while zooming or panning.
 */
package com.taltarex.edittemp;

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
	private Path mPath;
	public  Paint mPaint;
	/**
	 * Starts true, so strokes use mPaintClear until setClear(false) is called.
	 */
	private boolean mIsClear = true;
	private int mWidth;
	private int mHeight;
	public  ImagePaintPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		DP = ToolsUtils.dpConvertToPx(context, 1);
		mPath = new Path();
		mPaint = new  Paint();
		mPaintClear = new  Paint();
		this.setOnDrawableChangedListener(
		new ImageViewTouchBase.OnDrawableChangeListener() {
			@Override
			public void onDrawableChanged(Drawable drawable) {
				if (drawable != null) {
					setupCanves(drawable);
				}
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mCacheBitmap != null) {
			canvas.drawBitmap(mCacheBitmap, this.getImageViewMatrix(), mPaint);
		}
	}

	public Bitmap mCacheBitmap;
	public Canvas mCacheCanvas;
	public Paint mPaintClear;

	private void setupCanves(Drawable drawable) {
		mCacheCanvas = new Canvas();
		mWidth = drawable.getIntrinsicWidth();
		mHeight = drawable.getIntrinsicHeight();
		// Sized to the image, not the view, so strokes are kept in image pixels; a new drawable
		// discards earlier strokes and resets both paints to width 6, overriding setWidth and
		// setColor.
		mCacheBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mCacheCanvas.setBitmap(mCacheBitmap);
		mCacheCanvas.drawColor(Color.TRANSPARENT);
		mPaint.setColor(Color.BLACK);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeWidth(6);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaintClear.setColor(Color.TRANSPARENT);
		mPaintClear.setStyle(Paint.Style.STROKE);
		mPaintClear.setStrokeWidth(6);
		mPaintClear.setStrokeCap(Paint.Cap.ROUND);
	}

	private int DP = 0;

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		// The superclass still gets each event, so zoom and pan run alongside drawing; true is
		// returned in every case.
		super.onTouchEvent(event);
		if (mCacheBitmap != null) {
			// Map the touch point from view coordinates into bitmap coordinates
			Matrix m = new Matrix();
			float[] point = { event.getX(), event.getY() };
			// Example: with the image scaled by 2 and no offset, a touch at (100, 60) maps to
			// bitmap point (50, 30).
			this.getImageViewMatrix().invert(m);
			m.mapPoints(point);
			float x = point[0];
			float y = point[1];
			switch (event.getAction()) {
		    case MotionEvent.ACTION_DOWN:
				mPath.moveTo(x, y);
				mPreX = x;
				mPreY = y;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = Math.abs(x - mPreX);
				float dy = Math.abs(y - mPreY);
				// Moves under 5 bitmap pixels on both axes are skipped to cut jitter.
				if (dx > 5 || dy > 5) {
					// Curves to the midpoint using the last point as control, which smooths the
					// line.
					mPath.quadTo(mPreX, mPreY, (mPreX + x) / 2, (mPreY + y) / 2);
					mPreX = x;
					mPreY = y;
					// The whole path so far is redrawn on each accepted move.
					mCacheCanvas.drawPath(mPath, mIsClear ? mPaintClear : mPaint);
					// CLEAR mode makes this paint wipe bitmap pixels to transparent, erasing
					// strokes.
					mPaintClear.setXfermode(new PorterDuffXfermode( PorterDuff.Mode.CLEAR));
				}
				break;
			case MotionEvent.ACTION_UP:
				// Ends the stroke so the next touch starts a fresh path.
				mPath.reset();
				break;
			}
			invalidate();
		}
		return true;
	}

	/**
	 * Applies to both paints, so erasing matches drawing width.
	 */
	public void setWidth(float width) {
		this.mPaint.setStrokeWidth(width);
		this.mPaintClear.setStrokeWidth(width);
	}

	public void setColor(int color)
	{
		this.mPaint.setColor(color);
	}

    public void setClear(boolean isClear) {
        this.mIsClear = isClear;
    }
}

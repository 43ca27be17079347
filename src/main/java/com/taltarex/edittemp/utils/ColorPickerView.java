/*
 * A custom view for picking a colour. The user picks a hue on a ring, shades it on a right bar
 * that runs black, hue, white, and sets its opacity on a left bar that runs opaque to transparent.
 * A tapered bottom bar picks a 0 to 1 fraction, and the centre disc previews the result; tapping
 * the disc switches between fill and outline. onMeasure builds all geometry through initView, and
 * onDraw moves the origin to the view centre and paints every part. onTouchEvent uses the same
 * centre-origin coordinates to find the part under the finger, updates the selected positions and
 * reports colour, fraction and fill mode to the listener. Touch handling calls into mCircleColors
 * and mCenterPaint, which are created in onDraw, so a draw must come before the first touch.
 */
package com.taltarex.edittemp.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.addbean.autils.tools.ToolsUtils;

public class ColorPickerView extends View {

    private Paint mCirclePaint;
    private Paint mRectRightPaint;
    private Paint mRectLeftPaint;
    private Paint mRectDownPaint;
    private Paint mCenterPaint;
    /**
     * Rebuilt by drawColorCircle on every draw and read by getCircleColor during touches, so it is
     * null until the first onDraw.
     */
    private int[] mCircleColors;
    private int mHeight;
    private int mWidth;
    /**
     * Ring radius: 0.3 of the smaller side. mPickedR is a third of it and sizes the centre preview
     * disc.
     */
    private float mCenterR;
    private float mPickedR;
    private final int mInitialColor = 0xffff0000; // 初始的颜色
    /**
     * Hue picked on the ring. Every ring stop is opaque, so its alpha is always 0xFF. It also
     * becomes the middle stop of the right bar.
     */
    private int mCirclePickedColor = mInitialColor;
    /**
     * Radians as returned by Math.atan2, measured from the positive x axis with y pointing down.
     */
    private float mSelectedCircleAngle = 0; // 被选中的颜色的角度位置
    private float mSelectedRectRightY = 0; // 右侧条被选中的位置
    private float mSelectedRectLeftY = 0; // 左侧条被选中的位置
    private float mSelectedRectBottomX = 0; // 底部条被选中的位置
    /**
     * Pixels per dp, set in initView; every size below is a multiple of it.
     */
    private int DP = 0;
    /**
     * 30dp. Strokes use a third of it (10dp), and the ring's touch band reaches half of it (15dp)
     * on each side of the radius.
     */
    private int mPaintWidth = 0;
    /**
     * The three bars are zero-thickness segments in centre-origin coordinates; hit tests add a
     * 10dp margin across them.
     */
    private Rect mRectBottom;
    private RectF mRectLeft, mRectRight;
    private int[] mRectLeftColors;
    private int[] mRectRightColors;
    private int mSelectedRectLeftAlpha = 125;
    private OnColorChangedListener mListener;
    /**
     * Region under the finger at ACTION_DOWN, kept for the rest of the gesture.
     */
    private EType mTouchType = EType.NULL; //点击位置
    private boolean mFill = true; //选中颜色填充方式


    /**
     * Touch regions; NULL means the touch hit none of them.
     */
    private enum EType{
        NULL,CENTER,CIRCLE,RECT_BOTTOM,RECT_LEFT,RECT_RIGHT;
    }

    /**
     * Nothing is sized here; geometry stays unset until onMeasure runs initView.
     */
    public ColorPickerView(Context context,
                           AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Recomputes all geometry from the spec sizes on every measure pass. With 1dp = 2px, w = 1000
     * and h = 800: ring radius 240, bottom bar from x = -240 to 240 at y = 290, side bars at x =
     * ±370 (midway between ring and edge) spanning y = -240..240, preview radius 80.
     */
    private void initView(int w, int h) {
        DP = ToolsUtils.dpConvertToPx(getContext(), 1);
        mHeight = h;
        mWidth = w;
        setMinimumHeight(mHeight);
        setMinimumWidth(mWidth);
        mPaintWidth = DP*30;
        int dis = Math.min(w, h);
        mCenterR = dis * 0.3F; //比例
        mRectBottom = new Rect();
        mRectBottom.set((int) -mCenterR, (int) (mCenterR + DP * 25),
                (int) (mCenterR), (int) (mCenterR + DP * 25));
        mRectLeft = new RectF();
        float baseLeftX = (mWidth/2 - mCenterR)/2+mCenterR;
        mRectLeft.set((int)-baseLeftX, (int) -mCenterR,
                (int) -baseLeftX, (int) (mCenterR));
        mRectRight = new RectF();
        float baseRightX = (mWidth/2 -(mWidth/2 - mCenterR)/2);
        mRectRight.set((int)(baseRightX), (int) -mCenterR,
                (int) (baseRightX), (int) (mCenterR));
        // Rebuilding the array only resets the right bar's middle stop to the current hue; the
        // selected positions are kept.
        mRectRightColors = new int[] {Color.BLACK,mCirclePickedColor,Color.WHITE};
        mRectLeftColors = new int[] {Color.BLACK,Color.TRANSPARENT};
        mPickedR = mCenterR / 3;
    }

    /**
     * The centre comes from mWidth and mHeight, which are the spec sizes recorded in initView.
     */
    protected void onDraw(Canvas canvas) {
        canvas.translate(mWidth / 2, mHeight / 2); // 将坐标原点移到视图中心
        drawColorCircle(canvas);
        drawColorPicked(canvas);
        drawColorRectBottom(canvas);
        drawColorRectLeft(canvas);
        drawColorRectRight(canvas);
        super.onDraw(canvas);
    }

    private void drawColorCircle(Canvas canvas) {
        // 颜色圆圈
        mCircleColors = new int[] {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,
                0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000};
        // The gradient starts at the positive x axis and turns the same way that atan2 reports for
        // screen coordinates, so the colour under the thumb matches getCircleColor for that angle.
        Shader s = new SweepGradient(0, 0, mCircleColors, null);
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setShader(s);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setStrokeWidth(mPaintWidth / 3);
        canvas.drawOval(
                new RectF(-mCenterR, -mCenterR, mCenterR, mCenterR),
                mCirclePaint);
        // The paint is reused for the thumb: clearing the shader lets the solid hue show, drawn as
        // a filled 10dp dot on the ring.
        mCirclePaint.setShader(null);
        mCirclePaint.setColor(mCirclePickedColor);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);
        mCirclePaint.setStrokeWidth(1);
        mCirclePaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((float) (mCenterR * Math.cos(mSelectedCircleAngle)),
                (float) (mCenterR * Math.sin(mSelectedCircleAngle)), DP * 10, mCirclePaint);
    }

    private void drawColorPicked(Canvas canvas) {
        // The paint is created only on the first draw; onTouchEvent calls methods on it, so
        // touches need a prior draw.
        if (mCenterPaint == null) {
            mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            mCenterPaint.setColor(mInitialColor);
        }
        mCenterPaint.setStyle(mFill?Paint.Style.FILL:Paint.Style.STROKE);
        int pickRColor = getRectRightColor(mRectRightColors,mSelectedRectRightY);
        mCenterPaint.setColor(pickRColor);
        // setAlpha has to follow setColor, because setColor overwrites the alpha with that of the
        // colour.
        mCenterPaint.setAlpha(getRectLeftAlpha(mRectLeftColors, mSelectedRectLeftY));
        mCenterPaint.setStrokeWidth(DP*3);
        canvas.drawCircle(0, 0, mPickedR, mCenterPaint);
    }


    /**
     * Draws the fraction bar below the ring as a filled wedge in the picked hue, plus a 10dp thumb
     * at mSelectedRectBottomX.
     */
    private void drawColorRectBottom(Canvas canvas) {
        mRectDownPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectDownPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectDownPaint.setColor(mCirclePickedColor);
        mRectDownPaint.setStrokeWidth(mPaintWidth / 3);
        Point mStrickPoint1 = new Point(mRectBottom.left, mRectBottom.top);
        Point mStrickPoint2 = new Point(mRectBottom.right, mRectBottom.bottom);
        // The wedge widens from 2dp half-height on the left to 6dp on the right, showing the
        // width percentage.
        float leftRadius = DP * 2;
        float rightRadius = DP * 6;
        Path path = new Path();
        // 绘制左窄右宽的封闭图形
        path.moveTo(mStrickPoint1.x, mStrickPoint1.y - leftRadius);
        path.lineTo(mStrickPoint2.x, mStrickPoint2.y - rightRadius);
        path.lineTo(mStrickPoint2.x, mStrickPoint2.y + rightRadius);
        RectF mRectF = new RectF(mStrickPoint2.x - rightRadius, mStrickPoint2.y - rightRadius, mStrickPoint2.x + rightRadius, mStrickPoint2.y + rightRadius);
        // arcTo first draws a line up to the arc start at -90 degrees (top of the 6dp circle),
        // then sweeps clockwise to the bottom, giving a rounded right end.
        path.arcTo(mRectF, -90, 180);//右侧半圆形，顺时针绘制180度
        path.lineTo(mStrickPoint1.x, mStrickPoint1.y + leftRadius);
        path.close();
        canvas.drawPath(path, mRectDownPaint);
        // A 2dp circle rounds the narrow left end.
        canvas.drawCircle(mStrickPoint1.x, mStrickPoint1.y, leftRadius, mRectDownPaint);
        canvas.drawCircle(mSelectedRectBottomX, mRectBottom.centerY(), DP * 10, mRectDownPaint);
    }

    /**
     * The thumb is drawn with the bar's shader, so it takes the gradient colour at its own height.
     */
    private void drawColorRectLeft(Canvas canvas) {
        mRectLeftPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectLeftPaint.setStrokeCap(Paint.Cap.ROUND);
        LinearGradient leftLg = new LinearGradient(mRectLeft.left, mRectLeft.top, mRectLeft.right, mRectLeft.bottom,
                mRectLeftColors, null, Shader.TileMode.MIRROR);
        mRectLeftPaint.setShader(leftLg);
        mRectLeftPaint.setStrokeWidth(mPaintWidth / 3);
        canvas.drawLine(mRectLeft.left, mRectLeft.top, mRectLeft.right, mRectLeft.bottom, mRectLeftPaint);
        canvas.drawCircle(mRectLeft.centerX(), mSelectedRectLeftY, DP * 10, mRectLeftPaint);

    }

    private void drawColorRectRight(Canvas canvas) {
        // The middle stop is refreshed first so the bar runs black at the top, the current hue at
        // the centre and white at the bottom.
        mRectRightColors[1] = mCirclePickedColor;
        mRectRightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectRightPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectRightPaint.setStrokeWidth(mPaintWidth / 3);
        LinearGradient rightLg = new LinearGradient(mRectRight.left, mRectRight.top,
                mRectRight.right, mRectRight.bottom, mRectRightColors, null, Shader.TileMode.MIRROR);
        mRectRightPaint.setShader(rightLg);
        canvas.drawLine(mRectRight.left, mRectRight.top, mRectRight.right, mRectRight.bottom, mRectRightPaint);
        int pickRColor = getRectRightColor(mRectRightColors, mSelectedRectRightY);
        mRectRightPaint.setColor(pickRColor);
        canvas.drawCircle(mRectRight.centerX(),mSelectedRectRightY, DP * 10, mRectRightPaint);
    }

    /**
     * Moves the touch into centre-origin coordinates and updates the selection. It then recomputes
     * the preview and notifies the listener for every event, ACTION_UP included. Returning true
     * keeps the gesture's later events coming.
     */
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX() - mWidth / 2;
        float y = event.getY() - mHeight / 2;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchType = getTouchType(x,y);
                if (mTouchType == EType.CENTER) {
                    mFill = !mFill;
                }
                // 按下后继续按移动处理
            case MotionEvent.ACTION_MOVE:
                // The ring follows mTouchType, so a gesture that starts on the ring keeps steering
                // the hue by angle even outside the band.
                if (mTouchType == EType.CIRCLE) {
                    mSelectedCircleAngle = (float) Math.atan2(y, x);
                    // atan2 gives -π..π, which becomes 0..1. A touch straight above the centre
                    // gives atan2 = -π/2, so unit = -0.25, which becomes 0.75.
                    float unit = (float) (mSelectedCircleAngle / (2 * Math.PI));
                    if (unit < 0) {
                        unit += 1;
                    }
                    mCirclePickedColor = getCircleColor(mCircleColors, unit);
                    mCenterPaint.setColor(mCirclePickedColor);
                }
                // The bars test the current point, not mTouchType, so any move inside a bar's hit
                // area moves its thumb, always within the bar's span.
                if (getTouchType(x,y) == EType.RECT_BOTTOM) {
                    mSelectedRectBottomX = x;
                }
                if (getTouchType(x,y) == EType.RECT_LEFT) {
                    mSelectedRectLeftY = y;
                }
                if (getTouchType(x,y) == EType.RECT_RIGHT) {
                    mSelectedRectRightY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // The listener gets the previewed colour: the ring's hue through the shade and alpha bars.
        mRectRightColors[1] = mCirclePickedColor;
        // The middle stop is refreshed here so the new hue is used before onDraw reruns.
        mCenterPaint.setColor(getRectRightColor(mRectRightColors, mSelectedRectRightY));
        mCenterPaint.setAlpha(getRectLeftAlpha(mRectLeftColors, mSelectedRectLeftY));
        if (mListener != null) {
            //回调参数 1.颜色  2.长条选中的宽度比例(0-1) 3.当前模式（填充 true 或 描边 false）
            mListener.colorChanged(mCenterPaint.getColor(), getRectBottomWidth(mSelectedRectBottomX), mFill);
        }
        invalidate();
        return true;
    }

    protected void onMeasure(int widthMeasureSpec,
                             int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Every measure pass rebuilds the geometry from the latest spec sizes.
        initView(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    /**
     * The first match wins, so where regions overlap the centre beats the ring and the ring beats
     * the bars. The ring band is the radius ± 15dp.
     */
    private EType getTouchType(float x, float y) {
        if (inColorCenter(x, y, mPickedR , 0)) {
            return EType.CENTER;
        } else if (inColorCircle(x, y, mCenterR + mPaintWidth / 2, mCenterR - mPaintWidth / 2)) {
            return EType.CIRCLE;
        } else if (inRectDown(x, y)) {
            return EType.RECT_BOTTOM;
        } else if (inRectLeft(x, y)) {
            return EType.RECT_LEFT;
        } else if (inRectRight(x, y)) {
            return EType.RECT_RIGHT;
        }
        return EType.NULL;
    }

    /**
     * Comparing π·r² is the same as comparing squared distances. Both bounds are strict, so with
     * inRadius 0 a touch exactly at (0, 0) fails here and ends as NULL.
     */
    private boolean inColorCenter(float x, float y, float outRadius,
                                  float inRadius) {
        double outCircle = Math.PI * outRadius * outRadius;
        double inCircle = Math.PI * inRadius * inRadius;
        double fingerCircle = Math.PI * (x * x + y * y);
        return fingerCircle < outCircle && fingerCircle > inCircle;
    }

    private boolean inColorCircle(float x, float y, float outRadius,
                                  float inRadius) {
        double outCircle = Math.PI * outRadius * outRadius;
        double inCircle = Math.PI * inRadius * inRadius;
        double fingerCircle = Math.PI * (x * x + y * y);
        return fingerCircle < outCircle && fingerCircle > inCircle;
    }

    /**
     * The bar has zero height, so the 10dp above and below is the whole touch target; x must lie
     * between the bar's ends.
     */
    private boolean inRectDown(float x,float y) {
        return x<=mRectBottom.right && x>= mRectBottom.left && y<=mRectBottom.bottom+DP*10 && y>=mRectBottom.top-DP*10;
    }

    /**
     * Zero-width segment widened by 10dp on each side; y must lie between the bar's ends.
     */
    private boolean inRectLeft(float x,float y) {
        return x<=mRectLeft.right+DP*10 && x>= mRectLeft.left-DP*10 && y<=mRectLeft.bottom && y>=mRectLeft.top;
    }
    private boolean inRectRight(float x,float y) {
        return x<=mRectRight.right+DP*10 && x>= mRectRight.left-DP*10 && y<=mRectRight.bottom && y>=mRectRight.top;
    }

    /**
     * Splits 0..1 into colors.length - 1 equal spans and blends the two stops around unit; the
     * guard for unit ≥ 1 keeps i + 1 in range. Example: unit 0.25 with seven stops gives p = 1.5
     * and i = 1. Halfway between magenta and blue, red is 255 + round(-127.5) = 128, so the result
     * is 0xFF8000FF.
     */
    private int getCircleColor(int[] colors, float unit) {
        if (unit <= 0) {
            return colors[0];
        }
        if (unit >= 1) {
            return colors[colors.length - 1];
        }
        float p = unit * (colors.length - 1);
        int i = (int) p;
        p = p - i;
        int c0 = colors[i];
        int c1 = colors[i + 1];
        int a = ave(Color.alpha(c0), Color.alpha(c1), p);
        int r = ave(Color.red(c0), Color.red(c1), p);
        int g = ave(Color.green(c0), Color.green(c1), p);
        int b = ave(Color.blue(c0), Color.blue(c1), p);
        return Color.argb(a, r, g, b);
    }

    /**
     * 0 at the bar's left end and 1 at its right. The initial x of 0 gives 0.5; with a 480px bar,
     * x = 120 gives (120 + 240) / 480 = 0.75.
     */
    private float getRectBottomWidth(float x) {
        return (x-mRectBottom.left)/(mRectBottom.right-mRectBottom.left);
    }

    private int getRectLeftAlpha(int[] colors, float y) {
        // Top of the bar gives 255 and bottom 0. The initial y of 0 gives 255 × 0.5 = 127.5,
        // truncated to 127.
        float p = 1f- (y-mRectLeft.top)/(mRectLeft.bottom-mRectLeft.top);
        return (int)(255f*p);
    }

    /**
     * Above the centre it blends black into the hue, with pure black at y = -bottom. Below it
     * blends the hue into white, with white at y = bottom. mRectRight.bottom is the ring radius
     * truncated to int. With 240, y = 120 gives p = 0.5, halfway from hue to white.
     */
    private int getRectRightColor(int[] colors, float y) {
        int c0,c1;
        float p;
        if (y < 0) {
            c0 = colors[0];
            c1 = colors[1];
            p = (mRectRight.bottom+y)/mRectRight.bottom;
        } else {
            c0 = colors[1];
            c1 = colors[2];
            p = y/mRectRight.bottom;
        }
        int a = ave(Color.alpha(c0), Color.alpha(c1), p);
        int r = ave(Color.red(c0), Color.red(c1), p);
        int g = ave(Color.green(c0), Color.green(c1), p);
        int b = ave(Color.blue(c0), Color.blue(c1), p);
        return Color.argb(a, r, g, b);
    }

    /**
     * Linear blend from s (p = 0) to d (p = 1), rounded to the nearest int.
     */
    private int ave(int s, int d, float p) {
        return s + Math.round(p * (d - s));
    }

    public void setOnColorChangedListener(OnColorChangedListener l) {
        mListener = l;
    }

    /**
     * Called from onTouchEvent for every touch event the view handles.
     */
    public interface OnColorChangedListener {
        void colorChanged(int newColor,float percentage,boolean isFill);
    }
}

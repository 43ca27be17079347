/*
 * Draws a short burst animation on a transparent full-size layer above an activity's content.
 * attach2Window adds the layer. Each bang call then fixes the burst's centre on the target view,
 * scales that view up from 60%, and runs a 700 ms animator. onDraw turns the animator's fraction
 * into a ring that grows and thins, followed by twelve coloured dots moving outward. The centre,
 * radius, fraction and running flag are fields shared by bang and onDraw.
 */
package com.taltarex.widgets.smallHeart;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;

/**
 * 点赞爆炸效果: a see-through layer over the activity's content. bang draws a ring that grows
 * round the view, then dots flying out of it, while the view pops back to size; the listener hears
 * the start and the end.
 */
public class SmallBang extends View {

    private static final long DURATION = 700;
    /**
     * Twelve dots spaced 30 degrees apart.
     */
    private static final int DOTS = 12;
    /**
     * The dots take these colours in turn, so dots 0, 4 and 8 share one; the ring always uses the
     * first.
     */
    private static final int[] COLORS = {0xFFFF5B8C, 0xFFFFC107, 0xFF2196F3, 0xFF4CAF50};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mCenterX;
    private float mCenterY;
    private float mRadius;
    private float mProgress;
    /**
     * Set at the animation's start and cleared at its end, so nothing is drawn outside an
     * animation, and the redraw at the end wipes the last frame.
     */
    private boolean mRunning = false;

    public SmallBang(Context context) {
        super(context);
    }

    /**
     * Lays a new SmallBang over the activity's content.
     */
    public static SmallBang attach2Window(Activity activity) {
        // Each call adds another full-size layer on top of the content view's existing children.
        ViewGroup root = (ViewGroup) activity.findViewById(Window.ID_ANDROID_CONTENT);
        SmallBang smallBang = new SmallBang(activity);
        root.addView(smallBang, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return smallBang;
    }

    /**
     * @param radius how far the burst reaches from the view's centre, in dp
     */
    public void bang(final View view, float radius, final SmallBangListener listener) {
        int[] mine = new int[2];
        int[] target = new int[2];
        getLocationInWindow(mine);
        view.getLocationInWindow(target);
        // Both locations are in window coordinates, so their difference is the view's position
        // inside this layer; adding half the view's size gives its centre.
        mCenterX = target[0] - mine[0] + view.getWidth() / 2f;
        mCenterY = target[1] - mine[1] + view.getHeight() / 2f;
        // Converts dp to pixels: a radius of 50 at density 2 gives 100 px.
        mRadius = radius * getResources().getDisplayMetrics().density;

        // The view jumps to 60% and returns to full size in half the burst's time, 350 ms; the
        // overshoot swells it past full size before it settles.
        view.setScaleX(0.6f);
        view.setScaleY(0.6f);
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION / 2)
                .setInterpolator(new OvershootInterpolator(3f)).start();

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mRunning = true;
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mRunning = false;
                invalidate();
                if (listener != null) {
                    listener.onAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!mRunning) {
            return;
        }
        // The ring grows over the first 40% and thins out as it grows.
        if (mProgress < 0.4f) {
            // q runs from 0 to 1 over this stretch. At progress 0.2, q is 0.5, the ring's radius
            // is 0.4 of the burst radius and its stroke is 0.25 of it plus 1 px. At the end the
            // ring reaches 0.8 of the radius and is 1 px wide.
            float q = mProgress / 0.4f;
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mRadius * 0.5f * (1f - q) + 1f);
            mPaint.setColor(COLORS[0]);
            canvas.drawCircle(mCenterX, mCenterY, mRadius * 0.8f * q, mPaint);
        }
        // The dots fly out over the rest, shrinking to nothing.
        if (mProgress > 0.3f) {
            // Between 0.3 and 0.4, the ring and the dots show together. At progress 0.65, q is
            // 0.5: the dots sit 1.1 radii out with a size of 0.06 radii. They finish 1.4 radii out
            // with a size of zero.
            float q = (mProgress - 0.3f) / 0.7f;
            float distance = mRadius * (0.8f + 0.6f * q);
            float dotRadius = mRadius * 0.12f * (1f - q);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < DOTS; i++) {
                double angle = 2 * Math.PI * i / DOTS;
                mPaint.setColor(COLORS[i % COLORS.length]);
                canvas.drawCircle(mCenterX + (float) (distance * Math.cos(angle)),
                        mCenterY + (float) (distance * Math.sin(angle)), dotRadius, mPaint);
            }
        }
    }
}

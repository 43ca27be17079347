package com.uq.utils.views.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A panel that slides its content. drawMenuDown slides it down below the panel's bottom edge, out
 * of sight, and drawMenuUp brings it back. Children after the first wait to the right of it, one
 * panel width each: drawMenuLeft slides the next one in, drawMenuRight slides back. mState is the
 * last slide asked for; at first all is in place (UP).
 */
public class BaseDrawView extends FrameLayout {

    public enum STATE {
        UP, DOWN, LEFT, RIGHT
    }

    private static final int DURATION = 300;

    public STATE mState = STATE.UP;
    private OnMeasureCompleteListener mOnMeasureCompleteListener;

    public BaseDrawView(Context context) {
        super(context);
    }

    public BaseDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseDrawView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public STATE getState() {
        return mState;
    }

    public void drawMenuUp(AnimListener listener) {
        slide(STATE.UP, "scrollY", 0, listener);
    }

    public void drawMenuDown(AnimListener listener) {
        slide(STATE.DOWN, "scrollY", -getHeight(), listener);
    }

    public void drawMenuLeft(AnimListener listener) {
        slide(STATE.LEFT, "scrollX", getWidth(), listener);
    }

    public void drawMenuRight(AnimListener listener) {
        slide(STATE.RIGHT, "scrollX", 0, listener);
    }

    /**
     * The listener may be null; it hears onOver when the slide ends.
     */
    private void slide(STATE state, String property, int to, final AnimListener listener) {
        mState = state;
        ObjectAnimator animator = ObjectAnimator.ofInt(this, property, to);
        animator.setDuration(DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onOver(BaseDrawView.this);
                }
            }
        });
        animator.start();
    }

    /**
     * The listener hears the end of the next layout pass once, e.g. after the content changed.
     */
    public void setOnMeasureCompleteListener(OnMeasureCompleteListener listener) {
        mOnMeasureCompleteListener = listener;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 1; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(i * getWidth());
        }
        if (mOnMeasureCompleteListener != null) {
            OnMeasureCompleteListener listener = mOnMeasureCompleteListener;
            mOnMeasureCompleteListener = null;
            listener.onComplete();
        }
    }

    public interface OnMeasureCompleteListener {
        void onComplete();
    }
}

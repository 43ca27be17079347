package com.taltarex.widgets.swipeRefreshLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 下拉刷新, 上拉加载更多: the support SwipeRefreshLayout around one list, which also calls the
 * OnLoadListener when the list is pulled up at its end. While loading, a spinner turns at the
 * bottom until setLoading(false).
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

    private OnLoadListener mOnLoadListener;
    /** Left without initialisers: the support class adds its spinner from its constructor. */
    private View mSpinner;
    private View mList;
    private boolean mLoading = false;
    private float mDownY;
    private final int mTouchSlop;
    private final CircularProgressDrawable mLoadingDrawable;

    public SwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingDrawable = new CircularProgressDrawable(context);
        mLoadingDrawable.setStyle(CircularProgressDrawable.DEFAULT);
        mLoadingDrawable.setCallback(this);
    }

    /**
     * The spinners' colours, as colour resource ids.
     */
    public void setColor(int... colorResIds) {
        setColorSchemeResources(colorResIds);
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            colors[i] = getResources().getColor(colorResIds[i]);
        }
        mLoadingDrawable.setColorSchemeColors(colors);
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        mOnLoadListener = onLoadListener;
    }

    public boolean isLoading() {
        return mLoading;
    }

    public void setLoading(boolean loading) {
        mLoading = loading;
        if (loading) {
            mLoadingDrawable.start();
        } else {
            mLoadingDrawable.stop();
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // 上拉: the finger moved up while the list cannot scroll further down.
                if (mDownY - ev.getY() > mTouchSlop && canLoad()) {
                    setLoading(true);
                    mOnLoadListener.onLoad();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean canLoad() {
        return mOnLoadListener != null && !mLoading && !isRefreshing()
                && mList != null && !mList.canScrollVertically(1);
    }

    /**
     * The first child is the support class's spinner, which it moves to the front when pulled; the
     * next one is the list.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mSpinner == null) {
            mSpinner = child;
        } else {
            mList = child;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mLoading) {
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            int left = (getWidth() - size) / 2;
            int top = getHeight() - size - size / 4;
            mLoadingDrawable.setBounds(left, top, left + size, top + size);
            mLoadingDrawable.draw(canvas);
        }
    }

    @Override
    protected boolean verifyDrawable(Drawable who) {
        return who == mLoadingDrawable || super.verifyDrawable(who);
    }

    public interface OnLoadListener {
        void onLoad();
    }
}

/*
 * Blocks touch input to this transparent state layout and its children while the progress state is
 * shown. When onSetState runs, it records whether touches may pass, and dispatchTouchEvent reads
 * that flag for each event. The offline variant of showOffline also keeps a retry listener.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.uq.utils.tools.ULog;
import com.uq.utils.views.state.StateLayoutTransparent;

public class StateTransLayout extends StateLayoutTransparent {

    public OnLoadingListener mOnLoadingListener;
    /**
     * Starts true, so touches pass through before any state has been set.
     */
    private boolean mTouchEnable = true;

    public StateTransLayout(Context context) {
        super(context);
        initView();
    }

    public StateTransLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StateTransLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
    }

    @Override
    protected void onSetState(State state) {
        ULog.e(state);
        // Only PROGRESS turns touches off; every other state, including ones not listed, turns
        // them back on.
        switch (state) {
            case EMPTY:
                mTouchEnable = true;
                break;
            case PROGRESS:
                mTouchEnable = false;
                break;
            case OFFLINE:
                mTouchEnable = true;
                break;
            default:
                mTouchEnable = true;
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true marks the event as consumed, so neither children nor this view's own
        // handlers receive it.
        return mTouchEnable ? super.dispatchTouchEvent(ev) : true;
    }

    public void showOffline(OnLoadingListener onLoadingListener) {
        super.showOffline();
        this.mOnLoadingListener = onLoadingListener;
    }

    public interface OnLoadingListener {
        void onRetry(View v);
    }
}

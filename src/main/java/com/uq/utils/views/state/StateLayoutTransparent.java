package com.uq.utils.views.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.uq.utils.R;

/**
 * Shows its content, or the empty, offline or progress view laid over it; the content stays
 * visible beneath. A listener set with setOnClickListener hears taps on the empty and offline
 * views, so callers retry there.
 */
public class StateLayoutTransparent extends FrameLayout {

    public enum State {
        CONTENT, EMPTY, PROGRESS, OFFLINE
    }

    private View mEmptyView;
    private View mOfflineView;
    private View mProgressView;
    private OnClickListener mRetryListener;

    public StateLayoutTransparent(Context context) {
        super(context);
    }

    public StateLayoutTransparent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayoutTransparent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void showContent() {
        setState(State.CONTENT);
    }

    public void showEmpty() {
        setState(State.EMPTY);
    }

    public void showOffline() {
        setState(State.OFFLINE);
    }

    public void showProgress() {
        setState(State.PROGRESS);
    }

    private void setState(State state) {
        // The state views are added on first use, after the content, so they lie above it.
        if (mEmptyView == null) {
            mEmptyView = addStateView(R.layout.view_state_empty);
            mOfflineView = addStateView(R.layout.view_state_offline);
            mProgressView = addStateView(R.layout.view_state_progress);
            mEmptyView.setOnClickListener(mRetryListener);
            mOfflineView.setOnClickListener(mRetryListener);
        }
        mEmptyView.setVisibility(state == State.EMPTY ? VISIBLE : GONE);
        mOfflineView.setVisibility(state == State.OFFLINE ? VISIBLE : GONE);
        mProgressView.setVisibility(state == State.PROGRESS ? VISIBLE : GONE);
        onSetState(state);
    }

    private View addStateView(int layout) {
        View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
        addView(view);
        return view;
    }

    protected boolean isStateView(View view) {
        return view == mEmptyView || view == mOfflineView || view == mProgressView;
    }

    /**
     * Called after each change of state.
     */
    protected void onSetState(State state) {
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mRetryListener = l;
        if (mEmptyView != null) {
            mEmptyView.setOnClickListener(l);
            mOfflineView.setOnClickListener(l);
        }
    }
}

/*
 * Shows the layout's content children only in the content state, on top of the utility library's
 * transparent state layout.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.uq.utils.views.state.StateLayoutTransparent;

/**
 * A StateLayoutTransparent whose content is hidden while the empty, offline or progress view shows.
 */
public class StateLayout extends StateLayoutTransparent {

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSetState(State state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // State views are left to the parent class. Every other child is made visible for
            // CONTENT and set GONE, taking no space, for any other state.
            if (!isStateView(child)) {
                child.setVisibility(state == State.CONTENT ? VISIBLE : GONE);
            }
        }
    }
}

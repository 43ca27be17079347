package com.uq.utils.views;

import android.view.View;

/**
 * com.taltarex.core.BaseFragment under this library's names: the layout of getFragmentView is
 * inflated before initView runs, and getCurrentView returns it.
 */
public abstract class BaseFragment extends com.taltarex.core.BaseFragment {

    public abstract int getFragmentView();

    @Override
    protected int getLayoutId() {
        return getFragmentView();
    }

    public View getCurrentView() {
        return getView();
    }
}

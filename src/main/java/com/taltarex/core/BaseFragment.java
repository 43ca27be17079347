/*
 * Base fragment whose onCreateView inflates the layout from getLayoutId into mView and then calls
 * initView, so subclasses find their views through mView inside initView; getView returns that
 * stored view and getContext returns the host activity.
 */
package com.taltarex.core;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment{

    protected View mView;

    /**
     *  初始化界面
     */
    protected abstract void initView();

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A null parent means the root element's layout params are not applied.
        mView = inflater.inflate(getLayoutId(), null);
        initView();
        return mView;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}

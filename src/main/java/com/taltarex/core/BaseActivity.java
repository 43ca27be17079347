/*
 * Subclasses supply a layout resource and a setup step; initView runs right after setContentView,
 * so views looked up there already exist.
 */
package com.taltarex.core;

import android.app.Activity;
import android.os.Bundle;

/**
 * Sets the layout of getLayoutId, then runs initView.
 */
public abstract class BaseActivity extends Activity {

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }
}

/*
 * Starts like BaseActivity, with a layout and then initView, and adds a registry of result
 * listeners. Each startActivityWithCallback call takes the next request code from a counter,
 * stores the listener under it and starts the activity. onActivityResult looks the code up, drops
 * the entry and then calls the listener, so each registered entry is called at most once.
 */
package com.taltarex.core;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.SparseArray;

import com.addbean.autils.utils.ResultActivityListener;

/**
 * BaseActivity on the support FragmentActivity, plus starting an activity whose result goes to a
 * listener.
 */
public abstract class BaseFragmentActivity extends FragmentActivity {

    private final SparseArray<ResultActivityListener> mResultListeners = new SparseArray<ResultActivityListener>();
    private int mNextRequestCode = 1;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    public void startActivityWithCallback(Intent intent, ResultActivityListener listener) {
        // Post-increment: the first request uses code 1, the second 2, and so on.
        int requestCode = mNextRequestCode++;
        mResultListeners.put(requestCode, listener);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results whose code was not issued here find no listener and only reach super.
        ResultActivityListener listener = mResultListeners.get(requestCode);
        if (listener != null) {
            mResultListeners.remove(requestCode);
            listener.onResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Wraps a JavaScript-enabled WebView in a StateLayout and drives its states from page loads:
 * loadUrl shows progress, a finished page shows the content, and an error shows the offline view.
 * The failed flag and the saved url are shared by loadUrl, the WebViewClient callbacks and the tap
 * handler, which reloads the saved url.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

/**
 * A WebView inside a StateLayout: the progress view while a page loads, the offline view when it
 * fails, where a tap loads it again. Links open in the same view.
 */
public class CustomWebView extends FrameLayout {

    public WebView mWebView;
    public StateLayout mStateLayout;
    private String mUrl;
    /**
     * Set by an error and cleared only by loadUrl.
     */
    private boolean mFailed;

    public CustomWebView(Context context) {
        super(context);
        initView();
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mStateLayout = new StateLayout(getContext());
        mWebView = new WebView(getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Skipping content after an error keeps the offline view up when a page's finish
                // callback arrives after its error.
                if (!mFailed) {
                    mStateLayout.showContent();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mFailed = true;
                // Keeping the failing url lets a tap retry that exact page, even when it was
                // reached through a link inside the view.
                mUrl = failingUrl;
                mStateLayout.showOffline();
            }
        });
        // The WebView is the StateLayout's content child, so StateLayout hides it in every state
        // except content.
        mStateLayout.addView(mWebView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mStateLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mStateLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mUrl != null) {
                    loadUrl(mUrl);
                }
            }
        });
    }

    public void loadUrl(String url) {
        mUrl = url;
        mFailed = false;
        mStateLayout.showProgress();
        mWebView.loadUrl(url);
    }
}

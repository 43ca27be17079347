/*
 * Shows an ad page in a WebView, loading the URL passed as the adUrl extra, or a fixed home page
 * when that is empty. Downloads started in the page are handed to another app through a view
 * intent, and both the back layout and the back key open the tab screen and finish this one. Page
 * analytics start in initView and end in onDestroy under the same label.
 */
package com.taltarex.expressionhouse;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.tendcloud.tenddata.TCAgent;
import com.taltarex.core.BaseActivity;

public class ActivityAD extends BaseActivity {

    @Bind(R.id.layout_back)
    LinearLayout mLayoutBack;
    @Bind(R.id.webView_Ad)
    WebView mWebViewAd;

    @Override
    protected void initView() {
        TCAgent.onPageStart(this, "首页广告");
        // Binding must run before any use of mLayoutBack or mWebViewAd, which stay null until
        // then.
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("adUrl");
        WebSettings webSettings = this.mWebViewAd.getSettings();
        this.mWebViewAd.setDownloadListener(new WebDownLoadListener());
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser; both callbacks do nothing.
        this.mWebViewAd.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            }
        });
        // TextUtils.isEmpty treats both a missing extra (null) and an empty string as absent.
        if (TextUtils.isEmpty(url)) {
            this.mWebViewAd.loadUrl("http://www.app-maker.example/");
        } else {
            this.mWebViewAd.loadUrl(url);
        }
        this.mLayoutBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent goHome = new Intent(ActivityAD.this, ActivityTab.class);
                ActivityAD.this.startActivity(goHome);
                ActivityAD.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad;
    }

    /**
     * Back opens the tabs and is consumed; other keys (volume and the rest) go on as usual.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent goHome = new Intent(this, ActivityTab.class);
            ActivityAD.this.startActivity(goHome);
            finish();
        }
        return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
    }

    class WebDownLoadListener implements DownloadListener {
        WebDownLoadListener() {
        }

        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                    long contentLength) {
            // The download URL goes to whatever app handles a view intent; no file is saved here.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            ActivityAD.this.startActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The label must match the one passed to onPageStart so the page visit is closed.
        TCAgent.onPageEnd(this, "首页广告");
    }
}

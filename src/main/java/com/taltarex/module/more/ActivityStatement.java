/*
 * Shows a page chosen by the launching intent: the "title" extra goes into the header and the
 * "url" extra is loaded into the web view. A back control closes the screen. ActivityAbout
 * supplies both extras when it starts this activity.
 */
package com.taltarex.module.more;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimUtils;
import com.taltarex.core.BaseActivity;
import com.taltarex.expressionhouse.R;
import com.taltarex.widgets.CustomWebView;

public class ActivityStatement extends BaseActivity {

    private ViewHolder mViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_statement;
    }

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(this);

        // getStringExtra returns null when an extra is absent, so both values depend on the
        // launcher setting these exact keys.
        mViewHolder.textTitle.setText(getIntent().getStringExtra("title"));
        mViewHolder.webView.loadUrl(getIntent().getStringExtra("url"));

        bindEvent();
    }

    private void bindEvent() {
        mViewHolder.layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity finishes without waiting for the scale animation to end.
                AnimUtils.ScaleAnim(view);
                finish();
            }
        });
    }

    public class ViewHolder {
        @Bind(R.id.layout_back) LinearLayout layoutBack;
        @Bind(R.id.text_title) TextView textTitle;
        @Bind(R.id.web_view) CustomWebView webView;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}

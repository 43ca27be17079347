/*
 * Shows an about screen with the app version and a back control, and opens ActivityStatement for
 * either of two documents. initView binds the holder, writes the version string from CommonUtils
 * and then wires the clicks. Each button passes a "url" and a "title" extra. ActivityStatement
 * reads these keys to load its web view and set its header.
 */
package com.taltarex.module.more;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimUtils;
import com.taltarex.core.BaseActivity;
import com.taltarex.expressionhouse.R;
import com.taltarex.utils.CommonUtils;

public class ActivityAbout extends BaseActivity {

    public enum MType {
        ABOUT,
        STATEMENT,
    }

    private ViewHolder mViewHolder;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_about;
    }

    /**
     * The holder is created first because both the version text and the listeners go through its
     * fields.
     */
    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(this);

        mViewHolder.textVersion.setText(CommonUtils.getVersion(this));

        bindEvent();
    }

    private void bindEvent() {
        // finish is called right after the scale animation starts, not from a completion callback,
        // unlike the back control in ActivitySuggest.
        mViewHolder.layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                finish();
            }
        });

        // The extra keys must match the names ActivityStatement reads with getStringExtra; a
        // mismatch gives it null for that value.
        mViewHolder.layoutBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityAbout.this, ActivityStatement.class);
                intent.putExtra("url", "http://api.emoji-host.example/em/androidAbout.do");
                intent.putExtra("title", "Acme出品");
                startActivity(intent);
            }
        });
        // This is the same launch as the first button, with a different page address and header
        // text.
        mViewHolder.layoutBtn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ActivityAbout.this, ActivityStatement.class);
                intent.putExtra("url", "http://api.emoji-host.example/em/androidRelief.do");
                intent.putExtra("title", "版权/责任声明");
                startActivity(intent);
            }
        });
    }

    public class ViewHolder {
        @Bind(R.id.layout_back) LinearLayout layoutBack;
        @Bind(R.id.text_title) TextView textTitle;
        @Bind(R.id.image_icon) ImageView imageIcon;
        @Bind(R.id.text_name) TextView textName;
        @Bind(R.id.text_version) TextView textVersion;
        @Bind(R.id.layout_btn_1) LinearLayout layoutBtn1;
        @Bind(R.id.layout_btn_2) LinearLayout layoutBtn2;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}

/*
 * An activity shown as an update prompt. It reads a RespUpdate from the launching intent's "data"
 * extra and fills the header image, close image, title, content, tips and update button with the
 * texts, colours and font sizes the response carries. Tapping close finishes with no result set.
 * Tapping the update button returns result code 1 with the response URL under "download_url".
 */
package com.taltarex.widgets;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimUtils;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.response.RespUpdate;
import com.taltarex.expressionhouse.R;
import com.taltarex.utils.ColorUtils;

public class CustomUpdateDialog extends BaseActivity {

    private ViewHolder mViewHolder;
    private ABitmapUtils mBitmapUtils;
    private RespUpdate mRespUpdate;

    @Override
    protected void initView() {
        mViewHolder = new ViewHolder(this);
        // Binding listeners before mRespUpdate is read is fine, because the handlers only use it
        // when clicked, after this method has set it.
        bindEvent();

        // The extra must be a RespUpdate; a missing extra gives null, and the first getBody call
        // below then throws a NullPointerException.
        mRespUpdate = (RespUpdate) getIntent().getSerializableExtra("data");

        mBitmapUtils = new ABitmapUtils(getBaseContext());

        mBitmapUtils.load(mViewHolder.imageClose, mRespUpdate.getBody().getBtImg());

        // The placeholder is configured between the two loads, so it is in place for the header
        // load but was not yet set when the close image load began.
        mBitmapUtils.getBitmapConfig().setLoadingImage(R.drawable.xml_update_header_bg);
        mBitmapUtils.load(mViewHolder.imageHeader, mRespUpdate.getBody().getTopImg());

        mViewHolder.textContent.setText(mRespUpdate.getBody().getInfoContent());
        mViewHolder.textContent.setTextColor(ColorUtils.getColorFromHexString(mRespUpdate.getBody().getInfoColor()));
        // Font fields are strings and must hold whole numbers; a value like "14.5" or an empty
        // string throws NumberFormatException. setTextSize(float) treats the number as sp, so "16"
        // gives 16sp text.
        mViewHolder.textContent.setTextSize(Integer.parseInt(mRespUpdate.getBody().getInfoFont()));

        mViewHolder.textTitle.setText(mRespUpdate.getBody().getTitleContent());
        mViewHolder.textTitle.setTextColor(ColorUtils.getColorFromHexString(mRespUpdate.getBody().getTitleColor()));
        mViewHolder.textTitle.setTextSize(Integer.parseInt(mRespUpdate.getBody().getTitleFont()));


        mViewHolder.textTips.setText(mRespUpdate.getBody().getBottomContent());
        mViewHolder.textTips.setTextColor(ColorUtils.getColorFromHexString(mRespUpdate.getBody().getBttomColor()));
        mViewHolder.textTips.setTextSize(Integer.parseInt(mRespUpdate.getBody().getBottomFont()));


        mViewHolder.textBtn.setText(mRespUpdate.getBody().getUpdateContent());
        mViewHolder.textBtn.setTextColor(ColorUtils.getColorFromHexString(mRespUpdate.getBody().getUpdateColor()));
        mViewHolder.textBtn.setTextSize(Integer.parseInt(mRespUpdate.getBody().getUpdateFont()));
    }

    private void bindEvent() {

        mViewHolder.imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scale animation starts and the activity finishes right away, so the
                // animation may not be seen to the end.
                AnimUtils.ScaleAnim(view);
                finish();
            }
        });

        mViewHolder.textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                Intent intent = new Intent();
                intent.putExtra("download_url", mRespUpdate.getBody().getUrl());
                // Code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so the calling
                // activity has to test for 1 to get the URL.
                setResult(1, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_dialog_update;
    }

    public class ViewHolder {
        @Bind(R.id.image_header)
        ImageView imageHeader;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.text_content)
        TextView textContent;
        @Bind(R.id.text_btn)
        TextView textBtn;
        @Bind(R.id.text_tips)
        TextView textTips;
        @Bind(R.id.linearLayout)
        LinearLayout linearLayout;
        @Bind(R.id.image_close)
        ImageView imageClose;
        @Bind(R.id.relative_update)
        RelativeLayout relativeUpdate;

        /**
         * Binding searches the activity's view tree, so the content view must already be set when
         * this constructor runs.
         */
        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }
}

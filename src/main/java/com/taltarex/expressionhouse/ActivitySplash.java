/*
 * Shows a splash image with a skip button and a four-second countdown, then opens the tab screen.
 * The image and its link come from HttpHelper.getSplash; tapping the image opens ActivityAD with
 * that link or a fixed default, tapping the button opens the tabs after a scale animation, and
 * otherwise the timer opens the tabs when it finishes. Both taps cancel the timer before leaving.
 */
package com.taltarex.expressionhouse;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespSplash;

public class ActivitySplash extends BaseActivity {
    public ViewHolder mViewHolder;
    private final String SAVE_NAME = "userInf";
    private int mCount = 3;
    private boolean mLock = false;
    private String defaultUrl = "http://www.app-maker.example/";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * Null until the success callback in getData stores the body's url; an image tap before that
     * sends defaultUrl.
     */
    private String netUrl;
    private ABitmapUtils mBimapUtis;

    @Override
    protected void initView() {
        // Must come first: its constructor binds the views that the lines below use.
        mViewHolder = new ViewHolder(this);
        mViewHolder.textBtn.setText("跳过(4)");
        mBimapUtis = new ABitmapUtils(getBaseContext());
        getData();
        // 4000 ms in total with a tick every 1000 ms; each tick updates the button label.
        mTask = new TimeCount(4 * 1000, 1000);
        mTask.start();

        mViewHolder.textBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        // Cancelling before leaving stops the timer from opening the tabs again
                        // while this activity is finishing.
                        mTask.cancel();
                        startActivity(new Intent(ActivitySplash.this, ActivityTab.class));
                        finish();
                    }
                });
            }
        });
        mViewHolder.layoutImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mTask.cancel();
                Intent it = new Intent(ActivitySplash.this, ActivityAD.class);
                it.putExtra("adUrl", TextUtils.isEmpty(netUrl) ? defaultUrl : netUrl);
                startActivity(it);
                finish();
            }
        });
    }

    private void getData() {
        HttpHelper.getSplash(getBaseContext(), new OnHttpListener<RespSplash>() {
            @Override
            public void onSuccess(RespSplash data) {
                // With no body the image is left as the layout set it and netUrl keeps its value,
                // so an image tap then falls back to defaultUrl.
                if (data.getBody() != null) {
                    mBimapUtis.load(mViewHolder.layoutImage, data.getBody().getImgUrl());
                    netUrl = data.getBody().getUrl();
                }

            }
        });
    }

    private TimeCount mTask;

    @Override
    protected void onDestroy() {
        // Back during the countdown destroys the splash: the timer must not open the tabs later.
        mTask.cancel();
        super.onDestroy();
    }

    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Integer division floors the seconds, e.g. 2999 ms left shows 2.
            mViewHolder.textBtn.setText("跳过(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {//计时完毕时触发
            mViewHolder.textBtn.setText("跳过");
            startActivity(new Intent(ActivitySplash.this, ActivityTab.class));
            finish();
        }
    }

    /**
     * On each message, shows the button with mCount seconds and opens the tabs when mCount is 0.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mViewHolder.textBtn.setVisibility(View.VISIBLE);
            mViewHolder.textBtn.setText("跳过" + mCount + "s");
            if (mCount == 0) {
                startActivity(new Intent(ActivitySplash.this, ActivityTab.class));
                finish();
            }
        }
    };


    public class ViewHolder {
        @Bind(R.id.layout_image)
        ImageView layoutImage;
        @Bind(R.id.layout_bottom)
        RelativeLayout layoutBottom;
        @Bind(R.id.text_btn)
        TextView textBtn;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

}

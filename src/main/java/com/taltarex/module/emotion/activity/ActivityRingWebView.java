package com.taltarex.module.emotion.activity;

import android.app.Activity;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimUtils;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.core.BaseActivity;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespRing;
import com.taltarex.expressionhouse.R;
import com.taltarex.widgets.CustomWebView;

/**
 * Shows a web page whose URL comes from the ring info request. It also requests transient music
 * audio focus on resume and abandons it on destroy.
 */
public class ActivityRingWebView extends BaseActivity {

    private ViewHolder mViewHolder;

    /**
     * The one focus listener of this screen, so each resume asks again with it and destroy gives it
     * up. It ignores focus changes.
     */
    private final AudioManager.OnAudioFocusChangeListener mFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {

        }
    };

    //Butter Knife
    public class ViewHolder {

        @Bind(R.id.layout_back)
        LinearLayout layoutBack;

        @Bind(R.id.text_title)
        TextView textTitle;

        @Bind(R.id.web_view)
        CustomWebView webView;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_emotion_ring;
    }

    @Override
    protected void initView() {
        TCAgent.onPageStart(this, "彩铃专区");

        mViewHolder = new ViewHolder(this);

        getData();

        bindEvent();
    }

    private void getData() {
        HttpHelper.getRingInf(this, new OnHttpListener<RespRing>() {
            @Override
            public void onSuccess(RespRing data) {

                // Only the first body item is used, and its content is loaded as the URL. The body
                // must hold at least one item.
                mViewHolder.webView.loadUrl(data.getBody().get(0).getContent());

            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                // The offline view belongs to the custom web view's own state layout.
                mViewHolder.webView.mStateLayout.showOffline();
            }
        });
    }

    private void bindEvent() {
        mViewHolder.layoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnimUtils.ScaleAnim(v);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Requests focus at most 10 times, then gives up silently. Each attempt uses the screen's
        // one listener, so a request again replaces the earlier one.
        int tries = 0;
        while (am.requestAudioFocus(mFocusListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            tries++;
            if (tries >= 10) {
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        TCAgent.onPageEnd(this, "彩铃专区");

        AudioManager am = (AudioManager) getSystemService(AUDIO_SERVICE);
        int tries = 0;
        // The focus taken on resume is given back, so paused audio elsewhere plays again. Same
        // bounded retry as in onResume. After 10 failures it returns without logging, so only a
        // granted abandon is logged.
        while (am.abandonAudioFocus(mFocusListener) != AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            tries++;
            if (tries >= 10) {
                return;
            }
        }
        Log.d("name", "已释放焦点");
    }

    @Override
    public void onBackPressed() {
        // Back walks the web history first and leaves the screen only when there is nothing left
        // to go back to.
        if (mViewHolder.webView.mWebView.canGoBack()) {
            mViewHolder.webView.mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

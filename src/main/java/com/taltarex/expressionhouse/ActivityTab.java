/*
 * Hosts four tab fragments in one content frame and swaps them when the tab selector is clicked.
 * Each switch hides the outgoing tab and shows the incoming one, adding it on first use. initView
 * binds the views, wires the selector, builds the fragments, shows the first tab and then asks the
 * server for update info. mCurrentFragment is the shared state: the switch and the activity's
 * resume, pause and stop all forward tab callbacks to it through ITabMonitor. Back jumps to the
 * home screen instead of leaving the activity.
 */
package com.taltarex.expressionhouse;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.ResultActivityListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.core.BaseFragmentActivity;
import com.taltarex.core.Const;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUpdate;
import com.taltarex.module.emotion.FragmentEmotion;
import com.taltarex.module.more.FragmentMore;
import com.taltarex.module.persion.FragmentPersion;
import com.taltarex.module.search.FragmentSearch;
import com.taltarex.utils.CommonUtils;
import com.taltarex.widgets.CustomDialogDownload;
import com.taltarex.widgets.CustomDialogProgress;
import com.taltarex.widgets.CustomTabSelector;
import com.taltarex.widgets.CustomUpdateDialog;

public class ActivityTab extends BaseFragmentActivity {

    private ViewHolder mViewHolder;

    private FragmentEmotion mFragmentEmotion;
    private FragmentPersion mFragmentPersion;
    private FragmentSearch mFragmentSeach;
    private FragmentMore mFragmentMore;
    /**
     * The tab now shown. It starts null, is set by initFragments and is replaced on every
     * switchFragment. Whatever it holds must implement ITabMonitor, because the tab callbacks cast
     * it.
     */
    private Fragment mCurrentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab;
    }

    @Override
    protected void initView() {
        // The holder must be bound first, because bindEvent reads tabSelector from it.
        mViewHolder = new ViewHolder(this);
        bindEvent();
        initFragments();
        // Runs after initFragments so the four fragment fields are set, and shows the Emoji tab.
        initFragmentsShow();
        getVersionInf();
    }

    private void initFragments() {
        // After a recreate the manager has restored the old tabs: they go, so that layout_content
        // holds only the tabs added below.
        FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            restored.remove(f);
        }
        restored.commit();
        mFragmentEmotion = FragmentEmotion.getInstance(null);
        mFragmentPersion = FragmentPersion.getInstance(null);
        mFragmentSeach = FragmentSearch.getInstance(null);
        mFragmentMore = FragmentMore.getInstance(null);
        // On first display this makes the Emoji tab current. The switchFragment(Emoji) that
        // follows therefore hides it and sends it onTabStop before onTabResume.
        if (mCurrentFragment == null) {
            mCurrentFragment = mFragmentEmotion;
        }
    }

    private void initFragmentsShow() {
        switchFragment(Const.EFragmentType.Emoji);
    }

    private void bindEvent() {
        mViewHolder.tabSelector.setmOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Ids tab_1 to tab_4 map to Emoji, Diy, Seach and More; any other id is ignored.
                switch (v.getId()) {
                    case R.id.tab_1:
                        switchFragment(Const.EFragmentType.Emoji);
                        break;
                    case R.id.tab_2:
                        switchFragment(Const.EFragmentType.Diy);
                        break;
                    case R.id.tab_3:
                        switchFragment(Const.EFragmentType.Seach);
                        break;
                    case R.id.tab_4:
                        switchFragment(Const.EFragmentType.More);
                        break;
                }
            }
        });
    }

    /**
     * Hides the current tab and sends it onTabStop, then picks the fragment for type. It adds that
     * fragment to layout_content only if not yet added, so each is added once and afterwards only
     * hidden or shown. It then shows it, commits and sends it onTabResume. Example: from Emoji to
     * More, Emoji is hidden and stopped, while More is added on its first visit and resumed.
     */
    public void switchFragment(Const.EFragmentType type) {
        FragmentTransaction transTemp = getSupportFragmentManager().beginTransaction();
        clearAll(transTemp);
        switch (type) {
            case Emoji:
                mCurrentFragment = mFragmentEmotion;
                break;
            case Diy:
                mCurrentFragment = mFragmentPersion;
                break;
            case Seach:
                mCurrentFragment = mFragmentSeach;
                break;
            case More:
                mCurrentFragment = mFragmentMore;
                break;
        }
        if (!mCurrentFragment.isAdded()) {
            transTemp.add(R.id.layout_content, mCurrentFragment);
        }
        transTemp.show(mCurrentFragment);
        transTemp.commit();
        onTabResume();
    }

    /**
     * Only hides the tab; fragments stay added, so switching back needs no re-add.
     */
    private FragmentTransaction clearAll(FragmentTransaction trans) {
        if (mCurrentFragment != null) {
            trans.hide(mCurrentFragment);
        }
        onTabStop();
        return trans;
    }

    /**
     * Forwards the activity's resume, pause and stop to the visible tab only; hidden tabs get no
     * such calls.
     */
    @Override
    protected void onResume() {
        super.onResume();
        onTabResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        onTabPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        onTabStop();
    }

    /**
     * All three tab hooks skip the call while no tab is current.
     */
    private void onTabResume() {
        if (mCurrentFragment != null) {
            ((ITabMonitor) mCurrentFragment).onTabResume();
        }
    }

    private void onTabPause() {
        if (mCurrentFragment != null) {
            ((ITabMonitor) mCurrentFragment).onTabPause();
        }
    }

    private void onTabStop() {
        if (mCurrentFragment != null) {
            ((ITabMonitor) mCurrentFragment).onTabStop();
        }
    }

    public ViewHolder getmViewHolder() {
        return mViewHolder;
    }

    /**
     * 获取更新信息并显示
     */
    private void getVersionInf() {
        // A progress dialog covers the request and is dismissed on both success and failure.
        final CustomDialogProgress mDialog = new CustomDialogProgress(this);
        mDialog.show();
        HttpHelper.getUpdateInf(this, CommonUtils.getVersion(this), new OnHttpListener<RespUpdate>() {
            @Override
            public void onSuccess(RespUpdate data) {
                mDialog.dismiss();
                // A null body means no update, and nothing more is shown. Otherwise the whole
                // response goes to CustomUpdateDialog, so RespUpdate must be Serializable or
                // Parcelable for this putExtra to compile.
                if (data.getBody() != null) {
                    Intent intent = new Intent(ActivityTab.this, CustomUpdateDialog.class);
                    intent.putExtra("data", data);
                    ActivityTab.this.startActivityWithCallback(intent, new ResultActivityListener() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent data) {
                            // The dialog's result intent may be absent or lack download_url; only
                            // a non-empty url opens the download dialog.
                            if (data != null) {
                                String url = data.getStringExtra("download_url");
                                if (!TextUtils.isEmpty(url)) {
                                    CustomDialogDownload dialog = new CustomDialogDownload(ActivityTab.this, url);
                                    dialog.show();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void onFailure(BaseException e) {
                super.onFailure(e);
                mDialog.dismiss();
            }
        });
    }

    public class ViewHolder {

        /**
         * Fields stay package-private because the binder assigns them directly.
         */
        @Bind(R.id.layout_content)
        FrameLayout layoutContent;
        @Bind(R.id.tab_selector)
        CustomTabSelector tabSelector;

        ViewHolder(Activity activity) {
            ButterKnife.bind(this, activity);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back starts the home intent instead of finishing, which leaves this activity in its
        // task; returning true consumes the key. Other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            getSupportFragmentManager().getFragments();
            Intent i = new Intent(Intent.ACTION_MAIN);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.addCategory(Intent.CATEGORY_HOME);
            startActivity(i);
            return true;
        }
        return false;
    }
}

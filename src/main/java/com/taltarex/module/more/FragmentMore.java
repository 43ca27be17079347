/*
 * Builds the "more" tab screen. initView binds the layout through a ViewHolder, fills in the app
 * version and current cache size, and then attaches click handlers to five menu rows: share,
 * feedback, about, update check and cache clear. The update check shows a progress dialog while
 * HttpHelper asks the server, then shows either a toast or an update activity whose result may
 * open a download dialog. The instance is kept in a static field until its own onDestroy clears
 * it.
 */
package com.taltarex.module.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.addbean.autils.utils.ResultActivityListener;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.OnHttpListener;
import com.uq.utils.views.CustomDialog;
import com.taltarex.core.BaseFragment;
import com.taltarex.core.ITabMonitor;
import com.taltarex.entity.HttpHelper;
import com.taltarex.entity.response.RespUpdate;
import com.taltarex.expressionhouse.ActivityTab;
import com.taltarex.expressionhouse.R;
import com.taltarex.utils.ClearCache;
import com.taltarex.utils.CommonUtils;
import com.taltarex.utils.ShareSweetUtils;
import com.taltarex.widgets.CustomDialogDownload;
import com.taltarex.widgets.CustomDialogProgress;
import com.taltarex.widgets.CustomUpdateDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FragmentMore extends BaseFragment implements ITabMonitor {

    /**
     * Shared instance returned by getInstance. onDestroy resets it only when the destroyed
     * fragment is this same object, so an older instance's teardown cannot drop a newer one.
     */
    private static FragmentMore _fragmentMore;

    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    /**
     * Returns one shared instance until it is destroyed with its host; the bundle is ignored and
     * the first call creates it.
     */
    public static FragmentMore getInstance(Bundle bundle) {
        if (_fragmentMore == null) {
            _fragmentMore = new FragmentMore();
        }
        return _fragmentMore;
    }

    private ViewHolder mViewHolder;

    @Override
    protected void initView() {
        // The holder is built from getView(), so initView must run after the fragment's view
        // exists; every handler below reads its views through mViewHolder.
        mViewHolder = new ViewHolder(getView());

        updateAppInf();

        bindEvent();
    }

    private void updateAppInf() {
        mViewHolder.textVersion.setText(CommonUtils.getVersion(getActivity()));
        String cacheInf = "";
        // If measuring the cache throws, the error is only printed and the cache label shows the
        // empty string.
        try {
            cacheInf = new ClearCache().getCaCheSizeFormat(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        mViewHolder.textCache.setText(cacheInf);
    }

    @Override
    public void onTabResume() {

    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 宿主销毁后不再缓存，避免持有已销毁的界面
        if (_fragmentMore == this) {
            _fragmentMore = null;
        }
    }

    private void bindEvent() {
        //分享
        mViewHolder.layoutMenu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showShareMenu();
            }
        });

        //意见反馈
        mViewHolder.layoutMenu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivitySuggest.class));
            }
        });

        //关于
        mViewHolder.layoutMenu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), ActivityAbout.class));
            }
        });

        //新版本检测
        mViewHolder.layoutMenu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVersionInf();
            }
        });

        //清理缓存
        mViewHolder.layoutMenu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog opens only from onOver, after the scale animation on the
                // tapped row ends. Confirming dismisses the dialog first and then starts clearing
                // on a background task.
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        super.onOver(v);
                        final CustomDialog dialog = new CustomDialog(getActivity(), "清理缓存", "您将清理该应用的缓存!");
                        dialog.setOnBtnClickListener(new CustomDialog.IOnBtnClickListener() {
                            @Override
                            public void onSubmit() {
                                dialog.dismiss();
                                clearCache();
                            }

                            @Override
                            public void onCancel() {
                                dialog.dismiss();
                            }
                        });
                        dialog.show();
                    }
                });
            }
        });
    }

    private void getVersionInf() {
        // The progress dialog is shown before the request and dismissed in both onSuccess and
        // onFailure, so it closes whichever way the request ends.
        final CustomDialogProgress progressDialog = new CustomDialogProgress(getActivity());
        progressDialog.show();
        HttpHelper.getUpdateInf(getActivity(), CommonUtils.getVersion(getActivity()), new OnHttpListener<RespUpdate>() {
            @Override
            public void onSuccess(RespUpdate data) {
                progressDialog.dismiss();
                // A null body is taken to mean there is no newer version.
                if (data.getBody() == null) {
                    Toast.makeText(getContext(), "您当前的已是最新版本!", Toast.LENGTH_SHORT).show();
                } else {
                    // The update activity receives the whole response as the "data" extra. The
                    // cast below requires the host activity to be ActivityTab, whose
                    // startActivityWithCallback hands the launched activity's result to the
                    // listener.
                    Intent intent = new Intent(getActivity(), CustomUpdateDialog.class);
                    intent.putExtra("data", data);
                    ((ActivityTab) getActivity()).startActivityWithCallback(intent, new ResultActivityListener() {
                        @Override
                        public void onResult(int requestCode, int resultCode, Intent intentResult) {
                            // A null result intent, or a missing or empty download_url, does
                            // nothing; only a non-empty URL opens the download dialog.
                            if (intentResult != null) {
                                String downloadUrl = intentResult.getStringExtra("download_url");
                                if (!TextUtils.isEmpty(downloadUrl)) {
                                    final CustomDialogDownload dialog = new CustomDialogDownload(getActivity(), downloadUrl);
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
                progressDialog.dismiss();
                // A failed request says so; it does not claim the version is the newest.
                Toast.makeText(getActivity(), "检查更新失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void clearCache() {
        // Clearing runs in doInBackground, off the main thread. The toast and label update sit in
        // onPostExecute, which runs on the main thread.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                new ClearCache().clearCache(getContext());
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                super.onPostExecute(aBoolean);
                Toast.makeText(getContext(), "清理成功", Toast.LENGTH_SHORT).show();
                // The label is set to a fixed "0 KB" rather than measured again.
                mViewHolder.textCache.setText("0 KB");
            }
        }.execute();
    }

    /**
     * Views filled by the generated binder. Every id listed here must exist in fragment_more,
     * because binding requires each one.
     */
    public class ViewHolder {
        @Bind(R.id.root_view)
        RelativeLayout rootView;
        @Bind(R.id.text_title)
        TextView textTitle;
        @Bind(R.id.text_version)
        TextView textVersion;
        @Bind(R.id.text_cache)
        TextView textCache;
        @Bind(R.id.layout_menu_1)
        LinearLayout layoutMenu1;
        @Bind(R.id.layout_menu_2)
        LinearLayout layoutMenu2;
        @Bind(R.id.layout_menu_3)
        LinearLayout layoutMenu3;
        @Bind(R.id.layout_menu_4)
        LinearLayout layoutMenu4;
        @Bind(R.id.layout_menu_5)
        LinearLayout layoutMenu5;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

    private void showShareMenu(){
        // ShareSDK is initialized on every call before the parameters are built. The same site
        // address serves as the title URL, the URL and the site URL, and it is also appended to
        // the text.
        ShareSDK.initSDK(getActivity());
        Platform.ShareParams sp = new Platform.ShareParams();
        sp.setTitle("51表情屋");
        sp.setText("表情随心所欲，聊天只会更有趣！"+"http://www.sample-app.example/");
        sp.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        sp.setTitleUrl("http://www.sample-app.example/");
        sp.setUrl("http://www.sample-app.example/");
        sp.setSite("51表情屋");
        sp.setSiteUrl("http://www.sample-app.example/");

        // The launcher icon is supplied twice: as decoded bitmap data in the params and as a file
        // path from getTempImagePath. That path is null if writing failed.
        String iconPath = getTempImagePath(R.mipmap.ic_launcher);
        ShareSweetUtils.getShareInstance().setupViewpager(mViewHolder.rootView, getActivity(), sp, iconPath);
        ShareSweetUtils.getShareInstance().showOrClose();
    }

    // Writes the given drawable once into the share cache as a JPEG and returns its path, or null on failure
    private String getTempImagePath(int res){
        String path = null;
        try{
            String root = com.mob.tools.utils.R.getCachePath(getContext(), null);
            path = root + "/share_expression_icon.jpg";
            File file = new File(path);
            // An existing file is reused as it is, so the icon is written only once per cache
            // directory. A different res passed later would still return the first image.
            if(!file.exists()) {
                file.createNewFile();
                Bitmap pic = BitmapFactory.decodeResource(getContext().getResources(), res);
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // A false result from compress is turned into an IOException so the catch
                    // below removes the partly written file. The finally block closes the stream
                    // on both paths.
                    if (!pic.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                        throw new IOException("compress failed");
                    }
                    fos.flush();
                } finally {
                    fos.close();
                }
            }
        }catch (Throwable t){
            // Any Throwable ends here, such as a null bitmap from decodeResource or a failed file
            // creation, and the method then returns null.
            t.printStackTrace();
            // 写入失败时删掉不完整的文件，下次重新写入
            if (path != null) {
                new File(path).delete();
            }
            path = null;
        }
        return path;
    }
}

/*
 * A dialog that downloads a file from a URL to temp.apk in the app cache, shows the progress, and
 * then offers to install it or retry. The outer constructor stores the URL and builds ContentView,
 * whose constructor binds the views, sets the cache path, wires the button and starts the first
 * download at once. DownloadTask callbacks update the ViewHolder views and record the result in
 * mDownloadSuccess, which the button reads to choose between retrying and installing. Dismissing
 * the dialog cancels the latest task.
 */
package com.taltarex.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.core.http.download.DownloadTask;
import com.uq.utils.tools.ULog;
import com.taltarex.core.BaseLayout;
import com.taltarex.expressionhouse.R;

import java.io.File;

/**
 * 下载Dialog
 */
public class CustomDialogDownload extends Dialog {

    private String mUrl;
    private String mCachePath;
    private DownloadTask mDownloadTask;

    public CustomDialogDownload(Activity activity, String url) {
        super(activity, R.style.download_dialog);
        // Must be set before ContentView is built, because its constructor starts the download
        // with this URL.
        mUrl = url;
        mContentView = new ContentView(activity);
        setContentView(mContentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    private ContentView mContentView;
    private ContentView.ViewHolder mViewHolder;
    /**
     * Result of the latest finished download; it stays null until the first one completes.
     */
    private Boolean mDownloadSuccess;

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels only the most recent task, because startDownload replaces this field on each
        // retry.
        if (mDownloadTask != null) {
            mDownloadTask.cancel(true);
        }
    }

    /**
     * 自定义View
     */
    public class ContentView extends BaseLayout {

        public ContentView(Context context) {
            super(context);
            mViewHolder = new ViewHolder(this);
            // Set before startDownload, which passes this path to the task as the target file.
            mCachePath = com.mob.tools.utils.R.getCachePath(getContext(), null) + "/temp.apk";

            bindEvent();
            startDownload();
        }

        private void bindEvent() {
            mViewHolder.dialogBtnSubmit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The action runs only after the scale animation ends. A failed download
                    // starts again; a finished one opens the saved file with the package-archive
                    // MIME type and closes the dialog.
                    AnimUtils.ScaleAnim(view, new AnimListener() {
                        @Override
                        public void onOver(View v) {
                            super.onOver(v);
                            if (mDownloadSuccess == false) {
                                startDownload();
                            } else {
                                Intent intent = new Intent();
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri uri = Uri.fromFile(new File(mCachePath));
                                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                                getmContext().startActivity(intent);
                                dismiss();
                            }
                        }
                    });
                }
            });
        }

        private void startDownload() {
            mDownloadTask = new DownloadTask(getContext(), mUrl, mCachePath) {

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    // Disables the button while downloading, so it cannot start another task.
                    setEnable(false);
                }

                @Override
                protected void onProgressUpdate(Float... values) {
                    super.onProgressUpdate(values);
                    ULog.e(values[0]);
                    // The value is a fraction that CustomProgress shows as a whole percent, so
                    // 0.42 becomes 42%.
                    mViewHolder.progressBar.setPercent(values[0]);
                }

                @Override
                protected void onPostExecute(Boolean success) {
                    super.onPostExecute(success);
                    mDownloadSuccess = success;
                    // On failure the button becomes an enabled retry action with the failure
                    // title; on success setEnable(true) switches it to the install label.
                    if (!success) {
                        mViewHolder.dialogBtnSubmit.setEnabled(true);
                        mViewHolder.dialogBtnSubmit.setTextColor(0xFF0498FF);
                        mViewHolder.dialogBtnSubmit.setText("重试");
                        mViewHolder.dialogTitle.setText("下载失败");
                    } else {
                        setEnable(success);
                    }
                    ULog.e(success ? "下载完毕" : "下载失败");
                }

            };
            mDownloadTask.execute();
        }

        @Override
        protected int getLayoutId() {
            return R.layout.view_dialog_download;
        }

        private void setEnable(boolean isEnable) {
            mViewHolder.dialogBtnSubmit.setEnabled(isEnable);
            mViewHolder.dialogBtnSubmit.setTextColor(isEnable ? 0xFF0498FF : 0xFFA3A3A3);
            // The label is the install text in both states; only the enabled state, the color and
            // the title change.
            mViewHolder.dialogBtnSubmit.setText("安装");
            mViewHolder.dialogTitle.setText(isEnable ? "下载完成" : "正在下载");
        }


        public class ViewHolder {
            @Bind(R.id.dialog_title)
            TextView dialogTitle;
            @Bind(R.id.progress_bar)
            CustomProgress progressBar;
            @Bind(R.id.dialog_content)
            LinearLayout dialogContent;
            @Bind(R.id.dialog_btn_submit)
            TextView dialogBtnSubmit;

            /**
             * ButterKnife.bind fills the annotated fields through the generated ViewBinder for
             * this class.
             */
            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }


        }


    }

}

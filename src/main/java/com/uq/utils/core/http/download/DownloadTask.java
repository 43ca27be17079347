/*
 * Downloads one url into a file on the AsyncTask's background thread, publishing progress as a
 * fraction. The result is true only when a 200 response was copied to its end. Any exception, any
 * other status code or a cancellation gives false, and the connection is disconnected in every
 * case.
 */
package com.uq.utils.core.http.download;

import android.content.Context;
import android.os.AsyncTask;

import com.uq.utils.tools.ULog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载: downloads the url into the file at savePath, publishing the progress as a fraction 0..1;
 * the result tells whether the whole file was written.
 */
public class DownloadTask extends AsyncTask<Void, Float, Boolean> {
    protected Context mContext;
    private String mUrl;
    private String mSavePath;

    public DownloadTask(Context context, String url, String savePath) {
        mContext = context;
        mUrl = url;
        mSavePath = savePath;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(mUrl).openConnection();
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(10 * 1000);
            // Any code other than 200 returns false before the file is opened.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return false;
            }
            // This is -1 when the server sends no length; then no fractions are published, only
            // the final 1.
            long total = conn.getContentLength();
            File file = new File(mSavePath);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8 * 1024];
                long done = 0;
                int len;
                while ((len = in.read(buffer)) != -1) {
                    // Cancellation is checked once per block. Returning here still closes both
                    // streams in the finally blocks, and the bytes already written stay in the
                    // file.
                    if (isCancelled()) {
                        return false;
                    }
                    out.write(buffer, 0, len);
                    done += len;
                    if (total > 0) {
                        // Example with 20480 bytes read in 8 KB blocks: the published values are
                        // 0.4, 0.8, then 1.0.
                        publishProgress((float) done / total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            publishProgress(1f);
            return true;
        } catch (Exception e) {
            ULog.e(e.getMessage());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

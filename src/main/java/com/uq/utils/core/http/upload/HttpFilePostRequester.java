/*
 * Uploads form fields and files as one multipart/form-data POST. Each post call starts a new
 * thread that runs send. That thread posts either the response text or the exception to the
 * listener through a main-looper Handler. send writes every field part, then every file part, then
 * the closing boundary, and reads the body only for a 200 reply. getInstance hands out one shared
 * instance.
 */
package com.uq.utils.core.http.upload;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 文件上传: a multipart/form-data POST of the fields and files, sent off the main thread; the
 * outcome reaches the listener on the main thread.
 */
public class HttpFilePostRequester {
    /**
     * Separates the parts in the body and is named in the Content-Type header, so both places must
     * use this same string.
     */
    private static final String BOUNDARY = "----UqFormBoundary7MA4YWxkTrZu0gW";
    private static HttpFilePostRequester mInstance;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Synchronized so that two threads asking at once get the same instance.
     */
    public static synchronized HttpFilePostRequester getInstance() {
        if (mInstance == null) {
            mInstance = new HttpFilePostRequester();
        }
        return mInstance;
    }

    public void post(final String path, final Map<String, String> params, final List<FormFile> files,
                     final IUploadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from send, including a non-200 reply, goes to onFailure;
                    // either way, the listener is called on the main thread.
                    final String response = send(path, params, files);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(response);
                        }
                    });
                } catch (final Exception e) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure(e);
                        }
                    });
                }
            }
        }).start();
    }

    private String send(String path, Map<String, String> params, List<FormFile> files) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        conn.setDoOutput(true);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Each field part is the boundary line, its Content-Disposition header, a blank
                // line, the value and a CRLF, all encoded as UTF-8.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        if (files != null) {
            for (FormFile file : files) {
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + file.getParameterName()
                        + "\"; filename=\"" + file.getFileName() + "\"\r\nContent-Type: " + file.getContentType()
                        + "\r\n\r\n").getBytes("UTF-8"));
                // The file's bytes are copied in 8 KB blocks after its headers; the CRLF after
                // them ends the part before the next boundary.
                InputStream in = new FileInputStream(file.getFile());
                copy(in, out);
                in.close();
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        // The two trailing dashes mark the last boundary and end the body.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.flush();
        // Reading the status code sends the request and waits for the reply.
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            conn.disconnect();
            // The status code goes into the message that reaches onFailure.
            throw new IOException("上传失败: " + code);
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        InputStream in = conn.getInputStream();
        copy(in, body);
        in.close();
        conn.disconnect();
        // The whole reply is collected in memory and decoded as UTF-8.
        return body.toString("UTF-8");
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8 * 1024];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}

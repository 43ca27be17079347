/*
 * Funnels app HTTP work through one Volley RequestQueue per instance and reports results through
 * OnHttpListener. POST sends form parameters and parses the string reply with Gson. GET first
 * offers any cached copy from CacheHelper, then fetches a JSON object, parses it, saves it under
 * the URL and delivers it. Images come from Volley or from a local file decode. Multipart uploads
 * are handed to HttpFilePostRequester. getInstance keeps one lazily built shared instance, while
 * the public constructor can still make separate ones with their own queue and cache.
 */
package com.uq.utils.core.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.http.upload.FormFile;
import com.uq.utils.core.http.upload.HttpFilePostRequester;
import com.uq.utils.core.http.upload.IUploadListener;
import com.uq.utils.tools.ULog;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * HTTP处理
 *
 * @describe: 说明:
 */
public class HttpUtils {

    /**
     * Shared instance, set only by getInstance.
     */
    public static HttpUtils HTTP;
    private RequestQueue mRequestQueue;
    private CacheHelper mCacheHelper;
    private Context mContext;

    public HttpUtils(Context context) {
        this.mContext = context;
        this.mCacheHelper = new CacheHelper(mContext);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
    }

    public static HttpUtils getInstance(Context context) {
        if (HTTP == null) {
            // The application context is stored so the long-lived shared instance does not keep
            // the caller's context alive.
            HTTP = new HttpUtils(context.getApplicationContext());
        }
        return HTTP;
    }

    /**
     * 上传数据
     *
     * @param addUrl
     * @param params
     * @param onHttpListener
     */
    public <T> void post(String addUrl, final Map<String, String> params,
                         final Class<T> classOfT,
                         final OnHttpListener<T> onHttpListener) {
        ULog.e("POST请求链接-->" + addUrl);
        ULog.e("POST请求数据-->" + new Gson().toJson(params));
        StringRequest request = new StringRequest(StringRequest.Method.POST, addUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            ULog.e("POST原始数据-->" + response);
                            // An empty response parses to null and reaches onSuccess as null.
                            // Because onSuccess runs inside the try, an exception thrown by the
                            // caller's own onSuccess also ends in onFailure with the generic retry
                            // message.
                            T t = new Gson().fromJson(response, classOfT);
                            onHttpListener.onSuccess(t);
                            ULog.e("POST响应数据-->" + new Gson().toJson(t));
                        } catch (Exception e) {
                            e.printStackTrace();
                            onHttpListener.onFailure(new BaseException("请求失败，请重试！"));
                            ULog.e(e.getMessage());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Volley network or HTTP errors are wrapped in BaseException. POST results are
                // never cached.
                onHttpListener.onFailure(new BaseException(error));
            }
        }) {
            // Volley takes these parameters as the POST body, encoded as a URL-encoded form.
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        mRequestQueue.add(request);
        // start() on a Volley queue stops and restarts its dispatcher threads. newRequestQueue has
        // already started this one.
        mRequestQueue.start();
    }


    /**
     * 从服务端获取数据
     *
     * @param getUrl 链接
     */
    public <T> void get(final String getUrl,
                        final Class<T> classOfT,
                        final OnHttpListener<T> onHttpListener) {
        ULog.e("GET请求链接-->" + getUrl);
        //先从缓存获取缓存数据
        T cacheT = mCacheHelper.getGetEntity(getUrl, classOfT);
        // If the listener's onCacheLoaded returns true, the method ends here and no request is
        // made. The default returns false, so the cached value is shown first and fresh data still
        // follows through onSuccess.
        if (cacheT != null) {
            if (onHttpListener.onCacheLoaded(cacheT))
                return;
        }
        // 从服务端获取数据
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                getUrl,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            // The response is turned back into a string for Gson.
                            ULog.e("GET原始数据-->" + response.toString());
                            String json = response.toString();
                            T t = new Gson().fromJson(json,classOfT);
                            ULog.e("GET数据响应-->" + new Gson().toJson(t));
                            // 保存数据到缓存
                            mCacheHelper.saveGetEntity(getUrl, t);
                            // The cache is written before onSuccess, so the next get for the same
                            // URL sees this result even if the callback fails.
                            onHttpListener.onSuccess(t);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure here, whether in parsing, saving or the caller's
                            // onSuccess, is reported with this same message.
                            onHttpListener.onFailure(new BaseException("没有更多数据！"));
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onHttpListener.onFailure(new BaseException(error));
                        ULog.e(error.getMessage());
                    }
                });
        mRequestQueue.add(request);
        mRequestQueue.start();
    }

    /**
     * 加载网络图片
     */
    public void loadImageBitmap(String url,
                                final OnHttpListener<Bitmap> onHttpListener) {
        // Width and height limits of 0 mean no downscaling. RGB_565 stores 2 bytes per pixel, so a
        // 1000x800 image takes 1,600,000 bytes rather than the 3,200,000 bytes that ARGB_8888
        // needs.
        ImageRequest request = new ImageRequest(url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        onHttpListener.onSuccess(response);
                    }
                },
                0,
                0,
                Bitmap.Config.RGB_565,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        onHttpListener.onFailure(new BaseException(error));
                    }
                });

        mRequestQueue.add(request);
        mRequestQueue.start();
    }

    /**
     * 加载本地图片
     */
    public void loadImageBitmapLocal(String url,
                                     final OnHttpListener<Bitmap> onHttpListener) {
        // url is a local file path, which Volley cannot fetch, so the file is decoded here, in
        // RGB_565 as loadImageBitmap does.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(url, options);
        // decodeFile returns null when the path can't be opened or decoded. Either callback runs
        // on the calling thread before this method returns.
        if (bitmap != null) {
            onHttpListener.onSuccess(bitmap);
        } else {
            onHttpListener.onFailure(new BaseException("图片读取失败"));
        }
    }

    /**
     * 上传文件，包括各种文件，及文本等
     * @param path
     * @param maps
     * @param files
     * @param uploadListener
     */
    public void postFiles(String path, Map<String, String> maps, List<FormFile> files, IUploadListener uploadListener){
        // Does not use the Volley queue or the cache; results and progress go to the
        // IUploadListener.
        HttpFilePostRequester.getInstance().post(path,maps,files,uploadListener);
    }

}

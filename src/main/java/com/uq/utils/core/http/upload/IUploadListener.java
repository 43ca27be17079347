package com.uq.utils.core.http.upload;

/**
 * 上传结果, told on the main thread.
 */
public interface IUploadListener {
    /**
     * @param response the server's answer, as text
     */
    void onSuccess(String response);

    void onFailure(Exception e);
}

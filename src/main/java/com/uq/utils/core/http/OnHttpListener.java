/*
 * Callback base for HttpUtils requests. Only onSuccess must be implemented, and the failure and
 * server-error hooks just log.
 */
package com.uq.utils.core.http;

import com.addbean.autils.utils.ALog;
import com.uq.utils.core.exception.BaseException;
import com.uq.utils.core.exception.ServiceException;
import com.uq.utils.tools.ULog;

/**
 *
 * @describe: 说明: 数据返回响应
 */
public abstract class OnHttpListener<T> {

    /**
     * 成功回调
     */
    public abstract void onSuccess(T t);


    /**
     * 失败回调
     */
    public void onFailure(BaseException e) {
        ALog.e(e.getMessage());
    }

    /**
     * 服务器错误
     */
    public void onServerException(ServiceException e){
        ALog.e(e.getMessage());
    }

    /**
     * 读取缓存数据
     */
    public boolean onCacheLoaded(T data){
        ULog.e("读取缓存数据:");
        ULog.e(data);
        // Returning true makes HttpUtils.get skip the network request.
        return false;
    }

}

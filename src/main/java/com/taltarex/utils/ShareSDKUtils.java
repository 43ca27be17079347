/*
 * Sends images, or prepared share parameters, to one of six platforms through ShareSDK. Each call
 * picks a platform by one of the integer codes below and checks that its client app is installed
 * (text messages are exempt), then attaches a listener and starts the share. Results appear as
 * toasts unless the caller passes its own listener. The chosen platform and the image parameters
 * live in fields, so an instance keeps state from one call to the next, while getInstance returns
 * a new instance each time.
 */
package com.taltarex.utils;

import android.content.Context;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;

public class ShareSDKUtils {
    /**
     * Platform codes. Each code also indexes mNotInstallTips, so the two orders must match.
     */
    public static final int WEIBO = 0;
    public static final int QZONE = 1;
    public static final int QQ_2 = 2;
    public static final int WECHAT = 3;
    public static final int WECHATMOMENTS = 4;
    public static final int SHORTMESSAGE = 5;
    private Context mContext;
    private Platform mPlatform;
    /**
     * Messages shown when the chosen platform's client is missing, indexed by platform code.
     */
    private String[] mNotInstallTips = {"未安装新浪微博客户端", "未安装QQ空间", "未安装QQ", "未安装微信", "未安装微信客户端", "短信"};

    /**
     * Shared by both shareImg overloads on this instance, so values set by one call remain in it
     * for the next.
     */
    private Platform.ShareParams sp = new Platform.ShareParams();

    /**
     * Default listener; it reports completion, failure or cancellation as a toast on the context
     * of the latest call.
     */
    private PlatformActionListener mSdkListener = new PlatformActionListener() {

        public void onComplete(Platform platform, int action,
                               HashMap<String, Object> hashMap) {
            Toast.makeText(mContext, "分享成功", Toast.LENGTH_LONG).show();
        }

        public void onError(Platform platform, int action, Throwable throwable) {
            Toast.makeText(mContext, "分享失败", Toast.LENGTH_LONG).show();
        }

        public void onCancel(Platform platform, int action) {
            Toast.makeText(mContext, "用户取消", Toast.LENGTH_LONG).show();
        }
    };

    public static ShareSDKUtils getInstance() {
        return new ShareSDKUtils();
    }

    /**
     * 初始化ShareSDK
     */
    public static void initSDK(Context context) {
        ShareSDK.initSDK(context);
    }

    /**
     * 图片分享
     *
     * @param picPath 图片地址（网络或本地）
     * @param flag    分享平台
     */
    public void shareImg(Context context, String picPath, int flag) {
        // Sets the context before the platform check because that check may show a toast on it. A
        // path starting with http is shared as an image URL with share type 9, and anything else
        // as a local file path with type 2. Nothing is sent when the platform check fails.
        mContext = context;
        if (picPath.startsWith("http")) {
            sp.setShareType(9);
            sp.setImageUrl(picPath);
        } else {
            sp.setShareType(2);
            sp.setImagePath(picPath);
        }
        if (!getPlatform(flag)) return;
        mPlatform.setPlatformActionListener(mSdkListener);
        mPlatform.share(sp);
    }

    /**
     * 图片分享
     *
     * @param picPath 图片地址（网络或本地）
     * @param flag    分享平台
     */
    public void shareImg(Context context, String picPath, int flag, PlatformActionListener listener) {
        // Unlike the other overload, this reports through the given listener instead of the
        // built-in toasts.
        mContext = context;
        if (picPath.startsWith("http")) {
            sp.setShareType(9);
            sp.setImageUrl(picPath);
        } else {
            sp.setShareType(2);
            sp.setImagePath(picPath);
        }
        if (!getPlatform(flag)) return;
        mPlatform.setPlatformActionListener(listener);
        mPlatform.share(sp);
    }

    /**
     * 分享
     *
     * @param sp      分享的ShareParams
     * @param flag    分享平台
     */
    public void share(Context context, Platform.ShareParams sp, int flag) {
        // Shares the caller's parameters as given, with toast feedback; this instance's own
        // ShareParams is not used.
        mContext = context;
        if (!getPlatform(flag)) return;
        mPlatform.setPlatformActionListener(mSdkListener);
        mPlatform.share(sp);
    }

    /**
     * 获取分享平台
     *
     * @param flag 平台
     * @return 客户端已安装（短信不需要）
     */
    @SuppressWarnings("deprecation")
    private boolean getPlatform(int flag) {
        // Loads the ShareSDK platform for the code into mPlatform. It returns false, after a toast
        // naming the missing client, when that client is not installed. Text messages skip the
        // install check.
        switch (flag) {
            case WEIBO:
                mPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                break;
            case QZONE:
                mPlatform = ShareSDK.getPlatform(QZone.NAME);
                break;
            case QQ_2:
                mPlatform = ShareSDK.getPlatform(QQ.NAME);
                break;
            case WECHAT:
                mPlatform = ShareSDK.getPlatform(Wechat.NAME);
                break;
            case WECHATMOMENTS:
                mPlatform = ShareSDK.getPlatform(WechatMoments.NAME);
                break;
            case SHORTMESSAGE:
                mPlatform = ShareSDK.getPlatform(ShortMessage.NAME);
                break;
        }
        if (!mPlatform.isClientValid() && flag != SHORTMESSAGE) {
            Toast.makeText(mContext, mNotInstallTips[flag], Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }

    /**
     * 获取当前平台
     */
    public Platform getmPlatform() {
        return mPlatform;
    }

    /**
     * 设置当前平台
     *
     * @param platform 当前平台
     */
    public void setmPlatform(Platform platform) {
        this.mPlatform = platform;
    }
}

// Stand-in for ShareSDK (not served): shares go to no network; each is recorded here and reported complete.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareSDK {
    /** What was shared, oldest first: the ShareParams' values plus "platform" (its NAME). */
    public static final List<HashMap<String, Object>> SHARED = new ArrayList<HashMap<String, Object>>();
    static Context sContext;

    public static void initSDK(Context context) {
        sContext = context.getApplicationContext();
    }

    /** The platform with that NAME, or null for an unknown name. */
    public static Platform getPlatform(String name) {
        if (SinaWeibo.NAME.equals(name)) return new SinaWeibo();
        if (QZone.NAME.equals(name)) return new QZone();
        if (QQ.NAME.equals(name)) return new QQ();
        if (Wechat.NAME.equals(name)) return new Wechat();
        if (WechatMoments.NAME.equals(name)) return new WechatMoments();
        if (ShortMessage.NAME.equals(name)) return new ShortMessage();
        return null;
    }
}

/*
 * Builds request URLs for the app's content services and hands each one to the shared HttpUtils
 * instance, together with the response class to parse into and the caller's listener. Every method
 * is static and returns nothing; results reach the caller only through that listener. Query values
 * are appended by string concatenation, while search keywords and suggestion keys go in a POST
 * parameter map. Methods that take a type code send a request only for the codes they test and
 * otherwise do nothing.
 */
package com.taltarex.entity;

import android.content.Context;

import com.uq.utils.core.http.HttpUtils;
import com.uq.utils.core.http.OnHttpListener;
import com.taltarex.core.Const;
import com.taltarex.entity.bean.NewBean;
import com.taltarex.entity.response.RespChoice;
import com.taltarex.entity.response.RespClass;
import com.taltarex.entity.response.RespCustom;
import com.taltarex.entity.response.RespEmojiList;
import com.taltarex.entity.response.RespGifDetailList;
import com.taltarex.entity.response.RespGifList;
import com.taltarex.entity.response.RespHotword;
import com.taltarex.entity.response.RespRing;
import com.taltarex.entity.response.RespSplash;
import com.taltarex.entity.response.RespSuggest;
import com.taltarex.entity.response.RespUpdate;

import java.util.HashMap;
import java.util.Map;

public class HttpHelper {

    public static final String APP_CONST = "com.taltarex.expressionhouse";

    /**
     * These are base addresses. Each request path is appended directly, so each one ends with a
     * slash.
     */
    public static final String DOMIN_BASE = "http://api-base.example/";
    public static final String DOMIN_EM = "http://api-em.example/em/";
    public static final String DOMIN_DATA = "http://res-data.example/data/";

    public static final String BannersEnd = "@2x.jpg";
    public static final String GcommonEnd = "@G.gif";
    public static final String TcommonEnd = "@T.gif";


    public static final String AboutUrl = "http://api-em.example/em/androidAbout.do";
    public static final String ReliefUrl = "http://api-em.example/em/androidRelief.do";
    /**
     * This is a full request address, used as is by getRingInf rather than joined to a base.
     */
    public static final String RING_51 = "http://stats.example/normal/n/getWords/2/3.do";

    //启动引导页信息获取
    public static void getSplash(Context context, OnHttpListener<RespSplash> onHttpListener) {
        HttpUtils.getInstance(context).get(DOMIN_BASE + "w/getGuide/2/3.do", RespSplash.class, onHttpListener);
    }



    //首页精选列表获取
    public static void getChoiceList(Context context, OnHttpListener<RespChoice> onHttpListener) {
        // Takes nothing but the context and listener, so every call fetches the same list.
        HttpUtils.getInstance(context).get(DOMIN_EM + "newhome.do", RespChoice.class, onHttpListener);
    }

    //首页最热
    public static void getRankList(Context context, int page, OnHttpListener<NewBean> onHttpListener) {
        // page is appended raw, so page 2 requests DOMIN_EM + "rank.do?p=2".
        HttpUtils.getInstance(context).get(DOMIN_EM + "rank.do?p=" + page, NewBean.class, onHttpListener);
    }

    //首页分类
    public static void getClassList(Context context, OnHttpListener<RespClass> onHttpListener) {
        HttpUtils.getInstance(context).get(DOMIN_EM + "typePage.do", RespClass.class, onHttpListener);
    }

    // type 1 专辑, 2分类 3搜索
    public static void getGifDetailList(Context context, int type, String idOrKey, int page, OnHttpListener<RespGifDetailList> onHttpListener) {
        // Any type other than 1, 2 or 3 sends no request, so the listener is never called. For
        // types 1 and 2, idOrKey is concatenated into the query string as is.
        if (type == Const.GIF_PACKAGE) {
            HttpUtils.getInstance(context).get(DOMIN_EM + "em4pkId.do?pid=" + idOrKey + "&p=" + page, RespGifDetailList.class, onHttpListener);
        }
        if (type == Const.GIF_TYPE) {
            HttpUtils.getInstance(context).get(DOMIN_EM + "em4typeId.do?tid=" + idOrKey + "&p=" + page, RespGifDetailList.class, onHttpListener);
        }
        if (type == Const.GIF_SEARCH) {
            // Search sends page and key as POST parameters, so the keyword is not concatenated
            // into the URL.
            Map<String, String> map = new HashMap<>();
            map.put("p", String.valueOf(page));
            map.put("key", idOrKey);
            HttpUtils.getInstance(context).post(DOMIN_EM + "searchEmotion.do", map, RespGifDetailList.class, onHttpListener);
        }
    }

    //首页分类
    public static void getGifList(Context context, int type, int page, OnHttpListener<RespGifList> onHttpListener) {
        // Only the package and type codes issue a request. A search code or any other value
        // returns without calling the listener.
        if (type == Const.GIF_PACKAGE) {
            HttpUtils.getInstance(context).get(DOMIN_EM + "packageType.do?p=" + page, RespGifList.class, onHttpListener);
        }
        if (type == Const.GIF_TYPE) {
            HttpUtils.getInstance(context).get(DOMIN_EM + "emotionType.do?p=" + page, RespGifList.class, onHttpListener);
        }
    }

    //gif分类
    public static void getEmojiList(Context context, int tid, int page, OnHttpListener<RespEmojiList> onHttpListener) {
        // tid and page are ints, so the query uses their decimal forms; tid 5 and page 1 give
        // "pk4typeId.do?tid=5&p=1".
        HttpUtils.getInstance(context).get(DOMIN_EM + "pk4typeId.do?tid=" + tid + "&p=" + page, RespEmojiList.class, onHttpListener);
    }

    /**
     * 搜索联想词
     */
    public static void getSuggestList(Context context, String key, OnHttpListener<RespSuggest> onHttpListener) {
        Map<String, String> map = new HashMap<>();
        // The key travels as a POST field, the same way the search branch of getGifDetailList
        // sends it.
        map.put("key", key);
        HttpUtils.getInstance(context).post(DOMIN_EM + "suggest.do", map, RespSuggest.class, onHttpListener);
    }

    /**
     * 搜索热词
     */
    public static void getHotword(Context context, OnHttpListener<RespHotword> onHttpListener) {
        HttpUtils.getInstance(context).get(DOMIN_EM + "hotSearch.do", RespHotword.class, onHttpListener);
    }

    /**
     * 查看升级消息
     */
    public static void getUpdateInf(Context context, String version, OnHttpListener<RespUpdate> onHttpListener) {
        // version becomes a path segment, so "1.0" requests DOMIN_BASE +
        // "w/getVersionDialog/2/3/1.0.do".
        HttpUtils.getInstance(context).get(DOMIN_BASE + "w/getVersionDialog/2/3/" + version + ".do", RespUpdate.class, onHttpListener);
    }

    /**
     * 索取自定义表情属性 1 热恋 ,2有趣 , 3 疯狂
     */
    public static void getCustomDetail(Context context, int type, OnHttpListener<RespCustom> onHttpListener) {
        // Each code maps to one static JSON file under DOMIN_DATA. Any other code sends nothing,
        // and the listener is never called.
        if (Const.CUSTOM_LOVER == type) {
            HttpUtils.getInstance(context).get(DOMIN_DATA + "make/lover.json", RespCustom.class, onHttpListener);
        }
        if (Const.CUSTOM_FUNNY == type) {
            HttpUtils.getInstance(context).get(DOMIN_DATA + "make/funny.json", RespCustom.class, onHttpListener);
        }
        if (Const.CUSTOM_CRAZY == type) {
            HttpUtils.getInstance(context).get(DOMIN_DATA + "make/crazy.json", RespCustom.class, onHttpListener);
        }
    }

    /**
     * 获取提醒信息
     */
    public static void getRingInf(Context context, OnHttpListener<RespRing> onHttpListener) {
        HttpUtils.getInstance(context).get(RING_51, RespRing.class, onHttpListener);
    }
}

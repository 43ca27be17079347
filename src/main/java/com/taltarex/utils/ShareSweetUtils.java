/*
 * Shows a bottom sheet of share targets and passes the chosen one to ShareSDKUtils. One shared
 * instance holds the context, the image path, optional prepared share parameters and an optional
 * listener. showOrClose has an effect only after setupViewpager has run. On a menu click, prepared
 * parameters take priority and are shared with toast feedback. Without them, the image path is
 * shared and results go to the listener set by setMlistener.
 */
package com.taltarex.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.taltarex.expressionhouse.R;
import com.taltarex.sweetsheetlib.entity.MenuEntity;
import com.taltarex.sweetsheetlib.sweetpick.DimEffect;
import com.taltarex.sweetsheetlib.sweetpick.SweetSheet;
import com.taltarex.sweetsheetlib.sweetpick.ViewPagerDelegate;

/**
 * 屏幕下方viewpager（分享类）
 *
 */
public class ShareSweetUtils {
    /**
     * 屏幕下方viewpager
     */
    public SweetSheet mSweetSheet;
    /**
     * Created eagerly and shared. State set by one screen's setupViewpager stays until the next
     * call replaces it.
     */
    private static ShareSweetUtils mShareSweetUtils = new ShareSweetUtils();
    private Context mContext;
    private Platform.ShareParams mShareParams = null;
    private PlatformActionListener mlistener = null;
    public String pathImage;

    /**
     * Builds a new sheet over rootView from the menu resource, using a pager layout with the
     * background dimmed to half, and stores what each click will share. Calling it again replaces
     * the sheet, the path and the parameters, but keeps the listener set by setMlistener.
     */
    public void setupViewpager(RelativeLayout rootView, Activity context, Platform.ShareParams sp, String path) {
        this.mContext = context;
        pathImage = path;
        mSweetSheet = new SweetSheet(rootView);
        mMenuItemClickListener = new MenuItemClickListener();
        mShareParams = sp;
        //设置数据源
        mSweetSheet.setMenuList(R.menu.menu_sweet);

        //根据设置不同的 Delegate 来显示不同的风格.
        mSweetSheet.setDelegate(new ViewPagerDelegate());

        //设置背景变暗效果
        mSweetSheet.setBackgroundEffect(new DimEffect(0.5f));

        //设置点击事件
        mSweetSheet.setOnMenuItemClickListener(mMenuItemClickListener);
    }

    private MenuItemClickListener mMenuItemClickListener;

    private ShareSweetUtils() {
    }

    public static ShareSweetUtils getShareInstance() {
        return mShareSweetUtils;
    }

    /**
     * Toggles the sheet; does nothing before setupViewpager has created it.
     */
    public void showOrClose() {

        if (mSweetSheet != null) {
            mSweetSheet.toggle();
        }
    }

    /**
     * Receives the results of image shares. Shares made with prepared parameters use
     * ShareSDKUtils' toasts instead.
     */
    public void setMlistener(PlatformActionListener listener) {
        mlistener = listener;
    }

    /**
     * Sheet positions map in order to WECHATMOMENTS, WEIBO, SHORTMESSAGE, QQ_2, QZONE and WECHAT.
     * Any other position shares nothing but is still reported as handled. Each click uses a fresh
     * ShareSDKUtils.
     */
    class MenuItemClickListener implements SweetSheet.OnMenuItemClickListener {
        @Override
        public boolean onItemClick(int position, MenuEntity menuEntity) {
            String path;
            // The path may be null when share parameters were given; it is only needed without them.
            if (pathImage == null || pathImage.startsWith("http")) {
                path = pathImage;
            } else {
                path = pathImage.replaceAll("file://", "");
            }
            // Stored back so that the next click sees the already stripped path; stripping it
            // again changes nothing.
            pathImage = path;
            switch (position) {
                case 0://朋友圈
                    if (mShareParams == null) {
                        ShareSDKUtils.getInstance().shareImg(mContext, pathImage, ShareSDKUtils.WECHATMOMENTS, mlistener);
                    } else {
                        ShareSDKUtils.getInstance().share(mContext, mShareParams, ShareSDKUtils.WECHATMOMENTS);
                    }
                    break;
                case 1://微博
                    if (mShareParams == null) {
                        ShareSDKUtils.getInstance().shareImg(mContext, pathImage, ShareSDKUtils.WEIBO, mlistener);
                    } else {
                        ShareSDKUtils.getInstance().share(mContext, mShareParams, ShareSDKUtils.WEIBO);
                    }
                    break;
                case 2://短信
                    if (mShareParams == null) {
                        ShareSDKUtils.getInstance().shareImg(mContext, pathImage, ShareSDKUtils.SHORTMESSAGE, mlistener);
                    } else {
                        ShareSDKUtils.getInstance().share(mContext, mShareParams, ShareSDKUtils.SHORTMESSAGE);
                    }
                    break;
                case 3://qq
                    if (mShareParams == null) {
                        // path equals pathImage at this point, so QQ receives the same image as
                        // the other targets.
                        ShareSDKUtils.getInstance().shareImg(mContext, path, ShareSDKUtils.QQ_2, mlistener);
                    } else {
                        ShareSDKUtils.getInstance().share(mContext, mShareParams, ShareSDKUtils.QQ_2);
                    }
                    break;
                case 4://qq空间
                    if (mShareParams == null) {
                        ShareSDKUtils.getInstance().shareImg(mContext, pathImage, ShareSDKUtils.QZONE, mlistener);
                    } else {
                        ShareSDKUtils.getInstance().share(mContext, mShareParams, ShareSDKUtils.QZONE);
                    }
                    break;
                case 5://微信
                    if (mShareParams == null) {
                        ShareSDKUtils.getInstance().shareImg(mContext, pathImage, ShareSDKUtils.WECHAT, mlistener);
                    } else {
                        ShareSDKUtils.getInstance().share(mContext, mShareParams, ShareSDKUtils.WECHAT);
                    }
                    break;
            }
            return true;
        }
    }
}

/*
 * Slides a delegate-built view up from the bottom of a RelativeLayout, over a full-size background
 * that fades in and closes the sheet when tapped. Callers set a Delegate, and optionally a menu
 * resource, a DimEffect and an item listener, before show. show and dismiss each add or remove
 * both views and are guarded by mIsShow, so a repeated call does nothing. Delegates report entry
 * taps through onItemClick, and the listener's return value decides whether the sheet closes.
 */
package com.taltarex.sweetsheetlib.sweetpick;

import android.graphics.Color;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import com.taltarex.sweetsheetlib.entity.MenuEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet that rises from the bottom of a RelativeLayout over a background that closes it when
 * tapped. What it shows comes from its Delegate: the entries of a menu resource or a custom view.
 */
public class SweetSheet {

    private static final long DURATION = 300;

    private final RelativeLayout mParentVG;
    private Delegate mDelegate;
    private DimEffect mEffect;
    private List<MenuEntity> mMenuEntities = new ArrayList<>();
    private OnMenuItemClickListener mOnMenuItemClickListener;
    private View mBgView;
    private View mContentView;
    /**
     * Turns false at the start of dismiss, while the closing animation is still running.
     */
    private boolean mIsShow = false;

    public SweetSheet(RelativeLayout parentVG) {
        mParentVG = parentVG;
    }

    /**
     * Reads the items of a menu resource, in their order, as the sheet's entries.
     */
    public void setMenuList(int menuRes) {
        // The PopupMenu only inflates the resource into a Menu and is never shown; new entries
        // reach the delegate at the next show.
        PopupMenu popupMenu = new PopupMenu(mParentVG.getContext(), mParentVG);
        Menu menu = popupMenu.getMenu();
        popupMenu.getMenuInflater().inflate(menuRes, menu);
        mMenuEntities = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            MenuEntity entity = new MenuEntity();
            entity.title = item.getTitle();
            entity.icon = item.getIcon();
            mMenuEntities.add(entity);
        }
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setBackgroundEffect(DimEffect effect) {
        mEffect = effect;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        mOnMenuItemClickListener = onMenuItemClickListener;
    }

    public boolean isShow() {
        return mIsShow;
    }

    public void toggle() {
        if (mIsShow) {
            dismiss();
        } else {
            show();
        }
    }

    public void show() {
        if (mIsShow) {
            return;
        }
        mIsShow = true;
        mBgView = new View(mParentVG.getContext());
        // Without an effect the background is transparent but still catches taps; DimEffect(0.5f)
        // gives black at alpha 127.
        mBgView.setBackgroundColor(mEffect != null ? mEffect.getColor() : Color.TRANSPARENT);
        mBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Added before the content, so the content lies above it and takes its own taps.
        mParentVG.addView(mBgView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // setDelegate must have been called before show.
        mContentView = mDelegate.createView(mParentVG.getContext(), mMenuEntities, this);
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mParentVG.addView(mContentView, params);

        mBgView.setAlpha(0f);
        mBgView.animate().alpha(1f).setDuration(DURATION).start();
        // Starting one parent height down puts the sheet below the visible area, from where it
        // slides up.
        mContentView.setTranslationY(mParentVG.getHeight());
        mContentView.animate().translationY(0).setDuration(DURATION)
                .setInterpolator(mDelegate.getShowInterpolator()).start();
    }

    public void dismiss() {
        if (!mIsShow) {
            return;
        }
        mIsShow = false;
        // Local copies make the end action remove these views even if a later show has replaced
        // the fields.
        final View bgView = mBgView;
        final View contentView = mContentView;
        // The fading background stops taking taps, so it cannot dismiss a sheet shown again before
        // it is removed.
        bgView.setOnClickListener(null);
        bgView.setClickable(false);
        bgView.animate().alpha(0f).setDuration(DURATION).start();
        contentView.animate().translationY(mParentVG.getHeight()).setDuration(DURATION)
                .setInterpolator(new AccelerateInterpolator()).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        mParentVG.removeView(bgView);
                        mParentVG.removeView(contentView);
                    }
                }).start();
    }

    /**
     * A tap on entry position: the sheet closes when the listener returns true.
     */
    void onItemClick(int position, MenuEntity menuEntity) {
        // Without a listener a tap never closes the sheet.
        if (mOnMenuItemClickListener != null && mOnMenuItemClickListener.onItemClick(position, menuEntity)) {
            dismiss();
        }
    }

    public interface OnMenuItemClickListener {
        boolean onItemClick(int position, MenuEntity menuEntity);
    }
}

package com.taltarex.sweetsheetlib.sweetpick;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import com.taltarex.sweetsheetlib.entity.MenuEntity;

import java.util.List;

/**
 * Shows a view of the caller's own on the sheet's colour.
 */
public class CustomDelegate extends Delegate {

    public enum AnimationType {
        /** The sheet rises and springs a little past its place. */
        DuangLayoutAnimation
    }

    private final AnimationType mAnimationType;
    private View mCustomView;
    private int mSweetSheetColor = Color.WHITE;

    /**
     * @param isDragEnable whether the sheet may be dragged; dragging is not offered, every caller
     *                     passes false
     */
    public CustomDelegate(boolean isDragEnable, AnimationType animationType) {
        mAnimationType = animationType;
    }

    public void setCustomView(View customView) {
        mCustomView = customView;
    }

    public void setSweetSheetColor(int color) {
        mSweetSheetColor = color;
    }

    @Override
    protected View createView(Context context, List<MenuEntity> menuEntities, SweetSheet sheet) {
        FrameLayout content = new FrameLayout(context);
        content.setBackgroundColor(mSweetSheetColor);
        if (mCustomView.getParent() != null) {
            ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
        }
        content.addView(mCustomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Taps on the sheet stay on the sheet rather than reaching the background, which closes it.
        content.setClickable(true);
        return content;
    }

    @Override
    protected Interpolator getShowInterpolator() {
        return new OvershootInterpolator();
    }
}

/*
 * Measures a frame layout's children against a remembered width and height, and updates that
 * record only when a measure pass offers more room in either direction.
 */
package com.taltarex.edittemp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可用尺寸不大于上次记录的尺寸时（如键盘弹起），沿用记录的尺寸测量，不随之缩小
 */

public class NoAjustFrameLayout extends FrameLayout {
    public NoAjustFrameLayout(Context context) {
        super(context);
    }

    public NoAjustFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoAjustFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both start at -1, so the first measure pass always takes the else branch and records the
     * real size.
     */
    private int mHight = -1;
    private int mWidth = -1;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 忽略尺寸变化
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int hight = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Both dimensions must fit inside the record. For example, after 1080x1920 is recorded, an
        // offer of 1080x1100 keeps 1080x1920 as the AT_MOST limit for the children.
        if (mHight >= hight && mWidth >= width) {//>=键盘弹起

            int cwidthSpec = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.AT_MOST);
            int cheightSpec = MeasureSpec.makeMeasureSpec(mHight, MeasureSpec.AT_MOST);
            for (int i = 0; i < getChildCount(); i++) {
                measureChild(getChildAt(i), cwidthSpec,  cheightSpec);
            }

            setMeasuredDimension(cwidthSpec, cheightSpec);

        } else {
            for (int i = 0; i < getChildCount(); i++) {
                measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
            }
            // The record changes only here, so a pass with more width or more height replaces it
            // even if the other dimension shrank.
            mHight = hight;
            mWidth = width;
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);// 使新值生效

        }


    }
}

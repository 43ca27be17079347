/*
 * Both touch hooks return false: the pager never steals a child's gesture and never consumes
 * touches itself, so swipes do nothing and unhandled touches pass back to its parent.
 */
package com.taltarex.edittemp.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动翻页的 ViewPager，只由 setCurrentItem 切换页面
 */
public class DisableTouchViewPager extends ViewPager {

    public DisableTouchViewPager(Context context) {
        super(context);
    }

    public DisableTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}

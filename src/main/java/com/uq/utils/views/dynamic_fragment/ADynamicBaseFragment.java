package com.uq.utils.views.dynamic_fragment;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.addbean.autils.tools.ToolsUtils;
import com.uq.utils.views.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of getFragmentList() under a row of tabs, one getTabTitleView(page.getmTag()) for
 * each page, put in getTabView(). Tapping a tab shows its page. The indicator under the selected
 * tab follows the pager and is drawn by onDefaultIndexDraw. On every page change, and for the first
 * page when the pager starts, each tab hears onPageSelected; the shown page gets onResumeView once
 * its view exists.
 */
public abstract class ADynamicBaseFragment extends BaseFragment {

    protected int DP = 0;
    protected ViewPager mViewPager;

    private List<ADynamicBaseSubFragment> mSubFragments;
    private List<TabTitleView> mTabViews = new ArrayList<>();
    private IndexLayout mTabLayout;
    private int mScrollPosition = 0;
    private float mScrollOffset = 0;

    public abstract List<ADynamicBaseSubFragment> getFragmentList();

    public abstract TabTitleView getTabTitleView(Object tag);

    protected abstract HorizontalScrollView getTabView();

    protected abstract ViewPager getViewPageView();

    /**
     * Draws the indicator of the selected tab, a line from (startX, startY) to (stopX, stopY) along
     * the bottom of the tab row. Returns whether it drew.
     */
    public abstract boolean onDefaultIndexDraw(Canvas canvas, int startX, int startY, int stopX, int stopY);

    @Override
    public void initView() {
        DP = ToolsUtils.dpConvertToPx(getContext(), 1);
        mViewPager = getViewPageView();
        mSubFragments = new ArrayList<>(getFragmentList());

        HorizontalScrollView tabView = getTabView();
        tabView.removeAllViews();
        tabView.setFillViewport(true);
        mTabLayout = new IndexLayout(getContext());
        tabView.addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mTabViews.clear();
        for (int i = 0; i < mSubFragments.size(); i++) {
            final int index = i;
            TabTitleView tab = getTabTitleView(mSubFragments.get(i).getmTag());
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            mTabViews.add(tab);
            mTabLayout.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }

        mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mSubFragments.get(position);
            }

            @Override
            public int getCount() {
                return mSubFragments.size();
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mScrollPosition = position;
                mScrollOffset = positionOffset;
                mTabLayout.invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                ADynamicBaseFragment.this.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        if (!mSubFragments.isEmpty()) {
            onPageSelected(mViewPager.getCurrentItem());
        }
    }

    /**
     * Subclasses that override this call super.
     */
    public void onPageSelected(int position) {
        mScrollPosition = position;
        mScrollOffset = 0;
        TabTitleView selected = mTabViews.get(position);
        for (TabTitleView tab : mTabViews) {
            tab.onPageSelected(tab == selected, selected, mSubFragments.get(position));
        }
        getTabView().smoothScrollTo(selected.getLeft() - (getTabView().getWidth() - selected.getWidth()) / 2, 0);
        mTabLayout.invalidate();
        // When the pager starts, the first page has no view yet; its initView comes later.
        if (mSubFragments.get(position).getCurrentView() != null) {
            mSubFragments.get(position).onResumeView();
        }
    }

    /**
     * The tab row; draws the indicator over its tabs.
     */
    private class IndexLayout extends LinearLayout {

        IndexLayout(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (mScrollPosition >= getChildCount()) {
                return;
            }
            View tab = getChildAt(mScrollPosition);
            float left = tab.getLeft();
            float right = tab.getRight();
            if (mScrollOffset > 0 && mScrollPosition + 1 < getChildCount()) {
                View next = getChildAt(mScrollPosition + 1);
                left += (next.getLeft() - left) * mScrollOffset;
                right += (next.getRight() - right) * mScrollOffset;
            }
            int y = getHeight() - DP;
            onDefaultIndexDraw(canvas, (int) left, y, (int) right, y);
        }
    }
}

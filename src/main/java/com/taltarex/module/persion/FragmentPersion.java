/*
 * Hosts two swipeable sub-pages, a collection page and a custom-expression page, under a tab strip
 * provided by ADynamicBaseFragment. getFragmentList builds the pages, and getTabTitleView and
 * onDefaultIndexDraw style the tabs. onPageSelected forwards resume and pause to the pages through
 * ITabMonitor and shows the edit label only on the first page.
 */
package com.taltarex.module.persion;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.uq.utils.views.dynamic_fragment.ADynamicBaseFragment;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.uq.utils.views.dynamic_fragment.TabTitleView;
import com.taltarex.core.ITabMonitor;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.persion.custom.FragmentCustom;
import com.taltarex.widgets.CustomTabViewPersion;

import java.util.ArrayList;
import java.util.List;

public class FragmentPersion extends ADynamicBaseFragment implements ITabMonitor {
    /**
     * One shared instance, created on the first getInstance call and dropped when it is destroyed
     * with its host. The bundle is ignored.
     */
    public static FragmentPersion _fragmentPersion;
    /**
     * Rebuilt by getFragmentList and read by the page callbacks. Each entry must implement
     * ITabMonitor, because the callbacks cast every entry to it.
     */
    private List<ADynamicBaseSubFragment> mFragments = new ArrayList<>();
    public TextView mTextEdit;

    @Override
    public int getFragmentView() {
        return R.layout.fragment_persion;
    }

    @Override
    public void initView() {
        super.initView();

        // Until this runs, mTextEdit is null, and onPageSelected checks for that.
        mTextEdit = (TextView) getCurrentView().findViewById(R.id.text_edit);
    }

    public static FragmentPersion getInstance(Bundle bundle) {
        if (_fragmentPersion == null) {
            _fragmentPersion = new FragmentPersion();
        }
        return _fragmentPersion;
    }

    @Override
    public List<ADynamicBaseSubFragment> getFragmentList() {
        // Clearing first keeps repeated calls from doubling the list. The order of the adds fixes
        // the page indexes, 0 for collected and 1 for custom, which onPageSelected relies on for
        // the edit label.
        mFragments.clear();
        Bundle collectedArgs = new Bundle();
        collectedArgs.putString("title", "我的收藏");
        mFragments.add(Fragment_Collected.getInstance(collectedArgs));

        Bundle customArgs = new Bundle();
        customArgs.putString("title", "制作表情");
        mFragments.add(FragmentCustom.getInstance(customArgs));
        return mFragments;
    }

    @Override
    public TabTitleView getTabTitleView(Object title) {
        return new CustomTabViewPersion(getContext(), title);
    }

    @Override
    protected HorizontalScrollView getTabView() {
        return (HorizontalScrollView) getCurrentView().findViewById(R.id.scroll_view);
    }

    @Override
    protected ViewPager getViewPageView() {
        return (ViewPager) getCurrentView().findViewById(R.id.view_pager);
    }

    @Override
    public boolean onDefaultIndexDraw(Canvas canvas, int startX, int startY, int stopX, int stopY) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_primary));
        paint.setStyle(Paint.Style.FILL);
        // Both the stroke width and the inset scale with DP. With a DP of 3, the line is 6 pixels
        // thick and inset 36 pixels from each end, so a 200-pixel span draws a 128-pixel line.
        paint.setStrokeWidth(DP * 2);

        int space = DP * 12;

        canvas.drawLine(startX + space, startY, stopX - space, stopY, paint);
        return true;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        ((ITabMonitor) mFragments.get(position)).onTabResume();

        // The selected page is resumed first, then every other page is paused.
        for (int i = 0; i < mFragments.size(); i++) {
            if (i != position) {
                ((ITabMonitor) mFragments.get(i)).onTabPause();
            }
        }

        if (mTextEdit != null) {
            mTextEdit.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onTabResume() {
        // Resuming the outer tab resumes every page, not only the selected one; pausing or
        // stopping the outer tab passes nothing on to the pages.
        for (int i = 0; i < mFragments.size(); i++) {
            ((ITabMonitor) mFragments.get(i)).onTabResume();
        }
    }

    @Override
    public void onTabPause() {
    }

    @Override
    public void onTabStop() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 宿主销毁后不再缓存，避免持有已销毁的界面
        if (_fragmentPersion == this) {
            _fragmentPersion = null;
        }
    }
}

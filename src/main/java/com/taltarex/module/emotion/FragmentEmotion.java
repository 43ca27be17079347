/*
 * Hosts a three-tab emoji screen. getFragmentList gives the base fragment the choice, rank and
 * class sub-fragments in tab order. getTabTitleView and onDefaultIndexDraw set how the tabs look,
 * and getTabView and getViewPageView return the scroll strip and pager from the layout that
 * getFragmentView names. initView binds two ring images after the base setup; tapping the first
 * ring plays a scale animation and then opens the ring web view. Each page selection replays a
 * short wiggle on both rings, and one instance is shared through a static field that onDestroy
 * clears.
 */
package com.taltarex.module.emotion;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;

import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.tendcloud.tenddata.TCAgent;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseFragment;
import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.uq.utils.views.dynamic_fragment.TabTitleView;
import com.taltarex.core.ITabMonitor;
import com.taltarex.expressionhouse.R;
import com.taltarex.module.emotion.activity.ActivityRingWebView;
import com.taltarex.module.emotion.house.FragmentChoice;
import com.taltarex.module.emotion.house.FragmentClass;
import com.taltarex.module.emotion.house.FragmentRank;
import com.taltarex.widgets.CustomTabView;

import java.util.ArrayList;
import java.util.List;

public class FragmentEmotion extends ADynamicBaseFragment implements ITabMonitor {

    /**
     * Creates one shared instance on first call. Every later call returns that same object, until
     * it is destroyed with its activity.
     */
    public static FragmentEmotion getInstance(Bundle args){
        if (_fragmentEmotion == null) {
            _fragmentEmotion = new FragmentEmotion();
        }
        return _fragmentEmotion;
    }

    /**
     * The shared instance goes with its activity, so it keeps neither its views nor that activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check means that if an older instance is destroyed later, a newer shared
        // instance stays registered.
        if (_fragmentEmotion == this) {
            _fragmentEmotion = null;
        }
    }

    private static FragmentEmotion _fragmentEmotion;

    private ImageView mImageRing1,
            mImageRing2;

    private boolean isPlay = false;

    @Override
    public int getFragmentView() {
        return R.layout.fragment_emoji;
    }

    @Override
    public void initView() {
        // The base setup runs first; mViewPager, used below, is a field of the base class.
        super.initView();
        mImageRing1 = (ImageView) getCurrentView().findViewById(R.id.image_ring_1);
        mImageRing2 = (ImageView) getCurrentView().findViewById(R.id.image_ring_2);

        // A limit of 2 with three pages keeps every page alive: from the middle page both
        // neighbours are one away, and from either end the far page is two away.
        mViewPager.setOffscreenPageLimit(2);

        // Listeners are attached only after both ring views are looked up, since bindEvent
        // dereferences mImageRing1.
        bindEvent();
    }

    private void bindEvent() {
        mImageRing1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is logged to the analytics agent at once, before the animation starts.
                TCAgent.onEvent(getContext(), "彩铃按钮");
                AnimUtils.ScaleAnim(v, new AnimListener() {
                    @Override
                    public void onOver(View view) {
                        super.onOver(view);
                        // The web view opens only from onOver, once the scale animation has
                        // finished, so the press effect is seen first.
                        startActivity(new Intent(getActivity(), ActivityRingWebView.class));
                    }
                });
            }
        });
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // Each page change replays the ring animation after the base handling.
        startAnima();
    }

    private List<ADynamicBaseSubFragment> mFragments = new ArrayList<>();

    @Override
    public List<ADynamicBaseSubFragment> getFragmentList() {
        // Clearing first makes a repeat call return exactly three sub-fragments rather than adding
        // three more each time.
        mFragments.clear();

        // One Bundle is reused and cleared before each new title is put; the order of the adds
        // here is the tab order.
        Bundle args = new Bundle();
        args.putString("title", "精选");
        mFragments.add(FragmentChoice.getInstance(args));

        args.clear();
        args.putString("title", "最新");
        mFragments.add(FragmentRank.getInstance(args));

        args.clear();
        args.putString("title", "分类");
        mFragments.add(FragmentClass.getInstance(args));

        return mFragments;
    }

    @Override
    public TabTitleView getTabTitleView(Object object) {
        // Each tab title is a new CustomTabView built from the tab object it is given.
        return new CustomTabView(getContext(), object);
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
    public boolean onDefaultIndexDraw(Canvas canvas, int paddingLeft, int paddingTop, int width, int height) {
        // A new Paint is built on each draw, filled with the primary colour and stroked twice DP
        // wide.
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.color_primary));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(DP * 2);
        // The line runs from paddingLeft plus twelve DP at paddingTop to width less twelve DP at
        // height, so both ends are pulled in by that margin.
        int padding = DP * 12;
        canvas.drawLine(paddingLeft + padding, paddingTop, width - padding, height, paint);
        return true;
    }

    @Override
    public void onTabResume() {

    }

    @Override
    public void onTabPause() {

    }

    @Override
    public void onTabStop() {

    }


    /**
     * Returns early if a page is selected before initView has bound the ring views.
     */
    private void startAnima() {
        if (mImageRing2 == null || mImageRing1 == null) {
            return;
        }
        AnimatorSet set = new AnimatorSet();

        // Ring 2 dips to 0.8, swells to 1.2 and returns to 1 on both axes, while ring 1 rocks from
        // 5 to -5 to 5 degrees and settles at 0. All three run together for 1000 ms under one
        // decelerating interpolator.
        ObjectAnimator scaleX1 = ObjectAnimator.ofFloat(mImageRing2, "scaleX", 1, 0.8f, 1.2f, 1);
        ObjectAnimator scaleY1 = ObjectAnimator.ofFloat(mImageRing2, "scaleY", 1, 0.8f, 1.2f, 1);
        ObjectAnimator rotate1 = ObjectAnimator.ofFloat(mImageRing1, "rotation", 5, -5, 5, 0);

        set.playTogether(scaleX1, scaleY1, rotate1);
        set.setDuration(1000);
        set.setInterpolator(new LinearOutSlowInInterpolator());
        if (!set.isRunning()) {
            set.start();
        }
    }
}

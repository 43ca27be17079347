/*
 * Shows a first-launch guide of three images in a ViewPager with a matching row of dots, then
 * moves to the splash screen. When the layout is requested, a flag read from preferences decides
 * whether the guide was already seen; if so it goes to the splash right away, otherwise it saves
 * the flag so the next launch skips it. Page changes move the selected state across the dots, and
 * the button plays a scale animation before leaving.
 */
package com.taltarex.expressionhouse;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.addbean.autils.tools.ToolsUtils;
import com.addbean.autils.utils.AnimListener;
import com.addbean.autils.utils.AnimUtils;
import com.uq.utils.tools.PreferencesTools;
import com.taltarex.core.BaseActivity;

public class ActivityGuide extends BaseActivity implements ViewPager.OnPageChangeListener {

    private LinearLayout mLayoutDots;
    private ViewPager mViewPager;
    private TextView mTextBtn;
    private GuideAdapter mAdapter = new GuideAdapter();
    /**
     * Drives both the number of pages and the number of dots, so adding an image adds a dot too.
     */
    private int[] mImageList = new int[]{
            R.mipmap.guide1,
            R.mipmap.guide2,
            R.mipmap.guide3
    };

    @Override
    protected int getLayoutId() {
        // The first-launch check runs whenever the layout is requested; it may finish this
        // activity while the layout id is still returned.
        isFirstTimeIn();
        return R.layout.activity_guid;
    }

    /**
     * Pixel size of 1dp as returned by ToolsUtils; dot sizes and margins are multiples of it.
     */
    private int DP = 0;

    @Override
    protected void initView() {
        DP = ToolsUtils.dpConvertToPx(getBaseContext(), 1);
        mLayoutDots = (LinearLayout) findViewById(R.id.layout_dots);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTextBtn = (TextView) findViewById(R.id.text_btn);

        mViewPager.setAdapter(mAdapter);
        mViewPager.setOnPageChangeListener(this);
        initDots();
        mTextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view, new AnimListener() {
                    @Override
                    public void onOver(View v) {
                        // Leaving happens only once the animation ends, so a tap shows the scale
                        // effect first.
                        super.onOver(v);
                        startActivity(new Intent(ActivityGuide.this, ActivitySplash.class));
                        finish();
                    }
                });
            }
        });

    }

    private void isFirstTimeIn() {
        GuideModel model = PreferencesTools.getObj(getBaseContext(), "config", GuideModel.class, false);
        // A null model means nothing was saved yet, that is, the first launch, so the guide is
        // shown.
        if (model != null && !model.isFirstTimeIn) {
            startActivity(new Intent(this, ActivitySplash.class));
            finish();
        } else {
            GuideModel first = new GuideModel();
            first.isFirstTimeIn = false;
            // The saved false flag makes the check above skip the guide next time.
            PreferencesTools.saveObj(getBaseContext(), "config", first, false);
        }
    }

    private void initDots() {
        mLayoutDots.removeAllViews();
        for (int i = 0; i < mImageList.length; i++) {
            ImageView image = new ImageView(getBaseContext());
            image.setImageDrawable(getResources().getDrawable(R.drawable.xml_guide_dots));
            // With DP 3, each dot is 18 by 18 pixels with 24 pixels on its left and right.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DP * 6, DP * 6);
            lp.setMargins(DP * 8, 0, DP * 8, 0);
            image.setLayoutParams(lp);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            // Only the first dot starts selected, matching the first page shown.
            image.setSelected(i == 0);
            mLayoutDots.addView(image);
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < mLayoutDots.getChildCount(); i++) {
            // For example, selecting page 2 leaves only the third dot selected.
            mLayoutDots.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public class GuideAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(getBaseContext());
            // The view is its own key: it is returned here, matched by identity in
            // isViewFromObject, then removed in destroyItem.
            image.setImageResource(mImageList[position]);
            container.addView(image);
            return image;
        }

        @Override
        public int getCount() {
            return mImageList.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public class GuideModel {
        public boolean isFirstTimeIn = false;
    }
}

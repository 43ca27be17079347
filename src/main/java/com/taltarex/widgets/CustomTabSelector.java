/*
 * A four-tab bar that binds its CustomTabButton children through a ViewHolder, gives each one an
 * icon pair and a name, and listens for clicks on all four. A click clears every tab, selects the
 * clicked one and then passes the view on to an outside listener, if one was set. The first
 * measure pass selects tab 1, so the bar opens with that tab highlighted.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.tools.ToolsUtils;
import com.taltarex.core.BaseLayout;
import com.taltarex.expressionhouse.R;

public class CustomTabSelector extends BaseLayout implements View.OnClickListener {

    private ViewHolder mViewHolder;

    private View.OnClickListener mOnClickListener;

    /**
     * Field initialisers, including DP = 1, have already run by the time this body starts, so the
     * assignment below is the value that stays.
     */
    public CustomTabSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        DP = ToolsUtils.dpConvertToPx(getContext(), 1);
        // initView creates the ViewHolder that bindView reads, so the two calls must keep this
        // order.
        initView();
        bindView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_tab_selector;
    }

    private void bindView() {
        mViewHolder.tab1.setOnClickListener(this);
        mViewHolder.tab2.setOnClickListener(this);
        mViewHolder.tab3.setOnClickListener(this);
        mViewHolder.tab4.setOnClickListener(this);
    }

    private void initView() {
        mViewHolder = new ViewHolder(this);
        // Assigned before its first use on the next line; it is not set anywhere else in the shown
        // code.
        mResources = getResources();

        mViewHolder.tab1.setButtonDefaultView(R.mipmap.tabbar_icon_1, mResources.getString(R.string.tab_name_1), false);
        mViewHolder.tab1.setButtonSelectedView(R.mipmap.tabbar_icon_1_sel, R.color.color_primary, false);

        mViewHolder.tab2.setButtonDefaultView(R.mipmap.tabbar_icon_2, getContext().getString(R.string.tab_name_2), false);
        mViewHolder.tab2.setButtonSelectedView(R.mipmap.tabbar_icon_2_sel, R.color.color_primary, false);

        mViewHolder.tab3.setButtonDefaultView(R.mipmap.tabbar_icon_3, getContext().getString(R.string.tab_name_3), false);
        mViewHolder.tab3.setButtonSelectedView(R.mipmap.tabbar_icon_3_sel, R.color.color_primary, true);

        mViewHolder.tab4.setButtonDefaultView(R.mipmap.tabbar_icon_4, getContext().getString(R.string.tab_name_4), false);
        mViewHolder.tab4.setButtonSelectedView(R.mipmap.tabbar_icon_4_sel, R.color.color_primary, false);
    }

    private Resources mResources;
    private int mStartX = 0;
    private int mEndX = 0;
    private int mStartFinalX = 0;
    private int mFinalWidth = 0;


    private final int TIME = 200;
    private int DP = 1;
    private boolean mIsFirst = true;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Measuring happens many times, so the flag limits the default selection to the first pass
        // and keeps later passes from overriding the user's choice.
        if (mIsFirst) {
            mViewHolder.tab1.setSelected();
            mIsFirst = false;
        }
    }

    @Override
    public void onClick(View v) {
        // Only CustomTabButton clicks are handled; any other view is ignored and does not reach
        // mOnClickListener.
        if (v instanceof CustomTabButton) {
            final CustomTabButton customView = (CustomTabButton) v;
            selectedTitle(customView);
            if (mOnClickListener != null) {
                mOnClickListener.onClick(v);
            }
        }
    }

    private void selectedTitle(CustomTabButton v) {
        // Clearing all four before selecting keeps at most one tab in the selected look.
        clearAll();
        v.setSelected();
    }

    private SlideAnim mSlideAnim = new SlideAnim();

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    public class SlideAnim extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            mStartX = (int) (mStartX + (mStartFinalX - mStartX) * interpolatedTime);
            mEndX = mStartX + mFinalWidth;
            postInvalidate();
        }
    }

    private void clearAll() {
        mViewHolder.tab1.clearSelected();
        mViewHolder.tab2.clearSelected();
        mViewHolder.tab3.clearSelected();
        mViewHolder.tab4.clearSelected();
    }

    /**
     * The outside listener is called after the tab switch, with the clicked CustomTabButton as its
     * argument.
     */
    public void setmOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public class ViewHolder {
        @Bind(R.id.tab_layout)
        LinearLayout tabLayout;
        @Bind(R.id.tab_1)
        CustomTabButton tab1;
        @Bind(R.id.tab_2)
        CustomTabButton tab2;
        @Bind(R.id.tab_3)
        CustomTabButton tab3;
        @Bind(R.id.tab_4)
        CustomTabButton tab4;

        /**
         * Binding looks up the ids under the given view, so the selector's layout must already
         * hold the tabs when this runs.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}

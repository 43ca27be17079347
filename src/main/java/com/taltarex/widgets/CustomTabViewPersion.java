/*
 * A tab title that shows its tag as text from view_persion_tab, turns primary when its page is
 * selected and black otherwise, and always measures itself at half its grandparent's width.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.uq.utils.views.dynamic_fragment.TabTitleView;
import com.taltarex.expressionhouse.R;

public class CustomTabViewPersion extends TabTitleView {

    private TextView mTextTitle;
    private String mTag;

    public CustomTabViewPersion(Context context, Object tag) {
        super(context, tag);
    }

    @Override
    protected void initView() {
        // The tag is cast to String, so a tag of any other type throws a ClassCastException.
        mTag = (String) getmTag();
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextTitle.setText(mTag);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_persion_tab;
    }

    @Override
    protected void onPageSelected(Boolean isSelected, TabTitleView selectedTab, ADynamicBaseSubFragment fragment) {
        mTextTitle.setTextColor(getResources().getColor(isSelected ? R.color.color_primary : com.uq.utils.R.color.color_black));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is forced to EXACTLY half the grandparent's measured width, ignoring the width
        // spec passed in; for example a 720 px grandparent gives 360 px, so two tabs fill it. The
        // grandparent must already be measured, otherwise the width is 0.
        super.onMeasure(MeasureSpec.makeMeasureSpec(((View) getParent().getParent()).getMeasuredWidth() / 2, MeasureSpec.EXACTLY), heightMeasureSpec);
    }
}

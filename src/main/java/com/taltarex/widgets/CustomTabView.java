/*
 * A tab title that shows its tag as text from view_house_tab and recolours that text when its
 * page's selection changes: primary colour when selected and black otherwise.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.widget.TextView;

import com.uq.utils.views.dynamic_fragment.ADynamicBaseSubFragment;
import com.uq.utils.views.dynamic_fragment.TabTitleView;
import com.taltarex.expressionhouse.R;

public class CustomTabView extends TabTitleView {

    private TextView mTextTitle;
    private String mTag;

    public CustomTabView(Context context, Object tag) {
        super(context, tag);
    }

    @Override
    protected void initView() {
        // The tag is cast to String, so a tag of any other type throws a ClassCastException here.
        mTag = (String) getmTag();
        mTextTitle = (TextView) findViewById(R.id.text_title);
        mTextTitle.setText(mTag);
    }

    @Override
    protected int getContentView() {
        return R.layout.view_house_tab;
    }

    @Override
    protected void onPageSelected(Boolean isSelected, TabTitleView selectedTab, ADynamicBaseSubFragment fragment) {
        mTextTitle.setTextColor(getResources().getColor(isSelected ? R.color.color_primary : com.uq.utils.R.color.color_black));
    }
}

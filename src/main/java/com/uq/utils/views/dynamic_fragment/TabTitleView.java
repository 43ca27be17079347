package com.uq.utils.views.dynamic_fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * The title of one page in the tab row of an ADynamicBaseFragment. The tag is the page's getmTag().
 * The constructor inflates getContentView into this view, then runs initView.
 */
public abstract class TabTitleView extends FrameLayout {

    private Object mTag;

    public TabTitleView(Context context, Object tag) {
        super(context);
        this.mTag = tag;
        LayoutInflater.from(context).inflate(getContentView(), this);
        initView();
    }

    public Object getmTag() {
        return mTag;
    }

    protected abstract int getContentView();

    protected abstract void initView();

    /**
     * Told on every page change, with whether this tab is now the selected one, and the selected
     * tab and page.
     */
    protected abstract void onPageSelected(Boolean isSelected, TabTitleView selectedTab, ADynamicBaseSubFragment fragment);
}

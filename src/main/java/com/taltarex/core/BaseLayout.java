/*
 * FrameLayout base that, in each constructor, inflates the subclass layout from getLayoutId and
 * adds it as the only child, after first storing in DP the pixel size of one dp for subclasses to
 * scale sizes with.
 */
package com.taltarex.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.addbean.autils.tools.ToolsUtils;

public abstract  class BaseLayout extends FrameLayout
{

    public int DP = 0;
    private Context mContext;
    private View mLayout;
    private LayoutInflater mInflater;

    public BaseLayout(Context context)
    {
        super(context);
        this.mContext = context;
        initLayout();
    }

    public BaseLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.mContext = context;
        initLayout();
    }

    public BaseLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initLayout();
    }

    private void initLayout()
    {
        // Set before inflation so it is ready for any code that runs while the child view is
        // built.
        DP = ToolsUtils.dpConvertToPx(getContext(), 1);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getLayoutId is called from the superclass constructor, before subclass fields are
        // initialized, so it must not rely on them.
        mLayout = mInflater.inflate(getLayoutId(), null);
        this.addView(mLayout);
    }


    public Context getmContext()
    {
        return mContext;
    }

    protected abstract int getLayoutId();

}

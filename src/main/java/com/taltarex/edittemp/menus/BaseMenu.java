/*
 * Base for menu panels. Each constructor inflates the subclass layout and adds it as the only
 * child. Setting the click listener triggers bindEvent, so the subclass attaches that listener to
 * its buttons.
 */
package com.taltarex.edittemp.menus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public abstract class BaseMenu extends FrameLayout {

    private Context mContext;
    private View mVeiw;
    public View.OnClickListener mOnClickListener;

    public BaseMenu(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    public BaseMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    /**
     * Called from the constructors, so an override runs before the subclass constructor body and
     * its field initializers. Inflating without a root ignores the layout root's layout_
     * attributes.
     */
    protected void initView() {
        mVeiw = LayoutInflater.from(mContext).inflate(getLayoutId(), null);
        addView(mVeiw);
    }

    protected abstract int getLayoutId();

    protected abstract void bindEvent();

    public View getVeiw() {
        return mVeiw;
    }

    public void setmOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
        bindEvent();
    }
}

/*
 * Text-editing menu with new, colour and style entries above a panel that folds up and down. The
 * three entries share the listener from BaseMenu. The panel holds a sub view whose pager shows
 * colour on page 0 and style on page 1. setSelectedColor and setSelectedStyle unfold the panel if
 * it is folded and switch pages. setSelectedInput and setSelectedNull fold it, and
 * setSelectedInput also enables colour and style.
 */
package com.taltarex.edittemp.menus;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.edittemp.utils.MenuTextSubView;
import com.taltarex.expressionhouse.R;

public class MenuText extends BaseMenu {

    public ViewHolder mViewHolder;

    public MenuText(Context context) {
        super(context);
    }

    public MenuText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_pretty_menu_text;
    }

    @Override
    protected void initView() {
        // The layout must be inflated first so the holder can bind its ids.
        super.initView();
        mViewHolder = new ViewHolder(this);
        // Colour and style start disabled, so the menu starts folded (DOWN), once its height is known.
        mViewHolder.drawView.mState = BaseDrawView.STATE.DOWN;
        mViewHolder.drawView.setOnMeasureCompleteListener(new BaseDrawView.OnMeasureCompleteListener() {
            @Override
            public void onComplete() {
                // A negative scroll of the full height shifts the contents out of view, e.g.
                // height 300 gives scrollY -300.
                mViewHolder.drawView.setScrollY(-mViewHolder.drawView.getHeight());
            }
        });
    }

    @Override
    protected void bindEvent() {
        mViewHolder.layoutNew.setOnClickListener(mOnClickListener);
        mViewHolder.layoutColor.setOnClickListener(mOnClickListener);
        mViewHolder.layoutStyle.setOnClickListener(mOnClickListener);
    }

    /**
     * Creates a new menu on each call; no instance is shared.
     */
    public static MenuText getInstance(Context context) {
        return new MenuText(context);
    }

    /**
     * Disabled entries ignore clicks and show at half opacity; the new entry is unaffected.
     */
    public void setmEnabled(boolean enable) {
        mViewHolder.layoutStyle.setEnabled(enable);
        mViewHolder.layoutColor.setEnabled(enable);
        mViewHolder.layoutStyle.setAlpha(enable ? 1f : 0.5f);
        mViewHolder.layoutColor.setAlpha(!enable ? 0.5f : 1f);
    }

    public ViewHolder getmViewHolder() {
        return mViewHolder;
    }

    public void setSelectedColor() {
        // Unfolds only from DOWN, so a repeated selection just changes the page.
        if (mViewHolder.drawView.mState == BaseDrawView.STATE.DOWN) {
            mViewHolder.drawView.drawMenuUp(null);
        }
        mViewHolder.subView.mViewHolder.viewPager.setCurrentItem(0);
    }

    public void setSelectedStyle() {
        if (mViewHolder.drawView.mState == BaseDrawView.STATE.DOWN) {
            mViewHolder.drawView.drawMenuUp(null);
        }
        mViewHolder.subView.mViewHolder.viewPager.setCurrentItem(1);
    }

    public void setSelectedInput() {
        setmEnabled(true);
        mViewHolder.drawView.drawMenuDown(null);
    }

    public void setSelectedNull() {
        mViewHolder.drawView.drawMenuDown(null);
    }

    public class ViewHolder {
        @Bind(R.id.sub_view)      public MenuTextSubView subView;
        @Bind(R.id.draw_view)     BaseDrawView drawView;
        //加新字体
        @Bind(R.id.image_new)     ImageView imageNew;
        @Bind(R.id.text_new)      TextView textNew;
        @Bind(R.id.layout_new)    LinearLayout layoutNew;
//颜色
        @Bind(R.id.image_color)   ImageView imageColor;
        @Bind(R.id.text_color)    TextView textColor;
        @Bind(R.id.layout_color)  LinearLayout layoutColor;
//风格
        @Bind(R.id.image_style)   ImageView imageStyle;
        @Bind(R.id.text_style)    TextView textStyle;
        @Bind(R.id.layout_style)  LinearLayout layoutStyle;

        /**
         * Binds against the whole menu, so ids are found anywhere in the inflated layout.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

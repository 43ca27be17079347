/*
 * A tab-bar button that inflates an icon, name and flag layout into itself and switches between
 * two remembered looks. setButtonDefaultView stores the unselected icon and text,
 * setButtonSelectedView stores the selected icon and colour, and setSelected and clearSelected
 * then apply them. Both setters must therefore run before either toggle is used, or the icon
 * resource ids are still 0. Clicks anywhere on the button are passed on to an
 * OnButtonClickListener when one has been set.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.addbean.autils.utils.AnimUtils;
import com.taltarex.expressionhouse.R;

public class CustomTabButton extends LinearLayout {

    private Context context;
    private LayoutInflater _inflater;
    private ViewGroup _view;

    /** 图标 */
    private ImageView iconImageView;

    /** 名称 */
    private TextView nameTextView;

    private String unselectedText;

    private int unselectedIcon;

    /**
     * Holds a colour resource id, not a colour value; setNameColor resolves it through
     * getResources().
     */
    private int unselectedColor = R.color.color_gran;

    private int selectedColor = R.color.color_primary;

    private int selectedIcon;

    /** 标记 */
    private ImageView flagImageView;

    /**
     * Registered on the whole button in initView; it forwards the click without the view, so
     * listeners cannot tell which button fired from the call alone.
     */
    private OnClickListener onClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (onButtonClickListener != null) {
                onButtonClickListener.onClick();
            }
        }

    };

    /** 定义接口 */
    public interface OnButtonClickListener {
        /** 选中菜单项时执行的动作 */
        public void onClick();
    }

    /** 外部监听对象 */
    private OnButtonClickListener onButtonClickListener;

    public CustomTabButton(Context context) {
        super(context);
        this.context = context;
        initView(null);
    }

    public CustomTabButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(attrs);
    }

    public CustomTabButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView(attrs);
    }

    /**
     * 初始化視圖
     */
    private void initView(AttributeSet attrs) {

        _inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the root layout params in the XML are not applied; the cast
        // requires the layout root to be a RelativeLayout, or a ClassCastException is thrown.
        _view = (RelativeLayout) _inflater.inflate(R.layout.view_tab_button, null);

        addView(_view);

        this.setOnClickListener(onClickListener);

        // These lookups run after addView, which is why findViewById on this button reaches the
        // inflated children.
        iconImageView = (ImageView) this
                .findViewById(R.id.tab_image);
        nameTextView = (TextView) this
                .findViewById(R.id.tab_name);
        flagImageView = (ImageView) this
                .findViewById(R.id.tab_dot);
    }

    /**
     * 设置图标
     */
    public void setButtonImageRes(int resId) {

        iconImageView.setImageResource(resId);
    }

    /**
     * 设置文字内容
     */
    public void setButtonText(String text) {
        nameTextView.setText(text);
    }

    /**
     * 设置显示标记
     */
    public void setButtonFlag(Boolean show) {
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        if (show) {
            flagImageView.setVisibility(VISIBLE);
            flagImageView.setImageResource(R.mipmap.ic_launcher);
        } else {
            // INVISIBLE rather than GONE keeps the flag's space, so the icon and name do not shift
            // when the flag toggles.
            flagImageView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置文字颜色
     */
    public void setNameColor(int colorId) {
        // colorId must be a colour resource id such as R.color.color_primary.
        nameTextView.setTextColor(getResources().getColor(colorId));
    }

    /**
     * 设置视图状态
     */
    public void setButtonDefaultView(int resId, String name,
                                     Boolean isHasMsg) {
        this.unselectedIcon = resId;
        this.unselectedText = name;
        setButtonImageRes(unselectedIcon);
        setButtonText(unselectedText);
        setButtonFlag(isHasMsg);
    }

    /**
     * 设置选择后的视图状态
     */
    public void setButtonSelectedView(int resId, int colorId,
                                      Boolean isHasMsg) {

        // Only the icon and colour are kept; the name stays whatever setButtonDefaultView set.
        this.selectedIcon = resId;
        this.selectedColor = colorId;
    }

    /**
     * 选中视图
     */
    public void setSelected() {
        // Swaps the icon and the text colour but leaves the text unchanged, then plays the
        // AnimUtils scale animation on the button.
        setButtonImageRes(selectedIcon);
        setNameColor(selectedColor);

        AnimUtils.ScaleAnim(this);
    }

    /**
     * 清除选中视图
     */
    public void clearSelected() {
        setButtonImageRes(unselectedIcon);
        // Restores the text as well as the icon and colour, undoing any text change made in
        // between.
        setButtonText(unselectedText);
        setNameColor(unselectedColor);
    }

    /**
     * 按钮改变时，执行设置进来的回调方法
     */
    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    private boolean ClickAnim(View view) {

        // 点击view时有点小放大效果
        ScaleAnimation animation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        animation.startNow();

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animation);// 添加整个动画
        view.startAnimation(animationSet);
        animationSet.start();
        return false;
    }

}

/*
 * Shows a block of emoji categories: a title row, three fixed preview slots and a grid for any
 * further entries. The constructors bind a ViewHolder, fetch a bitmap loader and attach click
 * handlers once. setDataList later fills the slots and rebuilds the grid from a list. Click
 * handlers read mData at click time, so they report entries from whichever list was passed last.
 * Slots 0 to 2 map to the first three entries and grid position p maps to entry p + 3. Callers
 * register an OnItemClickListener to receive the chosen entry and may add a listener for the title
 * row.
 */
package com.taltarex.module.emotion.house.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.addbean.autils.core.utils.ABitmapUtils;
import com.uq.utils.tools.ULog;
import com.uq.utils.views.CustomGridView;
import com.taltarex.core.BaseLayout;
import com.taltarex.core.Const;
import com.taltarex.entity.response.RespClass;
import com.taltarex.expressionhouse.R;
import com.taltarex.utils.BitmapHelper;
import com.taltarex.widgets.CustomRoundImageView;

import java.util.List;

public class ClassItem extends BaseLayout {

    private ViewHolder mViewHolder;

    private ABitmapUtils mBitmapUtils;
    /**
     * Holds the last list given to setDataList; the click handlers index into it.
     */
    private List<RespClass.BodyBean.TypesBean> mData;
    private int mIndex;

    private View.OnClickListener mOnClickListener;
    private OnItemClickListener mOnItemClickListener;

    @Override
    protected int getLayoutId() {
        return R.layout.view_emoji_class_item;
    }

    public ClassItem(Context context) {
        super(context);
        initView();
    }

    public ClassItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ClassItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * The holder must exist before bindEvent attaches listeners to its views. Binding it needs the
     * layout's views to be present under this view already, since every lookup is required.
     */
    private void initView() {
        mViewHolder = new ViewHolder(this);

        initBitmapUtils();

        bindEvent();
    }

    private void initBitmapUtils() {
        mBitmapUtils = BitmapHelper.getBitmapUtils(getContext());
    }

    private void bindEvent() {
        mViewHolder.layoutItem0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mData.get(0));
                }
            }
        });
        mViewHolder.layoutItem1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mData.get(1));
                }
            }
        });
        mViewHolder.layoutItem2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v, mData.get(2));
                }
            }
        });
        // Grid positions start at 0 for the fourth entry, because the first three entries sit in
        // the fixed slots; tapping grid position 1 reports mData.get(4).
        mViewHolder.gridView.setOnItemClick(new CustomGridView.IOnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(view, mData.get(position + 3));
                }
            }
        });
    }

    /**
     * Requires at least three entries, because indices 0, 1 and 2 are read unconditionally and
     * List.get throws for a shorter list. type only picks the title text: Const.GIF_PACKAGE gets
     * one string and every other value gets the other.
     */
    public void setDataList(List<RespClass.BodyBean.TypesBean> data, int type) {
        switch (type) {
            case Const.GIF_PACKAGE:
                mViewHolder.textTitle.setText("更多表情");break;
            default:
                mViewHolder.textTitle.setText("更多表情包");break;
        }
        mData = data;

        // Each image address is built from a fixed prefix, the entry's getUrl() value and a fixed
        // suffix.
        mBitmapUtils.load(mViewHolder.image0,
                "http://res.emoji-host.example/data/" + mData.get(0).getUrl() + "@T.gif");
        mBitmapUtils.load(mViewHolder.image1,
                "http://res.emoji-host.example/data/" + mData.get(1).getUrl() + "@T.gif");
        mBitmapUtils.load(mViewHolder.image2,
                "http://res.emoji-host.example/data/" + mData.get(2).getUrl() + "@T.gif");
        mViewHolder.text0.setText(mData.get(0).getTypeName());
        mViewHolder.text1.setText(mData.get(1).getTypeName());
        mViewHolder.text2.setText(mData.get(2).getTypeName());

        // Clearing first keeps repeated calls from appending a second copy of the grid cells.
        mViewHolder.gridView.removeAllViews();
        // A list of n entries yields n - 3 grid cells; seven entries give four cells for indices 3
        // to 6. With exactly three entries the grid stays empty.
        for (int i = 3; i < data.size(); i++) {
            // Inflating with a null parent means the cell's root layout params from XML are not
            // applied when it is added to the grid.
            View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.view_emoji_class_item_item, null);
            TextView textView = (TextView) view.findViewById(R.id.text_view);
            ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
            mBitmapUtils.load(imageView, "http://res.emoji-host.example/data/" + mData.get(i).getUrl() + "@T.gif");
            textView.setText(mData.get(i).getTypeName());
            mViewHolder.gridView.addView(view);
        }

        ULog.e("mViewHolder.gridView.getChildCount():" + mViewHolder.gridView.getChildCount());
    }

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The listener goes straight onto the title row view and replaces any earlier one.
     */
    public void setOnTitleClickListener(OnClickListener onClickListener) {
        mViewHolder.layoutTitle.setOnClickListener(onClickListener);
    }

    /**
     * Receives the tapped view and the data entry it stands for.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, RespClass.BodyBean.TypesBean type);
    }

    public class ViewHolder {
        @Bind(R.id.layout_title) RelativeLayout layoutTitle;
        @Bind(R.id.text_title) TextView textTitle;
        @Bind(R.id.layout_more) LinearLayout layoutMore;
        @Bind(R.id.image_0) CustomRoundImageView image0;
        @Bind(R.id.text_0) TextView text0;
        @Bind(R.id.layout_item_0) LinearLayout layoutItem0;
        @Bind(R.id.image_1) CustomRoundImageView image1;
        @Bind(R.id.text_1) TextView text1;
        @Bind(R.id.layout_item_1) LinearLayout layoutItem1;
        @Bind(R.id.image_2) CustomRoundImageView image2;
        @Bind(R.id.text_2) TextView text2;
        @Bind(R.id.layout_item_2) LinearLayout layoutItem2;
        @Bind(R.id.grid_view) CustomGridView gridView;
        @Bind(R.id.layout_list) LinearLayout layoutList;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

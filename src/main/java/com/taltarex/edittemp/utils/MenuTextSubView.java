/*
 * Builds a text-styling sub-panel that holds a color picker, a pager whose pages are its own child
 * views, and a vertical list of selectable fonts. Each constructor runs initView, which binds the
 * views through ViewHolder, attaches the pager adapter and then fills the font list. The list and
 * its adapter share mDataList, where each ItemMate wraps a FontModel. A tap or a setFontSelected
 * call rewrites the selection flags in that list and refreshes the adapter, which recolors the
 * names. Only a tap reports the chosen FontModel to the OnFontsListener.
 */
package com.taltarex.edittemp.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.uq.utils.core.adapter.OnItemClickListener;
import com.taltarex.core.BaseLayout;
import com.taltarex.expressionhouse.R;

import java.util.ArrayList;
import java.util.List;

public class MenuTextSubView extends BaseLayout {

    public ViewHolder mViewHolder;
    public ViewAdpter mViewAdpter;

    public MenuTextSubView(Context context) {
        super(context);
        initView();
    }

    public MenuTextSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MenuTextSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Looks views up by id, so the layout named by getLayoutId must already be part of this view
     * when a constructor calls it.
     */
    protected void initView() {
        mViewHolder = new ViewHolder(this);
        mViewAdpter = new ViewAdpter();
        // Looks up the same pager id the ViewHolder constructor just bound, so the field keeps
        // pointing at the layout's pager.
        mViewHolder.viewPager = (DisableTouchViewPager) findViewById(R.id.view_pager);
        mViewHolder.viewPager.setAdapter(mViewAdpter);
        mViewHolder.viewPager.setCurrentItem(0);
        // The pager's own touch handling still runs after this listener.
        mViewHolder.viewPager.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return false;//不消费事件
            }
        });
        initListView();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tools_pretty_menu_text_sub_view;
    }

    /**
     * 以 ViewPager 自身的子 View 作为页面
     */
    public class ViewAdpter extends PagerAdapter {


        /**
         * The page count follows the pager's current child count, so the pages are exactly the
         * views it already holds as children.
         */
        @Override
        public int getCount() {
            return mViewHolder.viewPager.getChildCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Returns an existing child without adding it to container, since it is already
            // attached; isViewFromObject then matches it by identity.
            return mViewHolder.viewPager.getChildAt(position);
        }

    }

    public class ViewHolder {
        @Bind(R.id.view_color_picker)
        public ColorPickerView viewColorPicker;

        @Bind(R.id.view_pager)
        public DisableTouchViewPager viewPager;

        @Bind(R.id.recycler_view)
        public RecyclerView recyclerView;

        @Bind(R.id.image_down)
        public ImageView imageDown;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /*************************************以下是初始化字体列表数据**********************************************/

    public MultiRecyclerAdapter mListAdpter;

    /**
     * Backs mListAdpter. It is cleared and refilled in place and never replaced, so the adapter
     * keeps seeing the same list.
     */
    private List<ItemMate> mDataList;

    private void initListView() {
        mDataList = new ArrayList<>();
        mListAdpter = new MultiRecyclerAdapter(getContext(), mDataList) {
            @Override
            public void convert(MultiViewHolder holder, int position, ItemMate data) {

                // Every item added by setListData carries a FontModel, so this cast holds for all
                // rows.
                FontModel fontModel = (FontModel) data.getmData();

                // A Typeface is built from the asset path on every bind, including when a row is
                // reused.
                Typeface mTypeface = Typeface.createFromAsset(MenuTextSubView.this.getContext().getAssets(), fontModel.getmFontPath());//自定义字体实例化Typeface

                holder.getTextView(R.id.text_name).setTypeface(mTypeface);
                holder.getTextView(R.id.text_name).setText(fontModel.getmName());
                // Recolors the name from the model's flag, so a selection change shows only after
                // the adapter is notified.
                setSelected((ViewGroup) holder.getmView(), fontModel.ismSelected());
            }
        };


        mViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mViewHolder.recyclerView.setAdapter(mListAdpter);

        mListAdpter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                // Clearing every flag first leaves exactly the clicked font selected before all
                // rows are redrawn.
                clearSelected();
                FontModel model = (FontModel) data.getmData();
                model.setmSelected(true);
                mListAdpter.notifyDataSetChanged();

                // The listener is optional; without one, a tap only changes the selection.
                if (mOnFontsListener != null) {
                    mOnFontsListener.onSelected(model);
                }

            }
        });

        setListData();

    }

    /**
     * 根据路径去匹配字体
     * @param fontPath
     */
    public void setFontSelected(String fontPath){

        // An empty list is refilled with the built-in fonts first, so a path can still be matched.
        if (mDataList == null || mDataList.size() == 0) {
            setListData();
        }

        for(ItemMate itemMate : mDataList){
            FontModel m = (FontModel) itemMate.getmData();
            // fontPath must not be null. A path that matches no entry leaves every font
            // unselected; for example, "fonts/bygf3500.ttf" selects the second entry and clears
            // the first. No listener call is made here.
            if(fontPath.equals(m.getmFontPath())){
                m.setmSelected(true);
            }else{
                m.setmSelected(false);
            }

        }
        mListAdpter.notifyDataSetChanged();

    }


    /**
     * Restores the two built-in fonts and discards any earlier selection, so only the first font
     * ends up flagged.
     */
    private void setListData() {
        mDataList.clear();
        FontModel mFontModel1 = new FontModel("by3500", "by3500.ttf", "fonts/by3500.ttf");
        mFontModel1.setmSelected(true);//设置默认字体
        mDataList.add(new ItemMate(R.layout.tools_pretty_menu_text_sub_view_fonts_item, mFontModel1));

        FontModel mFontModel2 = new FontModel("bygf3500", "bygf3500.ttf", "fonts/bygf3500.ttf");
        mDataList.add(new ItemMate(R.layout.tools_pretty_menu_text_sub_view_fonts_item, mFontModel2));

        mListAdpter.notifyDataSetChanged();
    }

    private void setSelected(ViewGroup view, boolean isSelected) {
        TextView tvName = (TextView) view.findViewById(R.id.text_name);
        if (tvName != null) {
            // Selected names use color_red from the utils library resources; all others use
            // color_gran.
            tvName.setTextColor(isSelected ? getResources().getColor(com.uq.utils.R.color.color_red) : getResources().getColor(R.color.color_gran));
        }
    }

    private void clearSelected() {
        for (ItemMate mate : mDataList) {
            FontModel model = (FontModel) mate.getmData();
            model.setmSelected(false);
        }
    }

    /**
     * mFontPath is the asset path used both to load the typeface and to match in setFontSelected;
     * mName is the text shown in the row.
     */
    public class FontModel {

        public FontModel(String mName, String mFontName, String mFontPath) {
            this.mName = mName;
            this.mFontName = mFontName;
            this.mFontPath = mFontPath;
        }

        public boolean mSelected = false;
        public String mName;
        public String mFontName;
        public String mFontPath;

        public boolean ismSelected() {
            return mSelected;
        }

        public void setmSelected(boolean mSelected) {
            this.mSelected = mSelected;
        }

        public String getmName() {
            return mName;
        }

        public void setmName(String mName) {
            this.mName = mName;
        }

        public String getmFontName() {
            return mFontName;
        }

        public void setmFontName(String mFontName) {
            this.mFontName = mFontName;
        }

        public String getmFontPath() {
            return mFontPath;
        }

        public void setmFontPath(String mFontPath) {
            this.mFontPath = mFontPath;
        }
    }

    public interface OnFontsListener {
        void onSelected(FontModel model);
    }

    private OnFontsListener mOnFontsListener;

    public void setOnFontsListener(OnFontsListener mOnFontsListener) {
        this.mOnFontsListener = mOnFontsListener;
    }
}

/*
 * Shows search suggestions as a dropdown list under an anchor view. The constructor inflates a
 * RecyclerView layout, makes the popup as wide as the display, and keeps it unfocusable so typing
 * stays in the edit text. setData replaces the list, and a tapped row reaches the registered
 * listener as its text. While shown, the popup paints a given root view white, and dismiss sets
 * that root back to another color, so showPopupWindow and dismiss share mRootView.
 */
package com.taltarex.module.search;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.addbean.autils.tools.ToolsUtils;
import com.uq.utils.core.adapter.ItemMate;
import com.uq.utils.core.adapter.MultiRecyclerAdapter;
import com.uq.utils.core.adapter.MultiViewHolder;
import com.taltarex.expressionhouse.R;

import java.util.ArrayList;
import java.util.List;

public class SearchPopupWindows extends PopupWindow {

    private OnItemClickListener mOnItemClickListener;
    private Context mContext;
    /**
     * Pixels per dp, set in the constructor; the drop offset is twice this value.
     */
    private int DP = 1;//px单位
    private View conentView;
    private View mRootView;
    private MultiRecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Backing list shared with the adapter; setData changes it in place and then notifies, so the
     * adapter has to keep working on this same list.
     */
    private List<ItemMate> mData = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClicked(String content);
    }

    public SearchPopupWindows(Activity context) {
        super();
        DP = ToolsUtils.dpConvertToPx(context, 1);
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        conentView = inflater.inflate(R.layout.view_search_recommend_list, null);
        mRecyclerView = (RecyclerView) conentView.findViewById(R.id.recycler_view);

        // 设置弹出窗体的View
        int w = context.getWindowManager().getDefaultDisplay().getWidth();
        this.setContentView(conentView);
        // 设置弹出窗体的宽
        this.setWidth(w);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 弹出窗体不获取焦点
        this.setFocusable(false);
        // Keeps the popup working alongside the soft keyboard even though it takes no focus.
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.update();
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        initRecycler();
    }

    private void initRecycler() {
        mAdapter = new MultiRecyclerAdapter(mContext, mData) {
            @Override
            public void convert(final MultiViewHolder holder, int position, ItemMate data) {
                // Each row's data is the plain suggestion string, cast back to set the label.
                holder.getTextView(R.id.text_view).setText((String) data.getmData());
            }
        };

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter);
        // Animations are turned off so the list redraws at once when setData replaces it.
        mRecyclerView.setAnimation(null);
        mRecyclerView.setItemAnimator(null);

        mAdapter.setOnItemClickListener(new com.uq.utils.core.adapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position, ItemMate data) {
                // Taps made before a listener is set are ignored.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClicked((String) data.getmData());
                }

            }
        });
    }

    /**
     * Previous suggestions are dropped; an empty list leaves the popup empty but does not hide it.
     */
    public void setData(List<String> dataSource) {
        mData.clear();
        for (String content : dataSource) {
            mData.add(new ItemMate(R.layout.view_search_popup_item, content));
        }
        mAdapter.notifyDataSetChanged();
    }

    public void showPopupWindow(View parent, View rootView) {
        mRootView = rootView;
        // Calling this again while open only updates mRootView; the offset and background apply on
        // the first show, so if DP is 3 the list sits 6 px below the anchor.
        if (!this.isShowing()) {
            // 以下拉方式显示popupwindow，向下偏移2dp
            this.showAsDropDown(parent, 0, DP * 2);
            mRootView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // mRootView is null until the first show, so a dismiss before that only closes the window.
        if (mRootView != null) {
            mRootView.setBackgroundColor(mContext.getResources().getColor(R.color.color_gran_bg));
        }
    }
}

/*
 * Adapts a list of ItemMate rows to a RecyclerView, with each row's layout id doubling as its view
 * type, plus an optional header before the data and footer after it. getItemViewType maps an
 * adapter position to the header, the footer or a data row. onCreateViewHolder inflates by that
 * type, and onBindViewHolder passes data rows to convert with the header taken out of the index.
 * setHeaderAndFooter installs its span lookup on the grid manager it is given, so that manager
 * must be the one the list uses.
 */
package com.uq.utils.core.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over ItemMate rows, each inflated from its own layout (the layout id is the
 * view type). Subclasses fill a row in convert. An optional header and footer take a whole row;
 * the positions given to convert and to the click listener count the data only.
 */
public abstract class MultiRecyclerAdapter extends RecyclerView.Adapter<MultiViewHolder> {

    /**
     * These are negative so they cannot clash with a layout id, which is positive.
     */
    private static final int TYPE_HEADER = -1;
    private static final int TYPE_FOOTER = -2;

    protected Context mContext;
    protected List<ItemMate> mData;
    private OnItemClickListener mOnItemClickListener;
    private View mHeaderView;
    private View mFooterView;

    public MultiRecyclerAdapter(Context context, List<ItemMate> data) {
        this.mContext = context;
        this.mData = data;
    }

    public abstract void convert(MultiViewHolder holder, int position, ItemMate data);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * Either view may be null. Both span every column of the manager.
     */
    public void setHeaderAndFooter(final GridLayoutManager manager, View header, View footer) {
        mHeaderView = header;
        mFooterView = footer;
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The header and footer each fill a whole grid row; every data row takes one
                // column.
                return getItemViewType(position) < 0 ? manager.getSpanCount() : 1;
            }
        });
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return mHeaderView == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // Example: a header, three items and a footer count five. Position 0 is the header, 4 is
        // the footer, and 2 is data index 1.
        return getHeaderCount() + mData.size() + (mFooterView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView != null && position == 0) {
            return TYPE_HEADER;
        }
        if (mFooterView != null && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return mData.get(position - getHeaderCount()).getmLayoutRes();
    }

    @Override
    public MultiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new MultiViewHolder(mHeaderView);
        }
        if (viewType == TYPE_FOOTER) {
            return new MultiViewHolder(mFooterView);
        }
        // Only data rows get the click listener; the header and footer holders use the given views
        // unchanged.
        final MultiViewHolder holder = new MultiViewHolder(LayoutInflater.from(mContext).inflate(viewType, parent, false));
        holder.getmView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it stays correct after inserts or removals.
                // A holder no longer in the adapter gives -1, which the range check rejects.
                int position = holder.getAdapterPosition() - getHeaderCount();
                if (mOnItemClickListener != null && position >= 0 && position < mData.size()) {
                    mOnItemClickListener.onClick(v, position, mData.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(MultiViewHolder holder, int position) {
        // The header and footer need no binding.
        if (getItemViewType(position) < 0) {
            return;
        }
        int index = position - getHeaderCount();
        convert(holder, index, mData.get(index));
    }
}

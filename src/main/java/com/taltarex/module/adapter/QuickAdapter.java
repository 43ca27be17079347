/*
 * RecyclerView adapter that inflates one layout per row, wraps it in a ViewHelper and leaves
 * filling the row to subclasses through bindView. Each row's adapter position is stored as the
 * item view's tag on bind. The shared click handler and the long-click handler read that tag and
 * pass it to the registered listeners.
 */
package com.taltarex.module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class QuickAdapter<T, H extends ViewHelper> extends RecyclerView.Adapter<ViewHelper> implements View.OnClickListener {

    private Context mContext;
    private List<T> mData;
    private int layoutId;
    private OnItemClickListener mClickListener;
    private OnItemLongClickListener mLongClickListener;

    public QuickAdapter(Context context, List<T> list, int layoutId) {
        mContext = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
        mData = list == null ? new ArrayList<T>() : list;
        this.layoutId = layoutId;
    }

    @Override
    public ViewHelper onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        ViewHelper helper = new ViewHelper(view);
        // One click listener, the adapter itself, serves every row and tells the rows apart by
        // their tag.
        view.setOnClickListener(this);
        return helper;
    }

    @Override
    public void onBindViewHolder(ViewHelper holder, int position) {
        // A long click returns true, consuming the event, only when a listener is set.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                boolean result = false;
                if (mLongClickListener != null) {
                    mLongClickListener.itemLongClick(v, (int) v.getTag());
                    result = true;
                }
                return result;
            }
        });
        // The tag is rewritten on every bind because recycled views move to new positions.
        holder.itemView.setTag(position);
        bindView(holder, getItem(position));
    }

    protected abstract void bindView(ViewHelper helper, T item);

    private T getItem(int position) {
        return position > mData.size() ? null : mData.get(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            mClickListener.itemClick(v, (int) v.getTag());
        }
    }

    /**
     * Listeners may be set or replaced at any time, since clicks read the field only when they
     * happen.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener longClickListener) {
        mLongClickListener = longClickListener;
    }

    public interface OnItemClickListener {
        void itemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void itemLongClick(View view, int position);
    }
}

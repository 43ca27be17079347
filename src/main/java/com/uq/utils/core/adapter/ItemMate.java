package com.uq.utils.core.adapter;

/**
 * One row of a MultiRecyclerAdapter: the layout to inflate (also the row's view type) and its data.
 */
public class ItemMate<T> {

    private int mLayoutRes;
    private T mData;

    public ItemMate(int layoutRes, T data) {
        this.mLayoutRes = layoutRes;
        this.mData = data;
    }

    public int getmLayoutRes() {
        return mLayoutRes;
    }

    public T getmData() {
        return mData;
    }
}

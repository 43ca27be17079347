package com.uq.utils.core.adapter;

import android.view.View;

import com.taltarex.module.adapter.ViewHelper;

/**
 * The row holder of MultiRecyclerAdapter: ViewHelper's cached child look-ups plus the row's root.
 */
public class MultiViewHolder extends ViewHelper {

    public MultiViewHolder(View itemView) {
        super(itemView);
    }

    public View getmView() {
        return itemView;
    }
}

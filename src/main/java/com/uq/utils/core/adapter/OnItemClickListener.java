package com.uq.utils.core.adapter;

import android.view.View;

/**
 * A tap on a row of a MultiRecyclerAdapter; position is the row's index in the data list.
 */
public interface OnItemClickListener {
    void onClick(View view, int position, ItemMate data);
}

/*
 * Row holder that caches child views by id, so each id is looked up with findViewById once per row
 * view and then reused.
 */
package com.taltarex.module.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewHelper extends RecyclerView.ViewHolder {

    private SparseArray<View> views;

    public ViewHelper(View itemView) {
        super(itemView);
        views = new SparseArray<>();
    }

    public ImageView getImageView(int id) {
        return retriveView(id);
    }

    public TextView getTextView(int id) {
        return retriveView(id);
    }

    public View getView(int id) {
        return retriveView(id);
    }

    public SimpleDraweeView getDrawView(int id) {
        return retriveView(id);
    }

    private <T extends View> T retriveView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        // Unchecked cast: the caller's return type picks T, so a wrong pairing of id and view type
        // fails with ClassCastException in the caller.
        return (T) view;
    }
}

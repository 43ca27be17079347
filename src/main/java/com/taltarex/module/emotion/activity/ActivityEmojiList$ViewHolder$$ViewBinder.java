/*
 * Fills the five view fields of ActivityEmojiList.ViewHolder from a layout source, looking each up
 * by id and casting it to the field's declared type. unbind clears the same fields, so the holder
 * stops referencing the views. ButterKnife calls bind when the holder's constructor binds it to
 * the activity.
 */
package com.taltarex.module.emotion.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;
import com.taltarex.widgets.StateLayout;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

public class ActivityEmojiList$ViewHolder$$ViewBinder<T extends ActivityEmojiList.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field text when an id is absent, so every id here must
   * exist in the bound layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
      target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.layout_back, "field 'mLayoutBack'");
      target.mLayoutBack = finder.castView(view, R.id.layout_back, "field 'mLayoutBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'mTextTitle'");
      target.mTextTitle = finder.castView(view, R.id.text_title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
      target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
      target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
  }

  /**
   * Sets to null the same fields that bind fills.
   */
  @Override public void unbind(T target) {
      target.stateLayout = null;
      target.mLayoutBack = null;
      target.mTextTitle = null;
      target.mRecyclerView = null;
      target.layoutRefresh = null;
  }
}

/*
 * Fills the four LinearLayout fields of FragmentCustom.ViewHolder from a source view, and clears
 * them again. bind looks up each layout_item ID in source and casts the result to LinearLayout.
 * unbind sets the same four fields back to null.
 */
package com.taltarex.module.persion.custom;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;

public class FragmentCustom$ViewHolder$$ViewBinder<T extends FragmentCustom.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView fails, using the quoted field description in its error, when
    // the ID is not found in source. So all four item IDs must exist in the layout being bound.
    view = (View) finder.findRequiredView(source, R.id.layout_item_0, "field 'layoutItem0'");
    target.layoutItem0 = (LinearLayout) finder.castView(view, R.id.layout_item_0, "field 'layoutItem0'");
    view = (View) finder.findRequiredView(source, R.id.layout_item_1, "field 'layoutItem1'");
    target.layoutItem1 = (LinearLayout) finder.castView(view, R.id.layout_item_1, "field 'layoutItem1'");
    view = (View) finder.findRequiredView(source, R.id.layout_item_2, "field 'layoutItem2'");
    target.layoutItem2 = (LinearLayout) finder.castView(view, R.id.layout_item_2, "field 'layoutItem2'");
    view = (View) finder.findRequiredView(source, R.id.layout_item_3, "field 'layoutItem3'");
    target.layoutItem3 = (LinearLayout) finder.castView(view, R.id.layout_item_3, "field 'layoutItem3'");
  }

  /**
   * Nulling the four fields stops the holder from keeping references to views after the layout is
   * gone.
   */
  @Override public void unbind(T target) {
    target.layoutItem0 = null;
    target.layoutItem1 = null;
    target.layoutItem2 = null;
    target.layoutItem3 = null;
  }
}

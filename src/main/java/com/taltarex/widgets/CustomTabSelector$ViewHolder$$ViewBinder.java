/*
 * Fills the four tab fields and the tab container of CustomTabSelector.ViewHolder from a source
 * view by id, and clears them again on unbind. findRequiredView fails when an id is absent, and
 * castView converts each found view to its field's type. The layout therefore has to hold all five
 * ids, with types that match the fields.
 */
package com.taltarex.widgets;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;

public class CustomTabSelector$ViewHolder$$ViewBinder<T extends CustomTabSelector.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab_1, "field 'tab1'");
    target.tab1 = finder.castView(view, R.id.tab_1, "field 'tab1'");
    view = finder.findRequiredView(source, R.id.tab_2, "field 'tab2'");
    target.tab2 = finder.castView(view, R.id.tab_2, "field 'tab2'");
    view = finder.findRequiredView(source, R.id.tab_3, "field 'tab3'");
    target.tab3 = finder.castView(view, R.id.tab_3, "field 'tab3'");
    view = finder.findRequiredView(source, R.id.tab_4, "field 'tab4'");
    target.tab4 = finder.castView(view, R.id.tab_4, "field 'tab4'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tab_layout, "field 'tabLayout'");
  }

  /**
   * Dropping the references lets the views be released while the holder object itself is still
   * held.
   */
  @Override public void unbind(T target) {
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tabLayout = null;
  }
}

/*
 * Connects a FragmentMore.ViewHolder to its layout. bind looks up each of the nine view ids in the
 * source and stores the cast view in the matching holder field. unbind clears those same fields so
 * the holder no longer references the views. ButterKnife.bind on the holder is what drives the
 * call to bind.
 */
package com.taltarex.module.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;

public class FragmentMore$ViewHolder$$ViewBinder<T extends FragmentMore.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so a layout
    // missing any of these ids stops binding rather than leaving a null field. castView then
    // converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_version, "field 'textVersion'");
    target.textVersion = finder.castView(view, R.id.text_version, "field 'textVersion'");
    view = finder.findRequiredView(source, R.id.text_cache, "field 'textCache'");
    target.textCache = finder.castView(view, R.id.text_cache, "field 'textCache'");
    view = finder.findRequiredView(source, R.id.layout_menu_1, "field 'layoutMenu1'");
    target.layoutMenu1 = finder.castView(view, R.id.layout_menu_1, "field 'layoutMenu1'");
    view = finder.findRequiredView(source, R.id.layout_menu_2, "field 'layoutMenu2'");
    target.layoutMenu2 = finder.castView(view, R.id.layout_menu_2, "field 'layoutMenu2'");
    view = finder.findRequiredView(source, R.id.layout_menu_3, "field 'layoutMenu3'");
    target.layoutMenu3 = finder.castView(view, R.id.layout_menu_3, "field 'layoutMenu3'");
    view = finder.findRequiredView(source, R.id.layout_menu_4, "field 'layoutMenu4'");
    target.layoutMenu4 = finder.castView(view, R.id.layout_menu_4, "field 'layoutMenu4'");
    view = finder.findRequiredView(source, R.id.layout_menu_5, "field 'layoutMenu5'");
    target.layoutMenu5 = finder.castView(view, R.id.layout_menu_5, "field 'layoutMenu5'");
  }

  @Override public void unbind(T target) {
    // Every field set in bind is reset here, so a view added to one list must also be added to the
    // other.
    target.rootView = null;
    target.textTitle = null;
    target.textVersion = null;
    target.textCache = null;
    target.layoutMenu1 = null;
    target.layoutMenu2 = null;
    target.layoutMenu3 = null;
    target.layoutMenu4 = null;
    target.layoutMenu5 = null;
  }
}

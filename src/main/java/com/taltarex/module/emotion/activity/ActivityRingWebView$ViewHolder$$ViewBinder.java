/*
 * Fills the back button, title text and web view fields of ActivityRingWebView.ViewHolder from a
 * layout source, looking each up by id and casting it to the field's type, and fails on any absent
 * id. unbind sets those three fields back to null.
 */
package com.taltarex.module.emotion.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;
import com.taltarex.widgets.CustomWebView;

public class ActivityRingWebView$ViewHolder$$ViewBinder<T extends ActivityRingWebView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
      target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
      target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.web_view, "field 'webView'");
      target.webView = finder.castView(view, R.id.web_view, "field 'webView'");
  }

  /**
   * Clears exactly the fields that bind sets.
   */
  @Override public void unbind(T target) {
      target.layoutBack = null;
      target.textTitle = null;
      target.webView = null;
  }
}

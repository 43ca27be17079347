/*
 * Binds the back row, title text and web view of ActivityStatement.ViewHolder with required
 * lookups. A lookup fails, naming the quoted field, when its id is missing. unbind nulls all three
 * fields again.
 */
package com.taltarex.module.more;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;
import com.taltarex.widgets.CustomWebView;

public class  ActivityStatement$ViewHolder$$ViewBinder<T extends ActivityStatement.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
   * Clears exactly the three fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.layoutBack = null;
    target.textTitle = null;
    target.webView = null;
  }
}

/*
 * Generated binder that finds the back layout and web view of an ActivityAD by id and stores them
 * in its fields; unbind nulls both.
 */
package com.taltarex.expressionhouse;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class ActivityAD$$ViewBinder<T extends ActivityAD> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.layout_back, "field 'mLayoutBack'");
    target.mLayoutBack = finder.castView(view, R.id.layout_back, "field 'mLayoutBack'");
    view = finder.findRequiredView(source, R.id.webView_Ad, "field 'mWebViewAd'");
    target.mWebViewAd = finder.castView(view, R.id.webView_Ad, "field 'mWebViewAd'");
  }

  @Override public void unbind(T target) {
    target.mLayoutBack = null;
    target.mWebViewAd = null;
  }
}

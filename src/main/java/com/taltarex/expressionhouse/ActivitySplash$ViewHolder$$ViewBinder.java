/*
 * Generated binder that fills an ActivitySplash.ViewHolder with the image, bottom layout and
 * button found by id in the source, and nulls all three on unbind.
 */
package com.taltarex.expressionhouse;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class ActivitySplash$ViewHolder$$ViewBinder<T extends ActivitySplash.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails if its id is missing from the source, so bind stops before the
    // later fields are set.
    view = finder.findRequiredView(source, R.id.layout_image, "field 'layoutImage'");
    target.layoutImage = finder.castView(view, R.id.layout_image, "field 'layoutImage'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layoutBottom'");
    target.layoutBottom = finder.castView(view, R.id.layout_bottom, "field 'layoutBottom'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'textBtn'");
    target.textBtn = finder.castView(view, R.id.text_btn, "field 'textBtn'");
  }

  @Override public void unbind(T target) {
    target.layoutImage = null;
    target.layoutBottom = null;
    target.textBtn = null;
  }
}

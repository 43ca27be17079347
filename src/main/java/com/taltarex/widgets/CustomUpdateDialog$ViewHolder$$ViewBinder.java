/*
 * Links eight fields of CustomUpdateDialog.ViewHolder to the views with matching ids in the
 * source, and sets them back to null on unbind. Each lookup goes through findRequiredView, so the
 * layout must hold every id. castView then turns the view into the field's declared type, which
 * must match: ImageView, TextView, LinearLayout or RelativeLayout. The quoted field names appear
 * in the failure message when a view cannot be found.
 */
package com.taltarex.widgets;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;

public class CustomUpdateDialog$ViewHolder$$ViewBinder<T extends CustomUpdateDialog.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The source is the dialog activity passed in by ViewHolder's constructor, so lookups search
    // that activity's views.
    view = finder.findRequiredView(source, R.id.image_header, "field 'imageHeader'");
    target.imageHeader = finder.castView(view, R.id.image_header, "field 'imageHeader'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_content, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.text_content, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'textBtn'");
    target.textBtn = finder.castView(view, R.id.text_btn, "field 'textBtn'");
    view = finder.findRequiredView(source, R.id.text_tips, "field 'textTips'");
    target.textTips = finder.castView(view, R.id.text_tips, "field 'textTips'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.image_close, "field 'imageClose'");
    target.imageClose = finder.castView(view, R.id.image_close, "field 'imageClose'");
    view = finder.findRequiredView(source, R.id.relative_update, "field 'relativeUpdate'");
    target.relativeUpdate = finder.castView(view, R.id.relative_update, "field 'relativeUpdate'");
  }

  /**
   * Clearing the fields keeps the holder from holding on to the activity's views after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.imageHeader = null;
    target.textTitle = null;
    target.textContent = null;
    target.textBtn = null;
    target.textTips = null;
    target.linearLayout = null;
    target.imageClose = null;
    target.relativeUpdate = null;
  }
}

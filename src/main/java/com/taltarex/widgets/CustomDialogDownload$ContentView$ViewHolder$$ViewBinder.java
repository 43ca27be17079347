/*
 * Fills the four view fields of the download dialog's ViewHolder from its layout by id and clears
 * them again on unbind. Each lookup uses ButterKnife's required-view search, which fails with the
 * quoted field name when the id is absent, and then casts the view to the field's type.
 */
package com.taltarex.widgets;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;

public class CustomDialogDownload$ContentView$ViewHolder$$ViewBinder<T extends CustomDialogDownload.ContentView.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dialog_title, "field 'dialogTitle'");
    target.dialogTitle = finder.castView(view, R.id.dialog_title, "field 'dialogTitle'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.dialog_content, "field 'dialogContent'");
    target.dialogContent = finder.castView(view, R.id.dialog_content, "field 'dialogContent'");
    view = finder.findRequiredView(source, R.id.dialog_btn_submit, "field 'dialogBtnSubmit'");
    target.dialogBtnSubmit = finder.castView(view, R.id.dialog_btn_submit, "field 'dialogBtnSubmit'");
  }

  /**
   * Drops the view references so the holder no longer keeps them.
   */
  @Override public void unbind(T target) {
    target.dialogTitle = null;
    target.progressBar = null;
    target.dialogContent = null;
    target.dialogBtnSubmit = null;
  }
}

/*
 * Binds the back row, title, content and phone inputs and submit text of
 * ActivitySuggest.ViewHolder. Each is a required lookup that fails with the quoted field
 * description when the id is absent, and each view is cast to its field type. unbind nulls the
 * same five fields.
 */
package com.taltarex.module.more;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;

public class  ActivitySuggest$ViewHolder$$ViewBinder<T extends ActivitySuggest.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
    target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    // ActivitySuggest reads and clears these two EditText fields when the user submits.
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.edit_phone, "field 'editPhone'");
    target.editPhone = finder.castView(view, R.id.edit_phone, "field 'editPhone'");
    view = finder.findRequiredView(source, R.id.text_submit, "field 'textSubmit'");
    target.textSubmit = finder.castView(view, R.id.text_submit, "field 'textSubmit'");
  }

  @Override public void unbind(T target) {
    target.layoutBack = null;
    target.textTitle = null;
    target.editContent = null;
    target.editPhone = null;
    target.textSubmit = null;
  }
}

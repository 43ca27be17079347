/*
 * Binds and releases the view fields of ActivityAbout.ViewHolder. bind finds each of seven ids
 * with findRequiredView, which fails with the quoted field description if the id is missing, and
 * casts the view to the field's type. unbind nulls the same seven fields so the holder no longer
 * holds on to the activity's views.
 */
package com.taltarex.module.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;

public class  ActivityAbout$ViewHolder$$ViewBinder<T extends ActivityAbout.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
    target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.image_icon, "field 'imageIcon'");
    target.imageIcon = finder.castView(view, R.id.image_icon, "field 'imageIcon'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_version, "field 'textVersion'");
    target.textVersion = finder.castView(view, R.id.text_version, "field 'textVersion'");
    // These two button rows are where ActivityAbout attaches the listeners that open
    // ActivityStatement.
    view = finder.findRequiredView(source, R.id.layout_btn_1, "field 'layoutBtn1'");
    target.layoutBtn1 = finder.castView(view, R.id.layout_btn_1, "field 'layoutBtn1'");
    view = finder.findRequiredView(source, R.id.layout_btn_2, "field 'layoutBtn2'");
    target.layoutBtn2 = finder.castView(view, R.id.layout_btn_2, "field 'layoutBtn2'");
  }

  /**
   * Must stay in step with bind: each field assigned there is cleared here.
   */
  @Override public void unbind(T target) {
    target.layoutBack = null;
    target.textTitle = null;
    target.imageIcon = null;
    target.textName = null;
    target.textVersion = null;
    target.layoutBtn1 = null;
    target.layoutBtn2 = null;
  }
}

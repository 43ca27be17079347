/*
 * Fills the eleven view fields of MenuText.ViewHolder by looking up each id in the source view and
 * casting the result to the field's type. unbind clears them all to null. The quoted field
 * descriptions only appear in error messages when a lookup or cast fails.
 */
package com.taltarex.edittemp.menus;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.edittemp.utils.MenuTextSubView;
import com.taltarex.expressionhouse.R;

/**
 * ButterKnife.bind in ViewHolder finds this binder by the holder's class name, so the two names
 * must stay in step.
 */
public class MenuText$ViewHolder$$ViewBinder<T extends MenuText.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every id must
    // exist in the menu layout.
    view = finder.findRequiredView(source, R.id.sub_view, "field 'subView'");
    // castView checks the found view against the field type, e.g. sub_view must be a
    // MenuTextSubView.
    target.subView = finder.castView(view, R.id.sub_view, "field 'subView'");
    view = finder.findRequiredView(source, R.id.draw_view, "field 'drawView'");
    target.drawView = finder.castView(view, R.id.draw_view, "field 'drawView'");
    view = finder.findRequiredView(source, R.id.image_new, "field 'imageNew'");
    target.imageNew = finder.castView(view, R.id.image_new, "field 'imageNew'");
    view = finder.findRequiredView(source, R.id.text_new, "field 'textNew'");
    target.textNew = finder.castView(view, R.id.text_new, "field 'textNew'");
    view = finder.findRequiredView(source, R.id.layout_new, "field 'layoutNew'");
    target.layoutNew = finder.castView(view, R.id.layout_new, "field 'layoutNew'");
    view = finder.findRequiredView(source, R.id.image_color, "field 'imageColor'");
    target.imageColor = finder.castView(view, R.id.image_color, "field 'imageColor'");
    view = finder.findRequiredView(source, R.id.text_color, "field 'textColor'");
    target.textColor = finder.castView(view, R.id.text_color, "field 'textColor'");
    view = finder.findRequiredView(source, R.id.layout_color, "field 'layoutColor'");
    target.layoutColor = finder.castView(view, R.id.layout_color, "field 'layoutColor'");
    view = finder.findRequiredView(source, R.id.image_style, "field 'imageStyle'");
    target.imageStyle = finder.castView(view, R.id.image_style, "field 'imageStyle'");
    view = finder.findRequiredView(source, R.id.text_style, "field 'textStyle'");
    target.textStyle = finder.castView(view, R.id.text_style, "field 'textStyle'");
    view = finder.findRequiredView(source, R.id.layout_style, "field 'layoutStyle'");
    target.layoutStyle = finder.castView(view, R.id.layout_style, "field 'layoutStyle'");
  }

  /**
   * Reached through ButterKnife.unbind; the holder then has null fields and must not be used until
   * bound again.
   */
  @Override public void unbind(T target) {
    target.subView = null;
    target.drawView = null;
    target.imageNew = null;
    target.textNew = null;
    target.layoutNew = null;
    target.imageColor = null;
    target.textColor = null;
    target.layoutColor = null;
    target.imageStyle = null;
    target.textStyle = null;
    target.layoutStyle = null;
  }
}

/*
 * Fills each view field of a ClassItem.ViewHolder from the given source and clears them again.
 * bind looks up every id with findRequiredView, which fails with the quoted field description when
 * the id is absent from the layout. It then casts the found view to the field's declared type
 * through castView. unbind sets the same fourteen fields back to null, so the holder stops
 * referring to the views.
 */
package com.taltarex.module.emotion.house.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uq.utils.views.CustomGridView;
import com.taltarex.expressionhouse.R;
import com.taltarex.widgets.CustomRoundImageView;

/**
 * T is bounded to ClassItem.ViewHolder so the fields assigned below are reachable; they have
 * package access, and this class sits in the same package.
 */
public class  ClassItem$ViewHolder$$ViewBinder<T extends ClassItem.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string is used only in error messages, naming the field that could not be
    // filled.
    view = finder.findRequiredView(source, R.id.layout_title, "field 'layoutTitle'");
    target.layoutTitle = finder.castView(view, R.id.layout_title, "field 'layoutTitle'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.layout_more, "field 'layoutMore'");
    target.layoutMore = finder.castView(view, R.id.layout_more, "field 'layoutMore'");
    // The image, text and container triple repeats for indices 0, 1 and 2. These match the three
    // fixed entries ClassItem fills from the start of its data list.
    view = finder.findRequiredView(source, R.id.image_0, "field 'image0'");
    target.image0 = finder.castView(view, R.id.image_0, "field 'image0'");
    view = finder.findRequiredView(source, R.id.text_0, "field 'text0'");
    target.text0 = finder.castView(view, R.id.text_0, "field 'text0'");
    view = finder.findRequiredView(source, R.id.layout_item_0, "field 'layoutItem0'");
    target.layoutItem0 = finder.castView(view, R.id.layout_item_0, "field 'layoutItem0'");
    view = finder.findRequiredView(source, R.id.image_1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image_1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.text_1, "field 'text1'");
    target.text1 = finder.castView(view, R.id.text_1, "field 'text1'");
    view = finder.findRequiredView(source, R.id.layout_item_1, "field 'layoutItem1'");
    target.layoutItem1 = finder.castView(view, R.id.layout_item_1, "field 'layoutItem1'");
    view = finder.findRequiredView(source, R.id.image_2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.image_2, "field 'image2'");
    view = finder.findRequiredView(source, R.id.text_2, "field 'text2'");
    target.text2 = finder.castView(view, R.id.text_2, "field 'text2'");
    view = finder.findRequiredView(source, R.id.layout_item_2, "field 'layoutItem2'");
    target.layoutItem2 = finder.castView(view, R.id.layout_item_2, "field 'layoutItem2'");
    // The grid receives every entry from index 3 onward.
    view = finder.findRequiredView(source, R.id.grid_view, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.grid_view, "field 'gridView'");
    view = finder.findRequiredView(source, R.id.layout_list, "field 'layoutList'");
    target.layoutList = finder.castView(view, R.id.layout_list, "field 'layoutList'");
  }

  /**
   * Every field set in bind is cleared here, so a field added to one method has to be added to the
   * other.
   */
  @Override public void unbind(T target) {
    target.layoutTitle = null;
    target.textTitle = null;
    target.layoutMore = null;
    target.image0 = null;
    target.text0 = null;
    target.layoutItem0 = null;
    target.image1 = null;
    target.text1 = null;
    target.layoutItem1 = null;
    target.image2 = null;
    target.text2 = null;
    target.layoutItem2 = null;
    target.gridView = null;
    target.layoutList = null;
  }
}

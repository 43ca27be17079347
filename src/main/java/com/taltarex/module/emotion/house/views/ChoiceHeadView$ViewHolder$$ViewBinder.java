/*
 * Binds each ChoiceHeadView.ViewHolder field to its view by resource id, and clears the fields
 * again. bind looks up every id in the given source, casts the result to the field's declared type
 * and stores it in the target. unbind sets the same thirteen fields back to null.
 */
package com.taltarex.module.emotion.house.views;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;

public class ChoiceHeadView$ViewHolder$$ViewBinder<T extends ChoiceHeadView.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The Finder lets one binder search different kinds of source the same way. findRequiredView
   * fails with the quoted field description when an id is absent, so every id here must exist in
   * the layout being bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_banner_1, "field 'imageBanner1'");
    // castView converts the found View to the field's type, so the view with each id must fit that
    // type; for example, image_banner_1 must be a CustomAutoCarrouseView.
    target.imageBanner1 = finder.castView(view, R.id.image_banner_1, "field 'imageBanner1'");
    view = finder.findRequiredView(source, R.id.text_banner_1_des, "field 'textBanner1Des'");
    target.textBanner1Des = finder.castView(view, R.id.text_banner_1_des, "field 'textBanner1Des'");
    view = finder.findRequiredView(source, R.id.layout_banner_dots, "field 'layoutBannerDots'");
    target.layoutBannerDots = finder.castView(view, R.id.layout_banner_dots, "field 'layoutBannerDots'");
    view = finder.findRequiredView(source, R.id.layout_list, "field 'layoutList'");
    target.layoutList = finder.castView(view, R.id.layout_list, "field 'layoutList'");
    view = finder.findRequiredView(source, R.id.image_banner_2, "field 'imageBanner2'");
    target.imageBanner2 = finder.castView(view, R.id.image_banner_2, "field 'imageBanner2'");
    view = finder.findRequiredView(source, R.id.image_0, "field 'image0'");
    target.image0 = finder.castView(view, R.id.image_0, "field 'image0'");
    view = finder.findRequiredView(source, R.id.image_1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image_1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.image_2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.image_2, "field 'image2'");
    view = finder.findRequiredView(source, R.id.image_3, "field 'image3'");
    target.image3 = finder.castView(view, R.id.image_3, "field 'image3'");
    view = finder.findRequiredView(source, R.id.image_4, "field 'image4'");
    target.image4 = finder.castView(view, R.id.image_4, "field 'image4'");
    view = finder.findRequiredView(source, R.id.image_5, "field 'image5'");
    target.image5 = finder.castView(view, R.id.image_5, "field 'image5'");
    view = finder.findRequiredView(source, R.id.image_6, "field 'image6'");
    target.image6 = finder.castView(view, R.id.image_6, "field 'image6'");
    view = finder.findRequiredView(source, R.id.image_banner_3, "field 'imageBanner3'");
    target.imageBanner3 = finder.castView(view, R.id.image_banner_3, "field 'imageBanner3'");
  }

  /**
   * Nulling every field drops the holder's references to the views, and the fields can't be used
   * again until bind runs.
   */
  @Override public void unbind(T target) {
    target.imageBanner1 = null;
    target.textBanner1Des = null;
    target.layoutBannerDots = null;
    target.layoutList = null;
    target.imageBanner2 = null;
    target.image0 = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.image4 = null;
    target.image5 = null;
    target.image6 = null;
    target.imageBanner3 = null;
  }
}

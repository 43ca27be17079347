/*
 * Connects each of the fifteen fields of ActivityCollectAllDetail.ViewHolder to its view in the
 * layout by resource id, and disconnects them again. ButterKnife.bind in the holder's constructor
 * runs bind with the activity as the source. unbind sets the same fields back to null so the
 * holder stops holding the views.
 */
package com.taltarex.module.emotion.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;

/**
 * Typed to the holder, so each castView result is assigned straight into the matching field
 * without a cast at the call site.
 */
public class ActivityCollectAllDetail$ViewHolder$$ViewBinder<T extends ActivityCollectAllDetail.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each field, findRequiredView looks up the id in source, which fails when the view is
   * missing, and castView converts it to the field's declared type, for example RecyclerView for
   * recyclerView. The quoted field name is the text used in the error when a lookup or cast fails.
   * Each pair reuses the local view, so order between fields does not matter.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
    target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.text_collect_all, "field 'textCollectAll'");
    target.textCollectAll = finder.castView(view, R.id.text_collect_all, "field 'textCollectAll'");
    view = finder.findRequiredView(source, R.id.image_thumb, "field 'imageThumb'");
    target.imageThumb = finder.castView(view, R.id.image_thumb, "field 'imageThumb'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.image_star, "field 'imageStar'");
    target.imageStar = finder.castView(view, R.id.image_star, "field 'imageStar'");
    view = finder.findRequiredView(source, R.id.text_favorites, "field 'textFavorites'");
    target.textFavorites = finder.castView(view, R.id.text_favorites, "field 'textFavorites'");
    view = finder.findRequiredView(source, R.id.image_share, "field 'imageShare'");
    target.imageShare = finder.castView(view, R.id.image_share, "field 'imageShare'");
    view = finder.findRequiredView(source, R.id.text_msg, "field 'textMsg'");
    target.textMsg = finder.castView(view, R.id.text_msg, "field 'textMsg'");
    view = finder.findRequiredView(source, R.id.text_send_wechat, "field 'textSendWechat'");
    target.textSendWechat = finder.castView(view, R.id.text_send_wechat, "field 'textSendWechat'");
    view = finder.findRequiredView(source, R.id.text_send_qq, "field 'textSendQq'");
    target.textSendQq = finder.castView(view, R.id.text_send_qq, "field 'textSendQq'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.layout_refresh, "field 'layoutRefresh'");
    target.layoutRefresh = finder.castView(view, R.id.layout_refresh, "field 'layoutRefresh'");
  }

  /**
   * Clears every field set in bind, one for one; a field added to bind needs a matching null here.
   */
  @Override public void unbind(T target) {
    target.rootView = null;
    target.stateLayout = null;
    target.layoutBack = null;
    target.textTitle = null;
    target.textCollectAll = null;
    target.imageThumb = null;
    target.textName = null;
    target.imageStar = null;
    target.textFavorites = null;
    target.imageShare = null;
    target.textMsg = null;
    target.textSendWechat = null;
    target.textSendQq = null;
    target.recyclerView = null;
    target.layoutRefresh = null;
  }
}

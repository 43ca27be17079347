/*
 * Connects the activity's view holder to its layout. bind looks up each of fifteen views by
 * resource id in the source and assigns it, cast to the field's declared type, to the matching
 * field on the holder. unbind clears those same fields. ButterKnife finds this binder by its class
 * name when ActvitySqliteDetail.ViewHolder calls ButterKnife.bind, so the field names here must
 * match the holder's fields exactly.
 */
package com.taltarex.module.emotion.activity;

import android.view.View;

import com.taltarex.expressionhouse.R;

public class ActvitySqliteDetail$ViewHolder$$ViewBinder<T extends ActvitySqliteDetail.ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView fails with an error naming the quoted field when
   * the id is absent from the source. castView then converts the found View to the field's type.
   * So a layout that lacks any of these ids, or gives one a different widget type, stops binding
   * instead of leaving a null or mistyped field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_thumb, "field 'imageThumb'");
    target.imageThumb = finder.castView(view, R.id.image_thumb, "field 'imageThumb'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'textName'");
    target.textName = finder.castView(view, R.id.text_name, "field 'textName'");
    view = finder.findRequiredView(source, R.id.text_describe, "field 'textDescribe'");
    target.textDescribe = finder.castView(view, R.id.text_describe, "field 'textDescribe'");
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
    view = finder.findRequiredView(source, R.id.state_layout, "field 'stateLayout'");
    target.stateLayout = finder.castView(view, R.id.state_layout, "field 'stateLayout'");
    view = finder.findRequiredView(source, R.id.text_select, "field 'textSelect'");
    target.textSelect = finder.castView(view, R.id.text_select, "field 'textSelect'");
    view = finder.findRequiredView(source, R.id.text_delet, "field 'textDelet'");
    target.textDelet = finder.castView(view, R.id.text_delet, "field 'textDelet'");
    view = finder.findRequiredView(source, R.id.view_draw, "field 'viewDraw'");
    target.viewDraw = finder.castView(view, R.id.view_draw, "field 'viewDraw'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'tv_Title'");
    target.tv_Title = finder.castView(view, R.id.text_title, "field 'tv_Title'");
    view = finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
    target.layoutBack = finder.castView(view, R.id.layout_back, "field 'layoutBack'");
    view = finder.findRequiredView(source, R.id.text_collect_all, "field 'tv_CollectAll'");
    target.tv_CollectAll = finder.castView(view, R.id.text_collect_all, "field 'tv_CollectAll'");
  }

  /**
   * Sets each of the fifteen fields that bind filled back to null, so the holder no longer holds
   * references to the views. Any binding added above needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.imageThumb = null;
    target.textName = null;
    target.textDescribe = null;
    target.textMsg = null;
    target.textSendWechat = null;
    target.textSendQq = null;
    target.recyclerView = null;
    target.layoutRefresh = null;
    target.stateLayout = null;
    target.textSelect = null;
    target.textDelet = null;
    target.viewDraw = null;
    target.tv_Title = null;
    target.layoutBack = null;
    target.tv_CollectAll = null;
  }
}

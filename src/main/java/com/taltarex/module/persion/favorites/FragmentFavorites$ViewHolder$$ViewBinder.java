/*
 * Fills the view fields of FragmentFavorites.ViewHolder from a layout and later clears them. bind
 * goes through twelve ids in turn: for each one it asks the ButterKnife finder for the view under
 * source, casts it to the field's declared type and stores it on target. unbind sets those same
 * twelve fields back to null. ButterKnife.bind(this, view) in the ViewHolder constructor is what
 * reaches bind, so the holder's fields stay null until that constructor has run.
 */
package com.taltarex.module.persion.favorites;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.DraweeView;
import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.expressionhouse.R;
import com.taltarex.widgets.StateLayout;
import com.taltarex.widgets.swipeRefreshLayout.SwipeRefreshLayout;

/**
 * The type parameter limits this binder to FragmentFavorites.ViewHolder and its subclasses,
 * because it writes that class's package-private fields directly.
 */
public class FragmentFavorites$ViewHolder$$ViewBinder<T extends FragmentFavorites.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops the whole bind if an id is missing from source, and the quoted field
   * text only names the field in that failure. castView checks the found view against the field's
   * type, so a layout with the wrong kind of view under an id fails here, not at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
  }

  /**
   * Drops every view reference the holder got from bind; any fragment listener that reads a field
   * after this sees null.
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
  }
}

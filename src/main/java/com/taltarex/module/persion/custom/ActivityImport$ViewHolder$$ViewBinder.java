/*
 * Copies views found by id into the fields of an ActivityImport.ViewHolder, and clears them again.
 * bind looks up each of twelve ids in the given source through the ButterKnife finder, casts each
 * view to the field's declared widget type and stores it on the target. unbind sets the same
 * twelve fields back to null. The quoted field descriptions are only handed to the finder so that
 * a missing or wrongly typed view can be named in the error it raises.
 */
package com.taltarex.module.persion.custom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.edittemp.ImagePaintPanel;
import com.taltarex.edittemp.edit_core.core.EditCanves;
import com.taltarex.edittemp.utils.CustomInputView;
import com.taltarex.expressionhouse.R;

/**
 * T is bounded by ActivityImport.ViewHolder, so every field assigned in bind and cleared in unbind
 * is known to exist on the target at compile time.
 */
public class ActivityImport$ViewHolder$$ViewBinder<T extends ActivityImport.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * The view local is reused for each lookup: each id is first found as a plain View, then cast to
   * the exact type of its field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error instead of returning null when the id is absent, so a
    // layout lacking any of these ids fails at bind time rather than leaving a field null.
    view = (View) finder.findRequiredView(source, R.id.layout_back, "field 'layoutBack'");
    target.layoutBack = (LinearLayout) finder.castView(view, R.id.layout_back, "field 'layoutBack'");
    view = (View) finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) finder.castView(view, R.id.text_title, "field 'textTitle'");
    // The id startCreate feeds the field openSelect; the two names differ, so renaming either one
    // means searching by the id, not by the field name.
    view = (View) finder.findRequiredView(source, R.id.startCreate, "field 'openSelect'");
    target.openSelect = (TextView) finder.castView(view, R.id.startCreate, "field 'openSelect'");
    view = (View) finder.findRequiredView(source, R.id.relative_bg, "field 'relativeBg'");
    target.relativeBg = (RelativeLayout) finder.castView(view, R.id.relative_bg, "field 'relativeBg'");
    view = (View) finder.findRequiredView(source, R.id.frame_layoutEdit, "field 'mEditLayout'");
    target.mEditLayout = (RelativeLayout) finder.castView(view, R.id.frame_layoutEdit, "field 'mEditLayout'");
    view = (View) finder.findRequiredView(source, R.id.baseImage, "field 'mBaseImage'");
    target.mBaseImage = (ImagePaintPanel) finder.castView(view, R.id.baseImage, "field 'mBaseImage'");
    view = (View) finder.findRequiredView(source, R.id.edit_Canvas, "field 'mEditCanves'");
    target.mEditCanves = (EditCanves) finder.castView(view, R.id.edit_Canvas, "field 'mEditCanves'");
    view = (View) finder.findRequiredView(source, R.id.view_draw_menu, "field 'mDrawView'");
    target.mDrawView = (BaseDrawView) finder.castView(view, R.id.view_draw_menu, "field 'mDrawView'");
    view = (View) finder.findRequiredView(source, R.id.input_view, "field 'mInputView'");
    target.mInputView = (CustomInputView) finder.castView(view, R.id.input_view, "field 'mInputView'");
    view = (View) finder.findRequiredView(source, R.id.default_View, "field 'defaultView'");
    target.defaultView = (LinearLayout) finder.castView(view, R.id.default_View, "field 'defaultView'");
    view = (View) finder.findRequiredView(source, R.id.tv_SaveEmoji, "field 'tv_SaveEmoji'");
    target.tv_SaveEmoji = (TextView) finder.castView(view, R.id.tv_SaveEmoji, "field 'tv_SaveEmoji'");
    view = (View) finder.findRequiredView(source, R.id.menu_draw_content, "field 'contentView'");
    target.contentView = (FrameLayout) finder.castView(view, R.id.menu_draw_content, "field 'contentView'");
  }

  /**
   * Clears exactly the fields set in bind, so the holder stops referencing the views once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.layoutBack = null;
    target.textTitle = null;
    target.openSelect = null;
    target.relativeBg = null;
    target.mEditLayout = null;
    target.mBaseImage = null;
    target.mEditCanves = null;
    target.mDrawView = null;
    target.mInputView = null;
    target.defaultView = null;
    target.tv_SaveEmoji = null;
    target.contentView = null;
  }
}

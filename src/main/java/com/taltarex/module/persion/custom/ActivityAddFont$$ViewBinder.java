/*
 * Binds the add-text screen's seven view fields to views found by resource id in a given source,
 * and releases them again. bind must run before the target reads any of these fields.
 * findRequiredView fails when an id is absent from the source, and castView returns the found view
 * typed as the target field. unbind sets each field that bind assigned back to null, so the target
 * stops referencing those views.
 */
package com.taltarex.module.persion.custom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.uq.utils.views.menu.BaseDrawView;
import com.taltarex.edittemp.ImagePaintPanel;
import com.taltarex.edittemp.edit_core.core.EditCanves;
import com.taltarex.edittemp.utils.CustomInputView;
import com.taltarex.expressionhouse.R;

public class ActivityAddFont$$ViewBinder<T extends ActivityAddFont> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        // Each lookup passes a field description that is only used in the message when the view is
        // missing or of the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.baseImage, "field 'mBaseImage'");
        target.mBaseImage = finder.castView(view, R.id.baseImage, "field 'mBaseImage'");

        view = finder.findRequiredView(source, R.id.edit_Canvas, "field 'mEditCanves'");
        target.mEditCanves = finder.castView(view, R.id.edit_Canvas, "field 'mEditCanves'");

        view = finder.findRequiredView(source, R.id.input_view, "field 'mInputView'");
        target.mInputView = finder.castView(view, R.id.input_view, "field 'mInputView'");

        view = finder.findRequiredView(source, R.id.menu_draw_content, "field 'mLayout'");
        target.mLayout = finder.castView(view, R.id.menu_draw_content, "field 'mLayout'");

        view = finder.findRequiredView(source, R.id.view_draw_menu, "field 'mDrawView'");
        target.mDrawView = finder.castView(view, R.id.view_draw_menu, "field 'mDrawView'");

        view = finder.findRequiredView(source, R.id.layout_back, "field 'mLinear_Back'");
        target.mLinear_Back = finder.castView(view, R.id.layout_back, "field 'mLinear_Back'");

        view = finder.findRequiredView(source, R.id.text_collect_all, "field 'tv_Save'");
        target.tv_Save = finder.castView(view, R.id.text_collect_all, "field 'tv_Save'");
    }

    /**
     * Clears exactly the fields assigned in bind.
     */
    @Override
    public void unbind(T target) {
        target.mBaseImage = null;
        target.mEditCanves = null;
        target.mInputView = null;
        target.mLayout = null;
        target.mDrawView = null;
        target.mLinear_Back = null;
        target.tv_Save = null;
    }
}

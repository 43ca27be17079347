/*
 * Wires MenuTextSubView.ViewHolder to its layout. bind looks up each of the four ids in source,
 * casts the found view to the field's declared type and stores it. unbind sets the same four
 * fields back to null. ViewHolder reaches bind through the ButterKnife.bind call in its
 * constructor.
 */
package com.taltarex.edittemp.utils;

import android.view.View;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;

public class MenuTextSubView$ViewHolder$$ViewBinder<T extends MenuTextSubView.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView reports the quoted field name when the id is missing from source, so
        // binding stops at the first absent view.
        view = finder.findRequiredView(source, R.id.view_color_picker, "field 'viewColorPicker'");
        target.viewColorPicker = finder.castView(view, R.id.view_color_picker, "field 'viewColorPicker'");
        view = finder.findRequiredView(source, R.id.view_pager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.view_pager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.image_down, "field 'imageDown'");
        target.imageDown = finder.castView(view, R.id.image_down, "field 'imageDown'");
    }

    @Override
    public void unbind(T target) {
        target.viewColorPicker = null;
        target.viewPager = null;
        target.recyclerView = null;
        target.imageDown = null;
    }
}

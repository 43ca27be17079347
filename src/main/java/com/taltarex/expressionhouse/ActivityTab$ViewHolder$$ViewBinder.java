/*
 * Looks up the activity's content frame and tab selector by id and stores them on a ViewHolder,
 * then clears both references on unbind.
 */
package com.taltarex.expressionhouse;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.taltarex.widgets.CustomTabSelector;

public class ActivityTab$ViewHolder$$ViewBinder<T extends ActivityTab.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when an id is missing from the layout,
        // so both views must exist in it.
        view = finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
        target.layoutContent = finder.castView(view, R.id.layout_content, "field 'layoutContent'");
        view = finder.findRequiredView(source, R.id.tab_selector, "field 'tabSelector'");
        target.tabSelector = finder.castView(view, R.id.tab_selector, "field 'tabSelector'");
    }

    @Override
    public void unbind(T target) {
        target.layoutContent = null;
        target.tabSelector = null;
    }
}

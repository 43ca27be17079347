/*
 * Fills the fields of FragmentSearch.ViewHolder from a view tree through ButterKnife and clears
 * them again. bind looks up each id in source with findRequiredView, which fails at bind time if
 * the layout lacks that id and names the field in the message. castView then checks that the view
 * fits the field's type. unbind sets the same nine fields back to null so the holder stops
 * referencing the views.
 */
package com.taltarex.module.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.taltarex.expressionhouse.R;
import com.taltarex.widgets.CustomEditText;
import com.taltarex.widgets.CustomFlowTables;

public class FragmentSearch$ViewHolder$$ViewBinder<T extends FragmentSearch.ViewHolder>
  implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each field takes the same two steps: find the required view by id, then cast it to the
    // declared type, with the quoted field name used only for error messages.
    view = (View) finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = (TextView) finder.castView(view, R.id.text_title, "field 'textTitle'");
    view = (View) finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = (CustomEditText) finder.castView(view, R.id.edit_text, "field 'editText'");
    view = (View) finder.findRequiredView(source, R.id.tables_1, "field 'tables1'");
    target.tables1 = (CustomFlowTables) finder.castView(view, R.id.tables_1, "field 'tables1'");
    view = (View) finder.findRequiredView(source, R.id.text_clear, "field 'textClear'");
    target.textClear = (TextView) finder.castView(view, R.id.text_clear, "field 'textClear'");
    view = (View) finder.findRequiredView(source, R.id.tables_2, "field 'tables2'");
    target.tables2 = (CustomFlowTables) finder.castView(view, R.id.tables_2, "field 'tables2'");
    view = (View) finder.findRequiredView(source, R.id.layout_history, "field 'layoutHistory'");
    target.layoutHistory = (LinearLayout) finder.castView(view, R.id.layout_history, "field 'layoutHistory'");
    view = (View) finder.findRequiredView(source, R.id.layout_content, "field 'layoutContent'");
    target.layoutContent = (LinearLayout) finder.castView(view, R.id.layout_content, "field 'layoutContent'");
    view = (View) finder.findRequiredView(source, R.id.layout_hotword, "field 'layoutHotword'");
    target.layoutHotword = (LinearLayout) finder.castView(view, R.id.layout_hotword, "field 'layoutHotword'");
    // mView_Line is declared as a plain View, so it is assigned directly with no cast step.
    view = (View) finder.findRequiredView(source, R.id.view_line, "field 'mView_Line'");
    target.mView_Line = view;
  }

  @Override
  public void unbind(T target) {
    // unbind must cover exactly the fields bind fills; a field added to one belongs in the other.
    target.textTitle = null;
    target.editText = null;
    target.tables1 = null;
    target.textClear = null;
    target.tables2 = null;
    target.layoutHistory = null;
    target.layoutContent = null;
    target.layoutHotword = null;
    target.mView_Line = null;
  }
}

/*
 * A compound view on BaseLayout whose layout pairs an icon ImageView with an EditText. Every text
 * change is passed, as the full current text, to an optional OnEditListener. Both children are
 * exposed through getters so callers can set the icon or read and edit the text.
 */
package com.taltarex.edittemp.utils;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.ImageView;

import com.taltarex.core.BaseLayout;
import com.taltarex.expressionhouse.R;

public class CustomInputView extends BaseLayout {

    private ImageView mImage;
    private EditText mEditText;
    private CustomInputView mCustomInputView;
    public OnEditListener mOnEditListener;

    public CustomInputView(Context context) {
        super(context);
        initView();
    }

    public CustomInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    /**
     * Runs right after super(...) and looks both children up by id, so the layout must already be
     * inflated and hold both ids by then.
     */
    protected void initView() {
        mCustomInputView = this;
        mImage = (ImageView) findViewById(R.id.image_icon);
        mEditText = (EditText) findViewById(R.id.edit_text);
        mEditText.addTextChangedListener(new EditChangedListener());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.custom_input_view;
    }

    public ImageView getmImage() {
        return mImage;
    }

    public EditText getmEditText() {
        return mEditText;
    }

    private class EditChangedListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The listener is checked on each change, so it can be set or replaced at any time
            // after construction.
            if (mOnEditListener != null) mOnEditListener.onChange(s.toString());
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    public void setOnEditListener(OnEditListener mOnEditListener) {
        this.mOnEditListener = mOnEditListener;
    }

    public interface OnEditListener {
        public void onChange(String text);
    }
}

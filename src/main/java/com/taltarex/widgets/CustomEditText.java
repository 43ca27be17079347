/*
 * Wraps an EditText with a clear icon that shows only while there is text. Each text change stores
 * the text in mContent, moves the cursor and posts a message, so mHandler later notifies the
 * listener and updates the icon. Tapping the icon empties the field, which runs through the same
 * watcher path.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.addbean.autils.utils.AnimUtils;
import com.taltarex.core.BaseLayout;
import com.taltarex.expressionhouse.R;

/**
 * 带清除按钮的输入框
 */
public class CustomEditText extends BaseLayout {
    private ImageView mImageClear;

    public EditText mEditText;

    /**
     * Latest untrimmed text; getEditContent returns a trimmed copy instead.
     */
    private String mContent = "";

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        mEditText = (EditText) findViewById(R.id.edit);
        mImageClear = (ImageView) findViewById(R.id.image_clear);

        bindEvent();
    }

    private void bindEvent() {
        mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mContent = s.toString();
                // 光标放在刚输入的文字之后（整段设置文字时即末尾）
                mEditText.setSelection(start + count);
                // Posting defers the listener call and the icon update until after this change
                // callback returns.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        mImageClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AnimUtils.ScaleAnim(view);
                // Setting empty text triggers the watcher, which hides the icon and tells the
                // listener.
                mEditText.setText("");
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (mOnTextChangedListener != null) {
                mOnTextChangedListener.onTextChanged(mContent);
            }
            if (!TextUtils.isEmpty(mContent)) {
                mImageClear.setVisibility(VISIBLE);
            } else {
                // INVISIBLE keeps the icon's space in the layout.
                mImageClear.setVisibility(INVISIBLE);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.view_custom_edit_text;
    }

    public String getEditContent() {
        return mEditText.getText().toString().trim();
    }

    public void setOnTextChangedListener(OnTextChangedListener onTextChangedListener) {
        mOnTextChangedListener = onTextChangedListener;
    }

    private OnTextChangedListener mOnTextChangedListener;

    public interface OnTextChangedListener {
        void onTextChanged(String content);
    }

    public EditText getEditText() {
        return mEditText;
    }

}

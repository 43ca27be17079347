/*
 * Builds a dialog with no title bar from the view_custom_dialog layout, fills its title and
 * message text, and passes submit and cancel taps to a listener that can be set after
 * construction.
 */
package com.uq.utils.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.uq.utils.R;

/**
 * A dialog with a title, a message, and submit and cancel buttons; the buttons only tell the
 * listener, which dismisses the dialog itself.
 */
public class CustomDialog extends Dialog {

    private IOnBtnClickListener mOnBtnClickListener;

    public CustomDialog(Context context, String title, String msg) {
        super(context);
        // requestWindowFeature has to come before setContentView, because the framework refuses
        // window features once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_custom_dialog);
        ((TextView) findViewById(R.id.dialog_title)).setText(title);
        ((TextView) findViewById(R.id.dialog_msg)).setText(msg);
        findViewById(R.id.dialog_btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after construction still applies;
                // with none set, a tap does nothing and the dialog stays open.
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onSubmit();
                }
            }
        });
        findViewById(R.id.dialog_btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBtnClickListener != null) {
                    mOnBtnClickListener.onCancel();
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons do nothing.
     */
    public void setOnBtnClickListener(IOnBtnClickListener listener) {
        mOnBtnClickListener = listener;
    }

    public interface IOnBtnClickListener {
        void onSubmit();

        void onCancel();
    }
}

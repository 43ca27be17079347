/*
 * A short toast centred on screen that shows a message next to an icon, laid out from
 * view_custom_toast. makeToast only builds it; the caller still has to call show.
 */
package com.taltarex.widgets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taltarex.expressionhouse.R;

public class CustomToast extends Toast {

    private final TextView mTextMsg;
    private final ImageView mImageIcon;
    private View mView;

    public static Toast makeToast(Context context, String msg, int icon) {
        return new CustomToast(context, msg, icon);
    }

    public CustomToast(Context context, String msg, int icon) {
        super(context);

        // Inflated with no parent because the toast, not a view group, hosts this view.
        mView = LayoutInflater.from(context).inflate(R.layout.view_custom_toast, null);

        mTextMsg = (TextView) mView.findViewById(R.id.text_msg);
        mTextMsg.setText(msg);

        mImageIcon = (ImageView) mView.findViewById(R.id.image_icon);
        // icon must be a drawable resource id.
        mImageIcon.setImageResource(icon);

        this.setView(mView);
        this.setGravity(Gravity.CENTER, 0, 0);
        this.setDuration(Toast.LENGTH_SHORT);
    }
}

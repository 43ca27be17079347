package com.taltarex.widgets;

import android.app.Dialog;
import android.content.Context;

import com.taltarex.expressionhouse.R;

/**
 * The loading dialog: loading_progress in the loadingProgree style, as ActivityImport builds it.
 */
public class CustomDialogProgress extends Dialog {

    public CustomDialogProgress(Context context) {
        super(context, R.style.loadingProgree);
        setContentView(R.layout.loading_progress);
    }
}

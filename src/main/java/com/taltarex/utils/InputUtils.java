/*
 * Opens and closes the soft keyboard for one EditText through the system InputMethodManager; the
 * two calls can be made in either order.
 */
package com.taltarex.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 软键盘
 */
public class InputUtils {

    /**
     * 弹出软键盘: focuses the field and opens the keyboard on it.
     */
    public static void showInput(Context context, EditText editText) {
        // The field takes focus first, so the keyboard that opens types into it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * 关闭软键盘
     */
    public static void closeInput(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the field's window token, so it closes the keyboard for the window that
        // holds the field.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}

/*
 * An exception carrying a message to show, built either from text or from a Volley error.
 */
package com.uq.utils.core.exception;

import com.android.volley.VolleyError;

/**
 * 请求或输入的错误, with a message to show.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }

    public BaseException(VolleyError error) {
        // If the error has no message, its own text is used instead, and the error is kept as the
        // cause.
        super(error.getMessage() != null ? error.getMessage() : error.toString(), error);
    }
}

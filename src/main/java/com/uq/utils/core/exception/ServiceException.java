/*
 * A BaseException for server errors, built from message text only.
 */
package com.uq.utils.core.exception;

/**
 * 服务器错误.
 */
public class ServiceException extends BaseException {

    public ServiceException(String message) {
        super(message);
    }
}

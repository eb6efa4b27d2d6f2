package com.videogo.exception;

/**
 * Stand-in for the camera open SDK's checked exception (com.videogo.exception.BaseException):
 * carries the SDK error code that callers read with getErrorCode().
 */
public class BaseException extends Exception {
    private final int errorCode;

    public BaseException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

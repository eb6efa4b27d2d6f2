package com.oblatix.sdk.videotalk.exception;

/**
 * Stand-in for the video talk library's runtime exception
 * (com.oblatix.sdk.videotalk.exception.BaseSdkRuntimeException): an error code and a message.
 */
public class BaseSdkRuntimeException extends RuntimeException {
    private final int errorCode;

    public BaseSdkRuntimeException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public static InitRuntimeException create(int errorCode, String message) {
        return new InitRuntimeException(errorCode, message);
    }

    public int getErrorCode() {
        return errorCode;
    }
}

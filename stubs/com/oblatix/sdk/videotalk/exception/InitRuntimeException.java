package com.oblatix.sdk.videotalk.exception;

/**
 * Stand-in for the video talk library's init failure (com.oblatix.sdk.videotalk.exception.InitRuntimeException).
 */
public class InitRuntimeException extends BaseSdkRuntimeException {

    public InitRuntimeException(int errorCode, String message) {
        super(errorCode, message);
    }
}

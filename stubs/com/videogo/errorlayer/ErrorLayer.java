package com.videogo.errorlayer;

/**
 * Stand-in for the camera open SDK's error mapper (com.videogo.errorlayer.ErrorLayer). It maps a
 * module's raw code to one SDK error code: module * 100000 + code when the code is below 100000,
 * the code itself otherwise.
 */
public class ErrorLayer {

    public static ErrorInfo getErrorLayer(int module, int code) {
        int errorCode = code < 100000 ? module * 100000 + code : code;
        return new ErrorInfo(errorCode, "error " + code + " of module " + module);
    }
}

package com.videogo.errorlayer;

/**
 * Stand-in for the camera open SDK's error description (com.videogo.errorlayer.ErrorInfo).
 */
public class ErrorInfo {
    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }
}

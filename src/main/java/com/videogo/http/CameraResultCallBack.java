package com.videogo.http;

/**
 * Result of one CameraRequestManager call: onSuccess with the parsed "data", or onError with the
 * server's code and message ("100" no network, "109" a reply that could not be read).
 */
public interface CameraResultCallBack<T> {

    void onSuccess(T data);

    void onError(String code, String msg);
}

package com.dradafen.sdk.common;

/**
 * Result of an SDK call: onSuccess with the value, or onError with an error code and a message.
 */
public interface ResultCallBack<T> {

    void onSuccess(T t);

    void onError(String code, String msg);
}

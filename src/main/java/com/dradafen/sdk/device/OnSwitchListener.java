/*
 * Reports a switch task by step number, by failure message with data, or by success.
 */
package com.dradafen.sdk.device;

/**
 * 切换状态监听
 */
public interface OnSwitchListener {

    void onStep(int step);

    void onFail(String msg,Object data);

    void onSuccess();
}

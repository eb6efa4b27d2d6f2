/*
 * One callback carries an IR event's code, instance and message.
 */
package com.dradafen.sdk.device;

/**
 * 红外状态监听
 */
public interface OnIRStatusListener {
    void onInformIRCode(int code, int instance, String  message);
}

/*
 * Callback that receives a device identifier string paired with an integer reason code.
 */
package com.dradafen.sdk.common;

public interface OnCommonListener {

    void onDeviceReason(String deviceId, int reason);
}

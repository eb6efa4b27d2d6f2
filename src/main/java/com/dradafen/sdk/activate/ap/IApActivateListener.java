/*
 * Activation callbacks that add a separate wifi connection failure report carrying the device
 * SSID, beside success, failure and progress.
 */
package com.dradafen.sdk.activate.ap;

import com.dradafen.smart.manager.model.DeviceModel;

public interface IApActivateListener {

    void onSuccess(int code, DeviceModel deviceModel);

    void onConnectWifiFailure(String deviceSsid);

    void onFailed(int code, String msg);

    void onProgress(int progress);
}

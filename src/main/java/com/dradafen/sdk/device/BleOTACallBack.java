/*
 * Adds no methods to MeshOTACallBack; IDevice.startBleMcuOTA takes it as its callback.
 */
package com.dradafen.sdk.device;

import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;

public interface BleOTACallBack extends MeshOTACallBack {
}

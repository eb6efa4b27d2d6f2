/*
 * Callbacks for an activation: success with a code and DeviceModel, failure with a code and
 * message, and progress.
 */
package com.dradafen.sdk.activate;

import com.dradafen.smart.manager.model.DeviceModel;

public interface IActivateListener {

    void onSuccess(int code, DeviceModel deviceModel);

    void onFailed(int code, String msg);

    void onProgress(int progress);
}

/*
 * Activation callbacks like IActivateListener, except that onFailed also carries a body object
 * with the code and message.
 */
package com.dradafen.sdk.activate;

import com.dradafen.smart.manager.model.DeviceModel;

public interface IGatewayActivateListener {

    void onSuccess(int code, DeviceModel deviceModel);

    void onProgress(int progress);

    void onFailed(int code, String msg, Object body);
}

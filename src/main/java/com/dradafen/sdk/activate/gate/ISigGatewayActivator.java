/*
 * Gateway activation can start from QR info, from QR info plus device products, or from
 * ActivateParameters. A V3 form reports through its own gateway listener, and results come back to
 * the listener passed at start.
 */
package com.dradafen.sdk.activate.gate;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.util.List;

/**
 * 网关配网: by QR info, by parameters, or over BLE (V3). stopActivate stops whichever was started.
 */
public interface ISigGatewayActivator {

    void startActivate(int provisionType, QRInfo qrInfo, long timerOut, IActivateListener listener);

    /**
     * Same as the form above, with a list of device products passed next to the QR info.
     */
    void startActivate(int provisionType, QRInfo qrInfo, List<String> deviceProducts, long timerOut, IActivateListener listener);

    void startActivate(ActivateParameters activateParameters, IActivateListener listener);

    /**
     * Reports through IGatewayActivateListener rather than IActivateListener.
     */
    void startActivateV3(ActivateParameters activateParameters, IGatewayActivateListener listener);

    void stopActivate();
}

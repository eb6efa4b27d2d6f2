/*
 * Starts and stops gateway provisioning by building one of three task kinds. The QR overloads
 * build a GatewayQrConfigTask started with start3, the ActivateParameters overload builds a
 * GatewayParamConfigTask started with start4, and startActivateV3 builds a GatewayBleConfigTask
 * started with start5. Each kind has its own field, and stopActivate stops every task that has
 * been created.
 */
package app.sdk.impl;

import com.dradafen.sdk.activate.ActivateParameters;
import com.dradafen.sdk.activate.IActivateListener;
import com.dradafen.sdk.activate.IGatewayActivateListener;
import com.dradafen.sdk.activate.gate.ISigGatewayActivator;
import com.dradafen.smart.activate.gateway.GatewayBleConfigTask;
import com.dradafen.smart.activate.gateway.GatewayParamConfigTask;
import com.dradafen.smart.activate.gateway.GatewayQrConfigTask;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;

import java.util.List;

public class SigGatewayBridge implements ISigGatewayActivator {
    /**
     * Shared by both QR overloads; each call to either one replaces this reference.
     */
    private GatewayQrConfigTask activator;
    private GatewayParamConfigTask activatorV2;

    /**
     * Passes null as the device product list; the other QR overload passes the caller's list
     * instead.
     */
    @Override
    public void startActivate(int provisionType, QRInfo qrInfo, long timerOut, IActivateListener listener) {
        activator = new GatewayQrConfigTask(provisionType, qrInfo, null, timerOut);
        activator.setListener(listener);
        activator.start3();
    }

    /**
     * The listener is given to the constructor here, whereas the QR path attaches it with
     * setListener before starting.
     */
    @Override
    public void startActivateV3(ActivateParameters activateParameters, IGatewayActivateListener listener) {
        gatewayActivator = new GatewayBleConfigTask(activateParameters, listener);
        gatewayActivator.start5();
    }
    private GatewayBleConfigTask gatewayActivator;
    /**
     * Stops whichever tasks have been created. The fields are not cleared afterwards, so a stopped
     * task stays referenced.
     */
    @Override
    public void stopActivate() {
        if (null != activator)
            activator.stop();
        if (null != activatorV2)
            activatorV2.stop();
        if (null != gatewayActivator)
            gatewayActivator.stop();

    }

    /**
     * deviceProducts is forwarded to the task along with the QR info and the timeout.
     */
    @Override
    public void startActivate(int provisionType, QRInfo qrInfo, List<String> deviceProducts, long timerOut, IActivateListener listener) {

        activator = new GatewayQrConfigTask(provisionType, qrInfo, deviceProducts, timerOut);
        activator.setListener(listener);
        activator.start3();
    }

    @Override
    public void startActivate(ActivateParameters activateParameters, IActivateListener listener) {
        activatorV2 = new GatewayParamConfigTask(activateParameters, listener);
        activatorV2.start4();
    }
}

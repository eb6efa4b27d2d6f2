package com.dradafen.iot.manifest;

import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.update2.FilterDataQueue;

/**
 * Base for devices whose state is one on/off status channel (sockets, sensors, gateways, simple
 * lights and the like). Subclasses with more attributes override processDeviceState.
 */
public abstract class CommonStatusDeviceManifest extends AbstractDeviceManifest {

    /**
     * A status the app has just sent and that is still in the filter queue, but is not the newest
     * one, is an echo of an older command: the current status is kept instead.
     */
    @Override
    public void processDeviceState(DeviceState oldState, DeviceState newState) {
        int oldStatus = oldState.getStatus();
        FilterDataQueue statusQueue = getFilterQueueByAttrName(DeviceStateAttrKey.STATUS);
        if (statusQueue.containsRecent(newState.getStatus())) {
            newState.setStatus(oldStatus);
        }
    }
}

/*
 * Applies the same per-attribute filtering as the light base to the four status channels of a
 * switch, and clears only the shared DeviceState cache for a device.
 */
package com.dradafen.iot.manifest;

import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.update2.FilterDataQueue;

public abstract class CommonSwitchManifest extends AbstractDeviceManifest {
    @Override
    public void clearCacheStatus(int deviceId) {
        // Calls DeviceState directly rather than super, which does the same thing, so switches
        // remove no extra stored settings.
        DeviceState.clearCacheStatus(deviceId);
    }

    @Override
    public void processDeviceState(DeviceState oldState, DeviceState newState) {
        // Each of status1 to status4 is checked independently: an incoming value that its
        // channel's queue reports as recent is replaced by the old one, and the other channels
        // keep what was received.
        int oldStatus1 = oldState.getStatus1();
        int oldStatus2 = oldState.getStatus2();
        int oldStatus3 = oldState.getStatus3();
        int oldStatus4 = oldState.getStatus4();
        FilterDataQueue status1Queue = getFilterQueueByAttrName(DeviceStateAttrKey.STATUS1);
        if (status1Queue.containsRecent(newState.getStatus1())) {
            newState.setStatus1(oldStatus1);
        }
        FilterDataQueue status2Queue = getFilterQueueByAttrName(DeviceStateAttrKey.STATUS2);
        if (status2Queue.containsRecent(newState.getStatus2())) {
            newState.setStatus2(oldStatus2);
        }
        FilterDataQueue status3Queue = getFilterQueueByAttrName(DeviceStateAttrKey.STATUS3);
        if (status3Queue.containsRecent(newState.getStatus3())) {
            newState.setStatus3(oldStatus3);
        }
        FilterDataQueue status4Queue = getFilterQueueByAttrName(DeviceStateAttrKey.STATUS4);
        if (status4Queue.containsRecent(newState.getStatus4())) {
            newState.setStatus4(oldStatus4);
        }
    }
}

package com.dradafen.iot.view.device.settings;

import com.dradafen.iot.data.device.state.DeviceState;

class ToggleUiUpdater implements Runnable {
    final ToggleResultCallBack callback;

    ToggleUiUpdater(ToggleResultCallBack callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void run() {
        // enabled is the state before the click, so its inverse is the new state. It is written to
        // the toggle, the activity's state and the state looked up for the model.
        this.callback.listener.activity.mSsiMemory.setToggleIcon(!this.callback.enabled);
        this.callback.listener.activity.deviceState.setStatus1(!this.callback.enabled ? 1 : 0);
        DeviceState.getDeviceState(this.callback.listener.activity.deviceModel).setStatus1(!this.callback.enabled ? 1 : 0);
    }
}

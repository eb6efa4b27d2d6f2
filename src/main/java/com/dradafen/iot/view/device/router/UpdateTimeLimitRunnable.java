/*
 * After the router confirms a toggle, sets the row at the stored position to the new enable value.
 * It then posts a ViewEvent with code 80006 on the default EventBus, as the last-delete path in
 * DeleteSuccessRunnable does.
 */
package com.dradafen.iot.view.device.router;

import com.dradafen.iot.event.ViewEvent;

class UpdateTimeLimitRunnable implements Runnable {
    final UpdateTimeLimitCallback callback;

    UpdateTimeLimitRunnable(UpdateTimeLimitCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.activity.timeLimitAdapter.setItemEnable(callback.position, callback.enable);
        org.greenrobot.eventbus.EventBus.getDefault().post(new ViewEvent(80006));
    }
}

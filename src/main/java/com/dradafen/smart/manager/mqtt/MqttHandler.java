package com.dradafen.smart.manager.mqtt;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Passes MqttManager's connect and reconnect messages to its callback on the given looper. After
 * release, queued messages are dropped and new ones are no longer handled.
 */
class MqttHandler extends Handler {
    private volatile Handler.Callback callback;

    MqttHandler(Looper looper, Handler.Callback callback) {
        super(looper);
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        Handler.Callback target = callback;
        if (target != null) {
            target.handleMessage(msg);
        }
    }

    /**
     * Called once the manager disconnects for good; the manager is dropped right after.
     */
    public void release() {
        callback = null;
        removeCallbacksAndMessages(null);
    }
}

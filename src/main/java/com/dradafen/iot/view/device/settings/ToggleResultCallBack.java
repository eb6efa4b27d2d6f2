/*
 * Receives the result of the memory switch command sent by MemoryToggleClickListener. On success
 * it posts a ToggleUiUpdater to the activity's UI thread; errors are ignored.
 */
package com.dradafen.iot.view.device.settings;

import com.dradafen.sdk.common.ResultCallBack;

class ToggleResultCallBack implements ResultCallBack {
    final MemoryToggleClickListener listener;
    /**
     * Holds the state from before the click, not the requested one.
     */
    final boolean enabled;

    ToggleResultCallBack(MemoryToggleClickListener listener, boolean currentEnabled) {
        super();
        this.listener = listener;
        this.enabled = currentEnabled;
    }

    @Override
    public void onSuccess(Object data) {
        listener.activity.runOnUiThread(new ToggleUiUpdater(this));
    }

    @Override
    public void onError(String code, String msg) {
    }
}

/*
 * Starts formatting the camera's storage when clicked. It shows a progress message, then calls
 * EZOpenSDK.formatStorage on a new background thread. The outcome is posted on EventBus as a
 * WifiEvent: code 80001 after the call returns, or 80002 when it throws BaseException.
 */
package com.dradafen.iot.view.device.camera;

import android.view.View;

import com.meshsmart.iot.R;
import com.dradafen.iot.event.WifiEvent;
import com.videogo.exception.BaseException;
import com.videogo.openapi.EZOpenSDK;

import org.greenrobot.eventbus.EventBus;

class FormatStorageClickListener implements View.OnClickListener {
    final CameraInfoActivity activity;

    FormatStorageClickListener(CameraInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showProgress(activity.getString(R.string.camera_0044));
        // This listener never dismisses the progress it shows. The posted WifiEvent is the only
        // signal that the call has finished.
        new Thread() {
            @Override
            public void run() {
                try {
                    EZOpenSDK.getInstance().formatStorage(activity.deviceInfo.getDeviceSerial(), 0);
                    EventBus.getDefault().post(new WifiEvent(80001));
                } catch (BaseException e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new WifiEvent(80002));
                }
            }
        }.start();
    }
}

package com.espressif.iot.esptouch;

import android.content.Context;

import esp.touch.config.task.SmartConfigTask;

/**
 * Stand-in for Espressif's EspTouch task (library not served by any registry). No packets are
 * sent: the stand-in's Wi-Fi devices (see SmartConfigTask) listen instead, and the first one
 * takes the credentials.
 */
public class EsptouchTask implements IEsptouchTask {

    private final SmartConfigTask task;

    public EsptouchTask(String apSsid, String apBssid, String apPassword, Context context) {
        this.task = new SmartConfigTask(apSsid, apBssid, apPassword, 60 * 1000, context);
    }

    @Override
    public void setPackageBroadcast(boolean broadcast) {
        task.setBroadcast(broadcast);
    }

    @Override
    public boolean executeForResult() {
        return task.executor.execute();
    }

    @Override
    public void interrupt() {
        task.executor.interrupt();
    }
}

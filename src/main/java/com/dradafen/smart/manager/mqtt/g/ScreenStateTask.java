/*
 * Reads whether the device is interactive from PowerManager and stores it in the owning
 * ConnectionMonitor's screenOn. ConnectionMonitor runs it once on the SDK executor to seed the
 * initial screen state.
 */
package com.dradafen.smart.manager.mqtt.g;

import android.content.Context;
import android.os.PowerManager;

import com.dradafen.smart.common.LogUtil;

/**
 * 获取息屏还是亮屏
 */
class ScreenStateTask implements Runnable {

    final ConnectionMonitor owner;

    ScreenStateTask(ConnectionMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        final PowerManager manager = (PowerManager) owner.context.getSystemService(Context.POWER_SERVICE);
        owner.screenOn = manager.isInteractive();
        LogUtil.d("AppStatus", new StringBuilder("ScreenOn: ").append(owner.screenOn).toString());
    }
}

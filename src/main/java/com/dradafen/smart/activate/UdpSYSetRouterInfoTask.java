/*
 * Sends the router SSID and Wi-Fi password over UDP to the device's gateway address every 500 ms,
 * for at most five seconds. The packet is built once on the task thread, and the timed stop is
 * posted on the caller's handler. stopTask ends the loop, quits the looper and clears all pending
 * messages on that handler.
 */
package com.dradafen.smart.activate;

import android.os.Handler;
import android.os.HandlerThread;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.command.syconfig.SyConfigCmdBuilder;
import com.dradafen.smart.manager.udp.BroadcastListener;
import com.dradafen.smart.manager.udp.UdpManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class UdpSYSetRouterInfoTask extends HandlerThread {

    private String ssid;
    private String wifiPwd;
    private int timeoutMillis = 5000;
    private int sendIntervalMillis = 500;
    /**
     * 13859
     */
    private int port = 13859;
    /**
     * 192.168.5.1, the device's own access point, unless the udp.gateway setting names another.
     */
    private String gatewayIp = System.getProperty("udp.gateway", "192.168.5.1");

    private AtomicBoolean running = new AtomicBoolean(false);
    private Handler handler;

    public UdpSYSetRouterInfoTask(final String ssid, String wifiPwd, Handler handler) {
        super("UdpSYSetRouterInfoTask");
        this.handler = handler;
        this.ssid = ssid;
        this.wifiPwd = wifiPwd;
    }

    /**
     * The flag is cleared before the interrupt, so the woken sleep leads straight out of the loop;
     * quitting and clearing the caller's handler come after.
     */
    public void stopTask() {
        running.set(false);
        this.interrupt();
        this.quit();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.d("UdpSYSetRouterInfoTask", "UdpSYSetRouterInfoTask--开始");
        running.set(true);
        // The stop is posted to the caller's handler because this thread's looper never runs while
        // the loop below is active. With a 5000 ms timeout and 500 ms pauses, roughly ten packets
        // go out.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTask();
            }
        }, timeoutMillis);
        byte[] data = SyConfigCmdBuilder.buildRouterInfoPacket(ssid, wifiPwd);
        while (running.get()) {
            BroadcastListener socket = UdpManager.getInstance()
                    .getReceiver();
            // A null receiver only logs, and the loop keeps trying until the timeout.
            if (socket != null) {
                socket.send(port, gatewayIp, data, data.length);
                LogUtil.d("UdpSYSetRouterInfoTask", "UdpSYSetRouterInfoTask--send");
            } else {
                LogUtil.e("UdpSYSetRouterInfoTask", "WARN UdpSYSetRouterInfoTask 发送数据时，socket为空");
            }
            try {
                HandlerThread.sleep(sendIntervalMillis);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.d("UdpSYSetRouterInfoTask", "UdpSYSetRouterInfoTask--结束");
    }



}

/*
 * All sending happens on this thread inside onLooperPrepared, which loops until sending is false,
 * so the thread stays busy for up to 5 s. The timeout runnable is posted to the caller's handler
 * and calls stopTask from that handler's thread. stopTask clears the flag, interrupts the sleep so
 * the loop ends at once, and quits the looper.
 */
package com.dradafen.iot.task;

import android.os.Handler;
import android.os.HandlerThread;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.socket.UDPManager;
import com.dradafen.iot.manager.socket.UdpServer;
import com.dradafen.iot.manager.syconfig.SYConfigCmd;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends the router's SSID and password to a device in AP mode (192.168.5.1, port 13859) every
 * 500 ms for 5 seconds or until stopTask runs. The device answers with a SetRouterInfoResult
 * through UDPManager.
 */
public class UdpSYSetRouterInfoTask extends HandlerThread {
    private static final String TAG = UdpSYSetRouterInfoTask.class.getSimpleName();

    private int timeoutMillis = 5 * 1000;
    private int sendSpace = 500;
    private int port = 13859;
    private String gatewayIp = "192.168.5.1";

    private String ssid;
    private String pwd;

    private AtomicBoolean sending = new AtomicBoolean(false);

    private Handler handler;

    public UdpSYSetRouterInfoTask(String ssid, String pwd, Handler handler) {
        super(TAG + ssid);
        this.ssid = ssid;
        this.pwd = pwd;
        this.handler = handler;
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.i(TAG, "UdpSYSetRouterInfoTask--开始 ssid=[" + ssid + "]");
        sending.set(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTask();
            }
        }, timeoutMillis);

        // The packet is built once and resent unchanged on every pass.
        byte[] bs = SYConfigCmd.setRouterInfo(ssid, pwd);
        while (sending.get()) {
            UdpServer udpServer = UDPManager.getInstance().getUdpServer();
            // While UDPManager has no server, a pass sends nothing and the loop just waits for the
            // next one.
            if (null != udpServer) {
                udpServer.send(port, gatewayIp, bs, bs.length);
            }
            try {
                sleep(sendSpace);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.i(TAG, "UdpSYSetRouterInfoTask--结束");
    }

    public void stopTask() {
        sending.set(false);
        this.interrupt();
        this.quit();
        // Passing null removes every pending callback and message on the caller's handler, not
        // only this task's timeout.
        handler.removeCallbacksAndMessages(null);
    }
}

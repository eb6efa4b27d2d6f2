package com.dradafen.iot.task;

import android.os.Handler;
import android.os.HandlerThread;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.socket.UDPManager;
import com.dradafen.iot.manager.socket.UdpServer;
import com.dradafen.iot.manager.syconfig.SYConfigCmd;

import java.util.concurrent.atomic.AtomicBoolean;

public class UdpInfoTask extends HandlerThread {
    private static final String TAG = UdpInfoTask.class.getSimpleName();
    /**
     * 2000 ms at 500 ms spacing gives roughly four sends.
     */
    public static final int SEND_INFO_TIME = 2 * 1000;

    private Handler handler;
    private String setIdIp = "255.255.255.255";

    /**
     * Loop flag: true while sending, cleared by stopTask; getSending exposes it to callers.
     */
    private AtomicBoolean sending = new AtomicBoolean(false);


    public UdpInfoTask(Handler handler) {
        super(TAG);
        LogUtil.d(TAG, "UdpInfoTask() called with:  setIdIp = [" + setIdIp + "], handler = [" + handler + "]");
        this.handler = handler;
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.d(TAG, "UdpInfoTask--开始");
        sending.set(true);

        // The stop runs on the thread of the caller's Handler, not on this thread.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTask();
            }
        }, SEND_INFO_TIME);


        byte[] bs = SYConfigCmd.getAllDeviceInfo();

        // Each pass fetches the socket again, so a socket that appears later is used; a missing
        // one is logged and that send is skipped.
        while (sending.get()) {
            UdpServer udpServer = UDPManager.getInstance().getUdpServer();
            if (null != udpServer) {
                udpServer.send(13859, setIdIp, bs, bs.length);
            } else {
                LogUtil.e(TAG, "WARN UdpInfoTask 发送数据时，socket为空");
            }

            try {
                sleep(500);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.d(TAG, "UdpInfoTask--结束");
    }

    /**
     * Clearing the flag ends the loop, and interrupt wakes the 500 ms sleep.
     * removeCallbacksAndMessages(null) drops every pending callback and message on the shared
     * handler, not only this task's stop runnable.
     */
    public void stopTask() {
        sending.set(false);
        this.interrupt();
        this.quit();
        handler.removeCallbacksAndMessages(null);
    }

    public AtomicBoolean getSending() {
        return sending;
    }
}

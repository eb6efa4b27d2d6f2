package com.dradafen.smart.activate;

import android.os.Handler;
import android.os.HandlerThread;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.command.syconfig.SyConfigCmdBuilder;
import com.dradafen.smart.manager.udp.BroadcastListener;
import com.dradafen.smart.manager.udp.UdpManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class UdpInfoTask extends HandlerThread {

    private static final String TAG = "UdpInfoTask";

    private AtomicBoolean running = new AtomicBoolean(false);

    private String targetIp = "255.255.255.255";

    private Handler handler;

    public UdpInfoTask(Handler handler) {
        super("UdpInfoTask");

        LogUtil.udpLog(TAG, "UdpInfoTask() called with:  setIdIp = [" + targetIp + "], handler = [" + handler + "]");

        this.handler = handler;
    }

    public AtomicBoolean getRunning() {
        return running;
    }

    public void stopTask() {
        running.set(false);
        interrupt();
        quit();
        // Also drops the pending two-second stop and everything else queued on the shared handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.udpLog(TAG, "UdpInfoTask--开始");
        running.set(true);

        // The delayed stop runs on the supplied handler's thread, since this thread stays inside
        // the send loop.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTask();
            }
        }, 2000);

        // Built once and resent unchanged each pass; about four sends fit into the two seconds.
        byte[] buff = SyConfigCmdBuilder.buildAllDevicesPacket();
        while (running.get()) {

            BroadcastListener broadcastListener = UdpManager.getInstance().getReceiver();

            // With no receiver socket, the pass only logs and still waits 500 ms.
            if(broadcastListener!=null) {
                broadcastListener.send(13859, targetIp, buff, buff.length);
            } else {
                LogUtil.udpLog(TAG,"WARN UdpInfoTask 发送数据时，socket为空");
            }
            try {
                sleep(500);
            } catch (InterruptedException e) {

            }
        }
        LogUtil.udpLog(TAG, "UdpInfoTask--结束");
    }
}

/*
 * Sends the device debug-info request over UDP to a caller-given IP on port 13859 every 500 ms for
 * about two seconds. The loop runs on this HandlerThread in onLooperPrepared. The caller's Handler
 * calls stopTask after 2000 ms. Once the loop exits, the optional OnStopListener is notified.
 */
package com.dradafen.iot.task;

import android.os.Handler;
import android.os.HandlerThread;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.socket.UDPManager;
import com.dradafen.iot.manager.socket.UdpServer;
import com.dradafen.iot.manager.syconfig.SYConfigCmd;

import java.util.concurrent.atomic.AtomicBoolean;

public class UdpSYGetDebugInfoTask extends HandlerThread {
    private static final String TAG = UdpSYGetDebugInfoTask.class.getSimpleName();
    // 每500ms发送一次，持续2秒
    private int setIdTime = 2 * 1000;
    private int setIdSpace = 500;
    private int setIdPort = 13859;

    private Handler handler;
    /**
     * Destination address is used as given, so it may be unicast or broadcast.
     */
    private String setIdIp;

    private AtomicBoolean sending = new AtomicBoolean(false);
    private String deviceId;

    private OnStopListener mOnStopListener;

    public UdpSYGetDebugInfoTask(String deviceId, String setIdIp, Handler handler, OnStopListener onStopCallBack) {
        super(TAG);
        LogUtil.d(TAG, "UdpSYGetDebugInfoTask() called with: deviceId = [" + deviceId + "], setIdIp = [" + setIdIp + "], handler = [" + handler + "]");
        this.setIdIp = setIdIp;
        this.handler = handler;

        this.deviceId = deviceId;
        this.mOnStopListener = onStopCallBack;
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.i(TAG, "UdpSYGetDebugInfoTask--开始");
        sending.set(true);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTask();
            }
        }, setIdTime);

        // The request packet is built once and reused for every send.
        byte[] bs = SYConfigCmd.getDeviceDebugInfo();

        while (sending.get()) {
            UdpServer udpServer = UDPManager.getInstance().getUdpServer();
            if (null != udpServer) {
                udpServer.send(setIdPort, setIdIp, bs, bs.length);
            } else {
                LogUtil.e(TAG, "WARN UdpSYGetDebugInfoTask 发送数据时，socket为空");
            }

            try {
                sleep(setIdSpace);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.i(TAG, "UdpSYGetDebugInfoTask--结束");

        // Called on this task's own thread after the loop ends, whether it was stopped by the
        // timer or by a direct stopTask.
        if (null != mOnStopListener) {
            mOnStopListener.onStop();
        }

    }

    /**
     * Clears the flag and interrupts the sleep so the loop exits and the listener fires. It then
     * quits the looper and removes every pending callback on the caller's handler.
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

    /**
     * Notified once the send loop has ended.
     */
    public interface OnStopListener {
        void onStop();
    }
}

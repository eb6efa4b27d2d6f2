package com.dradafen.iot.task;

import android.os.Handler;
import android.os.HandlerThread;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.socket.UDPManager;
import com.dradafen.iot.manager.socket.UdpServer;
import com.dradafen.iot.manager.syconfig.SYConfigCmd;
import com.dradafen.iot.manager.syconfig.model.QRInfo;

import java.util.concurrent.atomic.AtomicBoolean;

public class UdpSYConfigTask extends HandlerThread {
    private static final String TAG = UdpSYConfigTask.class.getSimpleName();

    // 每500ms发送一次，大约180次
    private int infoTime = 180 * 500;
    /**
     * Pause in milliseconds between broadcasts.
     */
    private int infoSpace = 500;
    private int infoPort = 13859;
    private String infoIp = "255.255.255.255";

    private String ssid;

    private AtomicBoolean sending = new AtomicBoolean(false);

    private Handler handler;


    private QRInfo mQRInfo;
    private int mConfigType;


    public UdpSYConfigTask(String ssid, Handler handler, int configType, QRInfo qrInfo) {
        // The thread name includes the SSID and the string form of the QR info.
        super(TAG + ssid + "QRInfo=" + qrInfo);

        this.mConfigType = configType;
        this.mQRInfo = qrInfo;

        this.ssid = ssid;
        this.handler = handler;
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.i(TAG, "UdpSYConfigTask--开始 设备的 ssid=[" + ssid + "] mQRInfo=[" + mQRInfo + "]");
        sending.set(true);

        // Schedules a runnable with an empty body after infoTime (90,000 ms); the send loop ends
        // only through stopTask.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, infoTime);

        // 先延迟6秒再发送
        try {
            // If the 6000 ms wait is interrupted, the stack trace is printed and sending still
            // begins.
            sleep(6000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Starts empty, so an unrecognised config type is logged and zero-length packets are sent.
        byte[] bs = new byte[0];
        if (ESPTouchConfigTask.ADD_DEVICE_TYPE_SCAN == mConfigType) {
            bs = SYConfigCmd.getSSIDDeviceInfo(ssid);
        } else if (ESPTouchConfigTask.ADD_DEVICE_TYPE_QRCODE == mConfigType || ESPTouchConfigTask.ADD_DEVICE_TYPE_MENUAL == mConfigType) {
            bs = SYConfigCmd.getQRDeviceInfo(mQRInfo);
        } else if (ESPTouchConfigTask.ADD_WIFI_DEVICE_TYPE_MENUAL_AP == mConfigType) {
            bs = SYConfigCmd.getQRDeviceInfo(mQRInfo);
        } else {
            LogUtil.e(TAG, "mConfigType=[" + mConfigType + "] 不符合要求");
        }

        while (sending.get()) {
            UdpServer udpServer = UDPManager.getInstance().getUdpServer();
            // A missing socket skips that send without logging.
            if (null != udpServer) {
                udpServer.send(infoPort, infoIp, bs, bs.length);
            }

            try {
                sleep(infoSpace);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.i(TAG, "UdpSYConfigTask--结束");
    }

    /**
     * Clears the flag and interrupts the sleep so the loop exits. It then quits the looper and
     * removes all pending work from the caller's handler.
     */
    public void stopTask() {
        sending.set(false);
        this.interrupt();
        this.quit();
        handler.removeCallbacksAndMessages(null);
    }
}

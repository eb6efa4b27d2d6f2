package com.dradafen.iot.task;

import android.os.Handler;
import android.os.HandlerThread;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.StringUtil;
import com.dradafen.iot.manager.socket.UDPManager;
import com.dradafen.iot.manager.socket.UdpServer;
import com.dradafen.iot.manager.syconfig.SYConfigCmd;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;
import com.dradafen.smart.bean.MqttInfo;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends the set-password packet (a new random 16-character password, the user id, the time zone
 * and the broker settings) to the device at deviceIp, port 13859, every 500 ms for 20 seconds or
 * until stopTask runs. The device answers with a SetPwdResult through UDPManager.
 */
public class UdpSYSetPasswordTask extends HandlerThread {
    private static final String TAG = UdpSYSetPasswordTask.class.getSimpleName();

    private int timeoutMillis = 20 * 1000;
    private int sendSpace = 500;
    private int port = 13859;
    private String deviceIp;

    private String deviceId;
    private String pwd;
    private String timeZone;
    private MqttInfo mqttInfo;

    private AtomicBoolean sending = new AtomicBoolean(false);

    private Handler handler;

    public UdpSYSetPasswordTask(String deviceId, String deviceIp, Handler handler, String timeZone, MqttInfo mqttInfo) {
        super(TAG + deviceId);
        this.deviceId = deviceId;
        this.deviceIp = deviceIp;
        this.handler = handler;
        this.timeZone = timeZone;
        this.mqttInfo = mqttInfo;
        this.pwd = StringUtil.getRandomString(16);
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.i(TAG, "UdpSYSetPasswordTask--开始 deviceId=[" + deviceId + "] deviceIp=[" + deviceIp + "]");
        sending.set(true);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTask();
            }
        }, timeoutMillis);

        int userId = GoodTimeSmartSDK.getInstance().getUserId();
        byte[] bs = SYConfigCmd.setDevicePwd(deviceId, userId + "", pwd, timeZone, mqttInfo);
        while (sending.get()) {
            UdpServer udpServer = UDPManager.getInstance().getUdpServer();
            if (null != udpServer) {
                udpServer.send(port, deviceIp, bs, bs.length);
            }
            try {
                sleep(sendSpace);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.i(TAG, "UdpSYSetPasswordTask--结束");
    }

    public AtomicBoolean getSending() {
        return sending;
    }

    /**
     * The password sent to the device; stored on its DeviceModel once the device accepts it.
     */
    public String getPwd() {
        return pwd;
    }

    public void stopTask() {
        sending.set(false);
        this.interrupt();
        this.quit();
        handler.removeCallbacksAndMessages(null);
    }
}

/*
 * Repeatedly sends one security packet over UDP to a single device address until a 20-second
 * deadline passes or stopTask is called. The constructor fixes a random key and a millisecond
 * timestamp. When MQTT info is given, it also rewrites that info's username and password from the
 * device id and timestamp. The packet is built on the task thread from the key, the SDK user id,
 * the timezone and that MQTT info, and the getters expose the same values.
 */
package com.dradafen.smart.activate;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.constraintlayout.motion.widget.CommonUtils;

import app.sdk.SmartSdk;

import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.command.syconfig.SyConfigCmdBuilder;
import com.dradafen.smart.manager.udp.BroadcastListener;
import com.dradafen.smart.manager.udp.UdpManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class UdpSYSetPasswordTask extends HandlerThread {

    private MqttInfo mqttInfo;
    private String randomKey;
    private String timezone;
    private int timeoutMillis = 20000;
    private int sendIntervalMillis = 500;
    private int port = 13859;
    private String broadcastIp = "255.255.255.255";

    private String timestamp;

    public MqttInfo getMqttInfo() {
        return mqttInfo;
    }

    public String getRandomKey() {
        return randomKey;
    }

    public AtomicBoolean getRunning() {
        return running;
    }

    private String deviceId;
    private AtomicBoolean running = new AtomicBoolean(false);
    private Handler handler;

    public UdpSYSetPasswordTask(String deviceId, String setIdIp, Handler handler, String timezone, MqttInfo mqttInfo) {
        super("UdpSYSetPasswordTask");

        LogUtil.d("UdpSYSetPasswordTask", "UdpSYSetPasswordTask() called with: deviceId = [" + deviceId + "], setIdIp = [" + setIdIp + "], handler = [" + handler + "], timezone = [" + timezone + "], mqttInfo = [" + mqttInfo + "]");
        // The broadcastIp default is always replaced here by setIdIp, so packets go only to that
        // address.
        this.broadcastIp = setIdIp;
        this.handler = handler;
        this.deviceId = deviceId;
        // The key and timestamp are made once per task, so every repeated packet and every getter
        // call carry the same values.
        this.randomKey = CommonUtils.randomAlphanumeric(16);
        this.timezone = timezone;
        this.mqttInfo = mqttInfo;
        this.timestamp = System.currentTimeMillis() + "";
        // The passed MqttInfo object itself is changed, so the caller also sees the username "d/"
        // + deviceId and the derived password.
        if (this.mqttInfo != null) {
            this.mqttInfo.setUsername("d/" + deviceId);
            this.mqttInfo.setPassword(CommonUtils.buildMqttPassword(deviceId, timestamp, "SALT_PLACEHOLDER"));
        }
    }

    public void stopTask() {
        running.set(false);
        this.interrupt();
        this.quit();
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onLooperPrepared() {
        LogUtil.i("UdpSYSetPasswordTask", "UdpSYSetPasswordTask--开始");
        running.set(true);
        // The stop runs on the looper of the passed handler, because this thread's looper stays
        // blocked in the send loop. After 20000 ms it clears the flag and wakes the sleep.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTask();
            }
        }, timeoutMillis);
        int userId = SmartSdk.getInstance().getUserId();
        byte[] data = SyConfigCmdBuilder.buildSecurityPacket(deviceId, userId + "", randomKey, timezone, mqttInfo);
        // With 500 ms per round, the 20-second deadline allows about 40 sends.
        while (running.get()) {
            BroadcastListener receiver = UdpManager.getInstance()
                    .getReceiver();
            if (receiver != null) {
                receiver.send(port, broadcastIp, data, data.length);
            } else {
                LogUtil.e("UdpSYSetPasswordTask", "WARN UdpSYSetPasswordTask 发送数据时，socket为空");
            }
            try {
                HandlerThread.sleep(sendIntervalMillis);
            } catch (InterruptedException e) {
            }
        }
        LogUtil.i("UdpSYSetPasswordTask", "UdpSYSetPasswordTask--结束");
    }

    public String getTimestamp() {
        return timestamp;
    }
}

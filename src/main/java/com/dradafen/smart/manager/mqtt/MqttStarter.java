/*
 * Makes sure the MQTT manager exists and gets one connection listener once a user token is
 * present: every getInstance() call reruns startMqtt, which returns at once without a token or
 * after setup. Setup resets the backoff, installs a listener that reports the server type to
 * ListenerManager on connect success, and asks the manager to check whether to connect.
 */
package com.dradafen.smart.manager.mqtt;

import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.mqtt.g.MqttTaskListener;

import app.sdk.SmartSdk;

public class MqttStarter {

    private static MqttStarter instance;
    private MqttTaskListener connectListener;

    public static MqttStarter getInstance() {
        if (instance == null) {
            synchronized (MqttStarter.class) {
                if (instance == null) {
                    instance = new MqttStarter();
                }
            }
        }
        instance.startMqtt();
        return instance;
    }

    private synchronized void startMqtt() {
        if (TextUtils.isEmpty(SmartSdk.getInstance().getUserToken())) {
            return;
        }
        if (connectListener != null) {
            return;
        }
        // Called for its side effect: getInstance() builds the manager, and with it a client, if
        // none exists.
        MqttManager.getInstance().isConnected2();
        RetryCounter.getInstance().reset();

        LogUtil.mqttLog("GoodtimeWifiDevice", "startMqtt goodTime: ");
        MqttTaskListener connectThread = new MqttTaskListener() {
            @Override
            public void onConnectSuccess() {
                LogUtil.mqttLog("GoodtimeWifiDevice", "onConnectSuccess: ");
                LogUtil.mqttLog("GoodtimeWifiDevice", "iMqttActionListener connect success serverType " + SmartSdk.getInstance().getServerType());

                ListenerManager.getInstance().onMQTTConnected(SmartSdk.getInstance().getServerType());
            }

            @Override
            public void onConnectFailure(int errorCode, String errMsg) {

            }
        };

        if (connectListener == null) {
            connectListener = connectThread;
            MqttManager.getInstance().setConnectionListener(connectListener);
            // A fresh, unconnected client makes this post message 1; with the backoff just reset
            // the first delay is 0 ms.
            MqttManager.getInstance().reconnectIfNeeded();
        }
    }

    public void onDestroy() {
        LogUtil.mqttLog("GoodtimeWifiDevice", "onDestroy");
        MqttManager.getInstance().destroy();

        // The next getInstance() builds a new starter and runs setup again.
        instance = null;
    }
}

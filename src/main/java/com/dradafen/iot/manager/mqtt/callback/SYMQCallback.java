/*
 * Paho callback that hands incoming messages to ParseManager and, when the connection is lost
 * while MQTTManager is connecting, resets its connection state and asks it to retry.
 */
package com.dradafen.iot.manager.mqtt.callback;

import android.content.Context;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.mqtt.MQConnStatus;
import com.dradafen.iot.manager.mqtt.MQTTManager;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * Mqtt connect callback
 */
public class SYMQCallback implements MqttCallback {
    private static final String TAG = "SYMQCallback";
    private Context mContext;
    private MQTTManager mMQTTManager;

    public SYMQCallback(Context context, MQTTManager mqttManager) {
        mContext = context;
        mMQTTManager = mqttManager;
    }

    @Override
    public void connectionLost(Throwable cause) {
        LogUtil.i(TAG, "connectionLost");
        // A null cause only adds a second log line.
        if (cause == null) {
            LogUtil.d("GoodtimeMqttCallback", "connectionLost");
        }
        // Retries only while the manager's isConnecting flag is set, otherwise the loss is just
        // logged; status becomes DISCONNECTED and the waiting flag is cleared before retryConnect
        // runs.
        if (mMQTTManager.isConnecting().get()) {
            mMQTTManager.getConnection().setConnectStatus(MQConnStatus.DISCONNECTED);
            mMQTTManager.isWaitingConnecting().set(false);
            mMQTTManager.retryConnect();
        }
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) throws Exception {
        // Decoded with the platform default charset, then parsed the same way as in
        // MQTTManagerBak's callback.
        String msg = new String(message.getPayload());
        LogUtil.e(TAG, "MQTT消息: topic = " + topic + " msg =" + msg);
        ParseManager.getInstance().parse(msg, 2);
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        LogUtil.i(TAG, "deliveryComplete");
    }
}

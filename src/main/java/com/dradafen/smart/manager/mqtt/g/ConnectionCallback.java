/*
 * Receives Paho MQTT client events. Incoming messages go to ParseManager. A lost connection either
 * falls back from the cloud broker to stored local broker settings or restarts reconnection
 * through MqttManager. Each callback keeps the index it was created with, and connection loss is
 * acted on only when that index matches the SDK's current index.
 */
package com.dradafen.smart.manager.mqtt.g;

import android.content.Context;
import android.text.TextUtils;

import app.sdk.SmartSdk;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SpUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.model.Key;
import com.dradafen.iot.manager.mqtt.MQConnStatus;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.dradafen.smart.manager.parse.ParseManager;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT 回調基礎類
 */
public class ConnectionCallback implements MqttCallbackExtended {
    private MqttManager manager;
    /**
     * Compared with SmartSdk's current index, so a loss reported by a client whose index no longer
     * matches is logged but otherwise ignored.
     */
    private int callIndex;

    public ConnectionCallback(Context context, MqttManager manager, int index) {
        this.manager = manager;
        this.callIndex = index;
    }

    @Override
    public void connectionLost(Throwable cause) {
        LogUtil.mqttLog("SYMQCallback", new StringBuilder("connectionLost callIndex = ").append(callIndex).append(" mqCall = ").append(SmartSdk.getInstance().getIndex()).toString());
        if (callIndex == SmartSdk.getInstance().getIndex()) {
            int serverType = SmartSdk.getInstance().getServerType();
            ListenerManager.getInstance().onMQTTDisconnect(serverType);
            boolean dataEdgeFlag = (boolean) SpUtil.getValue("data_edge_flag_switch", false);
            // With server type 1 and the edge switch off, the stored type-0 broker info becomes
            // the user's MQTT info and MQTT is reset. An empty stored string leaves everything
            // unchanged.
            if (!dataEdgeFlag && serverType == 1) {
                //当前是云端mqtt
                //使用本地模式
                String mqttInfo = (String) SpUtil.getValue(Key.getMqttInfoForType(0), "");
                if (!TextUtils.isEmpty(mqttInfo)) {
                    MqttInfo info = GsonUtil.getGson().fromJson(mqttInfo, MqttInfo.class);
                    SmartSdk.getInstance().setUserMqttInfo(info);
                    SYSdk.getResourceManager().resetMQTT();
                }
            } else {
                // Nothing happens unless a connect is flagged as in progress. Status and the
                // reconnecting flag are reset first, so reconnectIfNeeded sees a disconnected
                // connection that is not marked as reconnecting.
                if (manager.getConnectingFlag().get()) {//重连
                    manager.getConnection().setStatus(MQConnStatus.DISCONNECTED);
                    manager.getReconnectingFlag().set(false);
                    manager.reconnectIfNeeded();
                }
            }
            if (cause == null) {
                LogUtil.mqttLog("GoodtimeMqttCallback", "connectionLost");
            }
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        LogUtil.i("SYMQCallback", "deliveryComplete");
    }

    @Override
    public void messageArrived(final String topic, final MqttMessage message) throws Exception {
        // Every message is forwarded whatever its topic, with the message passed before the topic.
        ParseManager.getInstance().onMqttMessage(message, topic);
    }

    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
    }
}

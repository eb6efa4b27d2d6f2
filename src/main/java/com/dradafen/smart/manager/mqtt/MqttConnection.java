/*
 * Keeps the Paho Android client together with the connect options used to open it, so the manager
 * can fill in the options after the client exists and later read both back through the getters to
 * connect, subscribe, publish or close.
 */
package com.dradafen.smart.manager.mqtt;

import com.dradafen.iot.manager.mqtt.MQConnStatus;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class MqttConnection {

    private MqttAndroidClient client;
    private MqttConnectOptions connectOptions;

    public MqttConnection(MqttAndroidClient client, Context context, MqttConnectOptions connectOptions,
                          String fullId, String clientId, String url,
                          int port) {
        this.client = client;
        this.connectOptions = connectOptions;
    }

    public MqttAndroidClient getClient() {
        return client;
    }

    public MqttConnectOptions getConnectOptions() {
        return connectOptions;
    }

    public void setConnectOptions(MqttConnectOptions connectOptions) {
        this.connectOptions = connectOptions;
    }

    public void setStatus(MQConnStatus status) {
    }
}

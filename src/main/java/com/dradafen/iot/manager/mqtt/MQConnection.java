/*
 * Holds one MQTT client together with its context, connect options, handle, client id, host and
 * port, plus a mutable connection status. Other code updates the status through either of two
 * setters that write the same field, and isConnected compares that field with CONNECTED.
 */
package com.dradafen.iot.manager.mqtt;

import android.content.Context;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

public class MQConnection {

    private MqttAndroidClient mClient;
    private Context mContext;
    private MqttConnectOptions mMqttConnectOptions;
    /**
     * The handle and the client id are kept separately and are never derived from each other here.
     */
    private String mClientHandle;
    private String mClientId;
    private String host;
    private int port;

    /**
     * The constructor leaves this null, so isConnected is false and getMQConnStatus returns null
     * until a status is set.
     */
    private MQConnStatus mMQConnStatus;

    public MQConnection(MqttAndroidClient client, Context context,
                        MqttConnectOptions options,
                        String clientHandle,  String clientId, String domain, int port){
        this.mClient = client;
        this.mContext = context;
        this.mMqttConnectOptions = options;
        this.mClientHandle = clientHandle;
        this.mClientId = clientId;
        this.host = domain;
        this.port =port;
    }

    public boolean isConnected() {
        return mMQConnStatus == MQConnStatus.CONNECTED;
    }


    /**
     * Same effect as setMQConnStatus; both assign the one status field.
     */
    public void setConnectStatus(MQConnStatus connectStatus) {
        this.mMQConnStatus = connectStatus;
    }

    public MQConnStatus getMQConnStatus() {
        return mMQConnStatus;
    }

    public void setMQConnStatus(MQConnStatus MQConnStatus) {
        mMQConnStatus = MQConnStatus;
    }

    public MqttAndroidClient getClient() {
        return mClient;
    }

    public void setClient(MqttAndroidClient client) {
        mClient = client;
    }

    public Context getContext() {
        return mContext;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public MqttConnectOptions getMqttConnectOptions() {
        return mMqttConnectOptions;
    }

    public void setMqttConnectOptions(MqttConnectOptions mqttConnectOptions) {
        mMqttConnectOptions = mqttConnectOptions;
    }

    public String getClientHandle() {
        return mClientHandle;
    }

    public void setClientHandle(String clientHandle) {
        mClientHandle = clientHandle;
    }

    public String getClientId() {
        return mClientId;
    }

    public void setClientId(String clientId) {
        mClientId = clientId;
    }

    public String getHost() {
        return host;
    }

    /**
     * The argument named domain is stored as the host.
     */
    public void setHost(String domain) {
        this.host = domain;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
}

/*
 * Receives connect and subscribe outcomes; error methods carry an integer code and message,
 * subscribe methods name the topic.
 */
package com.dradafen.iot.manager.mqtt.callback;

public interface IMqttCallback {
    /**
     * 连接成功
     */
    void onConnectSuccess();

    /**
     * 连接失败
     */
    void onConnectError(int errorCode, String msg);

    /**
     * 订阅成功
     */
    void onSubscribeSuccess(String topic);

    /**
     * 订阅失败
     */
    void onSubscribeError(String topic, int errorCode, String msg);
}

/*
 * Contract for an MQTT manager: connect, subscribe, close, real connection state, and setCallback
 * returning itself for chaining.
 */
package com.dradafen.iot.manager.mqtt.callback;

public interface IManager {

    /**
     * 连接
     */
    void connect();

    /**
     * 订阅
     */
    void subscribe(String topic);

    /**
     * 关闭
     */
    void close();

    /**
     * 返回mqtt状态
     */
    boolean isRealConnect();

    /**
     * 设置mqtt连接的回调
     */
    IManager setCallback(IMqttCallback callback);
}

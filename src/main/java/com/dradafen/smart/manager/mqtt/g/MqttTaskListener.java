package com.dradafen.smart.manager.mqtt.g;

/**
 * mqtt 状态下的订阅和取消订阅回掉
 */
public interface MqttTaskListener {

    void onConnectSuccess();

    /**
     * errorCode 1: no user token, so no client was built; 2: the connect attempt failed.
     */
    void onConnectFailure(int errorCode, String errMsg);
}

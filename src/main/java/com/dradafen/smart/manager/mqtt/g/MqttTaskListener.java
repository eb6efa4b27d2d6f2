package com.dradafen.smart.manager.mqtt.g;

/**
 * mqtt 状态下的订阅和取消订阅回掉
 */
public interface MqttTaskListener {
}

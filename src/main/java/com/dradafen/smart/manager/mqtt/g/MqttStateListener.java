package com.dradafen.smart.manager.mqtt.g;

/**
 * mqtt 状态监听
 */
public interface MqttStateListener {
}

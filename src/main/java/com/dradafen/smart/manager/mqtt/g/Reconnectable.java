package com.dradafen.smart.manager.mqtt.g;

/**
 * 设置重连回调 接口
 */
public interface Reconnectable {
}

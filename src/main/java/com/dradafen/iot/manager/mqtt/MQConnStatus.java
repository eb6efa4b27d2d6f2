package com.dradafen.iot.manager.mqtt;

/**
 * MQTT连接状态
 */
public enum MQConnStatus {
        //还未连接，连接中
        CONNECTING,
        //连接上
        CONNECTED,
        //还未关闭，关闭中
        DISCONNECTING,
        //关闭
        DISCONNECTED,
        //连接失败
        ERROR,
        //未设置
        NONE;
    }

package com.dradafen.iot.manager.mqtt;

/**
 * One queued state query: the command published to a device's topic. Two queries are equal when
 * they go to the same topic with the same command, so the queue holds each at most once.
 */
public class MqttQueryStateMessage {

    private String topic;
    private String message;
    private int deviceId;
    private int qos;

    public MqttQueryStateMessage(String topic, String message, int deviceId, int qos) {
        this.topic = topic;
        this.message = message;
        this.deviceId = deviceId;
        this.qos = qos;
    }

    public String getTopic() {
        return topic;
    }

    public String getMessage() {
        return message;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getQos() {
        return qos;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MqttQueryStateMessage that = (MqttQueryStateMessage) o;
        return deviceId == that.deviceId
                && (topic == null ? that.topic == null : topic.equals(that.topic))
                && (message == null ? that.message == null : message.equals(that.message));
    }

    @Override
    public int hashCode() {
        int result = topic != null ? topic.hashCode() : 0;
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + deviceId;
        return result;
    }
}

/*
 * Callbacks for MQTT disconnect and connect, each given the connection type.
 */
package com.dradafen.sdk.resource;

public interface OnResourceStatusListener {

    void onMQTTDisconnect(int connectType);

    void onMQTTConnected(int connectType);

}

/*
 * Holds the host, port, client id and type for an MQTT connection, exposed only through getters.
 */
package com.dradafen.smart.manager.mqtt;

import java.util.Objects;

public class MqttConnectParams {

    private String host;
    private int port;
    private String clientId;
    private int type;

    public int getType() {
        return type;
    }

    public String getClientId() {
        return clientId;
    }

    public int getPort() {
        return port;
    }

    public String getHost() {
        return host;
    }

    /**
     * Equality uses type alone: params with a different host, port or client id but the same type
     * compare equal. hashCode hashes only type to stay consistent with this.
     */
    @Override
    public boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        MqttConnectParams that = (MqttConnectParams) obj;
        return !(type != that.type);

    }

    @Override
    public int hashCode() {
        return Objects.hash(type);
    }

}

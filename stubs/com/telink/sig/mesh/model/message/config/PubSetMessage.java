package com.telink.sig.mesh.model.message.config;

import java.io.Serializable;

/**
 * Stand-in for the Telink SIG-mesh SDK's Config Model Publication Set message (SDK not served by
 * any registry). createDefault publishes to all nodes (0xFFFF) with the default TTL.
 */
public class PubSetMessage implements Serializable {
    public int nodeAddress;
    public int elementAddress;
    public int publishAddress;
    public int appKeyIndex;
    public int ttl;
    public int period;
    public int modelId;
    public boolean sig;

    public static PubSetMessage createDefault(int nodeAddress, int elementAddress, int appKeyIndex, int period, int modelId, boolean sig) {
        PubSetMessage message = new PubSetMessage();
        message.nodeAddress = nodeAddress;
        message.elementAddress = elementAddress;
        message.publishAddress = 0xFFFF;
        message.appKeyIndex = appKeyIndex;
        message.ttl = 0xFF;
        message.period = period;
        message.modelId = modelId;
        message.sig = sig;
        return message;
    }
}

package com.telink.sig.mesh.model;

import java.io.Serializable;

/**
 * Stand-in for the Telink SIG-mesh SDK's publication setting of one model (SDK not served by any
 * registry): the element address, the model, where it publishes and the period in ms.
 */
public class PublishModel implements Serializable {
    public int address;
    public int modelId;
    public int publishAddress;
    public int period;

    public PublishModel(int address, int modelId, int publishAddress, int period) {
        this.address = address;
        this.modelId = modelId;
        this.publishAddress = publishAddress;
        this.period = period;
    }
}

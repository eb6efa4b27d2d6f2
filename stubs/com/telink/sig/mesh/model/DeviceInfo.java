package com.telink.sig.mesh.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Telink SIG-mesh SDK's provisioned node as the app's mesh keeps it (SDK not
 * served by any registry).
 */
public class DeviceInfo implements Serializable {
    public String macAddress;
    public int meshAddress;
    public int elementCnt;
    public byte[] deviceKey;
    public DeviceBindState bindState = DeviceBindState.UNBIND;
    public List<Integer> boundModels = new ArrayList<>();
    public NodeInfo nodeInfo;
    /**
     * Group addresses the node is subscribed to.
     */
    public List<Integer> subList = new ArrayList<>();

    /**
     * -1 unknown, 0 off, 1 on.
     */
    private int onOff = -1;
    private PublishModel publishModel;

    public int getOnOff() {
        return onOff;
    }

    public void setOnOff(int onOff) {
        this.onOff = onOff;
    }

    public PublishModel getPublishModel() {
        return publishModel;
    }

    public void setPublishModel(PublishModel publishModel) {
        this.publishModel = publishModel;
    }

    /**
     * Address of the first element holding the SIG model, from the node's composition data:
     * meshAddress plus the element index. -1 when the node has no such element or no composition
     * data.
     */
    public int getTargetEleAdr(int modelId) {
        if (nodeInfo == null || nodeInfo.cpsData == null) return -1;
        List<NodeInfo.CompositionData.Element> elements = nodeInfo.cpsData.elements;
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i).sigModels.contains(modelId & 0xFFFF)) {
                return meshAddress + i;
            }
        }
        return -1;
    }
}

package com.telink.sig.mesh.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Telink SIG-mesh SDK's node record (SDK not served by any registry): address,
 * element count, device key and composition data.
 */
public class NodeInfo implements Serializable {
    public int nodeAdr;
    public int elementCnt;
    public byte[] deviceKey;
    public CompositionData cpsData;
    public int cpsDataLen;

    /**
     * The node as handed to the mesh service: address (2 bytes, little-endian), element count,
     * device key (16 bytes), composition data length (2 bytes) and the composition data.
     */
    public byte[] toVCNodeInfo() {
        byte[] cps = cpsData == null || cpsData.raw == null ? new byte[0] : cpsData.raw;
        byte[] out = new byte[2 + 1 + 16 + 2 + cps.length];
        out[0] = (byte) nodeAdr;
        out[1] = (byte) (nodeAdr >> 8);
        out[2] = (byte) elementCnt;
        if (deviceKey != null) System.arraycopy(deviceKey, 0, out, 3, Math.min(16, deviceKey.length));
        out[19] = (byte) cps.length;
        out[20] = (byte) (cps.length >> 8);
        System.arraycopy(cps, 0, out, 21, cps.length);
        return out;
    }

    /**
     * Composition Data Page 0 (Mesh Profile specification 4.2.1.1), little-endian: CID, PID, VID,
     * CRPL, features, then per element its location, the counts of SIG and vendor models and their
     * ids.
     */
    public static class CompositionData implements Serializable {
        public int cid;
        public int pid;
        public int vid;
        public int crpl;
        public int features;
        public List<Element> elements = new ArrayList<>();
        public byte[] raw;

        public static CompositionData from(byte[] data) {
            CompositionData cps = new CompositionData();
            cps.raw = data;
            if (data == null || data.length < 10) return cps;
            cps.cid = u16(data, 0);
            cps.pid = u16(data, 2);
            cps.vid = u16(data, 4);
            cps.crpl = u16(data, 6);
            cps.features = u16(data, 8);
            int index = 10;
            while (index + 4 <= data.length) {
                Element element = new Element();
                element.location = u16(data, index);
                element.sigNum = data[index + 2] & 0xFF;
                element.vendorNum = data[index + 3] & 0xFF;
                index += 4;
                for (int i = 0; i < element.sigNum && index + 2 <= data.length; i++, index += 2) {
                    element.sigModels.add(u16(data, index));
                }
                for (int i = 0; i < element.vendorNum && index + 4 <= data.length; i++, index += 4) {
                    element.vendorModels.add(u16(data, index) | (u16(data, index + 2) << 16));
                }
                cps.elements.add(element);
            }
            return cps;
        }

        private static int u16(byte[] data, int index) {
            return (data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8);
        }

        public static class Element implements Serializable {
            public int location;
            public int sigNum;
            public int vendorNum;
            public List<Integer> sigModels = new ArrayList<>();
            public List<Integer> vendorModels = new ArrayList<>();
        }
    }
}

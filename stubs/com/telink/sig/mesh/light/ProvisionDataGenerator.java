package com.telink.sig.mesh.light;

/**
 * Stand-in for the Telink SIG-mesh SDK's provisioning data builder (SDK not served by any
 * registry). Layout per Mesh Profile specification 5.4.2.5, big-endian: network key (16), key
 * index (2), flags (1: bit 1 IV update), IV index (4), unicast address (2); 25 bytes.
 */
public class ProvisionDataGenerator {

    public static byte[] getProvisionData(byte[] networkKey, int netKeyIndex, boolean ivUpdateFlag, int ivIndex, int unicastAddress) {
        byte[] data = new byte[25];
        if (networkKey != null) System.arraycopy(networkKey, 0, data, 0, Math.min(16, networkKey.length));
        data[16] = (byte) (netKeyIndex >> 8);
        data[17] = (byte) netKeyIndex;
        data[18] = (byte) (ivUpdateFlag ? 0x02 : 0x00);
        data[19] = (byte) (ivIndex >> 24);
        data[20] = (byte) (ivIndex >> 16);
        data[21] = (byte) (ivIndex >> 8);
        data[22] = (byte) ivIndex;
        data[23] = (byte) (unicastAddress >> 8);
        data[24] = (byte) unicastAddress;
        return data;
    }

    static byte[] networkKeyOf(byte[] provisionData) {
        if (provisionData == null || provisionData.length < 16) return null;
        byte[] key = new byte[16];
        System.arraycopy(provisionData, 0, key, 0, 16);
        return key;
    }

    static int addressOf(byte[] provisionData) {
        if (provisionData == null || provisionData.length < 25) return 0;
        return ((provisionData[23] & 0xFF) << 8) | (provisionData[24] & 0xFF);
    }
}

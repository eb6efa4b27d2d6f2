package com.telink.sig.mesh.light;

/**
 * Stand-in for the Telink SIG-mesh SDK's parser of Config Model Publication Status parameters
 * (SDK not served by any registry). Layout per Mesh Profile specification 4.3.2.18,
 * little-endian: status, element address, publish address, app key index and credential flag,
 * TTL, period, retransmit, model id (2 bytes SIG, 4 bytes vendor).
 */
public class PublicationStatusParser {

    public static PublicationStatusParser create() {
        return new PublicationStatusParser();
    }

    public StatusInfo parse(byte[] params) {
        StatusInfo info = new StatusInfo();
        if (params == null || params.length < 12) return info;
        info.status = params[0] & 0xFF;
        info.elementAddress = u16(params, 1);
        info.publishAddress = u16(params, 3);
        info.appKeyIndex = u16(params, 5) & 0x0FFF;
        info.credentialFlag = (params[6] >> 4) & 0x01;
        info.ttl = params[7] & 0xFF;
        info.period = params[8] & 0xFF;
        info.retransmit = params[9] & 0xFF;
        info.modelId = params.length >= 14 ? u16(params, 10) | (u16(params, 12) << 16) : u16(params, 10);
        return info;
    }

    private static int u16(byte[] data, int index) {
        return (data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8);
    }

    public static class StatusInfo {
        public int status;
        public int elementAddress;
        public int publishAddress;
        public int appKeyIndex;
        public int credentialFlag;
        public int ttl;
        public int period;
        public int retransmit;
        public int modelId;
    }
}

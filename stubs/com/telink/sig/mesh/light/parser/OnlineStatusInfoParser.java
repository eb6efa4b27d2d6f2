package com.telink.sig.mesh.light.parser;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Telink SIG-mesh SDK's online status parser (SDK not served by any registry).
 * The stand-in's raw data is a run of 4-byte records: address (2 bytes, little-endian), sequence
 * number, status.
 */
public class OnlineStatusInfoParser {

    public static OnlineStatusInfoParser create() {
        return new OnlineStatusInfoParser();
    }

    public List<OnlineStatusInfo> parseInfo(byte[] data) {
        List<OnlineStatusInfo> list = new ArrayList<>();
        if (data == null) return list;
        for (int index = 0; index + 4 <= data.length; index += 4) {
            OnlineStatusInfo info = new OnlineStatusInfo();
            info.address = (data[index] & 0xFF) | ((data[index + 1] & 0xFF) << 8);
            info.sn = data[index + 2] & 0xFF;
            info.status = new byte[]{data[index + 3]};
            list.add(info);
        }
        return list;
    }

    public static class OnlineStatusInfo {
        public int address;
        public int sn;
        public byte[] status;
    }
}

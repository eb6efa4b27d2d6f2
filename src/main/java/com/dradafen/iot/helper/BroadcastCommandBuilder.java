/*
 * Builds a 16-byte on/off broadcast packet for a target addressed by a local id. It stamps a
 * one-byte rolling sequence number kept in SPUtil under "broadcastSno" and ends with a checksum
 * byte. Callers pass deviceType 0 for a device or 1 for a group.
 */
package com.dradafen.iot.helper;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;

/**
 * 广播包构建
 */
public class BroadcastCommandBuilder {
    private static byte headerByte;
    private static byte trailerByte;
    private static int sequenceNo;

    public static byte[] buildBroadcastCommand(int deviceType, int localId, boolean isSwitchOn) {
        // Byte 9 carries 1 when switching off and 0 when switching on.
        int switchValue = !isSwitchOn ? 1 : 0;
        byte[] newByteArray = new byte[16];
        int checkSum = 0;
        newByteArray[0] = 0x10;
        newByteArray[1] = 0x10;
        newByteArray[2] = (byte) 0xA1;
        newByteArray[3] = headerByte;
        newByteArray[4] = 1;
        newByteArray[5] = (byte) (-1);
        newByteArray[6] = (byte) deviceType;
        // Only the low 16 bits of localId are used, high byte first. For example, 0x1234 gives
        // 0x12, 0x34.
        newByteArray[7] = (byte) (localId >> 8 & 255);
        newByteArray[8] = (byte) (localId & 255);
        newByteArray[9] = (byte) switchValue;
        sequenceNo = (int) SPUtil.get(App.getInstance(), "broadcastSno", 0);
        // The stored value is incremented and wraps past 0xFF, so a stored 255 becomes 0. Each
        // call consumes one number.
        if (++sequenceNo > 0xFF) {
            sequenceNo = 0;
        }
        SPUtil.put(App.getInstance(), "broadcastSno", sequenceNo);
        newByteArray[10] = (byte) sequenceNo;
        newByteArray[11] = trailerByte;
        newByteArray[12] = (byte) (-1);
        newByteArray[13] = (byte) (-1);
        newByteArray[14] = (byte) (-1);

        // 校验和：第5~13字节异或后加165
        for (int i = 5; i < 14; i++) {
            checkSum = (byte) ((newByteArray[i] ^ checkSum) & 0xFF);
        }
        // The byte cast keeps only the low eight bits, so the addition wraps. For example, an XOR
        // of 0x10 gives 16 + 165 = 181, which is 0xB5.
        checkSum += 165;
        newByteArray[15] = (byte) checkSum;
        return newByteArray;
    }
}

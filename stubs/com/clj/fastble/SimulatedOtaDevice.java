package com.clj.fastble;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The device end of the FastBle stand-in (there is no radio): a BLE node that takes a firmware
 * update the way the app's updater (com.dradafen.smart.manager.ota) drives it. Commands and
 * answers start with a two-byte little-endian code:
 * <ul>
 * <li>start 0xFF01 with the payload length (4 bytes, little-endian): answered with 0xFF01;</li>
 * <li>payload packets (split writes): counted;</li>
 * <li>end 0xFF03: when the whole payload came, answered with 0xFF03 00 (nothing to resend) and
 * the result 0xFF06 00 (success); otherwise with the result 0xFF06 01 (failure).</li>
 * </ul>
 * Other commands get no answer.
 */
class SimulatedOtaDevice {

    private long expected = -1;
    private long received;

    List<byte[]> onCommand(byte[] data) {
        if (data.length >= 6 && data[0] == 0x01 && data[1] == (byte) 0xff) {
            expected = (data[2] & 0xffL) | (data[3] & 0xffL) << 8 | (data[4] & 0xffL) << 16 | (data[5] & 0xffL) << 24;
            received = 0;
            return answers(new byte[]{0x01, (byte) 0xff});
        }
        if (data.length >= 2 && data[0] == 0x03 && data[1] == (byte) 0xff) {
            if (expected >= 0 && received >= expected) {
                return answers(new byte[]{0x03, (byte) 0xff, 0x00}, new byte[]{0x06, (byte) 0xff, 0x00});
            }
            return answers(new byte[]{0x06, (byte) 0xff, 0x01});
        }
        return Collections.emptyList();
    }

    List<byte[]> onData(byte[] packet) {
        received += packet.length;
        return Collections.emptyList();
    }

    private static List<byte[]> answers(byte[]... answers) {
        List<byte[]> list = new ArrayList<>();
        Collections.addAll(list, answers);
        return list;
    }
}

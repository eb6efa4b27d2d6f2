/*
 * Groups static light and curtain operations addressed by a mesh address. The boolean and stop
 * curtain variants both funnel into the int-mode curtainCmd, and lightColor logs the color it was
 * given.
 */
package com.dradafen.iot.manager.mesh;

import android.graphics.Color;

import com.lorretra.applib.smEncrypt.Util;
import com.lorretra.applib.utils.LogUtil;

public class MeshCmd {

    private static final String TAG = "MeshCmd";

    public static void lightOnOff(int meshAddr, boolean isOn) {
    }

    public static void lightColor(int meshAddr, int color) {
        // Packs a 0x04 byte followed by the color's red, green and blue channels, converts them to
        // hex and drops the first two characters; for example, color 0xFF336699 yields the
        // channels 0x33, 0x66 and 0x99.
        LogUtil.d(TAG, "lightColor() called with: colors = [" + Util.byteToHex(new byte[]{(byte) 0x04, (byte) (Color.red(color) & 0xff), (byte) (Color.green(color) & 0xff), (byte) (Color.blue(color) & 0xff)}).substring(2) + "]");
    }

    public static void lightBrightness(int meshAddr, int brightness) {
    }

    public static void lightMode(int meshAddr, int mode) {
    }

    public static void lightDelete(int meshAddr) {
    }

    public static void curtainCmd(int meshAddr, boolean isOpen) {
        // Opening maps to mode 2 and closing to mode 1, while curtainStop below uses mode 3.
        curtainCmd(meshAddr, isOpen ? 2 : 1);
    }

    public static void curtainStop(int meshAddr) {
        curtainCmd(meshAddr, 3);
    }

    public static void curtainCmd(int meshAddr, int mode) {
    }
}

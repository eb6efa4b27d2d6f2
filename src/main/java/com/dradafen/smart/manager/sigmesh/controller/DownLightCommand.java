/*
 * Builds raw command byte arrays for a down light. Each method passes its own opcode, parameter
 * bytes and data to MeshCommandProtocol.cmd, with a two-byte little-endian destination. Several
 * setters pick a different opcode for group addresses (0xC000 and above, per isGroup). The arrays
 * go back to the caller to send.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.graphics.Color;

import com.dradafen.smart.common.LogUtil;

public class DownLightCommand {

    private static final String TAG = "DownLightCmd";

    /**
     * Byte 7 of the built frame is overwritten with 1 after cmd returns, so the frame needs at
     * least eight bytes; appId is not used here.
     */
    public static byte[] getEasyState(int address, int appId) {
        byte[] param = new byte[]{(byte) 0xEA, (byte) 0x00};
        byte[] cmdParams;
        cmdParams = MeshCommandProtocol.cmd(getAddress(address), (byte) 0xE9, param, (byte) 0x00, null);
        cmdParams[7] = 0x01;
        return cmdParams;
    }

    public static byte[] getState(int address, int appId) {
        byte[] param = new byte[]{(byte) 0xE4, (byte) 0x00};
        byte[] cmdParams;
        cmdParams = MeshCommandProtocol.cmd(getAddress(address), (byte) 0xE3, param, (byte) 0x00, null);
        // Same byte as in getEasyState, here set to the low byte of appId.
        cmdParams[7] = (byte) appId;
        return cmdParams;
    }

    public static byte[] getVersion(int address) {
        byte[] param = new byte[]{(byte) 0xE6, (byte) 0x00};
        byte[] cmdParams;
        cmdParams = MeshCommandProtocol.cmd(getAddress(address), (byte) 0xE5, param, (byte) 0x00, null);
        return cmdParams;
    }

    /**
     * The low byte of appId is the only data byte.
     */
    public static byte[] reset(int address, int appId) {
        byte[] param = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00};
        byte[] cmdParams;
        byte[] data = new byte[]{(byte) appId};
        cmdParams = MeshCommandProtocol.cmd(getAddress(address), (byte) 0xE0, param, (byte) 0x04, data);
        return cmdParams;
    }

    public static byte[] setBlink(int address) {
        byte opCodes = isGroup(address) ? (byte) 0xE1 : (byte) 0xE0;
        byte[] param = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00};
        byte[] cmdParams;
        byte[] data = new byte[]{(byte) 0x00};
        cmdParams = MeshCommandProtocol.cmd(getAddress(address), opCodes, param, (byte) 0x02, data);
        return cmdParams;
    }

    /**
     * Data holds RGB from bits 23–16, 15–8 and 7–0, then the low byte of lum: rgb 0x12AB34 with
     * lum 80 gives 12 AB 34 50.
     */
    public static byte[] setColor(int address, int rgb, int lum) {
        byte[] param = new byte[]{(byte) 0xE3, (byte) 0x00};
        byte[] cmdParams;
        byte[] data = new byte[]{(byte) (rgb >> 16 & 0xFF), (byte) (rgb >> 8 & 0xFF), (byte) (rgb & 0xFF), (byte) (lum & 0xFF)};
        cmdParams = MeshCommandProtocol.cmd(getAddress(address), (byte) 0xE1, param, (byte) 0xFE, data);
        return cmdParams;
    }

    /**
     * Luminance goes first, little-endian, then the channels from android Color: lum 300 (0x012C)
     * gives 2C 01 followed by R, G, B.
     */
    public static byte[] setColorAndLum(int address, int rgb, int lum) {
        LogUtil.d(TAG, "setColorAndLum() called with: address = [" + address + "], color = [" + rgb + "], lum = [" + lum + "]");
        byte opCodes = isGroup(address) ? (byte) 0xE8 : (byte) 0xED;
        byte[] param = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00};
        byte[] cmdParams;
        byte[] data = new byte[5];
        data[1] = (byte) (lum >> 8 & 0xFF);
        data[0] = (byte) (lum & 0xFF);
        data[2] = (byte) (Color.red(rgb) & 0xFF);
        data[3] = (byte) (Color.green(rgb) & 0xFF);
        data[4] = (byte) (Color.blue(rgb) & 0xFF);
        cmdParams = MeshCommandProtocol.cmd(getAddress(address), opCodes, param, (byte) 0x00, data);
        return cmdParams;
    }

    public static byte[] setScene(int address, int sceneId) {
        byte opCodes = isGroup(address) ? (byte) 0xE1 : (byte) 0xE0;
        byte[] param = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00};
        byte[] cmdParams;
        byte[] data = new byte[]{(byte) sceneId};
        cmdParams = MeshCommandProtocol.cmd(getAddress(address), opCodes, param, (byte) 0x01, data);
        return cmdParams;
    }

    /**
     * Here luminance and temperature are big-endian, unlike setTempAndLum: lum 300 with temp 4000
     * (0x0FA0) gives 01 2C 0F A0.
     */
    public static byte[] setTemp(int address, int temp, int lum) {
        byte[] param = new byte[]{(byte) 0xE3, (byte) 0x00};
        byte[] cmdParams;
        byte[] data = new byte[]{(byte) (lum >> 8 & 0xFF), (byte) (lum & 0xFF), (byte) (temp >> 8 & 0xFF), (byte) (temp & 0xFF)};
        cmdParams = MeshCommandProtocol.cmd(getAddress(address), (byte) 0xE1, param, (byte) 0xFF, data);
        return cmdParams;
    }

    /**
     * Little-endian pairs: lum 300 with temp 4000 gives 2C 01 A0 0F.
     */
    public static byte[] setTempAndLum(int address, int temp, int lum) {
        LogUtil.d(TAG, "setTempAndLum() called with: address = [" + address + "], temp = [" + temp + "], lum = [" + lum + "]");
        byte opCodes = isGroup(address) ? (byte) 0xE7 : (byte) 0xEB;
        byte[] param = new byte[]{(byte) 0x00, (byte) 0x00, (byte) 0x00};
        byte[] cmdParams;
        byte[] data = new byte[]{(byte) (lum & 0xFF), (byte) (lum >> 8 & 0xFF), (byte) (temp & 0xFF), (byte) (temp >> 8 & 0xFF)};
        cmdParams = MeshCommandProtocol.cmd(getAddress(address), opCodes, param, (byte) 0x00, data);
        return cmdParams;
    }

    /**
     * Low byte first: 0xC001 becomes {0x01, 0xC0}; bits above 16 are dropped.
     */
    private static byte[] getAddress(int address) {
        byte[] add = new byte[2];
        add[1] = (byte) ((address >> 8) & 0xFF);
        add[0] = (byte) (address & 0xFF);
        return add;
    }

    /**
     * 内部地址是单播还是组播消息
     *
     * @return true是组播消息，false单播消息
     */
    public static boolean isGroup(int address) {
        // In Bluetooth mesh, 0xC000 to 0xFFFF are group addresses; anything lower counts as
        // unicast here.
        return address >= 0xC000;
    }
}

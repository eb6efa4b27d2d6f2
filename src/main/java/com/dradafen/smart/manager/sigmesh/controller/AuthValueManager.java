/*
 * Keeps a static table of MeshConfigInfo.Aligenie records, filled by setAuthData and keyed by each
 * record's device address, and lets callers look up auth value, capability data, device ids and
 * product id by MAC. Every lookup except isExistAuth strips colons from the MAC before reading the
 * map, so a stored key matches only if it is in that colon-free form. aesCmac and compareConfirm
 * are byte helpers: a BouncyCastle AES-CMAC and a hex-string equality check.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import com.dradafen.smart.bean.result.MeshConfigInfo;
import com.dradafen.smart.common.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.macs.CMac;
import org.bouncycastle.crypto.params.KeyParameter;

public class AuthValueManager {

    private static final String TAG = "AuthValueManager";
    /**
     * Static and shared by every caller in the process; setAuthData adds or overwrites entries and
     * never clears old ones.
     */
    private static Map<String, MeshConfigInfo.Aligenie> authMap = new HashMap<>();

    /**
     * Computes a 16-byte AES-CMAC over the whole data array; the key must be a length AES accepts
     * (16, 24 or 32 bytes) or init throws.
     */
    public static byte[] aesCmac(byte[] data, byte[] key) {
        KeyParameter keyParameter = new KeyParameter(key);
        AESEngine blockCipher = new AESEngine();
        CMac mac = new CMac(blockCipher);
        mac.init(keyParameter);
        mac.update(data, 0, data.length);
        byte[] temp = new byte[16];
        mac.doFinal(temp, 0);
        return temp;
    }

    /**
     * Both arrays go through getHexString, so the result is true only when length and every byte
     * agree; both values are logged as well.
     */
    public static boolean compareConfirm(byte[] aConfirm, byte[] confirm) {
        String aHex = getHexString(confirm);
        String bHex = getHexString(aConfirm);
        LogUtil.d(TAG, "compareConfirm() called with: confirm = [" + aHex + "], aConfirm = [" + bHex + "]");
        return aHex.equals(bHex);
    }

    public static MeshConfigInfo.Aligenie getAligenie(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getAligenie() called with: mac = [" + mac + "]");
        return authMap.get(mac);
    }

    /**
     * Parses space-separated hex tokens into a fixed 16-byte buffer, e.g. "0a ff" gives 0x0A, 0xFF
     * and then 14 zero bytes. An unknown MAC gives all zeros, not null; more than 16 tokens throws
     * ArrayIndexOutOfBoundsException and a non-hex token throws NumberFormatException.
     */
    public static byte[] getAuthData(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getAuthData() called with: mac = [" + mac + "]");
        byte[] authData = new byte[16];
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie != null) {
            String[] authDataString = aligenie.getAligenieAuthValue().split(" ");
            for (int i = 0; i < authDataString.length; i++) {
                authData[i] = (byte) Integer.valueOf(authDataString[i], 16).intValue();
            }
        }
        return authData;
    }

    /**
     * Unlike getAuthData, the array is sized to the token count, and the result is null when the
     * device or its string is missing.
     */
    public static byte[] getCpsData(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getCpsData() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie != null && aligenie.getCpsData() != null) {
            String[] cpsDataString = aligenie.getCpsData().split(" ");
            byte[] cpsData = new byte[cpsDataString.length];
            for (int i = 0; i < cpsDataString.length; i++) {
                cpsData[i] = (byte) Integer.valueOf(cpsDataString[i], 16).intValue();
            }
            return cpsData;
        }
        return null;
    }

    /**
     * Returns -1 for an unknown device, while getDeviceLocalId returns 0 in that case.
     */
    public static int getDeviceId(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getDeviceId() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie != null) {
            return aligenie.getDid();
        }
        return -1;
    }

    public static int getDeviceLocalId(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getDeviceLocalId() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie != null) {
            return aligenie.getLocaDid();
        }
        return 0;
    }

    /**
     * Writes each byte as two lowercase hex digits followed by a space, so {0x0A, 0xFF} becomes
     * "0a ff " with a trailing space.
     */
    public static String getHexString(byte[] arr) {
        StringBuilder sb = new StringBuilder();
        for (byte b : arr) {
            sb.append(String.format("%02x", b));
            sb.append(" ");
        }
        return sb.toString();
    }

    public static String getProductId(String mac) {
        mac = mac.replace(":", "");
        LogUtil.d(TAG, "getProductId() called with: mac = [" + mac + "]");
        MeshConfigInfo.Aligenie aligenie = authMap.get(mac);
        if (aligenie != null) {
            return aligenie.getPid();
        }
        return null;
    }

    /**
     * Looks up the address exactly as given, with no colon stripping, unlike the getters.
     */
    public static boolean isExistAuth(String address) {
        return authMap.containsKey(address);
    }

    /**
     * A later entry with the same device address replaces an earlier one; the list must not be
     * null.
     */
    public static void setAuthData(List<MeshConfigInfo.Aligenie> aligenieList) {
        for (int i = 0; i < aligenieList.size(); i++) {
            MeshConfigInfo.Aligenie aligenie = aligenieList.get(i);
            LogUtil.d(TAG, "setAuthData() called with: aligenieList = [" + aligenieList + "]");
            authMap.put(aligenie.getDeviceAddress(), aligenie);
        }
    }
}

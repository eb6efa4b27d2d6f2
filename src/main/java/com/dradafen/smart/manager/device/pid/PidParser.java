/*
 * Splits a 14-character product id into fixed-position fields and resolves them to brand, wireless
 * and product types, and looks up device manifests by pid. For 0003011A2B3C05 the fields are brand
 * 0003, wireless 01, product type 1A, serial 2B3C and device code 1A2B3C, and getManifest may
 * replace the last two characters. The manifest cache is static and filled only by setManifests,
 * so getManifest finds nothing until that has run.
 */
package com.dradafen.smart.manager.device.pid;

import com.dradafen.iot.manager.pid.ProductType;

import android.text.TextUtils;

import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.util.HashMap;
import java.util.Map;

public class PidParser {
    private PidParser() {
    }

    private int pidLength = 14;

    private static Map<String, BaseDeviceManifest> manifestCache = new HashMap<>();

    private static volatile PidParser instance;

    public static PidParser getInstance() {
        if (instance == null) {
            synchronized (PidParser.class) {
                if (instance == null) {
                    instance = new PidParser();
                }
            }
        }
        return instance;
    }

    /**
     * 0000～FFFF
     */
    public String getBrandCode(String pid) {
        // Returns null, not "", when the pid is missing or not exactly 14 characters. Otherwise it
        // returns the four raw hex characters, such as 0003.
        if (pid == null || pid.length() != pidLength) return null;
        return substringSafe(pid, 0, 4);
    }

    /**
     * Falls back to the same pid with the last two characters replaced by 01..08.
     */
    public BaseDeviceManifest getManifest(String pid) {
        if (pid.length() != pidLength) return null;
        BaseDeviceManifest manifest = manifestCache.get(pid);
        if (manifest != null) {
            return manifest;
        }
        manifest = manifestCache.get(pid);
        if (manifest != null) {
            return manifest;
        }
        // Tries suffixes 01 to 08 in order and returns the first key present. For 0003011A2B3C09,
        // the keys 0003011A2B3C01 through 0003011A2B3C08 are tried.
        for (int i = 1; i < 9; i++) {
            manifest = manifestCache.get(substringSafe(pid, 0, 12) + "0" + i);
            if (manifest != null) {
                return manifest;
            }
        }
        return null;
    }

    /**
     * No length check here: a pid shorter than 12 characters gives "".
     */
    public String getDeviceCode(String pid) {
        return substringSafe(pid, 6, 12);
    }

    public ProductType getProductType(String pid) {
        if (pid == null || pid.length() != pidLength) return null;
        // Characters 6 and 7 are parsed as hex, so 1A becomes 26. A non-hex character makes
        // Integer.parseInt throw NumberFormatException.
        return ProductType.getType(parseHex(pid, 6, 8));
    }

    public String getProductTypeCode(String pid) {
        return substringSafe(pid, 6, 8);
    }

    /**
     * The sub type, characters 8-12, e.g. "A1B2" in "000201A1B2C301". No length check, like
     * getDeviceCode.
     */
    public String getSerialCode(String pid) {
        return substringSafe(pid, 8, 12);
    }

    public WirelessType getWirelessType(String pid) {
        // Unlike the brand and product lookups, a bad pid gives WIFI instead of null.
        if (pid == null || pid.length() != pidLength) return WirelessType.WIFI;
        return WirelessType.getType(parseHex(pid, 4, 6));
    }

    /**
     * Returns "" for an empty source or out-of-range positions; a toPosition of 0 means the end of the string.
     */
    public static String substringSafe(String source, int fromPosition, int toPosition) {
        // The range check uses the trimmed length, but substring cuts the untrimmed string. With
        // 0003011A2B3C05, positions 0 to 4 give 0003, while a toPosition of 20 gives "".
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(source.trim()) || fromPosition < 0 || toPosition > source.trim().length()) {
            return "";
        }
        return source.substring(fromPosition, toPosition == 0 ? source.length() : toPosition);
    }

    public static String getPidByGroupId(int groupId) {
        GroupModel model = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (model == null) {
            return "";
        }
        return model.getGroupPid();
    }

    private int parseHex(String str, int start, int end) {
        // An end of 0 means the end of the string here too, but there are no range checks, so
        // callers check the pid length first.
        return Integer.parseInt(str.substring(start, end == 0 ? str.length() : end), 16);
    }

    public static String getPidByDeviceId(int deviceId) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (deviceModel == null) {
            return "";
        }
        return deviceModel.getProductId();
    }

    public BrandType getBrandType(String pid) {
        if (pid == null || pid.length() != pidLength) return null;
        return BrandType.getType(parseHex(pid, 0, 4));
    }

    /**
     * Clears the cache before copying, so keys missing from the new map disappear; later changes
     * to the passed map do not reach the cache.
     */
    public void setManifests(Map<String, BaseDeviceManifest> map) {
        manifestCache.clear();
        for (Map.Entry<String, BaseDeviceManifest> entry : map.entrySet()) {
            manifestCache.put(entry.getKey(), entry.getValue());
        }
    }
}

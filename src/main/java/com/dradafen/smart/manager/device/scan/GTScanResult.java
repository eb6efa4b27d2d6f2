/*
 * Holds one discovered device, either a BLE mesh node built from a MAC address, pid and did, or a
 * Wi-Fi access point built from an Android ScanResult's SSID and signal level. When fields are
 * missing, the getters fall back to parsing an SSID of seven underscore-separated alphanumeric
 * segments, checked with ScanWifiDeviceTask.regexMatches. From that SSID they derive the pid, a
 * four-character short MAC, a two-hex-digit error code and a copy of the SSID with that code set
 * to "00". Identity for equals and hashCode is the wireless type plus MAC and SSID.
 */
package com.dradafen.smart.manager.device.scan;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.text.TextUtils;

import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.pid.PidParser;

import java.io.Serializable;

public class GTScanResult implements Serializable {

    public final static String KEY = "GTScanResult";

    public String macAddress;

    public String ssid;
    public int level;
    public String pid;
    public int did;
    public WirelessType wirelessType;

    public GTScanResult() {
    }

    /**
     * Mesh results carry their MAC and pid directly and leave ssid and level unset.
     */
    public GTScanResult(String macAddress, String pid, int did) {
        this.wirelessType = WirelessType.BLE_MESH;
        this.macAddress = macAddress;
        this.pid = pid;
        this.did = did;
    }

    /**
     * Leaves macAddress and pid null, so getMacAddress and getPid derive their values from the
     * SSID.
     */
    public GTScanResult(ScanResult scanResult){
        this.wirelessType = WirelessType.WIFI;
        this.ssid = scanResult.SSID;
        this.level = scanResult.level;
    }

    /**
     * 是否是同一个设备
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || GTScanResult.class != o.getClass()) return false;
        GTScanResult that = (GTScanResult) o;

        // level, pid and did are ignored, as in hashCode, so two sightings that differ only in
        // signal strength compare equal and collapse in hash-based sets.
        if (wirelessType != that.wirelessType) return false;
        if (macAddress != null ? !macAddress.equals(that.macAddress) : that.macAddress != null)
            return false;
        return ssid != null ? ssid.equals(that.ssid) : that.ssid == null;
    }

    /**
     * Maps the pid through the PidParser manifest to a string resource id. An empty pid, or any
     * exception along that chain, yields an empty string.
     */
    public String getDeviceName(Context context) {
        String pid = getPid();
        if (TextUtils.isEmpty(pid)) {
            return "";
        }
        try {
            return context.getString(PidParser.getInstance().getManifest(pid).getDeviceConfig().getDeviceProductName(pid));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public int getErrorCode() {
        // An SSID that does not fit the seven-segment pattern has no error code and reports 0.
        if (!ScanWifiDeviceTask.regexMatches("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            return 0;
        }
        if (!TextUtils.isEmpty(ssid) && ScanWifiDeviceTask.regexMatches("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            // The pattern fixes the last segment at two characters, so this takes exactly that
            // segment. For example, an SSID ending in "_1A" parses as hex to 26, while a non-hex
            // pair such as "ZZ" lands in the catch and gives 0.
            String hexString = ssid.substring(ssid.lastIndexOf("_") + 1, ssid.lastIndexOf("_") + 3);
            try {
                return Integer.parseInt(hexString, 16);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 0;
            }
        }
        return -5;

    }

    public String getMacAddress() {
        if (null == macAddress) {
            return getShortMacInApSSID();
        }
        return macAddress;
    }

    /**
     * 将错误码替换为00之后的ssid
     */
    public String getNoErrorCodeSSID() {
        String suffixCode = "00";
        String sub = "";
        // AP SSID
        if (ScanWifiDeviceTask.regexMatches("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            // Drops the last segment and appends "_00", so "..._DE0F00_1A" becomes
            // "..._DE0F00_00". A non-matching SSID yields an empty string.
            sub = ssid.substring(0, ssid.lastIndexOf("_"));
            sub += "_" + suffixCode;
        }
        return sub;
    }

    public String getPid() {

        // A stored pid, as mesh results have, takes precedence over anything derived from the
        // SSID.
        if (null != pid) {
            return pid;
        }

        if (ScanWifiDeviceTask.regexMatches("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            try {
                String[] split = ssid.split("_");
                // The first segment names the brand, and its index becomes four lowercase hex
                // digits; for example, index 26 gives "001a".
                String vid = String.format("%04x", BrandType.getType(split[0]).getIndex());
                String type = split[1];
                String subtype = split[2];
                // The sixth segment has six characters: the first two are the encrypted subtype
                // and the next two the revision, and a revision of "00" is treated as "01".
                String subtypeEncryStr = split[5].substring(0, 2);
                String revisionStr = split[5].substring(2, 4);
                if (revisionStr.equals("00")) {
                    revisionStr = "01";
                }
                // The result is 14 characters in this order: vid (4), revision (2), type (2),
                // subtype (4) and encrypted subtype (2).
                return vid + revisionStr + type + subtype + subtypeEncryStr;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * mac地址的后四位
     */
    public String getShortMacAddress() {
        try {
            if (null == macAddress) {
                return getShortMacInApSSID();
            }
            // For example, "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF" and yields "EEFF". A value
            // shorter than four characters is returned whole.
            String mac_no_colon = macAddress.replace(":", "");
            int mac_length = mac_no_colon.length();
            if (mac_length < 4) {
                return mac_no_colon;
            }
            return mac_no_colon.substring(mac_length - 4, mac_length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String getShortMacInApSSID() {

        // AP SSID
        if (ScanWifiDeviceTask.regexMatches("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", ssid)) {
            // If getPid cannot derive a pid from this SSID and returns empty, no short MAC is
            // reported either.
            String pid = getPid();
            if (TextUtils.isEmpty(pid)) {
                return "";
            }
            String[] split = ssid.split("_");
            // The fifth segment is the four-character short MAC.
            return split[4];
        }

        return "";
    }


    @Override
    public int hashCode() {
        int result = wirelessType != null ? wirelessType.hashCode() : 0;
        result = 31 * result + (macAddress != null ? macAddress.hashCode() : 0);
        result = 31 * result + (ssid != null ? ssid.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GTScanResult{" + "wirelessType=" + wirelessType +

                ", macAddress='" + macAddress + '\'' +

                ", ssid='" + ssid + '\'' +

                ", level=" + level +

                '}';
    }
}

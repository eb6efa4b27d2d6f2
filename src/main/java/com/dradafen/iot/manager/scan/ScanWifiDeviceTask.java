package com.dradafen.iot.manager.scan;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * WifiScanner set up for the devices' AP SSIDs (brand_type_subtype_.._mac_tail_errorCode), plus the
 * helpers that read a product type or an error code from such an SSID.
 */
public class ScanWifiDeviceTask extends WifiScanner {
    public static final String DEVICE_SSID_PATTERN = "^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}";

    private static final int DEFAULT_TIMEOUT = 60000;

    /**
     * Scans for device SSIDs (or, after setFilterExcludeDeviceSSID(true), for all other SSIDs) for
     * one minute. Returns WifiScanner.startScan's code.
     */
    public int startScan(Context context, ScanResultCallback callback) {
        return startScan(context, DEFAULT_TIMEOUT, callback);
    }

    public int startScan(Context context, int timeout, ScanResultCallback callback) {
        return startScan(DEVICE_SSID_PATTERN, timeout, context, callback);
    }

    /**
     * Scans for one device's SSID, whatever error code its last field carries.
     */
    public int startScanByDeviceSSID(String deviceSSID, int timeout, Context context, ScanResultCallback callback) {
        String pattern;
        if (match(DEVICE_SSID_PATTERN, deviceSSID)) {
            pattern = "^" + Pattern.quote(deviceSSID.substring(0, deviceSSID.lastIndexOf("_"))) + "_[0-9A-Za-z]{2}";
        } else {
            pattern = "^" + Pattern.quote(deviceSSID);
        }
        return startScan(pattern, timeout, context, callback);
    }

    /**
     * Type and subtype fields of a device SSID, e.g. "01" and "0002" give "010002"; "" for any other
     * SSID.
     */
    public static String getProductTypeInDeviceSSID(String ssid) {
        if (TextUtils.isEmpty(ssid) || !match(DEVICE_SSID_PATTERN, ssid)) {
            return "";
        }
        String[] split = ssid.split("_");
        return split[1] + split[2];
    }

    /**
     * Error code in the last field of a device SSID (hex), 0 for any other SSID.
     */
    public static int getErrorCodeInDeviceSSID(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return 0;
        }
        GTScanResult scanResult = new GTScanResult();
        scanResult.ssid = ssid;
        return scanResult.getErrorCode();
    }

    public static boolean match(String regex, String str) {
        return matches2(regex, str);
    }

    public static void startWifiSettingPage(Activity activity) {
        openWifiSettings(activity);
    }

    public static void startLocationSettingPage(Activity activity) {
        openLocationSettings(activity);
    }
}

/*
 * Provides static helpers for Wi-Fi device SSIDs: a whole-string regex match that GTScanResult
 * relies on, and a parser that pulls the product type and subtype out of a seven-segment SSID. It
 * also holds a default scan interval whose value depends on the Android API level of the running
 * device.
 */
package com.dradafen.smart.manager.device.scan;

import android.os.Build;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanWifiDeviceTask implements ScanTask {

    /**
     * 解析出Wifi 设备SSID中的产品和型号
     */
    public static String extractPidKey(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        if (regexMatches("^[0-9A-Za-z]{1,6}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{2}_[0-9A-Za-z]{4}_[0-9A-Za-z]{6}_[0-9A-Za-z]{2}", value)) {
            String[] split = value.split("_");
            // Joins the second segment (two characters) and the third segment (four characters)
            // into a six-character key. Any other input gives an empty string.
            return split[1] + split[2];
        }
        return "";
    }

    private static int DEFAULT_SCAN_INTERVAL_TIME = 6000;

    static {
        // API 27 以上使用更长的扫描间隔
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            DEFAULT_SCAN_INTERVAL_TIME = 21000;
            LogUtil.d("ScanWifiDeviceTask", "static initializer() called DEFAULT_SCAN_INTERVAL_TIME=" + DEFAULT_SCAN_INTERVAL_TIME);
        }

    }

    /**
     * @param regex  正则表达式字符串
     * @param str    要匹配的字符串
     * @return  如果str 符合 regex的正则表达式格式,返回true, 否则返回 false;
     */
    public static boolean regexMatches(String regex, String str) {
        Pattern pattern = Pattern.compile(regex);
        // matches() requires the whole string to fit the pattern, not just a prefix. The pattern
        // is compiled anew on each call.
        Matcher matcher = pattern.matcher(str);
        boolean result = matcher.matches();
        return result;
    }
}

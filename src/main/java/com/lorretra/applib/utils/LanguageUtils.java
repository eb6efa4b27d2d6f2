package com.lorretra.applib.utils;

import android.content.Context;

import com.lorretra.applib.smEncrypt.Util;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The app's language, country and time zone, and the bit and hex helpers the device commands use.
 */
public class LanguageUtils {

    private static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * True when the app shows Chinese.
     */
    public static boolean isChineseLocale(Context context) {
        return "zh".equals(getLocale(context).getLanguage());
    }

    /**
     * Chinese names, calendar and server texts follow the app language; true when it is Chinese.
     */
    public static boolean isLunarSetting(Context context) {
        return isChineseLocale(context);
    }

    /**
     * The language code the server takes: "cn" for Chinese, "en" for every other language.
     */
    public static String getLanguage(Context context) {
        return isChineseLocale(context) ? "cn" : "en";
    }

    /**
     * BCP 47 tag of the app language, for example "zh-CN" or "en-US".
     */
    public static String getLanguageTag(Context context) {
        return getLocale(context).toLanguageTag();
    }

    /**
     * Country of the app's locale, for example "CN" or "US"; "" when the locale has none.
     */
    public static String getCountry(Context context) {
        return getLocale(context).getCountry();
    }

    public static String getCountryCode(Context context) {
        return getCountry(context);
    }

    /**
     * Offset of the default zone from UTC now, in hours as a decimal string: "8.0" for UTC+8,
     * "-5.5" for UTC-5:30.
     */
    public static String getTimeZone() {
        int offset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        String zone = String.valueOf(offset / 3600000f);
        LogUtil.d("LanguageUtils", "getTimeZone() called tzs=" + zone);
        return zone;
    }

    /**
     * Id of the default zone, for example "Asia/Shanghai".
     */
    public static String getTimezoneId() {
        return TimeZone.getDefault().getID();
    }

    public static int getBit(int value, int index) {
        return BitUtil.get(value, index);
    }

    public static byte getBitAsByte(int value, int index) {
        return (byte) BitUtil.get(value, index);
    }

    /**
     * Bits 2 to 4 of b as a number 0..7.
     */
    public static int getBits2to4(byte b) {
        return (b >> 2) & 0x07;
    }

    /**
     * Bits 5 to 7 of b as a number 0..7.
     */
    public static int getBits5to7(byte b) {
        return (b >> 5) & 0x07;
    }

    public static byte[] byteToBits(byte b) {
        return BitUtil.getBitArray(b);
    }

    public static String byteToBitString(byte b) {
        return BitUtil.bitToString(b);
    }

    public static String bytesToHex(byte[] bytes) {
        return Util.byteToHex(bytes);
    }

    /**
     * Two hex digits per byte, either case: "0AFF" gives {0x0A, 0xFF}. An odd length takes a
     * leading 0.
     */
    public static byte[] hexToBytes(String hex) {
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }
}

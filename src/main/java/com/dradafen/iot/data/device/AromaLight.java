/*
 * Holds the state of an aroma lamp: gear, mode, a water flag, two extra status values and a
 * 14-character colour string. It also keeps static tables of six preset colours. The static
 * helpers read a colour string as two leading hex digits followed by a six-digit colour code, and
 * map that code to a preset index.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;

/**
 * 香薰灯
 */
public class AromaLight extends BaseDeviceState{


    private static final String TAG="AromaLight";

    private int gear;
    private int mode;
    private int lack_water;
    private int status1;
    private int status2;

    /**
     * DEFAULT_COLORS, DEFAULT_COLORS_STRING, DEFAULT_COLORS_NAME and UI_COLORS each hold six
     * entries, and the same index refers to the same preset in every table.
     */
    public static final int[] DEFAULT_COLORS = {16714764, 16748817,  15729919, 14352192, 16730892, 11254015};
    public static final String[] DEFAULT_COLORS_STRING = {"FF0C0C", "FF9111", "F004FF", "DAFF40", "FF4B0C", "ABB8FF"};
    /**
     * These names are resolved from App resources when AromaLight is first loaded, so the App
     * instance must exist by then; being static final, they keep that moment's language.
     */
    public static final String[] DEFAULT_COLORS_NAME = {App.getInstance().getString(R.string.device_aroma_lamp_color1),
            App.getInstance().getString(R.string.device_aroma_lamp_color2), App.getInstance().getString(R.string.device_aroma_lamp_color3),
            App.getInstance().getString(R.string.device_aroma_lamp_color4), App.getInstance().getString(R.string.device_aroma_lamp_color5),
            App.getInstance().getString(R.string.device_aroma_lamp_color6)};
    public static final int[] UI_COLORS = {
            -47261,
            -3215,
            -4555036,
            -5903467,
            -215211,
            -7487250,
    };

    /**
     * Compares characters 2 to 7 of rgb with each preset code, ignoring case; an empty string, a
     * string shorter than 14 characters, or no match all give 0. For example, "64FF9111FF9111"
     * gives index 1.
     */
    public static int getIndexOfTheSelectedColor(String rgb) {
        if (TextUtils.isEmpty(rgb)) {
            return 0;
        }
        if (rgb.length() < 14) {
            return 0;
        }
        String substring = rgb.substring(2, 8);
        for (int i = 0, len = DEFAULT_COLORS_STRING.length; i < len; i++) {
            if (substring.equalsIgnoreCase(DEFAULT_COLORS_STRING[i])) {
                return i;
            }
        }
        return 0;
    }


    public static int getSaturationTheSelectedColor(String rgb) {
        if (TextUtils.isEmpty(rgb)) {
            return 100;
        }
        if (rgb.length() < 14) {
            return 100;
        }
        // Parses the first two characters as hex, so "64..." yields 100 and "FF..." yields 255;
        // non-hex characters throw NumberFormatException.
        return Integer.parseInt(rgb.substring(0, 2), 16);
    }

    public int getGear() {
        return gear;
    }

    public int getLack_water() {
        return lack_water;
    }

    public int getMode() {
        return mode;
    }

    public String getSrgbrgb() {
        // A null or wrong-length value is replaced by fourteen zeros and written back to the
        // field, so later calls return those zeros too.
        if (srgbrgb == null || srgbrgb.length() != 14) {
            LogUtils.info(TAG, "srgbrgb=" + srgbrgb + "恢复成默认颜色 " + "64FF4763FF4763");
            this.srgbrgb = "00000000000000";
        }
        return srgbrgb;
    }

    /**
     * Fourteen hex characters; the static helpers in this class read only the first eight.
     */
    private String srgbrgb;

    @Override
    public int getStatus() {
        return status;
    }

    public int getStatus1() {
        return status1;
    }

    public int getStatus2() {
        return status2;
    }

    @Override
    public boolean isOnOff() {
        return getStatus() == STATE_ON;
    }

    public void setGear(int gear) {
        this.gear = gear;
    }

    public void setLack_water(int lack_water) {
        this.lack_water = lack_water;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setSrgbrgb(String srgbrgb) {
        this.srgbrgb = srgbrgb;
    }

    @Override
    public void setStatus(int status) {
        this.status =status;
    }

    public void setStatus1(int status1) {
        this.status1 = status1;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    @Override
    public void initType() {

    }
}

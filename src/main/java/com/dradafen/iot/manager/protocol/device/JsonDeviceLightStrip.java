/*
 * Builds light-strip commands on the inherited control path. It replaces getStatus and lightColor
 * with strip-specific static versions; because static methods are hidden rather than overridden,
 * callers reach them only through this class.
 */
package com.dradafen.iot.manager.protocol.device;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 灯带
 */

public class JsonDeviceLightStrip extends JsonBaseLightDevice {

    private static final String TAG = JsonDeviceLightStrip.class.getSimpleName();

    /**
     * 获取 设备状态
     */
    public static String getStatus(int deviceId) {
        // Unlike the base getStatus, which asks for "all", this sends a "specific" query with an
        // empty name list.
        return JsonDeviceLightStrip.get(deviceId, new String[]{});
    }


    public static String lightColor(int deviceId, int deivice) {

        Map<String, String> m = new HashMap<>();
        float[] color = new float[3];
        // colorToHSV fills hue in degrees 0..360, and saturation and value in 0..1.
        Color.colorToHSV(deivice, color);
        // Locale.US keeps a dot as the decimal separator, with two decimals. For example, pure
        // green 0xFF00FF00 sends hue "120.00", saturation "1.00" and brightness "1.00".
        m.put("set_hue", "" + String.format(Locale.US, "%.2f", color[0]));
        m.put("set_saturation", "" + String.format(Locale.US, "%.2f", color[1] ));
        m.put("set_brightness", "" + String.format(Locale.US, "%.2f", color[2]));

        return control(deviceId, m);
    }
    public static String lightBrightnessNew(int deviceId, String hue, String sat, String bri) {
        Map<String, String> m = new HashMap<>();
        m.put("set_hue", hue);
        m.put("set_saturation", sat);
        m.put("set_brightness", bri);
        return control(deviceId, m);
    }

    /**
     * 灯带速度
     */
    public static String speed(int deviceId, int speed) {
        Map m = new HashMap<>();
        m.put("set_speed", "" + speed);
        return control(deviceId, m);
    }


    /**
     * 灯带 亮度
     */
    public static String lightBrightness(int deviceId, double deivice) {
        Map m = new HashMap<>();
        // String concatenation of a double prints its Java form, so 0.5 sends "0.5" and 1 sends
        // "1.0".
        m.put("set_brightness", "" + deivice);
        return control(deviceId, m);
    }
}

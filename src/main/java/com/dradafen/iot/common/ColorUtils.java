/*
 * Converts colours between RGB and two hue-based forms. rgb2hsb and hsb2rgb use hue in degrees
 * with saturation and brightness from 0 to 1. RGB2HSL and HSL2RGB use hue in degrees with
 * saturation and lightness on a 0–255 scale, and RGBFromHue computes each output channel. packHsl
 * turns an Android colour int into three 4-hex-digit fields, and parseHsl splits such a string and
 * returns RGB through HSL2RGB.
 */
package com.dradafen.iot.common;

import android.graphics.Color;

import com.lorretra.applib.utils.CheckUtil;
import com.lorretra.applib.utils.LogUtil;

import java.util.Arrays;

public class ColorUtils {
    private static final String TAG = "ColorUtils";

    public static float[] rgb2hsb(int r, int g, int b)
    {
        int[] rgbArr = new int[3];
        rgbArr[0] = r;
        rgbArr[1] = g;
        rgbArr[2] = b;
        // Sorting a separate array finds max and min while r, g and b stay as given, which the hue
        // branches need when they test which channel is the max.
        Arrays.sort(rgbArr);
        int max = rgbArr[2];
        int min = rgbArr[0];

        float hsbArr[] = new float[3];
        hsbArr[2] = max / 255.0f;
        // For black max is 0, so this check avoids dividing by zero and sets saturation to 0.
        hsbArr[1] = max != 0 ? (max - min) / (float)max : 0;
        if (max == min)
            hsbArr[0] = 0;
        else if (max == r && g >= b)
            hsbArr[0] = 0 + ((g - b) * 60f) / (max - min);
        else if (max == r && g < b)
            hsbArr[0] = 360 + ((g - b) * 60f) / (max - min);
        else if (max == g)
            hsbArr[0] = 120 + ((b - r) * 60f) / (max - min);
        else if (max == b)
            hsbArr[0] = 240 + ((r - g) * 60f) / (max - min);
        return hsbArr;
    }

    /**
     * i % 6 gives the 60-degree sector j and the fraction f inside it. a, e and k are the low,
     * falling and rising channel values. For h=90, s=1, b=1: j=1 and f=0.5, so the result is
     * (127,255,0).
     */
    public static int[] hsb2rgb(float h, float s, float b) {
        float r = 0, g = 0, _b = 0;
        float i = h / 60;
        int j = (int) (i % 6);
        float f = i % 6 - j;
        float a = b * (1 - s);
        float e = b * (1 - s * f);
        float k = b * (1 - s * (1 - f));
        switch (j) {
            case 0:
                r = b;
                g = k;
                _b = a;
                break;
            case 1:
                r = e;
                g = b;
                _b = a;
                break;
            case 2:
                r = a;
                g = b;
                _b = k;
                break;
            case 3:
                r = a;
                g = e;
                _b = b;
                break;
            case 4:
                r = k;
                g = a;
                _b = b;
                break;
            case 5:
                r = b;
                g = a;
                _b = e;
                break;
        }
        // The cast truncates, which is why 0.5*255 = 127.5 becomes 127.
        int[] rgb = {(int)(r * 255.0), (int)(g * 255.0), (int)(_b * 255.0)};
        return rgb;
    }

    /**
     * RGB转HSL
     */
    public static float[] RGB2HSL(int r, int g, int b){
        float min = Math.min(r, Math.min(b, g));
        float max = Math.max(r, Math.max(b, g));
        float delta = max - min;
        float h = 0f;
        float s = 0f;
        float l = (max + min) / 2;
        if (delta == 0) {
            h = 0;
            s = 0f;
        } else {
            // Saturation is delta scaled by 256. The divisor is max+min for the darker half and
            // 512-max-min for the lighter half.
            if (l < 128)
                s = (delta * 256) / (max + min);
            else
                s = (delta * 256) / (512 - max - min);
            // Each delta is ((max - channel)*60 + delta*180)/delta. The hue comes from the
            // difference of two of these, chosen by which channel is the max.
            float delta_r = (((max - r) * (360f / 6)) + (delta * 360 / 2)) / delta;
            float delta_g = (((max - g) * (360f / 6)) + (delta * 360 / 2)) / delta;
            float delta_b = (((max - b) * (360f / 6)) + (delta * 360 / 2)) / delta;
            if (r == max)
                h = delta_b - delta_g;
            else if (g == max)
                h = 120 + delta_r - delta_b;
            else if (b == max)
                h = 240 + delta_g - delta_r;

            if (h < 0)
                h += 360f;
            if (h >= 360)
                h -= 360f;
            if (l >= 256)
                l = 255f;
            // Pure red can push s past 255. For (255,0,0), l is 127.5 and s = 255*256/255 = 256,
            // so s is clamped to 255. delta_g and delta_b are both 240, so the hue is 0.
            if (s >= 256)
                s = 255f;
        }
        float[] hsl = {h, s, l};
        return hsl;
    }

    /**
     * Takes integer hue in degrees, with saturation and lightness on 0–255.
     */
    public static int[] HSL2RGB(int h, int s, int l){
        float r = 0;
        float g = 0;
        float b = 0;
        if (s == 0) {
            r = g = b = l;
        } else {
            float magic1, magic2;
            if (l < 128)
                magic2 = ((l * (256 + s)) / 256f);
            else
                magic2 = (l + s - ((l * s) / 256f));

            // magic2 is the upper channel value and is capped at 255. For h=0, s=255, l=127,
            // magic2 = 127*511/256 ≈ 253.5 and magic1 ≈ 0.5, which gives (253,0,0).
            if (magic2 > 255f)
                magic2 = Math.round(magic2);
            if (magic2 > 254f)
                magic2 = 255f;

            magic1 = 2 * l - magic2;
            // Red and blue read the hue shifted by +120 and -120 degrees. RGBFromHue wraps these
            // shifted hues back into range.
            r = RGBFromHue(magic1, magic2, h + 120);
            g = RGBFromHue(magic1, magic2, h);
            b = RGBFromHue(magic1, magic2, h - 120);
        }
        if (r < 0)
            r = 0;
        if (r > 255)
            r = 255;
        if (g < 0)
            g = 0;
        if (g > 255)
            g = 255;
        if (b < 0)
            b = 0;
        if (b > 255)
            b = 255;
        int[] rgb = {(int) r, (int) g, (int) b};
        return rgb;
    }

    /**
     * The hue wraps only once, so inputs must lie between -360 and 720. The result rises from a to
     * b over 0–60, stays at b until 180, falls back over 180–240, and is a from then on.
     */
    public static float RGBFromHue(float a, float b, float h) {
        if (h < 0)
            h += 360f;
        if (h >= 360)
            h -= 360f;
        if (h < 60)
            return a + (b - a) * h / 60f;
        else if (h < 180)
            return b;
        else if (h < 240)
            return a + (b - a) * (240f - h) / 60;
        else
            return a;
    }

    public static String packHsl(int color) {
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        LogUtil.d(TAG, "packHsl() called with: R = [" + r + "] G = [" + g + "] B = [" + b + "]");
        float[] rgb = ColorUtils.RGB2HSL(r, g, b);
        int[] hsl = new int[3];
        // Each component is scaled to 0–65535. The hue from RGB2HSL is below 360, so the hue field
        // stays below 65535.
        hsl[0] = (int) ((rgb[0] / 360) * 65535);
        hsl[1] = (int) ((rgb[1] / 255) * 65535);
        hsl[2] = (int) ((rgb[2] / 255) * 65535);
        LogUtil.d(TAG, "packHsl() called with: H = [" + hsl[0] + "] S = [" + hsl[1] + "] B = [" + hsl[2] + "]");
        StringBuilder data = new StringBuilder();
        for (int mHsl : hsl) {
            // The width 4 matches the four-character fields that parseHsl cuts the string into.
            data.append(CheckUtil.checkStringDigit(Integer.toHexString(mHsl), 4));
        }
        return data.toString();
    }

    public static int[] parseHsl(String hsl) {
        int[] rgb = new int[3];
        // Null, or any length other than 12, returns {0,0,0}. A non-hex character makes parseInt
        // throw NumberFormatException.
        if (hsl != null && hsl.length() == 12) {
            String hh = hsl.substring(0, 4);
            String ss = hsl.substring(4, 8);
            String ll = hsl.substring(8);
            int[] hsl1 = new int[3];
            LogUtil.d(TAG, "parseHsl() called with: H = [" + Integer.parseInt(hh, 16) + "] S = [" + Integer.parseInt(ss, 16) + "] B = [" + Integer.parseInt(ll, 16) + "]");
            // Integer division truncates, so "8000" (32768) gives 32768*360/65535 = 180. The
            // product stays well within int range.
            hsl1[0] = Integer.parseInt(hh, 16) * 360 / 65535;
            hsl1[1] = Integer.parseInt(ss, 16) * 255 / 65535;
            hsl1[2] = Integer.parseInt(ll, 16) * 255 / 65535;
            rgb = ColorUtils.HSL2RGB(hsl1[0], hsl1[1], hsl1[2]);
        }
        return rgb;
    }
}

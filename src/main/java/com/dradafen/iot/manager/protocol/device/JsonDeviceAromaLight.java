/*
 * Builds aroma-machine commands on the inherited control path. The two colour methods hand back
 * both the packet and the raw hex parameter string, in a map under "cmd" and "param". Colours
 * arrive as Android ARGB ints. Formatting the int as eight hex digits and dropping the first two
 * strips the alpha byte, leaving RRGGBB. setSaturation also scales the colour's HSV saturation
 * with android.graphics.Color before rebuilding the hex.
 */
package com.dradafen.iot.manager.protocol.device;

import android.graphics.Color;

import java.util.HashMap;
import java.util.Map;

/**
 * 芳香机灯
 */

public class JsonDeviceAromaLight extends JsonBaseLightDevice{

    private static final String SET_GEAR = "set_gear";
    private static final String SET_SRGBRGB = "set_srgbrgb";


    /**
     * 芳香机 rgb
     * bri 1	fix 64H
     * rgd 6	本机RGB颜色 格式 R.G.B
     * abs 6	本机RGB颜色 格式 R.G.B
     *
     * @return cmd 为控制报文, param 为参数值
     */
    public static Map<String,String> setRGB(int deviceId,int deivice) {
        String s = JsonDeviceAromaLight.SET_SRGBRGB;

        Map<String, String> map = new HashMap<>();
        // %08x prints negative ints as their unsigned 32-bit value. For example, 0xFF112233
        // becomes "ff112233", and substring(2,8) then keeps "112233".
        String argbHex = String.format("%08x", deivice);

        String rgb = argbHex.substring(2, 8).toUpperCase();
        String bri = "64";
        String rgd = rgb;
        String abs = rgb;
        // The same RGB fills both colour slots, giving 14 characters. For example, 0xFF112233
        // yields "64112233112233".
        String param = bri+rgd+abs;
        map.put(s, param);

        Map<String,String> response = new HashMap<>();
        // The caller receives both the packet text and the bare parameter, so the hex string is
        // available without parsing the packet.
        response.put("cmd",control(deviceId, map));
        response.put("param",param);
        return response;
    }

    /**
     * 芳香机 饱和度
     * bri 1	饱和度百分比
     * rgd 6	本机RGB颜色 格式 R.G.B
     * abs 6	调整饱和度后的RGB颜色 格式 R.G.B
     * @param deviceId 设备id
     * @param deivice 饱和度的值 100-0
     * @return cmd 为控制报文, param 为参数值
     */
    public static Map<String,String>  setSaturation(int deviceId,int deivice,int argb) {

        // Clamps the value to 0..100 so the two-hex-digit percent field cannot overflow.
        if(deivice>100){
            deivice = 100;
        }
        if(deivice<0){
            deivice = 0;
        }

        String s = SET_SRGBRGB;

        Map<String, String> map = new HashMap<>();


        // The percent is written as two uppercase hex digits; for example, 100 becomes "64" and 50
        // becomes "32".
        String percent = String.format("%02x", deivice).toUpperCase();
        String argbHex = String.format("%08x", argb);
        // The original colour's RRGGBB, with alpha dropped, fills the middle slot.
        String rgd_abs = argbHex.substring(2, 8).toUpperCase();


        float[] colorHSV = new float[3];
        //将RGB的颜色值根据HSV模型转换成相应色调、饱和度、亮度的值
        Color.colorToHSV(argb,colorHSV);

        //饱和度按百分比缩放
       /*
          100 -- > colorHSV[1]
          x -- > deivice / 100
          x = 100 * deivice / 100 ---->colorHSV[1] * deivice / 100
        */


        for (int i = 0; i < colorHSV.length; i++) {
            if(i == 1){
                // Only index 1, the saturation in 0..1, is scaled; hue and value stay as they are.
                // For example, saturation 1.0 at 50 becomes 0.5, and at 0 it becomes 0, which
                // turns the colour grey.
                colorHSV[i] = colorHSV[i] * deivice / 100;
            }
        }

        int i = Color.HSVToColor(colorHSV);
        String scaledArgbHex = String.format("%08x", i);
        // HSVToColor returns a full ARGB int, so the alpha byte is stripped the same way as
        // before.
        String scaledRgb = scaledArgbHex.substring(2, 8).toUpperCase();


        String bri = percent;
        String rgd = rgd_abs;
        String abs = scaledRgb;
        String param = bri+rgd+abs;
        map.put(s, param);

        Map<String,String> response = new HashMap<>();
        response.put("cmd",control(deviceId, map));
        response.put("param",param);
        return response;
    }


    /**
     * 芳香机 风速
     */
    public static String setFanGear(int deviceId,int deivice) {
        String s = JsonDeviceAromaLight.SET_GEAR;
        Map<String, String> map = new HashMap<>();
        map.put(s,String.valueOf(deivice));
        return control(deviceId, map);
    }
}

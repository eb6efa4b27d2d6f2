/*
 * Builds lamp control packets. Each method puts one key with a decimal or "1"/"0" value and passes
 * the map to the control method inherited from JsonBaseDevice. The constants are public so callers
 * can use the same key strings.
 */
package com.dradafen.iot.manager.protocol.device;

import java.util.HashMap;
import java.util.Map;

public class JsonDeviceLamp extends JsonBaseDevice {

    public static final String SET_BRIGHTNESS = "set_brightness";
    public static final String SET_TIMING_PERIOD = "set_timing_period";
    public static final String ONOFF1 = "onoff1";
    public static final String ONOFF2 = "onoff2";
    public static final String ONOFF3 = "onoff3";
    public static final String ONOFF4 = "onoff4";

    /**
     * 设置 亮度
     */
    public static String setBrightness(int devid,int deviceValue){
        Map map = new HashMap<>();
        map.put(SET_BRIGHTNESS,""+deviceValue);
        // Calling through JsonBaseLightDevice still resolves to the static control declared in
        // JsonBaseDevice, so the packet is the same as calling control directly.
        return JsonBaseLightDevice.control(devid,map);
    }

    /**
     * 设置 定时时间
     */
    public static String setTimingPeriod(int devid,int deviceValue){
        Map map = new HashMap<>();
        map.put(SET_TIMING_PERIOD,""+deviceValue);
        return JsonDeviceLamp.control(devid,map);
    }

    /**
     * 一路开关
     *
     * @param opt true 开  false 关
     */
    public static String onOff1(int devid,boolean opt){
        Map<String,String> map = new HashMap<>();
        // Each onOffN method differs only in the key, onoff1 to onoff4, with "1" for on and "0"
        // for off.
        map.put(ONOFF1,opt?"1":"0");
        return JsonDeviceLamp.control(devid,map);
    }

    /**
     * 两路开关
     *
     * @param opt true 开  false 关
     */
    public static String onOff2(int devId,boolean opt){
        Map<String,String> map = new HashMap<>();
        map.put(ONOFF2,opt?"1":"0");
        return JsonDeviceLamp.control(devId,map);
    }

    /**
     * 三路开关
     *
     * @param opt true 开  false 关
     */
    public static String onOff3(int devId,boolean opt){
        Map<String,String> map = new HashMap<>();
        map.put(ONOFF3,opt?"1":"0");
        return JsonDeviceLamp.control(devId,map);
    }

    /**
     * 四路开关
     *
     * @param opt true 开  false 关
     */
    public static String onOff4(int devId,boolean opt){
        Map<String,String> map = new HashMap<>();
        map.put(ONOFF4,opt?"1":"0");
        return JsonDeviceLamp.control(devId,map);
    }


}

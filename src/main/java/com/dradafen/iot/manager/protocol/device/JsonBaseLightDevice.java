/*
 * Adds a lightMode that sends the same set_mode key through the inherited control path.
 */
package com.dradafen.iot.manager.protocol.device;

import java.util.HashMap;
import java.util.Map;

public class JsonBaseLightDevice extends JsonBaseDevice {


    public static final String SET_MODE = "set_mode";

    /**
     * 灯灯模式 设置
     *
     * @param mode  模式值
     */
    public static String lightMode(int devid,int mode){
        Map m = new HashMap<>();
        m.put(SET_MODE,""+mode);
        return control(devid,m);
    }
}

/*
 * Collects the string keys that name device state attributes, loosely grouped by device kind such
 * as lights, curtains, strips, sensors, fans and switches. Each key is a public static String
 * shared by every caller and matched by its exact text, including case. Two arrays act as lookup
 * tables for strip options, and STATUS1_4 gathers the four numbered status keys so channels can be
 * looped over. Many keys have a counterpart in DeviceStateSetKey formed by adding the set_ prefix.
 */
package com.dradafen.iot.data.device.state;

import java.io.Serializable;

/**
 * 设备状态key
 */
public class DeviceStateAttrKey implements Serializable {
    /**
     * 灯带rgb颜色排序方式
     **/
    public static String[] RGBS = new String[]{"RGB", "RBG", "GRB", "GBR", "BRG", "BGR"};
    /**
     * 灯带MCU类型
     **/
    public static String[] MCUS = new String[]{"SW16703", "WS2811"};
    /**
     * These fields are not final, so they are not compile-time constants and cannot be used as
     * switch case labels.
     */
    public static String STATUS = "status";
    public static String STATUS1 = "status1";
    public static String STATUS2 = "status2";
    public static String STATUS3 = "status3";
    public static String STATUS4 = "status4";
    /**
     * Built once when the class initializes, from the values STATUS1 to STATUS4 have at that
     * moment; reassigning one of them later does not change this array, and any caller can also
     * replace the array's elements.
     */
    public static String[] STATUS1_4 = {DeviceStateAttrKey.STATUS1, DeviceStateAttrKey.STATUS2,
            DeviceStateAttrKey.STATUS3, DeviceStateAttrKey.STATUS4};
    public static String LOWBATTERY = "lowBattery";      //低电量
    /**
     * HSL, LIGHTNESS, TEMP, SCENE, HSL_LIGHTNESS and MODE spell the same names as the fields of
     * BleLight.
     */
    public static String HSL = "hsl";                   //颜色
    public static String LIGHTNESS = "lightness";       //亮度
    public static String TEMP = "temp";                //色温
    public static String SCENE = "scene";               //情景模式
    public static String HSL_LIGHTNESS = "hsl_lightness";
    public static String HSL_SATURATION = "hsl_saturation";     //饱和度
    public static String MODE = "mode";
    /**
     * The curtain keys and STATUS1 spell the same names as the fields of WifiCurtain.
     */
    public static String CTRL_STATUS = "ctrl_status";   //窗帘
    public static String CTRL_PERCENT = "ctrl_percent";
    public static String DEV_ERROR = "dev_error";  //窗帘 故障位
    public static String RUN_TIME = "run_time";

    public static String FROM_BLE = "from_ble";
    public static String HUE = "hue";
    public static String SATURATION = "saturation";
    public static String BRIGHTNESS = "brightness";
    public static String SPEED = "speed";
    public static String TIMING_PERIOD = "timing_period";
    public static String TIMING_PERIOD_REMAIN = "timing_period_remain";
    public static String TIME_REMAIN = "time_remain";
    public static String TYPE = "type";
    public static String PLUS_INDEX = "plus_index";
    public static String MINUS_INDEX = "minus_index";
    public static String LED_ON_LUM = "led_on_lum";
    public static String LED_OFF_LUM = "led_off_lum";
    public static String LED_ON_MODE = "led_on_mode";
    public static String LED_OFF_MODE = "led_off_mode";
    public static String MOTOR_SHAKE_MODE = "motor_shake_mode";
    public static String KEY_STATE1 = "key_state1";
    public static String KEY_STATE2 = "key_state2";
    public static String KEY_STATE3 = "key_state3";
    public static String KEY_STATE4 = "key_state4";
    public static String TEMPERATURE = "temperature";   //温度
    public static String HUMIDITY = "humidity";         //湿度
    /**
     * Distinct from LIGHTNESS: the text is luminance, so a lookup by one key never matches the
     * other.
     */
    public static String LUMINANCE = "luminance";      //亮度
    public static String CONNECT_STATE = "connect_state";   //连接状态
    public static String DSRATE = "dsrate";              //下载速度
    public static String USRATE = "usrate";              //上传速度
    public static String BATTERY = "battery";              //电量
    public static String WINDOW_DETECT = "window_detect";  //开窗侦测
    public static String CCT = "cct";
    public static String SINGLE_MODE = "single_mode";
    public static String S_MODE_HUE = "s_mode_hue";
    public static String S_MODE_SAT = "s_mode_sat";
    public static String S_MODE_BRI = "s_mode_bri";
    public static String S_MODE_SPEED = "s_mode_speed";
    public static String MIX_MODE = "mix_mode";
    public static String M_MODE_SAT = "m_mode_sat";
    public static String M_MODE_BRI = "m_mode_bri";
    public static String M_MODE_SPEED = "m_mode_speed";

    public static String STRIP_LEN = "strip_len";
    public static String STRIP_LEN_FLAG = "strip_len_flag";

    public static String D_MODE = "d_mode";
    public static String D_MODE_BRI = "d_mode_bri";
    public static String D_MODE_SPEED = "d_mode_speed";
    public static String MUSIC_MODE = "music_mode";
    public static String STRIP_PRO_FLAG = "strip_pro_flag";

    public static String RGB_TYPE = "rgb_type";
    public static String MCU_TYPE = "mcu_type";
    public static String MCU_COUNT = "mcu_count";

    public static String CHILD_LOCK = "child_lock";
    public static String TEMPERATURE_SET = "temperature_set";
    public static String REVERSAL = "reversal";       //电机正反转
    public static String FAN_MODE = "fan_mode";       //风扇模式

    /**
     * These three keys use camelCase text, unlike most keys here, so a snake_case spelling such as
     * power_on_delay will not match.
     */
    public static String POWER_ON_DELAY = "powerOnDelay";//开机延时
    public static String POWER_OFF_DELAY = "powerOffDelay";//关机延时
    public static String POWER_MEMORY = "powerMemory";//断电记忆

    public static String WAKE_UP = "wake_up";
    public static String ADDR = "addr";
    public static String WIND_SPEED = "wind_speed";
    public static String R_TEMPERATURE = "r_temperature";
    public static String ERROR_CODE = "error_code";
    public static String RADAR = "radar";

    public static String SLEEP_DELAY = "sleep_delay";
    public static String ONOFF_SCENE = "onoff_scene";

    /**
     * The constructor does nothing; all members are static and can be used without an instance.
     */
    public DeviceStateAttrKey() {
    }


}

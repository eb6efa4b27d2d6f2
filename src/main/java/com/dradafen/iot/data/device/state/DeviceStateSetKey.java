/*
 * Collects the string keys that name device control commands, from on/off switching through
 * colour, curtain, strip, fan, button and infrared commands. Every value is matched by its exact
 * text, so changing one changes which command a caller sends or recognises. Most names are the
 * matching attribute key from DeviceStateAttrKey with a set_ prefix, for example set_ctrl_percent
 * for ctrl_percent. Numbered families such as ONOFF1 to ONOFF8, SCLICK1 to SCLICK8 and CLICK1 to
 * CLICK8 cover eight channels or buttons each.
 */
package com.dradafen.iot.data.device.state;

import java.io.Serializable;

/**
 * 设备控制key
 */
public class DeviceStateSetKey implements Serializable {
    public static final String ONOFF = "onoff";
    public static final String ONOFF1 = "onoff1";
    public static final String ONOFF2 = "onoff2";
    public static final String ONOFF3 = "onoff3";
    public static final String ONOFF4 = "onoff4";
    public static final String ONOFF5 = "onoff5";
    public static final String ONOFF6 = "onoff6";
    public static final String ONOFF7 = "onoff7";
    public static final String ONOFF8 = "onoff8";
    public static final String ONOFF_ALL = "onoff_all";
    public static final String ONOFF_MULTI = "onoff_multi";
    public static final String SET_HUE = "set_hue";
    public static final String SET_SATURATION = "set_saturation";
    public static final String SET_BRIGHTNESS = "set_brightness";
    /**
     * Holds the same text as SET_BRIGHTNESS, so the two are interchangeable, and using both as
     * case labels in one switch is a duplicate-label compile error.
     */
    public static final String SET_BRIGHTNESS1 = "set_brightness";
    public static final String SET_LIGHTNESS = "set_lightness";
    public static final String SET_LIGHTNESS_TEMP = "set_lightness_temp";
    public static final String SET_SPEED = "set_speed";

    public static final String SET_TEMP = "set_temp";
    public static final String SET_SCENE = "set_scene";
    public static final String SET_HSL_LIGHTNESS = "set_hsl_lightness";
    public static final String SET_HSL_SATURATION = "set_hsl_saturation";
    public static final String SET_HSL = "set_hsl";
    public static final String SET_HSLV = "set_hslv";
    public static final String SET_MODE = "set_mode";
    /**
     * Same text as SET_MODE, with the same switch restriction as SET_BRIGHTNESS1.
     */
    public static final String SET_MODE1 = "set_mode";
    public static final String SET_LIGHTNESS_BY_STEP = "set_lightness_by_step";
    /**
     * These three curtain keys hold the same text as the constants of the same names in
     * WifiCurtain.
     */
    public static final String SET_CTRL_STATUS = "set_ctrl_status";
    public static final String SET_CTRL_PERCENT = "set_ctrl_percent";
    public static final String SET_MOTOR_REBOOT = "set_motor_reboot";
    public static final String SET_REVERSAL = "set_reversal";

    public static final String SET_WIND_SPEED = "set_wind_speed";
    public static final String SET_TYPE = "set_type";
    public static final String SET_TEMPERATURE = "set_temperature";
    public static final String SET_PLUS_INDEX = "set_plus_index";
    public static final String SET_MINUS_INDEX = "set_minus_index";
    public static final String SET_MOTOR_SHAKE_MODE = "set_motor_shake_mode";
    public static final String SET_LED_ON_LUM = "set_led_on_lum";
    public static final String SET_LED_OFF_LUM = "set_led_off_lum";
    public static final String SET_LED_ON_MODE = "set_led_on_mode";
    public static final String SET_LED_OFF_MODE = "set_led_off_mode";
    public static final String SET_CHILD_LOCK = "set_child_lock";
    public static final String SET_SINGLE_MODE = "set_single_mode";
    /**
     * These three are not final, so they can be reassigned at run time and are not constant
     * expressions usable as switch case labels.
     */
    public static String SET_S_MODE_HUE = "set_s_mode_hue";
    public static String SET_S_MODE_SAT = "set_s_mode_sat";
    public static String SET_S_MODE_BRI = "set_s_mode_bri";
    public static final String SET_S_MODE_SPEED = "set_s_mode_speed";
    public static final String SET_MIX_MODE = "set_mix_mode";

    public static final String SET_M_MODE_SAT = "set_m_mode_sat";
    public static final String SET_M_MODE_BRI = "set_m_mode_bri";
    public static final String SET_M_MODE_SPEED = "set_m_mode_speed";
    public static final String SET_M_MODE_STEP = "set_m_mode_step";

    public static final String SET_D_MODE = "set_d_mode";
    public static final String SET_D_MODE_BRI = "set_d_mode_bri";
    public static final String SET_D_MODE_SPEED = "set_d_mode_speed";
    public static final String SET_MUSIC_MODE = "set_music_mode";
    public static final String SET_MDIY_MODE = "set_mdiy_mode";

    public static final String SET_STRIP_LEN = "set_strip_len";
    public static final String SET_MCU_TYPE = "set_mcu_type";
    public static final String SET_RGB_TYPE = "set_rgb_type";

    public static final String SET_CCT = "set_cct";
    public static final String SET_AUX_SCENE = "set_aux_scene";  //设置辅助灯的场景
    public static final String SET_AUX_LUM_CCT = "set_aux_lum_cct";  //设置辅助灯的亮度和色温

    public static final String SET_CMD_MULT = "set_cmd_mult";  //指令集合

    public static final String SET_FAN_MODE = "set_fan_mode";  //风扇模式

    public static final String KEY_ID = "key_id";
    /**
     * Same text as DeviceStateAttrKey.ONOFF_SCENE, so one string serves as both the attribute key
     * and the control key.
     */
    public static final String ONOFF_SCENE = "onoff_scene";
    /**
     * bleFunc, funcIndex and ctlType are camelCase text while most keys here are snake_case; the
     * exact case must be kept for a match.
     */
    public static final String BLE_FUNC = "bleFunc";

    /*按键和开关*/
    public static final String SCLICK1 = "sclick1";
    public static final String SCLICK2 = "sclick2";
    public static final String SCLICK3 = "sclick3";
    public static final String SCLICK4 = "sclick4";
    public static final String SCLICK5 = "sclick5";
    public static final String SCLICK6 = "sclick6";
    public static final String SCLICK7 = "sclick7";
    public static final String SCLICK8 = "sclick8";
    public static final String CLICK1 = "click1";
    public static final String CLICK2 = "click2";
    public static final String CLICK3 = "click3";
    public static final String CLICK4 = "click4";
    public static final String CLICK5 = "click5";
    public static final String CLICK6 = "click6";
    public static final String CLICK7 = "click7";
    public static final String CLICK8 = "click8";

    public static final String FUNC_INDEX = "funcIndex";  //功能号
    public static final String CTL_TYPE = "ctlType";
    public static final String SCENE_ID = "scene_id";
    public static final String IR = "ir_ctl";
    public static final String IR_ZIP = "ir_ctl_zip";
    public static final String IR_ADD_START = "ir_add_start";
    public static final String IR_ADD_STOP = "ir_add_stop";
    public static final String REVERSE = "reverse";
    public static final String SET_SHOW = "set_show";
    public static final String SET_RADAR = "set_radar";
    public static final String SET_SLEEP_DELAY = "set_sleep_delay";
    public static final String SET_LINK = "set_link";          //本地联动
    public static final String SET_CROSS_LINK = "set_cross_link";          //跨设备联动
    public static final String SET_PARAM_STEP = "set_param_step";
    public static final String SET_BY_STEP = "set_by_step";
    /**
     * The value is the uppercase text SET_MORE, so a lowercase set_more does not match under exact
     * comparison.
     */
    public static final String SET_MORE = "SET_MORE";
    public static final String DETECT = "detect";


    /**
     * Empty constructor; every member is static and needs no instance.
     */
    public DeviceStateSetKey() {
    }

}

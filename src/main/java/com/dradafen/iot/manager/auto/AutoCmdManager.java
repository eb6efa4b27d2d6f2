/*
 * Looks up the automation commands that a product supports and turns them into ids, models and
 * display text. Every lookup goes through getCmdList: it reads the device manifest that PidManager
 * holds for a product id, and takes its condition list for type 0 or its execute list for type 1.
 * The other methods then search that list by id or by position. getCmdString then turns the model
 * it finds into a localized label through the app's string resources. The class keeps no
 * per-product state of its own; each call reads the manifest again.
 */
package com.dradafen.iot.manager.auto;

import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;

import com.dradafen.iot.App;
import com.dradafen.iot.manager.pid.PidManager;

import java.util.ArrayList;
import java.util.List;

public class AutoCmdManager {
    /**
     * Marked volatile so that a thread which sees a non-null value in the unlocked check of
     * getInstance also sees the fully constructed object.
     */
    private volatile static AutoCmdManager instance = null;
    private AutoCmdManager() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both passed the first check from each creating an
     * instance.
     */
    public static AutoCmdManager getInstance() {
        if (instance == null) {
            synchronized (AutoCmdManager.class) {
                if (instance == null) {
                    instance = new AutoCmdManager();
                }
            }
        }
        return instance;


    }
    /**
     * Shared string keys and values for commands and device attributes; ON, OFF and SWITCH hold
     * the numeric strings "1", "0" and "2" rather than words.
     */
    public static final String ONOFF = "onoff";
    public static final String ONOFF1 = "onoff1";
    public static final String ONOFF2 = "onoff2";
    public static final String ONOFF3 = "onoff3";
    public static final String ONOFF_ALL = "onoff_all";
    public static final String VOLTAGE = "voltage";
    public static final String CURRENT = "current";
    public static final String W = "W";
    public static final String G = "G";
    public static final String B = "B";
    public static final String R = "R";
    public static final String C = "C";
    public static final String P = "P";
    public static final String CCT = "cct";
    public static final String LUM = "lum";
    public static final String OPEN = "open";
    public static final String CLOSE = "close";
    public static final String ON = "1";
    public static final String OFF = "0";
    public static final String STATUS = "status";
    public static final String FEDGE = "fedge";
    public static final String BEDGE = "bedge";
    public static final String REDGE = "redge";
    public static final String STATUS1 = "status1";
    public static final String STATUS2 = "status2";
    public static final String STATUS3 = "status3";
    public static final String MODE = "mode";
    public static final String COLOR_STATUS = "CCT_status";
    public static final String LIGHT_STATUS = "light_status";
    public static final String BRIGHTNESS_STATUS = "brightness_status";
    public static final String THERMOSTAT_STATUS = "thermostat_status";
    public static final String WIND_SPEED = "wind_speed";
    public static final String FAN_STATUS = "fan_status";
    public static final String SCENE_MODE_STATUS = "scene_mode_status";
    public static final String SCENE_MODE = "scene_mode";
    public static final String CLICK1 = "click1";
    public static final String CLICK2 = "click2";
    public static final String CLICK3 = "click3";
    public static final String CLICK4 = "click4";
    public static final String LIGHT_CTRL = "light_ctrl";
    public static final String SET_W = "setw";
    public static final String SET_G = "setg";
    public static final String SET_B = "setb";
    public static final String SET_C = "setc";
    public static final String SET_R = "setr";
    public static final String SET_RGB = "setrgb";
    public static final String SET_LUM = "setlum";
    public static final String SET_CW = "setcw";
    public static final String BRIGHTNESS = "brightness";
    public static final String SET_BRIGHTNESS = "set_brightness";
    public static final String SET_CCT = "set_cct";
    public static final String SET_TEMP = "set_temp";
    public static final String SET_MODE = "set_mode";
    public static final String SWITCH = "2";
    public static final String REVERSAL = "reversal";
    public static final String REVERSE = "reverse";
    public static final String PROGRESS = "progress";
    public static final String THERMOSTATA_CTRL = "thermostat_ctrl";
    public static final String STOP = "stop";
    public static final String FIX_TO = "fix_to";
    public static final String SET_SCENE = "set_scene";
    public static final String SET_HSL = "set_hsl";
    public static final String SET_LIGHTNESS = "set_lightness";

    /**
     * Returns the manifest's condition models for the product id as they are, without copying or
     * filtering them.
     */
    public  List<CmdConditionModel> getConditionList(String pid) {
         return PidManager.getInstance().getDeviceManifest(pid).getCmdConditionModels();
    }

    public  List<CmdExecuteModel> getExecuteList(String pid) {
        return PidManager.getInstance().getDeviceManifest(pid).getCmdExecuteModels();
    }



    /**
     * Returns Object because the two lists have different element types: cmdType 0 gives the
     * condition list, 1 gives the execute list, and any other value gives null.
     */
    public Object getCmdList(String pid, int cmdType){
        if (cmdType == 0) {
            return getConditionList(pid);

        } else if (cmdType == 1) {
            return getExecuteList(pid);
        }
        return null;
    }
    /**
     * Collects the id of each model of the chosen type in list order; an unknown cmdType gives an
     * empty list rather than null.
     */
    public List<String> getCmdIdList(@CmdType int cmdType, String pid) {

        List<String> list = new ArrayList<>();
        // Unchecked cast: both list kinds are treated as their common base type, since only
        // getCmdId is needed.
        List<BaseCmdModel> cmdList = (List<BaseCmdModel>) getCmdList(pid, cmdType);
        if (cmdList != null) {
            for (BaseCmdModel baseCmdModel : cmdList) {
                list.add(baseCmdModel.getCmdId());
            }
        }
        return list;
    }


    /**
     * Linear search for the first model whose id equals cmdId; returns null when the type is
     * unknown or no model matches, so callers must check before using the result.
     */
    public BaseCmdModel getCmdMode(String pid, @CmdType int cmdType, String cmdId) {
        List<BaseCmdModel> cmdList = (List<BaseCmdModel>) getCmdList(pid, cmdType);
        if (cmdList != null) {
            for (BaseCmdModel conditionModel : cmdList) {
                if (conditionModel.getCmdId().equals(cmdId)) {
                    return conditionModel;
                }
            }
        }
        return null;
    }

    /**
     * Position lookup in the chosen list; an index at or past the end, or an unknown type, gives
     * null. For example, index 3 on a three-item list returns null.
     */
    public BaseCmdModel getCmdModeForIndex(String pid, @CmdType int type, int index) {
        List<BaseCmdModel> cmdList = (List<BaseCmdModel>) getCmdList(pid, type);
        if (cmdList != null && cmdList.size() > index) {
            return cmdList.get(index);
        }
        return null;
    }
    /**
     * Returns an empty string instead of null when there is no model at that position.
     */
    public String getCmdIdForIndex(@CmdType int type, String pid, int index) {
        BaseCmdModel cmdModeForIndex = getCmdModeForIndex(pid, type, index);
        if (cmdModeForIndex != null) {
            return cmdModeForIndex.getCmdId();
        }
        return "";
    }


    /**
     * Builds the display label for a command: the string resource stored in the model's cmdHint
     * when the id matches, otherwise the shared "not set" text.
     */
    public String getCmdString(String pid, @CmdType int cmdType, String cmdId) {
        String name = "";
        BaseCmdModel cmdModel = getCmdMode(pid, cmdType, cmdId);
        if (cmdModel != null) {
            name = App.getApp().getString(cmdModel.cmdHint);
        } else {
            // the field R above hides the resource class, so it is fully qualified here
            name = App.getApp().getString(com.dradafen.iot.R.string.common_clock_page_un_set);
        }
        return name;
    }


}

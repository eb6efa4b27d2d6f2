/*
 * Wraps a device's or group's reported attributes, held as a map of attribute name to string, and
 * offers typed getters and setters over that map. Each getter parses the string on every call.
 * When a key is absent it falls back to a per-attribute default, and when the text does not parse
 * it usually returns 0; each setter writes back String.valueOf of the value. Static factories
 * build a state from a DeviceModel or GroupModel, or from JSON kept in SPUtil under a per-id key,
 * and matching static methods save or remove that JSON. A few settings (power memory, slow on/off)
 * live in SPUtil keyed by modelId rather than in the map, so setModelId must run before they are
 * used.
 */
package com.dradafen.iot.data.device.state;

import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModelFactory;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @desc : 设备状态属性
 */
public class DeviceState implements Serializable {
    public static final String TAG = "DeviceState";
    /**
     * Used by getHsl and by the three HSL component getters whenever the HSL attribute is absent,
     * null or empty.
     */
    public static final String DEFAULT_COLOR = "0000ffff7fff";
    public static final int DEFAULT_RUNTIME = 120000;
    public static final int STATE_OFF = 0;
    /**
     * isOnOff compares the STATUS attribute with STATE_ON, so any other number, including 2,
     * counts as off.
     */
    public static final int STATE_ON = 1;

    /**
     * These open/close/stop codes reuse the values 0, 1 and 2 of STATE_OFF/STATE_ON; which meaning
     * applies depends on the attribute being compared, not on the number.
     */
    public static final int STATE_OPENING = 1;
    public static final int STATE_CLOSEING = 0;
    public static final int STATE_STOPED = 2;
    public static final int CONTROL_OPEN = 1;
    public static final int CONTROL_CLOSE = 0;
    public static final int CONTROL_STOP = 2;
    /**
     * Every attribute is kept here as a string, in insertion order. The factories hand this field
     * the very map object they got from or gave to the model, so setter writes go into that shared
     * map. setAttrs can make it null, and getAttrs repairs that lazily.
     */
    private LinkedHashMap<String, String> attrs = new LinkedHashMap<>();
    protected int modelType = 2;// 1:分组 2:设备
    protected int modelId;// 分组/设备ID
    public static final int MODE_0 = 0;
    public static final int MODE_CW = 1;
    public static final int MODE_RGB = 2;
    public static final int MODE_SCENE = 3;
    public static final int COLORFUL_LIGHT_STRIP_MODE_SINGLE = 0x01;// 单色模式
    public static final int COLORFUL_LIGHT_STRIP_MODE_MIX = 0x02;// 彩光模式
    public static final int COLORFUL_LIGHT_STRIP_MODE_MUSIC = 0x03;// 音乐模式
    public static final int COLORFUL_LIGHT_STRIP_MODE_DIY = 0x04;// 自定义

    /**
     * Removes the JSON saved by saveDeviceCacheStatus (key TAG + id) and drops the control model
     * for this id with type 2, the value modelType uses for devices. Any exception is printed and
     * swallowed, so callers get no failure signal.
     */
    public static void clearCacheStatus(int deviceId) {
        try {
            SPUtil.remove3(App.getInstance(), getCacheDeviceStateKey(deviceId));
            ControlModelFactory.removeControlModel(deviceId, 2);
            LogUtils.debug(TAG, "clearCacheStatus modelId=[" + deviceId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Group counterpart of clearCacheStatus: only the SPUtil entry under
     * CommonUtil.getGroupStateKey is removed, and no control model is touched. Exceptions are
     * swallowed.
     */
    public static void clearGrooupCacheStatus(int groupId) {
        try {
            SPUtil.remove3(App.getInstance(), CommonUtil.getGroupStateKey(groupId));
            LogUtils.debug(TAG, "clearGrooupCacheStatus modelId=[" + groupId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An absent or empty key gives def, but text that fails to parse yields 0 from getFloat, not
     * def.
     */
    private double getAttrDouble(String key, double def) {
        String value = getValue(key);
        return TextUtils.isEmpty(value) ? def : getFloat(value);
    }

    /**
     * Same rule as getAttrDouble: absent or empty gives def, unparsable gives 0.
     */
    private float getAttrFloat(String key, float def) {
        String value = getValue(key);
        return TextUtils.isEmpty(value) ? def : getFloat(value);
    }

    /**
     * Used by getters whose default must also cover a stored empty string, because getValue(key)
     * maps null and "" alike to "". Unparsable text still gives 0, e.g. "abc" gives 0 even when
     * def is 255.
     */
    private int getAttrInt(String key, int def) {
        String value = getValue(key);
        return TextUtils.isEmpty(value) ? def : getInt(value);
    }

    /**
     * The device cache key is the class tag followed by the id, e.g. id 17 gives "DeviceState17".
     * saveDeviceCacheStatus, getCachedState and clearCacheStatus all rely on this same key.
     */
    private static String getCacheDeviceStateKey(int modelId) {
        return TAG + modelId;
    }

    /**
     * Prefers the attributes already held by the SDK's cached DeviceModel. Only when those are
     * null or empty does it fall back to the JSON saved in SPUtil, and it then stores the parsed
     * map on the model so later calls take the other branch. An unknown id yields a blank state
     * with modelId 0.
     */
    public static DeviceState getCachedState(int modelId) {
        // Starts as an empty map so that a missing cache or a parse failure still gives the state
        // a non-null map.
        LinkedHashMap deviceAttrs = new LinkedHashMap();
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(modelId);
        if (deviceModel == null) return new DeviceState();
        DeviceState state = new DeviceState();
        state.setModelId(modelId);
        if (deviceModel.getDeviceAttrs() == null || deviceModel.getDeviceAttrs().isEmpty()) {
            String key = getCacheDeviceStateKey(modelId);
            try {
                String cache = (String) SPUtil.get(App.getInstance(), key, "");
                LogUtils.debug(TAG, "getCachedState() called with: deviceId = [" + modelId + "]  deviceModel.getDeviceAttrs() == null || deviceModel.getDeviceAttrs().isEmpty()+ key=[" + key + "]  cache=[" + cache + "]");
                // The TypeToken keeps the generic String-to-String type, so Gson builds a
                // LinkedHashMap of strings rather than a map with parsed numeric values.
                Type type = new TypeToken<LinkedHashMap<String, String>>() {
                }.getType();
                // With no saved JSON the empty map is kept and still assigned to the model below,
                // so the model's attributes become empty rather than null.
                if (!TextUtils.isEmpty(cache)) {
                    // If this throws on malformed JSON, the catch leaves deviceAttrs as the empty
                    // map and the model is not updated.
                    deviceAttrs = JsonUtils.getGson().fromJson(cache, type);
                }
                if (deviceModel.getDeviceAttrs() == null || deviceModel.getDeviceAttrs().isEmpty()) {
                    deviceModel.setDeviceAttrs(deviceAttrs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // The model's own map object is used here; no copy is made in this method.
            deviceAttrs = deviceModel.getDeviceAttrs();
        }
        LogUtils.debug(TAG, "getCachedState() called with: deviceId = [" + modelId + "]" + "  deviceModel.getDeviceAttrs()=" + deviceAttrs);
        // setAttrs keeps this reference, so later setter calls on the state change this same map.
        state.setAttrs(deviceAttrs);

        return state;
    }

    /**
     * Unlike getCachedState, this never consults SPUtil. A null or empty attribute map gives a
     * blank state whose modelId stays 0, so id-keyed settings such as getPowerMemory would then
     * read id 0.
     */
    public static DeviceState getDeviceState(DeviceModel deviceModel) {
        if (deviceModel == null) return new DeviceState();
        LinkedHashMap<String, String> deviceAttrs = deviceModel.getDeviceAttrs();
        if (deviceAttrs != null && deviceAttrs.size() != 0) {
            DeviceState deviceState = new DeviceState();
            deviceState.setAttrs(deviceAttrs);
            deviceState.setModelId(deviceModel.getDeviceId());
            return deviceState;
        } else {
            return new DeviceState();
        }
    }

    /**
     * Empty or unparsable text gives 0. Double.parseDouble also accepts exponent forms, e.g. "1e3"
     * gives 1000.0.
     */
    private double getDouble(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        double x = 0;
        try {
            x = Double.parseDouble(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return x;
    }

    /**
     * Returns def both for empty and for unparsable text, unlike the one-argument getFloat, which
     * returns 0.
     */
    private float getFloat(String value, float def) {
        if (TextUtils.isEmpty(value)) return def;
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    /**
     * Groups read only the SPUtil JSON, never attributes on the GroupModel. With no saved JSON,
     * defaults come from the manifest for the group's product id: the mesh default map when the
     * group type is 1, otherwise the plain default map. Defaults are not saved back to SPUtil
     * here. modelType keeps its default of 2, whereas getGroupDeviceState sets 1.
     */
    public static DeviceState getGroupCachedState(int groupId) {
        LinkedHashMap groupAttrs = new LinkedHashMap();
        GroupModel groupModel = SYSdk.getCacheInstance().getGroupForId(groupId);
        // An unknown group id gives a blank state rather than null.
        if (groupModel == null) return new DeviceState();
        String key = CommonUtil.getGroupStateKey(groupId);

        DeviceState state = new DeviceState();
        state.setModelId(groupId);
        try {
            String cache = (String) SPUtil.get(App.getInstance(), key, "");
            LogUtils.debug(TAG, "getGroupCachedState() called with: groupId = [" + groupId + "]  key =[" + key + "]  cache=[" + cache + "]");
            Type type = new TypeToken<LinkedHashMap<String, String>>() {
            }.getType();
            if (!TextUtils.isEmpty(cache)) {
                groupAttrs = JsonUtils.getGson().fromJson(cache, type);
            } else {
                BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(groupModel.getGroupPid());
                // Returns null, not a blank state; this is the only branch that does, so callers
                // must null-check.
                if (deviceManifest == null) return null;
                LinkedHashMap<String, String> attrs;
                if (groupModel.getGroupType() == 1) {
                    attrs = new LinkedHashMap(deviceManifest.getDefaultMeshStatusMap());
                } else {
                    attrs = new LinkedHashMap(deviceManifest.getDefaultStatusMap());
                }
                // Defaults are copied entry by entry into groupAttrs, so writes through the
                // returned state do not reach the manifest's maps.
                groupAttrs.clear();
                for (Map.Entry<String, String> entry : attrs.entrySet()) {
                    groupAttrs.put(entry.getKey(), entry.getValue());
                }
            }
            state.setAttrs(groupAttrs);
        } catch (Exception e) {
            // On any failure the state keeps its own initial empty attribute map, with modelId
            // already set to groupId.
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Wraps the GroupModel's attributes when they are non-empty and marks the state as a group
     * (modelType 1). Otherwise it returns a blank, device-typed state with modelId 0.
     */
    public static DeviceState getGroupDeviceState(GroupModel groupModel) {
        if (groupModel == null) return new DeviceState();
        LinkedHashMap<String, String> groupAttrs = groupModel.getGroupAttrs();
        if (groupAttrs != null && groupAttrs.size() != 0) {
            DeviceState deviceState = new DeviceState();
            deviceState.setAttrs(groupAttrs);
            deviceState.setModelId(groupModel.getGroupId());
            deviceState.setModelType(1);
            return deviceState;
        } else {
            return new DeviceState();
        }
    }

    /**
     * Empty or unparsable text gives 0. Text with a decimal point is parsed as a double and
     * truncated toward zero, e.g. "37.5" gives 37 and "-2.7" gives -2; such values beyond int
     * range clamp to Integer.MAX_VALUE or MIN_VALUE. An integer string beyond int range fails
     * instead and gives 0.
     */
    private int getInt(String value) {
        if (TextUtils.isEmpty(value)) return 0;

        int x = 0;
        try {
            // 带小数点的数值先按 double 解析再取整
            if (value.contains(".")) {
                x = (int) Double.parseDouble(value);
            } else {
                x = Integer.parseInt(value.trim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return x;
    }

    /**
     * Absent keys and null values both become "", which the numeric parsers then turn into their
     * empty-input results.
     */
    private String getValue(String key) {
        Object value = getAttrs().get(key);
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The default applies only when the key is absent or null; a stored empty string is returned
     * as is.
     */
    private String getValueWithDefault(String key, String dafValue) {
        Object value = getAttrs().get(key);
        return value == null ? dafValue : String.valueOf(value);
    }

    /**
     * Serialises only the attribute map. modelId, modelType and the SPUtil-backed settings are not
     * part of the saved JSON.
     */
    public static void saveDeviceCacheStatus(int deviceId, DeviceState deviceState) {
        String jsonAttrs = JsonUtils.toJsonString(deviceState.getAttrs());
        String key = getCacheDeviceStateKey(deviceId);
        SPUtil.put(App.getInstance(), key, jsonAttrs);
    }

    /**
     * Writes under the same group key that getGroupCachedState reads and clearGrooupCacheStatus
     * removes.
     */
    public static void saveGroupCacheStatus(int groupId, DeviceState deviceState) {
        String jsonAttrs = JsonUtils.toJsonString(deviceState.getAttrs());
        String key = CommonUtil.getGroupStateKey(groupId);
        LogUtils.debug(TAG, "saveGroupCacheStatus() called with: groupId = [" + groupId + "]" + " key=[" + key + "]" + " cache=[" + jsonAttrs + "]");
        SPUtil.put(App.getInstance(), key, jsonAttrs);
    }

    /**
     * Doubles are stored as their String.valueOf text, e.g. 21.0 becomes "21.0"; getInt later
     * truncates such text through its decimal-point branch.
     */
    private void setDouble(String key, double value) {
        this.getAttrs().put(key, String.valueOf(value));
    }

    /**
     * Floats keep their fraction, e.g. 37.5f is stored as "37.5", which getBrightness reads back
     * as 37 and getBrightnessFloat as 37.5.
     */
    private void setFloat(String key, float value) {
        this.getAttrs().put(key, String.valueOf(value));
    }

    private void setInt(String key, int value) {
        this.getAttrs().put(key, String.valueOf(value));
    }

    /**
     * Parsed as a long with no decimal handling. An absent key gives "0" and so 0, and text such
     * as "12.0" also fails to parse and yields 0.
     */
    public long getAddr() {
        long addr = 0;
        try {
            addr = Long.parseLong(getValue(DeviceStateAttrKey.ADDR, "0"));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return addr;
    }

    /**
     * Lazily replaces a null map, which setAttrs or JSON parsed as null can leave behind, so
     * callers always get a map to read and write.
     */
    public LinkedHashMap<String, String> getAttrs() {
        if (attrs == null) {
            attrs = new LinkedHashMap<>();
        }
        return attrs;
    }

    public int getBattery() {
        return getInt(getValue(DeviceStateAttrKey.BATTERY));
    }

    /**
     * The default 5 is used only when the key is absent; a stored empty string still gives 0.
     */
    public int getBatterySensorDefault5() {
        return getInt(getValue(DeviceStateAttrKey.BATTERY, "5"));
    }

    public int getBrightness() {
        return getInt(getValue(DeviceStateAttrKey.BRIGHTNESS));
    }

    public float getBrightnessFloat() {
        return getFloat(getValue(DeviceStateAttrKey.BRIGHTNESS));
    }

    public int getCct() {
        return getInt(getValue(DeviceStateAttrKey.CCT, "127"));
    }

    /**
     * Only a stored 1 counts as locked; an absent key gives "0" and so false.
     */
    public boolean getChildLock() {
        return getInt(getValueWithDefault(DeviceStateAttrKey.CHILD_LOCK, "0")) == 1;
    }

    /**
     * An absent or empty key gives 1; unparsable text gives 0.
     */
    public int getConnectState() {
        return getAttrInt(DeviceStateAttrKey.CONNECT_STATE, 1);
    }

    /**
     * 获取全部关闭的 控制状态
     *
     * @return 控制状态 二进制形式
     */
    public String getControlAllCloseValue() {
        // Bits 0 to 3 of the low byte of TYPE, one bit per key.
        int[] keyTypes = getKeyTypes(0, 1, 2, 3);// 开关类型
        int[] states = new int[16];// 索引7~0 控制方式 索引15~8 开关状态
        for (int i = 0; i < keyTypes.length; i++) {

            // Only keys whose type bit is 0 are marked: control slot i gets 1 and switch slot i+8
            // gets 0, and all other slots stay 0. Example: TYPE 5 (bits 1,0,1,0) marks keys 1 and
            // 3, giving "0101000000000000".
            if (keyTypes[i] == 0) {
                states[i] = 1;
                states[i + 8] = 0;
            }
        }
        StringBuilder sb = new StringBuilder();
        // Characters are appended from index 0 upward, so the first character of the string is
        // states[0].
        for (int i = 0; i < states.length; i++) {
            sb.append(states[i]);
        }
        return sb.toString();
    }

    public String getControlAllOpenValue() {
        int[] keyTypes = getKeyTypes(0, 1, 2, 3);// 开关类型
        int[] states = new int[16];// 索引7~0 控制方式 索引15~8 开关状态
        for (int i = 0; i < keyTypes.length; i++) {
            // Same key selection as getControlAllCloseValue, but the switch slot is set to 1; TYPE
            // 5 gives "0101000001010000".
            if (keyTypes[i] == 0) {
                states[i] = 1;
                states[i + 8] = 1;
            }
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < states.length; i++) {
            sb.append(states[i]);
        }
        return sb.toString();
    }

    /**
     * An absent key counts as enabled. The literal key is shared only with setCrossLink.
     */
    public boolean getCrossLink() {
        return getInt(getValue("set_cross_link", "1")) == 1;
    }

    public int getCtrl_percent() {
        // A run time of 0xFFFFFF (16777215) forces the percent to 50 and also writes that 50 into
        // the attributes. This getter therefore changes the state, and a later save will persist
        // the change.
        if (getRun_time() == 0xFFFFFF) {
            setCtrl_percent(50);
            return 50;
        }
        return getInt(getValue(DeviceStateAttrKey.CTRL_PERCENT, "50"));
    }

    public int getCtrl_status() {
        // An absent or empty key gives 2; unparsable text gives 0.
        return getAttrInt(DeviceStateAttrKey.CTRL_STATUS, 2);
    }

    public int getDMode() {
        return getInt(getValue(DeviceStateAttrKey.D_MODE, "1"));
    }

    public float getDModeLig() {
        String mode_bri = getValue(DeviceStateAttrKey.D_MODE_BRI);
        // A stored "0", an absent key (getValue gives "") and unparsable text all end up as 1;
        // only a non-integer zero such as "0.0" returns 0.
        if (mode_bri.equals("0")) return 1;
        return getFloat(getValue(DeviceStateAttrKey.D_MODE_BRI), 1);
    }

    public int getDModeSpeed() {
        String mode_speed = getValue(DeviceStateAttrKey.D_MODE_SPEED);
        // A stored "0" and an absent key both give 50, but unparsable text gives 0 because getInt
        // does not use the default.
        if (mode_speed.equals("0")) return 50;
        return getInt(getValue(DeviceStateAttrKey.D_MODE_SPEED, "50"));
    }

    public int getDev_error() {
        return getInt(getValue(DeviceStateAttrKey.DEV_ERROR));
    }

    public float getDsrate() {
        return getAttrFloat(DeviceStateAttrKey.DSRATE, 0);
    }

    public int getErrorCode() {
        return getInt(getValue(DeviceStateAttrKey.ERROR_CODE, "0"));
    }

    public int getFanMode() {
        return getInt(getValue(DeviceStateAttrKey.FAN_MODE, "0"));
    }

    /**
     * An absent, null or empty HSL value yields DEFAULT_COLOR.
     */
    public String getHsl() {
        String hsl = getValue(DeviceStateAttrKey.HSL);
        return TextUtils.isEmpty(hsl) ? DEFAULT_COLOR : hsl;
    }

    /**
     * An empty HSL value falls back to DEFAULT_COLOR before CommonUtils.parsePackedHsl runs. H is element 0, S element
     * 1 and L element 2 of its result.
     */
    public int getHsl_H() {
        String hsl = getValue(DeviceStateAttrKey.HSL);
        hsl = TextUtils.isEmpty(hsl) ? DEFAULT_COLOR : hsl;
        return CommonUtils.parsePackedHsl(hsl)[0];
    }

    public int getHsl_L() {
        String hsl = getValue(DeviceStateAttrKey.HSL);
        hsl = TextUtils.isEmpty(hsl) ? DEFAULT_COLOR : hsl;
        return CommonUtils.parsePackedHsl(hsl)[2];
    }

    public int getHsl_S() {
        String hsl = getValue(DeviceStateAttrKey.HSL);
        hsl = TextUtils.isEmpty(hsl) ? DEFAULT_COLOR : hsl;
        return CommonUtils.parsePackedHsl(hsl)[1];
    }

    public int getHsl_Saturation() {
        // An absent or empty key gives 0xFFFF (65535); unparsable text gives 0.
        return getAttrInt(DeviceStateAttrKey.HSL_SATURATION, 0XFFFF);
    }

    public int getHsl_lightness() {
        return getAttrInt(DeviceStateAttrKey.HSL_LIGHTNESS, 0XFFFF);
    }

    public float getHue() {
        return getFloat(getValue(DeviceStateAttrKey.HUE));
    }

    public int getHumidity() {
        return getAttrInt(DeviceStateAttrKey.HUMIDITY, 60);
    }

    /**
     * 获取开关按键模式
     *
     * @return 0-禁用  1-开关
     */
    public int getKeyTypeByIndex(int index) {
        // TYPE is cut to its low 8 bits before the bit test, e.g. TYPE 0x1A5 is tested as 0xA5, so
        // index is meant to be 0 to 7.
        return getBit((byte) getType(), index);
    }

    /**
     * Returns one bit per requested index, in the order given; getKeyTypes(0, 1, 2, 3) with TYPE 6
     * (0b110) returns [0, 1, 1, 0].
     */
    public int[] getKeyTypes(int... indexes) {
        byte type = (byte) getType();
        int[] keyTypes = new int[indexes.length];// 开关类型
        for (int i = 0; i < indexes.length; i++) {
            keyTypes[i] = getBit(type, indexes[i]);
        }
        return keyTypes;
    }

    public int getLed_off_lum() {
        return getInt(getValue(DeviceStateAttrKey.LED_OFF_LUM));
    }

    public int getLed_off_mode() {
        return getInt(getValue(DeviceStateAttrKey.LED_OFF_MODE));
    }

    public int getLed_on_lum() {
        return getInt(getValue(DeviceStateAttrKey.LED_ON_LUM));
    }

    public int getLed_on_mode() {
        return getInt(getValue(DeviceStateAttrKey.LED_ON_MODE));
    }

    public int getLightness() {
        // The default is the text "65535", so an absent key yields 0xFFFF while a stored empty
        // string yields 0.
        return getInt(getValue(DeviceStateAttrKey.LIGHTNESS, "" + 0XFFFF));
    }

    /**
     * An absent key counts as enabled. The literal key is shared only with setLink.
     */
    public boolean getLink() {
        return getInt(getValue("set_link", "1")) == 1;
    }

    public int getLowbattery() {
        return getInt(getValue(DeviceStateAttrKey.LOWBATTERY));
    }

    public int getLuminance() {
        // An absent or empty key gives 356; unparsable text gives 0.
        return getAttrInt(DeviceStateAttrKey.LUMINANCE, 356);
    }

    public int getMCUCount() {
        return getInt(getValue(DeviceStateAttrKey.MCU_COUNT, "2"));
    }

    public int getMcuType() {
        return getInt(getValue(DeviceStateAttrKey.MCU_TYPE, "0"));
    }

    public int getMinus_index() {
        return getAttrInt(DeviceStateAttrKey.MINUS_INDEX, 255);
    }

    public int getMixMode() {
        return getInt(getValue(DeviceStateAttrKey.MIX_MODE, "1"));
    }

    public float getMixModeLig() {
        return getFloat(getValue(DeviceStateAttrKey.M_MODE_BRI));
    }

    public float getMixModeSat() {
        return getFloat(getValue(DeviceStateAttrKey.M_MODE_SAT));
    }

    public int getMixModeSpeed() {
        return getInt(getValue(DeviceStateAttrKey.M_MODE_SPEED, "100"));
    }

    public int getMode() {
        return getInt(getValue(DeviceStateAttrKey.MODE));
    }

    public int getModelId() {
        return modelId;
    }

    public int getModelType() {
        return modelType;
    }

    public int getMotor_shake_mode() {
        return getInt(getValue(DeviceStateAttrKey.MOTOR_SHAKE_MODE));
    }

    public int getMusicMode() {
        return getInt(getValue(DeviceStateAttrKey.MUSIC_MODE, "1"));
    }

    /**
     * 获取指定挡位开还是关
     * 关:0  开:1
     *
     * @param indexWithZero 指定挡位,从0开始
     * @return 该挡位的开关状态
     */
    public int getOnOffScene(int indexWithZero) {
        String scene = getValue(DeviceStateAttrKey.SCENE);
        // An empty or unparsable SCENE becomes 0 before the bit lookup.
        int i = getInt(scene);
        return LanguageUtils.getBit(i, indexWithZero);
    }

    public int getPlus_index() {
        return getAttrInt(DeviceStateAttrKey.PLUS_INDEX, 255);
    }

    public boolean getPowerMemory() {
        // Read from SPUtil under a key derived from modelId, not from attrs. The value therefore
        // depends on setModelId having been called, and it is not in the JSON cache or toString.
        return (boolean) SPUtil.get(App.getInstance(), CommonUtil.getPowerSettingKey(modelId), false);
    }

    public boolean getRadar() {
        return getInt(getValue(DeviceStateAttrKey.RADAR, "1")) == 1;
    }

    public int getReversal() {
        return getInt(getValue(DeviceStateAttrKey.REVERSAL, "0"));
    }

    public int getRgbType() {
        return getInt(getValue(DeviceStateAttrKey.RGB_TYPE, "0"));
    }

    public int getRoomTemperature() {
        return getInt(getValue(DeviceStateAttrKey.R_TEMPERATURE, "25"));
    }

    public int getRun_time() {
        return getInt(getValue(DeviceStateAttrKey.RUN_TIME));
    }

    public float getSaturation() {
        return getFloat(getValue(DeviceStateAttrKey.SATURATION));
    }

    public int getScene() {
        return getInt(getValue(DeviceStateAttrKey.SCENE, "0"));
    }

    public int getSceneId(int keyIndex) {
        // Reads the raw KEY_STATEn value without unpacking, so it matches what setSceneId writes.
        // A keyIndex outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return getInt(getValue(sceneKey[keyIndex]));
    }

    /**
     * Maps key indexes 0 to 3 to KEY_STATE1 through KEY_STATE4. Every scene-key accessor indexes
     * this array directly, with no bounds check.
     */
    String[] sceneKey = new String[]{
            DeviceStateAttrKey.KEY_STATE1,
            DeviceStateAttrKey.KEY_STATE2,
            DeviceStateAttrKey.KEY_STATE3,
            DeviceStateAttrKey.KEY_STATE4
    };

    /**
     * 获取指定按钮绑定的当前的场景
     */
    public int[] getSceneKeyId(int... indexes) {
        // Returns one result per requested index, in order, each computed by getSceneKeyId.
        int[] ints = new int[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            ints[i] = getSceneKeyId(indexes[i]);
        }
        return ints;
    }

    /**
     * 获取指定按钮绑定的当前的场景
     */
    public int getSceneKeyId(int indexWithZero) {
        int i = getSceneKeyState(indexWithZero);
        // Drops the flag bit set by setSceneKeyState: stored 11 gives scene 5, and stored 0 gives
        // 0. A raw id written by setSceneId is shifted too, e.g. 5 reads back as 2, so pair
        // setSceneId with getSceneId.
        return i >> 1;
    }

    /**
     * 获取指定按钮的状态
     *
     * @param indexWithZero 按键索引,从0开始
     * @return 场景SceneId左移一位后的值,最低位=0关 1=开
     */
    public int getSceneKeyState(int indexWithZero) {
        return getInt(getValue(sceneKey[indexWithZero]));
    }

    /**
     * 获取指定按钮的 开关模式
     *
     * @return 单连控:0  多连控:1
     */
    public int getSceneKeyType(int indexWithZero) {
        int i = getSceneKeyState(indexWithZero);
        // The value passed is the packed state read above, and bit index 0 holds the flag that
        // setSceneKeyState sets for every non-zero state.
        return LanguageUtils.getBit(i, 0);
    }

    public int[] getSceneKeyTypes(int... indexes) {
        // Returns per-index results in call order, each computed by getSceneKeyType.
        int[] ints = new int[indexes.length];
        for (int i = 0; i < indexes.length; i++) {
            ints[i] = getSceneKeyType(indexes[i]);
        }
        return ints;
    }

    public int getSingleMode() {
        return getInt(getValue(DeviceStateAttrKey.SINGLE_MODE, "1"));
    }

    public float getSingleModeBrightness() {
        return getFloat(getValue(DeviceStateAttrKey.S_MODE_BRI));
    }

    public float getSingleModeHue() {
        return getFloat(getValue(DeviceStateAttrKey.S_MODE_HUE));
    }

    public float getSingleModeSaturation() {
        return getFloat(getValue(DeviceStateAttrKey.S_MODE_SAT));
    }

    public int getSingleModeSpeed() {
        return getInt(getValue(DeviceStateAttrKey.S_MODE_SPEED, "100"));
    }

    public int getSleepDelay() {
        return getInt(getValue(DeviceStateAttrKey.SLEEP_DELAY, "30"));
    }

    public int getSlowOff() {
        // Stored in SPUtil under a modelId-derived key with default 0, outside attrs, so modelId
        // must be set first; getSlowOn works the same way.
        return (int) SPUtil.get(App.getInstance(), CommonUtil.getSlowOffSettingKey(modelId), 0);
    }

    public int getSlowOn() {
        return (int) SPUtil.get(App.getInstance(), CommonUtil.getSlowOnSettingKey(modelId), 0);
    }

    public int getSpeed() {
        return getInt(getValue(DeviceStateAttrKey.SPEED));
    }

    public int getStatus() {
        return getInt(getValue(DeviceStateAttrKey.STATUS));
    }

    public int getStatus1() {
        return getInt(getValue(DeviceStateAttrKey.STATUS1));
    }

    public int getStatus2() {
        return getInt(getValue(DeviceStateAttrKey.STATUS2));
    }

    public int getStatus3() {
        return getInt(getValue(DeviceStateAttrKey.STATUS3));
    }

    public int getStatus4() {
        return getInt(getValue(DeviceStateAttrKey.STATUS4));
    }

    public int getStatusByIndex(int index) {
        // Maps 0 to 3 to STATUS1 through STATUS4. Any other index returns 0 instead of throwing,
        // unlike the scene-key accessors.
        switch (index) {
            case 0:
                return getInt(getValue(DeviceStateAttrKey.STATUS1));
            case 1:
                return getInt(getValue(DeviceStateAttrKey.STATUS2));
            case 2:
                return getInt(getValue(DeviceStateAttrKey.STATUS3));
            case 3:
                return getInt(getValue(DeviceStateAttrKey.STATUS4));
        }
        return 0;
    }

    public int getStripLen() {
        return getInt(getValue(DeviceStateAttrKey.STRIP_LEN, "50"));
    }

    public int getStripLenFlag() {
        return getInt(getValue(DeviceStateAttrKey.STRIP_LEN_FLAG, "50"));
    }

    public String getStripLenString() {
        // Only a strip length of exactly 100 selects the first string resource; any other value,
        // including the default 50, selects the second.
        return getInt(getValue(DeviceStateAttrKey.STRIP_LEN, "50")) == 100
                ? App.getInstance().getString(R.string.x0260) : App.getInstance().getString(R.string.x0259);
    }

    public int getTemp() {
        return getInt(getValue(DeviceStateAttrKey.TEMP, "10400"));
    }

    public int getTemperature() {
        // The default 28 covers absent and empty values. getTemperatureDouble and
        // getTemperatureFloat read the same key but default to 0.
        return getAttrInt(DeviceStateAttrKey.TEMPERATURE, 28);
    }

    public double getTemperatureDouble() {
        return getDouble(getValue(DeviceStateAttrKey.TEMPERATURE));
    }

    public float getTemperatureFloat() {
        return getFloat(getValue(DeviceStateAttrKey.TEMPERATURE));
    }

    public double getTemperatureSet() {
        // The "0" default covers only an absent key; empty or unparsable text also gives 0 through
        // getDouble.
        return getDouble(getValueWithDefault(DeviceStateAttrKey.TEMPERATURE_SET, "0"));
    }

    public int getTimeRemain() {
        return getInt(getValue(DeviceStateAttrKey.TIME_REMAIN));
    }

    public int getTiming_period() {
        return getInt(getValue(DeviceStateAttrKey.TIMING_PERIOD));
    }

    public int getTiming_period_remain() {
        return getInt(getValue(DeviceStateAttrKey.TIMING_PERIOD_REMAIN));
    }

    public int getType() {
        return getInt(getValue(DeviceStateAttrKey.TYPE));
    }

    public float getUsrate() {
        return getAttrFloat(DeviceStateAttrKey.USRATE, 0);
    }

    public int getWakeUp() {
        return getInt(getValue(DeviceStateAttrKey.WAKE_UP, "0"));
    }

    public int getWindowDetect() {
        return getInt(getValue(DeviceStateAttrKey.WINDOW_DETECT));
    }

    public int getwind_speed() {
        return getInt(getValue(DeviceStateAttrKey.WIND_SPEED, "2"));
    }

    public boolean isFromBle() {//为1就是蓝牙控制 为0就是WIFI控制回来的
        // An absent key counts as BLE, and any stored value other than 1 counts as not BLE.
        return getInt(getValueWithDefault(DeviceStateAttrKey.FROM_BLE, "1")) == 1;
    }

    public boolean isOnOff() {
        return getStatus() == STATE_ON;
    }

    public boolean isOpenAndOnline(DeviceModel model) {
        if (model == null) return false;
        // Both conditions are required: status must equal STATE_ON and AppHelper must report the
        // model online.
        if (getStatus() == STATE_ON && AppHelper.isDeviceOnline(model)) {
            return true;
        }
        return false;
    }

    /**
     * Keeps the given map itself, without copying. Passing null is allowed, and getAttrs later
     * replaces it with an empty map.
     */
    public void setAttrs(LinkedHashMap<String, String> attrs) {
        this.attrs = attrs;
    }

    public void setBattery(int battery) {
        this.setInt(DeviceStateAttrKey.BATTERY, battery);
    }

    public void setBrightness(int brightness) {
        this.setInt(DeviceStateAttrKey.BRIGHTNESS, brightness);
    }

    public void setBrightnessFloat(float brightness) {
        this.setFloat(DeviceStateAttrKey.BRIGHTNESS, brightness);
    }

    public void setCct(int cct) {
        this.setInt(DeviceStateAttrKey.CCT, cct);
    }

    public void setChildLock(boolean childLock) {
        this.setInt(DeviceStateAttrKey.CHILD_LOCK, childLock ? 1 : 0);
    }

    public void setCrossLink(boolean crossLink) {
        this.setInt("set_cross_link", crossLink ? 1 : 0);
    }

    public void setCtrl_percent(int ctrl_percent) {
        this.setInt(DeviceStateAttrKey.CTRL_PERCENT, ctrl_percent);
    }

    public void setCtrl_status(int ctrl_status) {
        this.setInt(DeviceStateAttrKey.CTRL_STATUS, ctrl_status);
    }

    public void setDMode(int d_mode) {
        this.setInt(DeviceStateAttrKey.D_MODE, d_mode);
    }

    public void setDModeLig(float d_onfficial_mode_bri) {
        this.setFloat(DeviceStateAttrKey.D_MODE_BRI, d_onfficial_mode_bri);
    }

    public void setDModeSpeed(int d_onfficial_mode_speed) {
        this.setInt(DeviceStateAttrKey.D_MODE_SPEED, d_onfficial_mode_speed);
    }

    public void setDev_error(int dev_error) {
        this.setInt(DeviceStateAttrKey.DEV_ERROR, dev_error);
    }

    public void setFanMode(int fanMode) {
        this.setInt(DeviceStateAttrKey.FAN_MODE, fanMode);
    }

    public void setHsl(String hsl) {
        // Stored as given, with no validation; a null or empty value makes the HSL getters fall
        // back to DEFAULT_COLOR.
        getAttrs().put(DeviceStateAttrKey.HSL, hsl);
    }

    public void setHsl_Saturation(int hsl_lightless) {
        this.setInt(DeviceStateAttrKey.HSL_SATURATION, hsl_lightless);
    }

    public void setHsl_lightness(int hsl_lightness) {
        LogUtils.debug(TAG, "setHsl_lightness() called with:" + " hsl_lightness = [" + hsl_lightness + "]");
        this.setInt(DeviceStateAttrKey.HSL_LIGHTNESS, hsl_lightness);
    }

    public void setHue(float hue) {
        this.setFloat(DeviceStateAttrKey.HUE, hue);
    }

    public void setLed_off_lum(int led_off_lum) {
        this.setInt(DeviceStateAttrKey.LED_OFF_LUM, led_off_lum);
    }

    public void setLed_off_mode(int led_off_mode) {
        this.setInt(DeviceStateAttrKey.LED_OFF_MODE, led_off_mode);
    }

    public void setLed_on_lum(int led_on_lum) {
        this.setInt(DeviceStateAttrKey.LED_ON_LUM, led_on_lum);
    }

    public void setLed_on_mode(int led_on_mode) {
        this.setInt(DeviceStateAttrKey.LED_ON_MODE, led_on_mode);
    }

    public void setLightness(int lightness) {
        this.setInt(DeviceStateAttrKey.LIGHTNESS, lightness);
    }

    public void setLink(boolean link) {
        this.setInt("set_link", link ? 1 : 0);
    }

    public void setLowbattery(int lowbattery) {
        this.setInt(DeviceStateAttrKey.LOWBATTERY, lowbattery);
    }

    public void setMCUCount(int mCUCount) {
        this.setInt(DeviceStateAttrKey.MCU_COUNT, mCUCount);
    }

    public void setMcuType(int mcu_power_off_type) {
        this.setInt(DeviceStateAttrKey.MCU_TYPE, mcu_power_off_type);
    }

    public void setMinus_index(int minus_index) {
        this.setInt(DeviceStateAttrKey.MINUS_INDEX, minus_index);
    }

    public void setMixMode(int mixMode) {
        setInt(DeviceStateAttrKey.MIX_MODE, mixMode);
    }

    public void setMixModeLig(float mixModeLig) {
        setFloat(DeviceStateAttrKey.M_MODE_BRI, mixModeLig);
    }

    public void setMixModeSat(float mixModeSat) {
        setFloat(DeviceStateAttrKey.M_MODE_SAT, mixModeSat);
    }

    public void setMixModeSpeed(int mixModeSpeed) {
        setInt(DeviceStateAttrKey.M_MODE_SPEED, mixModeSpeed);
    }

    public void setMode(int mode) {
        this.setInt(DeviceStateAttrKey.MODE, mode);
    }

    public void setModelId(int modelId) {
        this.modelId = modelId;
    }

    public void setModelType(int modelType) {
        this.modelType = modelType;
    }

    public void setMotor_shake_mode(int motor_shake_mode) {
        this.setInt(DeviceStateAttrKey.MOTOR_SHAKE_MODE, motor_shake_mode);
    }

    public void setMusicMode(int musicMode) {
        setInt(DeviceStateAttrKey.MUSIC_MODE, musicMode);
    }

    public void setPlus_index(int plus_index) {
        this.setInt(DeviceStateAttrKey.PLUS_INDEX, plus_index);
    }

    public void setPowerMemory(boolean isPowerMemory) {
        // Writes to SPUtil, not to attrs, under the current modelId; on a blank state that id is
        // 0.
        SPUtil.put(App.getInstance(), CommonUtil.getPowerSettingKey(modelId), isPowerMemory);
    }

    public void setRadar(boolean radar) {
        this.setInt(DeviceStateAttrKey.RADAR, radar ? 1 : 0);
    }

    public void setReversal(int reversal) {
        this.setInt(DeviceStateAttrKey.REVERSAL, reversal);
    }

    public void setRgbType(int rgbType) {
        this.setInt(DeviceStateAttrKey.RGB_TYPE, rgbType);
    }

    public void setRun_time(int run_time) {
        setInt(DeviceStateAttrKey.RUN_TIME, run_time);
    }

    public void setSaturation(float saturation) {
        this.setFloat(DeviceStateAttrKey.SATURATION, saturation);
    }

    public void setScene(int scene) {
        this.setInt(DeviceStateAttrKey.SCENE, scene);
    }

    /**
     * 设置指定按钮的场景
     *
     * @param indexWithZero 按键索引,从0开始
     * @param sceneId       场景ID
     */
    public void setSceneId(int indexWithZero, int sceneId) {
        // Stores the raw id, without the shift and flag bit that setSceneKeyState adds.
        this.setInt(sceneKey[indexWithZero], sceneId);
    }

    /**
     * 非0的状态值左移一位,最低位置1后保存
     *
     * @param indexWithZero 按键索引,从0开始
     * @param state         0=关 其它为场景ID
     */
    public void setSceneKeyState(int indexWithZero, int state) {
        // Zero is stored as 0; any other state is packed as (state << 1) | 1, e.g. scene 5 becomes
        // 11. The shift drops the top bit, so only states up to 0x3FFFFFFF round-trip through
        // getSceneKeyId.
        if (state != 0) {
            state = state << 1;
            state |= 1;
        }
        this.setInt(sceneKey[indexWithZero], state);
    }


    public void setSingleMode(int singleMode) {
        this.setInt(DeviceStateAttrKey.SINGLE_MODE, singleMode);
    }

    public void setSingleModeBrightness(float singleModeBrightness) {
        this.setFloat(DeviceStateAttrKey.S_MODE_BRI, singleModeBrightness);
    }

    public void setSingleModeHue(float singleModeHue) {
        this.setFloat(DeviceStateAttrKey.S_MODE_HUE, singleModeHue);
    }

    public void setSingleModeSaturation(float singleModeSaturation) {
        this.setFloat(DeviceStateAttrKey.S_MODE_SAT, singleModeSaturation);
    }

    public void setSingleModeSpeed(int singleModeSpeed) {
        this.setInt(DeviceStateAttrKey.S_MODE_SPEED, singleModeSpeed);
    }

    public void setSleepDelay(int sleep_delay) {
        this.setInt(DeviceStateAttrKey.SLEEP_DELAY, sleep_delay);
    }

    public void setSlowOff(int slowOff) {
        // Kept in SPUtil keyed by modelId, like setSlowOn and setPowerMemory, so it survives
        // outside the attribute map.
        SPUtil.put(App.getInstance(), CommonUtil.getSlowOffSettingKey(modelId), slowOff);
    }

    public void setSlowOn(int slowOn) {
        SPUtil.put(App.getInstance(), CommonUtil.getSlowOnSettingKey(modelId), slowOn);
    }

    public void setSpeed(int speed) {
        this.setInt(DeviceStateAttrKey.SPEED, speed);
    }

    public void setStatus(int status) {
        this.setInt(DeviceStateAttrKey.STATUS, status);
    }

    public void setStatus1(int status1) {
        this.setInt(DeviceStateAttrKey.STATUS1, status1);
    }

    public void setStatus2(int status2) {
        this.setInt(DeviceStateAttrKey.STATUS2, status2);
    }

    public void setStatus3(int status1) {
        this.setInt(DeviceStateAttrKey.STATUS3, status1);
    }

    public void setStatus4(int status) {
        this.setInt(DeviceStateAttrKey.STATUS4, status);
    }

    public void setStripLen(int stripLen) {
        setInt(DeviceStateAttrKey.STRIP_LEN, stripLen);
    }

    public void setStripLenFlag(int stripLen) {
        setInt(DeviceStateAttrKey.STRIP_LEN_FLAG, stripLen);
    }

    public void setTemp(int temp) {
        this.setInt(DeviceStateAttrKey.TEMP, temp);
    }

    public void setTemperatureSet(double temperatureSet) {
        this.setDouble(DeviceStateAttrKey.TEMPERATURE_SET, temperatureSet);
    }

    public void setTiming_period(int timing_period) {
        this.setInt(DeviceStateAttrKey.TIMING_PERIOD, timing_period);
    }

    public void setTiming_period_remain(int timing_period_remain) {
        this.setInt(DeviceStateAttrKey.TIMING_PERIOD_REMAIN, timing_period_remain);
    }

    public void setType(int type) {
        this.setInt(DeviceStateAttrKey.TYPE, type);
    }

    public void setWakeUp(int wake_up) {
        this.setInt(DeviceStateAttrKey.WAKE_UP, wake_up);
    }

    @Override
    public String toString() {
        // Prints only the attribute map; modelId and modelType are left out.
        return "DeviceState{attrs=" + attrs + '}';
    }

    /**
     * Static form of getKeyTypeByIndex for callers that already hold the type byte.
     */
    public static int getKeyTypeByIndex(byte type, int index) {
        return getBit(type, index);
    }

    /**
     * The default applies only when the key is absent or maps to null. A stored "" is returned
     * unchanged and later parses to 0.
     */
    private String getValue(String key, String defValue) {
        Object value = getAttrs().get(key);
        return value == null ? defValue : String.valueOf(value);
    }

    /**
     * Empty or unparsable text gives 0.
     */
    private float getFloat(String value) {
        if (TextUtils.isEmpty(value)) return 0;
        try {
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    private static int getBit(byte value, int index) {
        // The byte is sign-extended before the shift, which has no effect for index 0 to 7. For
        // index 8 or more it returns the sign bit, e.g. (byte) 0x80 at index 9 gives 1.
        return (value >> index) & 1;
    }

    private int getBits(byte value, int start, int length) {
        // Extracts length bits starting at bit start, using the mask 0xFF >> (8 - length); for
        // example, length 3 gives 0b111. Value 0xB4 (10110100) with start 2 and length 3 gives
        // 0b101, which is 5, and length 0 always gives 0.
        return (value >> start) & (0xFF >> (8 - length));
    }
}

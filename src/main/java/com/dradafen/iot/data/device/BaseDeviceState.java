/*
 * Base state of devices and device groups. Its factories turn a model's string attribute map into
 * the subclass named by the product manifest, by writing the map to JSON and parsing it with Gson.
 * The cached variants first read a JSON snapshot from SPUtil under a per-id key, then fall back to
 * the live attributes and then to a fresh instance. When the model has no state of its own, they
 * write the result back into its attributes. saveCacheStatus and saveGroupCacheStatus store
 * snapshots and clearCacheStatus removes a device's; subclasses add fields named like attributes
 * and may override isOnOff and initType.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class BaseDeviceState {

    public static final String ONOFF = "onoff";
    public static final String ONOFF1 = "onoff1";
    public static final String ONOFF2 = "onoff2";
    public static final String ONOFF3 = "onoff3";
    public static final String ONOFF4 = "onoff4";
    public static final String SET_CTRL_STATUS = "set_ctrl_status";
    public static final String SET_CTRL_PERCENT = "set_ctrl_percent";
    public static final String SET_MODE = "set_mode";
    public static final String SET_CCT = "set_cct";
    public static final String SET_MOTOR_REBOOT = "set_motor_reboot";
    public static final String SET_BRIGHTNESS = "set_brightness";
    public static final int DEFAULT_RUNTIME = 120 * 1000;
    public static final String TAG = "BaseDeviceState";
    /**
     * Maps a product id or group pid to its state class, so each id looks up the manifest for its
     * class only once; device and group lookups share this map.
     */
    private static Map<String, Class> deviceClassCache = new HashMap<>();
    protected int deviceId;
    protected int type;

    /**
     * Defaults to 1, which equals STATE_ON, because Gson builds instances through the no-arg
     * constructor; a state parsed without a status attribute therefore reads as on.
     */
    protected int status = 1;

    public BaseDeviceState() {
        // initType is overridable and runs here before subclass field initializers, so an override
        // must not rely on its own class's fields.
        initType();
    }

    /**
     * Returns null for a null device, empty attributes, a missing manifest or device config, or
     * any parse failure. Gson reads numeric strings into int fields, so
     * {"status":"0","brightness":"40"} gives status 0 and brightness 40 when the manifest names
     * Bulb.
     */
    public static <T extends BaseDeviceState> T getDeviceState(DeviceModel device) {
        if (device == null) {
            return null;
        }

        LinkedHashMap<String, String> attrs = device.getDeviceAttrs();
        if (attrs == null || attrs.size() == 0) {
            return null;
        }

        LogUtils.debug(TAG, "getDeviceState() " +
                " called with: did = [" + device.getDeviceId() + "]," +
                " attrs = [" + JsonUtils.getGson().toJson(attrs) + "]");

        BaseDeviceManifest deviceConfig = AppHelper.getDeviceManifest2(device.getProductId());
        if (deviceConfig == null || deviceConfig.getDeviceConfig() == null) {
            return null;
        }
        Class deviceStateClz = deviceClassCache.get(device.getProductId());
        if (deviceStateClz == null) {
            deviceStateClz = deviceConfig.getDeviceConfig().getDeviceStateClass();
            deviceClassCache.put(device.getProductId(), deviceStateClz);
        }
        try {
            // The cast is unchecked, so a caller expecting a different subclass from the one the
            // manifest names gets a ClassCastException at its own assignment, outside this try.
            T data = (T) new Gson().fromJson(JsonUtils.getGson().toJson(attrs), deviceStateClz);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Performs the same steps as getDeviceState, but reads the group's attributes and keys the
     * class cache by the group pid.
     */
    public static <T extends BaseDeviceState> T getGroupDeviceState(GroupModel group) {
        if (group == null) {
            return null;
        }
        LinkedHashMap<String, String> attrs = group.getGroupAttrs();
        if (attrs == null || attrs.size() == 0) {
            return null;
        }
        BaseDeviceManifest groupConfig = AppHelper.getDeviceManifest2(group.getGroupPid());
        if (groupConfig == null || groupConfig.getDeviceConfig() == null) {
            return null;
        }
        Class deviceStateClz = deviceClassCache.get(group.getGroupPid());
        if (deviceStateClz == null) {
            deviceStateClz = groupConfig.getDeviceConfig().getDeviceStateClass();
            deviceClassCache.put(group.getGroupPid(), deviceStateClz);
        }
        try {
            T data = (T) new Gson().fromJson(JsonUtils.getGson().toJson(attrs), deviceStateClz);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Tries sources in order: the stored snapshot under TAG plus the id (for example
     * "BaseDeviceState7"), then the live attributes, then a fresh instance. Any exception is
     * printed, and whatever data holds at that point, possibly null, is returned.
     */
    public static <T extends BaseDeviceState> T getCachedState(int deviceId) {
        DeviceModel deviceInfo = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (deviceInfo == null) {
            return null;
        }
        BaseDeviceManifest deviceConfig = AppHelper.getDeviceManifest2(deviceInfo.getProductId());
        if (deviceConfig == null) {
            return null;
        }


        // The class comes straight from the manifest here, without going through deviceClassCache.
        Class deviceStateClz = deviceConfig.getDeviceConfig().getDeviceStateClass();
        String key = TAG + deviceId;
        T data = null;
        try {
            String cache = (String) SPUtil.get(App.getInstance(), key, "");
            LogUtils.debug(TAG, "getCachedState()" + " called with: key = [" + key + "]" + " cache=[" + cache + "]");
            if (!TextUtils.isEmpty(cache)) {
                data = (T) JsonUtils.parseJson(deviceStateClz, cache);
            }
            if (data == null) {
                data = (T) getDeviceState(deviceInfo);
            }
            if (data == null) {
                // newInstance needs an accessible no-arg constructor; any failure is caught below
                // and leaves data null.
                data = (T) deviceStateClz.newInstance();
            }
            // When the live attributes yield no state, the chosen state is converted into a map
            // and set as the device's attributes, so later getDeviceState calls on this model find
            // it.
            if (BaseDeviceState.getDeviceState(deviceInfo) == null) {
                //当设备没有状态时,使用保存的设备
                Type type = new TypeToken<LinkedHashMap>() {
                }.getType();
                try {
                    LinkedHashMap deviceAttrs = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(data), type);
                    deviceInfo.setDeviceAttrs(deviceAttrs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            BaseDeviceState deviceState = BaseDeviceState.getDeviceState(deviceInfo);
            if (deviceState != null) {
                deviceState.setDeviceId(deviceId);
            }
            // Sets the requested id on the result, whichever source it came from.
            data.setDeviceId(deviceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }


    /**
     * Follows the same fallback chain as getCachedState, using the key from
     * CommonUtil.getGroupStateKey; unlike it, this method does not set the result's deviceId.
     */
    public static <T extends BaseDeviceState> T getGroupCachedState(int groupId) {
        GroupModel group = SYSdk.getCacheInstance().getGroupForId(groupId);
        if (group == null) {
            return null;
        }
        BaseDeviceManifest groupConfig = AppHelper.getDeviceManifest2(group.getGroupPid());
        if (groupConfig == null) {
            return null;
        }


        Class deviceStateClz = groupConfig.getDeviceConfig().getDeviceStateClass();
        String key = CommonUtil.getGroupStateKey(groupId);
        T data = null;
        try {
            String cache = (String) SPUtil.get(App.getInstance(), key, "");
            LogUtils.debug(TAG, "getCachedState()" + " called with: key = [" + key + "]" + " cache=[" + cache + "]");
            if (!TextUtils.isEmpty(cache)) {
                data = (T) JsonUtils.parseJson(deviceStateClz, cache);
            }
            if (data == null) {
                data = (T) getGroupDeviceState(group);
            }
            if (data == null) {
                data = (T) deviceStateClz.newInstance();
            }
            if (BaseDeviceState.getGroupDeviceState(group) == null) {
                //当设备没有状态时,使用保存的设备
                Type type = new TypeToken<LinkedHashMap>() {
                }.getType();
                try {
                    LinkedHashMap groupAttrs = JsonUtils.getGson().fromJson(JsonUtils.getGson().toJson(data), type);
                    group.setGroupAttrs(groupAttrs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return data;
    }

    /**
     * Removes the snapshot under the same key saveCacheStatus writes, so the next getCachedState
     * falls back to live attributes; failures are only printed.
     */
    public static void clearCacheStatus(int deviceId) {
        try {
            SPUtil.remove3(App.getInstance(), BaseDeviceState.TAG + deviceId);
            LogUtils.debug(TAG, "clearCacheStatus" + " modelId=[" + deviceId + "成功]");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the key that getCachedState reads, for example "BaseDeviceState7" for id 7.
     */
    public static void saveCacheStatus(int deviceId, BaseDeviceState data) {
        SPUtil.put(App.getInstance(), TAG + deviceId, JsonUtils.toJsonString(data));
    }

    public static void saveGroupCacheStatus(int groupId, BaseDeviceState data) {
        SPUtil.put(App.getInstance(), CommonUtil.getGroupStateKey(groupId), JsonUtils.toJsonString(data));
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void initType() {

    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * STATE_OPENING and STATE_CLOSEING share the values of STATE_ON and STATE_OFF, so a status
     * value alone cannot tell them apart.
     */
    public static final int STATE_OFF = 0;//关
    public static final int STATE_ON = 1;//开
    public static final int STATE_OPENING = 1;//打开中
    public static final int STATE_CLOSEING = 0;//关闭中
    public static final int STATE_STOPED = 2;//暂停

    /**
     * 控制打开
     */
    public static final int CONTROL_OPEN = 1;
    /**
     * 控制关闭
     */
    public static final int CONTROL_CLOSE = 0;
    /**
     * 控制停止
     */
    public static final int CONTROL_STOP = 2;

    /**
     * Returns false for a null model; otherwise it reads the status field directly, not an
     * overriding getStatus, and also requires the AppHelper online check to pass.
     */
    public boolean isOpenAndOnline(DeviceModel deviceModel) {
        if (deviceModel == null) {
            return false;
        }
        return (status == STATE_ON) && AppHelper.isDeviceOnline(deviceModel);
    }

    public boolean isOnOff() {
        return status == STATE_ON;
    }


    public int getType() {
        return type;
    }

    // 补齐为偶数位后左侧补0至6位,取前6位
    public String getTypeToHexStr() {
        // For type 0xABC, "abc" becomes "0ABC" and is padded to "000ABC"; 0x1234567 becomes
        // "01234567", and with nothing left to pad it is cut to "012345".
        String typeStr = Integer.toHexString(type);
        String str = "";
        if (typeStr.length() % 2 == 1) {
            str = "0" + typeStr;
        } else {
            str = typeStr;
        }
        str = str.toUpperCase();
        String padding = "";
        for (int i = 0; i < 6 - str.length(); i++) {
            padding = "0" + padding;
        }
        str = (padding + str).substring(0, 6);
        return str;

    }
}

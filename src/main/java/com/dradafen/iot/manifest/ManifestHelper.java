/*
 * Resolves a device's resource entry from its 14-character pid through the device manifest, and
 * hands out fixed default state maps, scene tables, command lists and condition lists. Both
 * resource lookups use one key scheme: pid characters 4 to 13 first, then characters 4 to 11
 * followed by "01" through "08", with the first match winning. The remaining methods keep no
 * state: each builds a new list or map per call, or writes into a SparseArray the caller passes
 * in, replacing any entry already stored under the same key. cutString does the substring cuts for
 * the lookups and returns "" instead of throwing when the indexes do not fit the trimmed source.
 */
package com.dradafen.iot.manifest;

import android.text.TextUtils;
import android.util.SparseArray;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.device.auto.CmdExecuteModel;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.device.manifest.bean.SceneBean;
import com.dradafen.smart.manager.device.manifest.bean.SceneState;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ManifestHelper {
    private static final String TAG = "ManifestHelper";

    //region extendDeviceResource相关

    /**
     * 获取扩展设备资源的值
     */
    public static int getExtendDeviceValue(String pid, boolean isFirstAttr) {
        // Null only comes back when the manifest's map is null or no key matches; a bad pid or a
        // missing manifest yields a freshly constructed ExtendDeviceResource, so the result is
        // then that object's default field value rather than 0.
        ExtendDeviceResource extendDeviceResource = getExtendDeviceResource(pid);
        if (extendDeviceResource != null) {
            return isFirstAttr ? extendDeviceResource.firstValue : extendDeviceResource.secondValue;
        }
        return 0;
    }

    /**
     * 获取扩展设备资源
     */
    private static ExtendDeviceResource getExtendDeviceResource(String pid) {
        ExtendDeviceResource extendDeviceResource = null;
        // The pid must be exactly 14 characters; anything else, null included, is logged and
        // answered with a new empty object instead of null, so callers cannot tell a bad pid from
        // a real entry by a null check.
        if (pid != null && pid.length() == 14) {
            // Fully qualified because the imported AppHelper is app.helper.AppHelper, a different
            // class from the one that supplies manifests.
            BaseDeviceManifest baseDeviceManifest = com.dradafen.iot.helper.AppHelper.getDeviceManifest2(pid);
            if (baseDeviceManifest == null) {
                LogUtils.error(TAG, "getDeviceResource: baseDeviceManifest=[" + baseDeviceManifest + "] pid=[" + pid + "]");
                return new ExtendDeviceResource();
            }
            // Assumes the manifest is an AbstractDeviceManifest; any other BaseDeviceManifest
            // subclass makes this cast throw ClassCastException.
            Map<String, ExtendDeviceResource> extendDeviceResourceMap = ((AbstractDeviceManifest) baseDeviceManifest).getExtendDeviceConfig().mExtendDeviceResourceMap;
            if (extendDeviceResourceMap != null) {
                // Exact key is the ten characters at indexes 4 to 13, e.g. pid "ABCD1234567890"
                // gives "1234567890".
                extendDeviceResource = extendDeviceResourceMap.get(cutString(pid, 4, 14));
                if (extendDeviceResource != null) return extendDeviceResource;
                // Fallback keys: because the left operand is a String, + 0 + i concatenates rather
                // than adds, so "ABCD1234567890" tries "1234567801", "1234567802" and so on up to
                // "1234567808", stopping at the first hit.
                for (int i = 1; i < 9; i++) {
                    String manifestKey = cutString(pid, 4, 12) + 0 + i;
                    extendDeviceResource = extendDeviceResourceMap.get(manifestKey);
                    if (extendDeviceResource != null) {
                        break;
                    }
                }
            }
        } else {
            LogUtils.error(TAG, "getDeviceResource: Pid传参有误  pid=[" + pid + "]");
            return new ExtendDeviceResource();
        }
        // Null here means the map was null or none of the nine keys matched.
        return extendDeviceResource;
    }

    //endregion

    //region deviceResource相关

    /**
     * 获取设备模板资源
     */
    public static DeviceResource getDeviceResource(String pid) {
        DeviceResource deviceResource = null;
        // Same pid rule as the extended lookup: a wrong length or null is logged and returns a new
        // empty DeviceResource.
        if (pid != null && pid.length() == 14) {
            BaseDeviceManifest baseDeviceManifest = com.dradafen.iot.helper.AppHelper.getDeviceManifest2(pid);
            if (baseDeviceManifest == null) {
                LogUtils.error(TAG, "getDeviceResource: baseDeviceManifest=[" + baseDeviceManifest + "] pid=[" + pid + "]");
                return new DeviceResource();
            }
            Map<String, DeviceResource> deviceResourceMap = baseDeviceManifest.getDeviceConfig().mDeviceResourceMap;

            if (deviceResourceMap != null) {
                // Same exact-key-then-suffix search as getExtendDeviceResource, over the base
                // device config's map instead.
                deviceResource = deviceResourceMap.get(cutString(pid, 4, 14));
                if (deviceResource != null) return deviceResource;

                for (int i = 1; i < 9; i++) {
                    String manifestKey = cutString(pid, 4, 12) + 0 + i;
                    deviceResource = deviceResourceMap.get(manifestKey);
                    if (deviceResource != null) {
                        break;
                    }
                }
            } else {
                // The default resource is used only when the whole map is null; if the map exists
                // but no key matches, the method returns null and this default is not consulted.
                if (baseDeviceManifest.getDeviceConfig().mDefaultDeviceResource != null) {
                    return baseDeviceManifest.getDeviceConfig().mDefaultDeviceResource;
                }
            }
        } else {
            LogUtils.error(TAG, "getDeviceResource: Pid传参有误  pid=[" + pid + "]");
            return new DeviceResource();
        }
        return deviceResource;
    }

    //endregion

    public static int getDeviceBackground(String pid) {
        // Returns 0 only for a null lookup; for a bad pid or missing manifest it returns whatever
        // getDeviceBackground gives on a freshly constructed DeviceResource.
        DeviceResource deviceResource = getDeviceResource(pid);
        if (deviceResource != null) {
            return deviceResource.getDeviceBackground();
        }
        return 0;
    }

    /**
     * 获取默认场景值
     */
    public static void fillSceneStates(SparseArray<SceneState> sparseArray) {
        // Writes scene ids 3 to 6 and overwrites any existing entries under those keys; other keys
        // in the array are left as they were.
        sparseArray.put(3, new SceneState(65535, 14947));
        sparseArray.put(4, new SceneState(19660, 7368));
        sparseArray.put(5, new SceneState(39321, 800));
        sparseArray.put(6, new SceneState(655, 9894));
    }

    /**
     * 填充默认场景数据
     */
    public static void fillSceneBeans(SparseArray sparseArray) {
        App app = App.getInstance();
        // Each bean repeats its scene id as the third argument; the first SceneState numbers (100,
        // 30, 70, 10) differ from fillSceneStates while the second numbers match it. Id 5 takes
        // its label from x0229 rather than a menu_mode string.
        SceneBean beanD = new SceneBean(3, app.getString(R.string.menu_mode_3), 3, new SceneState(100, 14947));
        SceneBean beanN = new SceneBean(4, app.getString(R.string.menu_mode_4), 4, new SceneState(30, 7368));
        SceneBean beanW = new SceneBean(5, app.getString(R.string.x0229), 5, new SceneState(70, 800));
        SceneBean beanR = new SceneBean(6, app.getString(R.string.menu_mode_6), 6, new SceneState(10, 9894));
        sparseArray.put(3, beanD);
        sparseArray.put(4, beanN);
        sparseArray.put(5, beanW);
        sparseArray.put(6, beanR);
    }

    /**
     * 获取灯默认状态
     */
    public static Map<String, String> getLightDefaultStates() {
        // LinkedHashMap keeps insertion order, so anything iterating this map sees the keys in the
        // order put below; all values are strings.
        Map<String, String> statusMap = new LinkedHashMap<>();
        statusMap.put(DeviceStateAttrKey.LIGHTNESS, "65535");
        statusMap.put(DeviceStateAttrKey.TEMP, "10400");
        statusMap.put(DeviceStateAttrKey.SCENE, "0");
        statusMap.put(DeviceStateAttrKey.HSL_LIGHTNESS, "65535");
        statusMap.put(DeviceStateAttrKey.HSL_SATURATION, "65535");
        statusMap.put(DeviceStateAttrKey.HSL, "0000ffff7fff");
        statusMap.put(DeviceStateAttrKey.MODE, "1");
        return statusMap;
    }

    public static Map<String, String> getLightFullStates() {
        // Same keys in the same order as getLightDefaultStates, but lightness, HSL lightness and
        // HSL saturation are "100" instead of "65535".
        Map<String, String> statusMap = new LinkedHashMap<>();
        statusMap.put(DeviceStateAttrKey.LIGHTNESS, "100");
        statusMap.put(DeviceStateAttrKey.TEMP, "10400");
        statusMap.put(DeviceStateAttrKey.SCENE, "0");
        statusMap.put(DeviceStateAttrKey.HSL_LIGHTNESS, "100");
        statusMap.put(DeviceStateAttrKey.HSL_SATURATION, "100");
        statusMap.put(DeviceStateAttrKey.HSL, "0000ffff7fff");
        statusMap.put(DeviceStateAttrKey.MODE, "1");
        return statusMap;
    }

    public static Map<String, String> getTemperatureDeviceDefaultStates() {
        Map<String, String> statusMap = new LinkedHashMap<>();
        statusMap.put(DeviceStateAttrKey.STATUS, "1");
        statusMap.put(DeviceStateAttrKey.CHILD_LOCK, "0");
        statusMap.put(DeviceStateAttrKey.LIGHTNESS, "50");
        statusMap.put(DeviceStateAttrKey.MODE, "1");
        statusMap.put(DeviceStateAttrKey.SPEED, "1");
        // The set temperature is a decimal string, unlike the integer strings used for the other
        // keys.
        statusMap.put(DeviceStateAttrKey.TEMPERATURE_SET, "26.0");
        return statusMap;
    }

    /**
     * 添加开灯关灯的执行命令
     */
    public static List<CmdExecuteModel> getOpenCloseExecuteCmds() {
        ArrayList<CmdExecuteModel> cmdModels = new ArrayList<>();
        // Both commands target the "onoff2" attribute; the first is added directly, the second
        // goes through the imported app.helper.AppHelper.addCmdModel with the same list.
        cmdModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff2", "1"));
        AppHelper.addCmdModel(R.string.cmd_close, "onoff2", "0", cmdModels);
        return cmdModels;
    }

    public static List<CmdConditionModel> getOpenCloseConditions() {
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        // Conditions watch the STATUS key, pairing "1" with "redge" and "0" with "fedge".
        conditionModels.add(new CmdConditionModel(R.string.cmd_open, DeviceStateAttrKey.STATUS, "1", "redge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_close, DeviceStateAttrKey.STATUS, "0", "fedge"));
        return conditionModels;
    }

    /**
     * 获取灯带模式下默认的模式
     */
    public static Map<String, String> getStripModeStates() {
        // Insertion order is kept for the strip defaults, single-colour keys first, then the mode
        // and switch keys, then the multi-colour ones.
        Map<String, String> statusMap = new LinkedHashMap<>();
        statusMap.put(DeviceStateAttrKey.SINGLE_MODE, "1");
        statusMap.put(DeviceStateAttrKey.S_MODE_HUE, "240");
        statusMap.put(DeviceStateAttrKey.S_MODE_SAT, "1");
        statusMap.put(DeviceStateAttrKey.S_MODE_BRI, "1");
        statusMap.put(DeviceStateAttrKey.S_MODE_SPEED, "50");
        statusMap.put(DeviceStateAttrKey.MIX_MODE, "1");
        statusMap.put(DeviceStateAttrKey.MODE, "1");
        statusMap.put(DeviceStateAttrKey.STATUS, "1");  // 开关状态
        statusMap.put(DeviceStateAttrKey.M_MODE_SAT, "1");  //多色饱和度
        statusMap.put(DeviceStateAttrKey.M_MODE_BRI, "1");  //多色亮度
        statusMap.put(DeviceStateAttrKey.M_MODE_SPEED, "50");
        return statusMap;
    }

    public static Map<String, String> getHsbStates() {
        Map<String, String> statusMap = new LinkedHashMap<>();
        // Hue, saturation and brightness are stored as two-decimal strings, while speed is a plain
        // integer string.
        statusMap.put(DeviceStateAttrKey.HUE, "1.00");
        statusMap.put(DeviceStateAttrKey.SATURATION, "1.00");
        statusMap.put(DeviceStateAttrKey.BRIGHTNESS, "1.00");
        statusMap.put(DeviceStateAttrKey.SPEED, "6");
        return statusMap;
    }

    public static void fillExtendedSceneBeans(SparseArray<SceneBean> sparseArray, boolean isOpen) {
        // Always writes ids 3 to 6 and 15 to 17; ids 16 and 17 get an empty SceneState built by
        // the no-argument constructor.
        App app = App.getInstance();
        SceneBean beanD = new SceneBean(3, app.getString(R.string.menu_mode_3), 3, new SceneState(65535, 14947));
        SceneBean beanN = new SceneBean(4, app.getString(R.string.menu_mode_4), 4, new SceneState(19660, 7368));
        SceneBean beanR = new SceneBean(5, app.getString(R.string.menu_mode_5), 5, new SceneState(39321, 800));
        SceneBean beanW = new SceneBean(6, app.getString(R.string.menu_mode_6), 6, new SceneState(655, 9894));
        SceneBean beanA = new SceneBean(15, app.getString(R.string.x0688), 15, new SceneState(65535, 9894));
        SceneBean beanB = new SceneBean(16, app.getString(R.string.x0689), 16, new SceneState());
        SceneBean beanC = new SceneBean(17, app.getString(R.string.lightstrip_mode_page_mode_6), 17, new SceneState());
        sparseArray.put(3, beanD);
        sparseArray.put(4, beanN);
        sparseArray.put(5, beanR);
        sparseArray.put(6, beanW);
        sparseArray.put(15, beanA);
        sparseArray.put(16, beanB);
        sparseArray.put(17, beanC);
        // Ids 7 to 10 are added with a null state only when isOpen is true; when it is false,
        // entries already stored at 7 to 10 are left untouched, not removed.
        if (isOpen) {
            SceneBean scene7 = new SceneBean(7, app.getString(R.string.menu_mode_7), 7, null);
            SceneBean scene8 = new SceneBean(8, app.getString(R.string.menu_mode_8), 8, null);
            SceneBean scene9 = new SceneBean(9, app.getString(R.string.menu_mode_9), 9, null);
            SceneBean scene10 = new SceneBean(10, app.getString(R.string.menu_mode_10), 10, null);
            sparseArray.put(7, scene7);
            sparseArray.put(8, scene8);
            sparseArray.put(9, scene9);
            sparseArray.put(10, scene10);
        }
    }

    public static void fillLightSceneBeans(SparseArray<SceneBean> sparseArray, boolean isOpen) {
        // Same ids, labels and isOpen handling as fillExtendedSceneBeans; the only difference is
        // id 6, whose first SceneState number is 1965 instead of 655.
        App app = App.getInstance();
        SceneBean beanD = new SceneBean(3, app.getString(R.string.menu_mode_3), 3, new SceneState(65535, 14947));
        SceneBean beanN = new SceneBean(4, app.getString(R.string.menu_mode_4), 4, new SceneState(19660, 7368));
        SceneBean beanW = new SceneBean(5, app.getString(R.string.menu_mode_5), 5, new SceneState(39321, 800));
        SceneBean beanR = new SceneBean(6, app.getString(R.string.menu_mode_6), 6, new SceneState(1965, 9894));
        SceneBean beanA = new SceneBean(15, app.getString(R.string.x0688), 15, new SceneState(65535, 9894));
        SceneBean beanB = new SceneBean(16, app.getString(R.string.x0689), 16, new SceneState());
        SceneBean beanC = new SceneBean(17, app.getString(R.string.lightstrip_mode_page_mode_6), 17, new SceneState());
        sparseArray.put(3, beanD);
        sparseArray.put(4, beanN);
        sparseArray.put(5, beanW);
        sparseArray.put(6, beanR);
        sparseArray.put(15, beanA);
        sparseArray.put(16, beanB);
        sparseArray.put(17, beanC);
        if (isOpen) {
            SceneBean scene7 = new SceneBean(7, app.getString(R.string.menu_mode_7), 7, null);
            SceneBean scene8 = new SceneBean(8, app.getString(R.string.menu_mode_8), 8, null);
            SceneBean scene9 = new SceneBean(9, app.getString(R.string.menu_mode_9), 9, null);
            SceneBean scene10 = new SceneBean(10, app.getString(R.string.menu_mode_10), 10, null);
            sparseArray.put(7, scene7);
            sparseArray.put(8, scene8);
            sparseArray.put(9, scene9);
            sparseArray.put(10, scene10);
        }
    }

    public static void fillStripSceneBeans(SparseArray<SceneBean> sparseArray) {
        App app = App.getInstance();
        // Ids 1 to 8 each get a null state, with labels colorful_light_strip_0005 through _0012 in
        // order.
        SceneBean scene = new SceneBean(1, app.getString(R.string.colorful_light_strip_0005), 1, null);
        SceneBean scene2 = new SceneBean(2, app.getString(R.string.colorful_light_strip_0006), 2, null);
        SceneBean scene3 = new SceneBean(3, app.getString(R.string.colorful_light_strip_0007), 3, null);
        SceneBean scene4 = new SceneBean(4, app.getString(R.string.colorful_light_strip_0008), 4, null);
        SceneBean scene5 = new SceneBean(5, app.getString(R.string.colorful_light_strip_0009), 5, null);
        SceneBean scene6 = new SceneBean(6, app.getString(R.string.colorful_light_strip_0010), 6, null);
        SceneBean scene7 = new SceneBean(7, app.getString(R.string.colorful_light_strip_0011), 7, null);
        SceneBean scene8 = new SceneBean(8, app.getString(R.string.colorful_light_strip_0012), 8, null);
        sparseArray.put(1, scene);
        sparseArray.put(2, scene2);
        sparseArray.put(3, scene3);
        sparseArray.put(4, scene4);
        sparseArray.put(5, scene5);
        sparseArray.put(6, scene6);
        sparseArray.put(7, scene7);
        sparseArray.put(8, scene8);
    }

    public static void fillLightSceneStates(SparseArray<SceneState> sparseArray) {
        // Matches fillSceneStates except key 6, whose first number is 1970 here;
        // fillLightSceneBeans uses 1965 for the same id.
        sparseArray.put(3, new SceneState(65535, 14947));
        sparseArray.put(4, new SceneState(19660, 7368));
        sparseArray.put(5, new SceneState(39321, 800));
        sparseArray.put(6, new SceneState(1970, 9894));
    }

    public static List<CmdExecuteModel> getOnOffExecuteCmds(boolean isOpen) {
        ArrayList<CmdExecuteModel> cmdModels = new ArrayList<>();
        // On and off commands always come first, on the "onoff" attribute.
        cmdModels.add(new CmdExecuteModel(R.string.cmd_open, "onoff", "1"));
        AppHelper.addCmdModel(R.string.cmd_close, "onoff", "0", cmdModels);
        // The third command, value "2", is added only when isOpen is false, giving three commands
        // instead of two.
        if (!isOpen) {
            AppHelper.addCmdModel(R.string.cmd_switch, "onoff", "2", cmdModels);
        }
        return cmdModels;
    }

    public static List<CmdConditionModel> getClickConditions() {
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        // A fixed set of eight conditions, click1 to click8, all with value "1" and trigger
        // "bedge"; getNumberedClickConditions(8) builds the same names.
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "click1", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "click2", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "click3", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "click4", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "click5", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "click6", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "click7", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "click8", "1", "bedge"));
        return conditionModels;
    }

    public static List<CmdConditionModel> getSingleClickConditions() {
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        // Same shape as getClickConditions, but the attributes use the "sclick" prefix.
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "sclick1", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "sclick2", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "sclick3", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "sclick4", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "sclick5", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "sclick6", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "sclick7", "1", "bedge"));
        conditionModels.add(new CmdConditionModel(R.string.cmd_click, "sclick8", "1", "bedge"));
        return conditionModels;
    }

    static public String cutString(String source, int startIndex, int endIndex) {
        // Returns "" for null, empty or whitespace-only source, a negative startIndex, or an
        // endIndex past the trimmed length; e.g. cutString("ABCD1234567890", 4, 15) gives "". The
        // bound is checked against the trimmed length but the cut is taken from the untrimmed
        // source.
        if (TextUtils.isEmpty(source) || TextUtils.isEmpty(source.trim()) || (startIndex < 0) || (endIndex > source.trim().length())) {
            return "";
        } else {
            // An endIndex of 0 means "to the end of the string". Callers must keep startIndex no
            // greater than the effective end, or substring throws StringIndexOutOfBoundsException.
            return source.substring(startIndex, (endIndex == 0) ? source.length() : endIndex);
        }
    }

    public static List<CustomScene> getCustomScenes(int mode) {
        List<CustomScene> sceneList = new ArrayList<>();
        // Mode 0 yields scenes 7, 8, 9, 10, 15 and 16; any other mode yields scenes 2 to 7. Every
        // scene shares light 100, saturation 100 and speed 50, and new objects are built on each
        // call.
        if (mode == 0) {
            sceneList.add(buildCustomScene(7, 100, 100, 50, "0000ffff7fff", "2aaaffff7fff", "aaaaffff7fff", "5555ffff7fff", "d554ffff7fff"));
            sceneList.add(buildCustomScene(8, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            sceneList.add(buildCustomScene(9, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            sceneList.add(buildCustomScene(10, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            // Scenes 15 and 16 pass no hsl strings, so buildCustomScene leaves their hsls null.
            sceneList.add(buildCustomScene(15, 100, 100, 50));
            sceneList.add(buildCustomScene(16, 100, 100, 50));
        } else {
            sceneList.add(buildCustomScene(2, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            sceneList.add(buildCustomScene(3, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            sceneList.add(buildCustomScene(4, 100, 100, 50, "0000ffff7fff"));
            sceneList.add(buildCustomScene(5, 100, 100, 50, "0000ffff7fff", "2aaaffff7fff", "aaaaffff7fff", "5555ffff7fff", "d554ffff7fff"));
            sceneList.add(buildCustomScene(6, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
            sceneList.add(buildCustomScene(7, 100, 100, 50, "0000ffff7fff", "5555ffff7fff", "aaaaffff7fff"));
        }
        return sceneList;
    }

    public static List<CmdConditionModel> getNumberedClickConditions(int numberClick) {
        int maxClick = numberClick;
        // numberClick 0 gives an empty list; a negative value makes this array creation throw
        // NegativeArraySizeException.
        String[] clicks = new String[maxClick];
        List<CmdConditionModel> conditionModels = new ArrayList<>();
        // Each name is built from "click" and the 1-based index i + 1, so numberClick 3 yields
        // click1, click2 and click3.
        for (int i = 0; i < maxClick; i++) clicks[i] = AppHelper.newBuilder("click").append(i + 1).toString();
        for (String click : clicks) {
            conditionModels.add(new CmdConditionModel(R.string.cmd_click, click, "1", "bedge"));
        }
        return conditionModels;
    }

    public static CustomScene findCustomScene(int scene, int mode) {
        // Rebuilds the whole scene list on every call and scans it in order; returns null when the
        // id is not in the chosen mode's list, e.g. findCustomScene(15, 1) gives null. Scene 7
        // exists in both modes but with five hsl strings under mode 0 and three under other modes.
        List<CustomScene> scenes = getCustomScenes(mode);
        for (int i = 0; i < scenes.size(); i++) {
            if (scenes.get(i).getScene() == scene) return scenes.get(i);
        }
        return null;
    }

    private static CustomScene buildCustomScene(int scene, int light, int sat, int speed, String... hsls) {
        CustomScene customScene = new CustomScene();
        customScene.setScene(scene);
        customScene.setScene_parms(new CustomScene.SceneParmsBean());
        customScene.getScene_parms().setLightness(light);
        customScene.getScene_parms().setSaturation(sat);
        customScene.getScene_parms().setSpeed(speed);
        // Copies the varargs into a new list so the scene does not hold the caller's array.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < hsls.length; i++) {
            list.add(hsls[i]);
        }
        // An empty hsl list is stored as null rather than as an empty list, so readers of getHsls
        // must check for null.
        customScene.getScene_parms().setHsls(list.size() == 0 ? null : list);
        return customScene;
    }
}

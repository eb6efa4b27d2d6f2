/*
 * Keeps firmware-update information for the user's devices and the list of MCU type names.
 * checkUpdate asks SYSdk about all device ids, replaces updateInfoMap with the answer and posts
 * BindEvent 80010, after which hasForceUpdate and hasNonLowPowerUpdate read that map.
 * fetchMcuTypes overwrites the static mcuTypes list from server configuration. getMcuTypes returns
 * a prefix of that list, falling back to DeviceStateAttrKey.MCUS.
 */
package com.dradafen.iot.update2;

import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.event.BindEvent;
import com.dradafen.iot.helper.AppHelper;
import com.lorretra.applib.utils.LogUtils;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.ConfigInfo;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DeviceUpdateManager {
    public static List<String> mcuTypes = new ArrayList<String>() {
    };
    static {
        mcuTypes.add("SW16703");
        // These two built-in names are used until fetchMcuTypes succeeds, so getMcuTypes can
        // answer before any server data exists.
        mcuTypes.add("WS2811");
    }
    /**
     * Keys are device ids as decimal strings. hasNonLowPowerUpdate parses them with
     * Integer.parseInt, and hasForceUpdate looks them up with String.valueOf(did).
     */
    private Map<String, List<UpdateInfoBean>> updateInfoMap;

    private static volatile DeviceUpdateManager instance;

    private DeviceUpdateManager() {
        updateInfoMap = new HashMap<>();
    }

    public static DeviceUpdateManager getInstance() {
        if (instance == null) {
            synchronized (DeviceUpdateManager.class) {
                if (instance == null) {
                    instance = new DeviceUpdateManager();
                }
            }
        }
        return instance;
    }

    public void clearUpdateInfo() {
        if (updateInfoMap != null) {
            updateInfoMap.clear();
        }
    }

    public void fetchMcuTypes() {
        SYSdk.getDeviceInstance().getDeviceConfigList("1", "MCU", "01040014", new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                LogUtils.debug("DeviceUpdateManager", "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
            }

            @Override
            public void onSuccess(Object o) {
                ConfigInfo configInfo = (ConfigInfo) o;
                LogUtils.debug("DeviceUpdateManager", "onSuccess() called with: configInfo = [" + configInfo + "]");
                // A response with fewer than two entries is ignored and leaves the current list in
                // place. For example, a single entry does not replace the two defaults.
                boolean filterData = configInfo == null
                        || configInfo.dataList == null || configInfo.dataList.size() < 2;

                if (filterData) {
                    LogUtils.debug("DeviceUpdateManager", "onSuccess() called with: configInfo = [" + configInfo + "] 数据不符合要求，被过滤");
                    return;
                }
                // The list is cleared and refilled in server order, so getMcuTypes indexes follow
                // that order.
                mcuTypes.clear();
                for (int i = 0; i < configInfo.dataList.size(); i++) {
                    mcuTypes.add(configInfo.dataList.get(i).getConfigName());
                }

                LogUtils.debug("DeviceUpdateManager", "onSuccess: mcu start");
                LogUtils.dumpList("DeviceUpdateManager", mcuTypes);
                LogUtils.debug("DeviceUpdateManager", "onSuccess: mcu end");
            }
        });

    }

    /**
     * Returns true on the first device whose manifest is found and is not marked low power,
     * whether or not its update list holds entries. Devices without a manifest are skipped.
     */
    public boolean hasNonLowPowerUpdate() {
        try {
            if (updateInfoMap != null && !updateInfoMap.isEmpty()) {
                for (Map.Entry<String, List<UpdateInfoBean>> entry : updateInfoMap.entrySet()) {
                    // A key that is not numeric throws here, and the catch makes the whole check
                    // return false even if a later entry would have matched.
                    int parseInt = Integer.parseInt(entry.getKey());
                    String idByDeviceId = AppHelper.getProductIdByDeviceId(parseInt);
                    BaseDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(idByDeviceId);
                    if (deviceManifest != null &&
                            !deviceManifest.getDeviceConfig().isLowPowerDevice) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void checkUpdate() {
        SYSdk.getCommonInstance().checkDeviceVersion(AppHelper.getAllDeviceIds(), new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                LogUtils.error("checkDeviceUpdate", "onError() called with: s = [" + code + "], s1 = [" + msg + "]");
            }

            @Override
            public void onSuccess(Object o) {
                Map<String, List<UpdateInfoBean>> updateInfo = (Map<String, List<UpdateInfoBean>>) o;
                // A null answer keeps the previous information and posts no event.
                if (updateInfo != null) {
                    //更新信息
                    updateInfoMap.clear();
                    updateInfoMap.putAll(updateInfo);
                    EventBus.getDefault().post(new BindEvent(80010));
                }
            }
        });
    }



    /**
     * Returns the first num names. With five names and num 3, the first three come back. When num
     * exceeds the list size, or the result would have fewer than two names (num 0 or 1), the
     * defaults in DeviceStateAttrKey.MCUS are returned instead.
     */
    public String[] getMcuTypes(int num) {

        if (mcuTypes == null || mcuTypes.size() < num) {
            return DeviceStateAttrKey.MCUS;
        }

        String[] mcus = new String[num];
        for (int i = 0; i < num; i++) {
            mcus[i] = mcuTypes.get(i);
        }
        LogUtils.debug("DeviceUpdateManager", new StringBuilder("getColorFulDeviceMCUTypesByDeviceSupportNum() called with: mcus = [").append(Arrays.toString(mcus)).append("]").toString());
        if (mcus.length < 2) {
            return DeviceStateAttrKey.MCUS;
        } else {
            return mcus;
        }
    }

    /**
     * True when any update entry for this did is forced. An unknown did gives false, and any
     * exception is printed and also gives false.
     */
    public boolean hasForceUpdate(int did) {
        try {
            if (updateInfoMap == null) {
                return false;
            }
            List<UpdateInfoBean> updateInfoBeans = updateInfoMap.get(String.valueOf(did));
            if (updateInfoBeans == null) {
                return false;
            }

            for (int i = 0; i < updateInfoBeans.size(); i++) {
                if (updateInfoBeans.get(i).isForceUpdate()) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}

/*
 * Turns control requests into SDK CmdParameter commands and sends them through SYSdk's device
 * instance. The named setters each map to a fixed command key and funnel into control(), which
 * checks the network, builds a single-key command and sends it with a callback that ignores the
 * result. The callback variants skip the network check and hand the SDK outcome to the caller.
 * Subclasses supply getDestType, and every builder stamps that value into the command, so the same
 * code can address either a device or a group.
 */
package com.dradafen.iot.helper;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;

import androidx.constraintlayout.motion.widget.CommonUtils;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 设备控制统一封装
 */
public abstract class BaseControlHelper {

    /**
     * 设备开关控制通用方法
     */
    public void setSwitch(int deviceId, boolean isOpen) {
        // A boolean becomes 1 or 0 under key "onoff". control stringifies it, so the command
        // carries "1" or "0".
        control(deviceId, "onoff", isOpen ? 1 : 0);
    }

    /**
     * 设备开关控制
     */
    public void setSwitch1(int deviceId, boolean isOpen) {
        control(deviceId, "onoff1", isOpen ? 1 : 0);
    }

    /**
     * 设备开关控制通用方法
     */
    public void setSwitch2(int deviceId, boolean isOpen) {
        control(deviceId, "onoff2", isOpen ? 1 : 0);
    }

    /**
     * 设备开关控制通用方法
     */
    public void setSwitch3(int deviceId, boolean isOpen) {
        control(deviceId, "onoff3", isOpen ? 1 : 0);
    }

    /**
     * 设备开关控制通用方法
     */
    public void setSwitch4(int deviceId, boolean isOpen) {
        control(deviceId, "onoff4", isOpen ? 1 : 0);
    }

    /**
     * 所有通道开关控制
     */
    public void setSwitchAll(int deviceId, boolean isOpen) {
        control(deviceId, "onoff_all", isOpen ? 1 : 0);
    }

    /**
     * 需要回调的接口
     */
    public void setSwitchWithCallback(int deviceId, boolean isOpen, ResultCallBack callback) {
        // This targets key "onoff1", not "onoff", and it returns the outcome through the caller's
        // callback.
        controlWithCallback(deviceId, "onoff1", isOpen ? 1 : 0, callback);
    }

    public void setSwitch3WithCallback(int deviceId, boolean isOpen, ResultCallBack callback) {
        controlWithCallback(deviceId, "onoff3", isOpen ? 1 : 0, callback);
    }

    /**
     * 设置模式
     */
    public void setMode(int deviceId, int val) {
        control(deviceId, "set_mode", val);
    }

    /**
     * 设置亮度
     */
    public void setBrightness(int deviceId, int val) {
        control(deviceId, "set_brightness", val);
    }

    /**
     * 设置色温
     */
    public void setColorTemp(int deviceId, int val) {
        control(deviceId, "set_cct", val);
    }

    /**
     * 设备控制通用方法
     */
    public void control(int deviceId, String key, Object val) {
        LogUtils.debug("BaseControlHelper", "control() called with: modelId = " +
                "[" + deviceId + "], controlKey = [" + key + "], controlValue = [" + val + "]");
        LogUtils.debug("BaseControlHelper", "control() called with: modelId = [" + deviceId + "], controlKey = [" + key + "], controlValue = [" + val + "]");
        // When offline, only a toast is shown and nothing is built or sent, so the request is
        // dropped rather than queued.
        if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
            CommonUtils.showToast(R.string.global_tip_network_error);
        } else {
            // Any Object is accepted because it passes through String.valueOf. For example,
            // Integer 50 becomes "50" and a null val becomes "null". Filtering is always off on
            // this path.
            CmdParameter cmdParameter = buildParameter(deviceId, key, String.valueOf(val), false);
            // SilentControlCallback discards both outcomes, so callers of control() cannot tell
            // success from failure.
            SYSdk.getDeviceInstance().control(cmdParameter, new SilentControlCallback(this));
        }
    }

    /**
     * 设备控制通用方法，支持传入多组key-value
     */
    public void controlParams(int deviceId, LinkedHashMap<String, String> params) {
        // The network check runs before the empty check, so an offline call with an empty map
        // still shows the toast.
        if (!NetworkStatusUtil.isNetworkConnected(App.getInstance())) {
            CommonUtils.showToast(R.string.global_tip_network_error);
            return;
        }
        // A null or empty map is only logged and no command is sent.
        if (params == null || params.size() == 0) {
            LogUtils.debug("BaseControlHelper", "control() called with: modelId = [" + deviceId + "], params = [" + params + "]");
            return;
        }
        // This text is built for the debug log only. The command itself is built from params
        // below.
        StringBuilder paramsStr = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            paramsStr.append("[key = ").append(e.getKey()).append("value=").append(e.getValue()).append("]");
        }
        LogUtils.debug("BaseControlHelper", "control() called with: modelId = [" + deviceId + "], params = [" + paramsStr.toString() + "]");
        // LinkedHashMap iteration order is insertion order, so the keys are put into the command
        // in the order the caller added them.
        CmdParameter cmdParameter = buildParameters(deviceId, params, false);
        SYSdk.getDeviceInstance().control(cmdParameter, new SilentParamsControlCallback(this));
    }

    /**
     * 设备控制通用方法，需要回调
     */
    public void controlWithCallback(int deviceId, String key, Object val, ResultCallBack callback) {
        // Unlike control(), this does no network check. Success or failure goes straight to the
        // caller's callback.
        CmdParameter cmdParameter = buildParameter(deviceId, key, String.valueOf(val), false);
        SYSdk.getDeviceInstance().control(cmdParameter, callback);
    }

    /**
     * 设备控制通用方法，需要filter，同时需要回调
     */
    public void controlWithFilter(int deviceId, String key, Object val, boolean isFilter, ResultCallBack callback) {
        // This is the only single-key path where the caller chooses the filter flag.
        CmdParameter cmdParameter = buildParameter(deviceId, key, String.valueOf(val), isFilter);
        SYSdk.getDeviceInstance().control(cmdParameter, callback);
    }

    /**
     * 获取设备目标类型，用于组装命令
     * 0为设备，1为群组
     */
    public abstract int getDestType();

    public String getSubtitle() {
        return "";
    }

    public String getExtraInfo() {
        return "";
    }

    /**
     * 组装单个命令
     */
    public CmdParameter buildParameter(int deviceId, String key, String val, boolean isFilter) {
        // Every builder shares these settings: channel 0, space 300, a 5000 ms timeout and no
        // retries. Change them together to keep the commands consistent.
        return new CmdParameter.Builder().setDestId(deviceId).putCmd(key, val).setDestType(getDestType())
                .setChannel(0).setSpace(300).setFilter(isFilter).setTimeout(5 * 1000).setRetryCount(0).create();
    }

    /**
     * 组装多个命令
     */
    public CmdParameter buildParameters(int deviceId, LinkedHashMap<String, String> params, boolean isFilter) {
        CmdParameter.Builder builder = new CmdParameter.Builder();
        builder.setDestId(deviceId).setDestType(getDestType())
                .setChannel(0).setSpace(300).setFilter(isFilter).setTimeout(5 * 1000).setRetryCount(0);
        // params must be non-null. An empty map produces a command with no putCmd entries.
        for (Map.Entry<String, String> e : params.entrySet()) {
            builder.putCmd(e.getKey(), e.getValue());
        }
        return builder.create();
    }

    /**
     * 组装带参数表和Action的命令
     */
    public CmdParameter buildParameterWithAction(int deviceId, LinkedHashMap<String, Object> params, String action) {
        // Filtering is fixed to false here. The parameter map and action are set on the already
        // created object, not through the builder.
        CmdParameter parameter = new CmdParameter.Builder().setDestId(deviceId).setDestType(getDestType())
                .setChannel(0).setSpace(300).setFilter(false).setTimeout(5 * 1000).setRetryCount(0).create();
        parameter.setParmMap(params);
        parameter.setAction(action);

        return parameter;
    }

    /**
     * 默认组装多个命令（不过滤）
     */
    public CmdParameter buildParameterDefault(int deviceId, LinkedHashMap<String, String> params) {
        return buildParameters(deviceId, params, false);
    }

    /**
     * 设备控制通用方法，支持传入多组key-value，同时需要回调
     */
    public void controlParamsWithCallback(int deviceId, LinkedHashMap<String, String> params, ResultCallBack callback) {
        // There is no network, null or empty check here, unlike controlParams.
        CmdParameter cmdParameter = buildParameters(deviceId, params, false);
        SYSdk.getDeviceInstance().control(cmdParameter, callback);
    }
}

/*
 * Device operations whose results come back through callbacks: reading status and functions,
 * sending commands, and editing names, attributes and order. It also covers firmware updates over
 * several paths, deletion, modes, daylight and scenes, gateway and BLE moves, logs, and panel
 * bindings. Status changes go to OnDeviceStatusListener objects added with
 * registerDeviceStatusListener and removed with unRegisterDeviceStatusListener. Calls that return
 * a model take a typed ResultCallBack; the rest use the raw type.
 */
package com.dradafen.sdk.device;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.request.DeviceQuery;
import com.dradafen.smart.bean.request.RemoteBind;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.bean.result.BindResult;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.bean.result.ConfigInfo;
import com.dradafen.smart.bean.result.DeviceStatusCount;
import com.dradafen.smart.bean.result.LampUseModel;
import com.dradafen.smart.bean.result.LogInfo;
import com.dradafen.smart.bean.result.StatusInfo;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备接口
 */
public interface IDevice {

    /**
     * Status comes back as an ordered map of string keys to string values.
     */
    void getStatus(int deviceId, ResultCallBack<LinkedHashMap<String, String>> mResultCallBack);

    void getFunction(int deviceId, String cmd, Map<String, String> parm, ResultCallBack<String> mResultCallBack);

    /**
     * Adds a CmdParameter to the shorter overload's arguments, giving access to channel, timing
     * and retry settings.
     */
    void getFunction(int deviceId, String cmd, Map<String, String> parm, CmdParameter mCmdParameter, ResultCallBack<String> mResultCallBack);

    /**
     * Raw-callback counterpart of getFunction: it takes the same device id, command and parameter
     * map but gives no typed result.
     */
    void setFunction(int deviceId, String cmd, Map<String, String> parm, ResultCallBack mResultCallBack);

    void setFunction(int deviceId, String cmd, Map<String, String> parm, CmdParameter mCmdParameter, ResultCallBack mResultCallBack);

    /**
     * Takes no separate device id or command; destId, destType and cmdMap all come from the
     * CmdParameter.
     */
    void control(CmdParameter mCmdParameter, ResultCallBack mResultCallBack);

    void updateCommonDevice(int deviceId, boolean isChange, ResultCallBack mResultCallBack);

    /**
     * Takes an int array of ids, not a List as deleteDeviceList does.
     */
    void updateCommonDeviceList(int[] idArr, ResultCallBack mResultCallBack);

    void updateDeviceInfo(int deviceId, String newName, String newIcon, ResultCallBack mResultCallBack);

    /**
     * Of the two overloads, this one also takes catId before deviceId.
     */
    void updateDeviceAttrs(int catId, int deviceId, Map<String, String> attrs, ResultCallBack mResultCallBack);

    void updateDeviceAttrs(int deviceId, Map<String, String> attrs, ResultCallBack mResultCallBack);

    void updateDeviceAndGroupSort(List<SortData> mTaskList, ResultCallBack mResultCallBack);

    void getDeviceSwitchData(int deviceId, ResultCallBack<LampUseModel> mResultCallBack);

    void getDeviceUpgradeInfo(int deviceId, ResultCallBack<UpdateInfoBean> mResultCallBack);

    /**
     * Differs from getDeviceUpgradeInfo in delivering a List of UpdateInfoBean instead of one.
     */
    void getDeviceUpgradeInfoNew(int deviceId, ResultCallBack<List<UpdateInfoBean>> mResultCallBack);

    /**
     * Looks up configuration by productKey, version and type strings rather than by a device id.
     */
    void getDeviceConfigList(String productKey, String version, String type, ResultCallBack<ConfigInfo> mResultCallBack);

    /**
     * Three firmware-update entry points, each taking a device id and a raw callback;
     * startBleMcuOTA is the one that also takes the firmware bytes.
     */
    void deviceOTA(int deviceId, ResultCallBack mResultCallBack);

    void deviceBleOTA(int deviceId, ResultCallBack mResultCallBack);

    void deviceMcuOTA(int deviceId, ResultCallBack mResultCallBack);
    /**
     * ble通道
     *
     * @param deviceId        设备ID
     * @param otaFirmwareData 固件数据
     * @param otaCallback     升级回调
     */
    void startBleMcuOTA(int deviceId, byte[] otaFirmwareData,BleOTACallBack otaCallback);

    /**
     * Takes neither a device id nor a callback, unlike startBleMcuOTA.
     */
    void stopBleMcuOTA();

    void getGatewayMesh(int gatewayId, ResultCallBack<MeshStorage> result);

    void deleteDevice(int deviceId, ResultCallBack mResultCallBack);

    void deleteDeviceList(List<Integer> deviceIdArr, ResultCallBack mResultCallBack);

    /**
     * isOnlyShare is the only extra argument over the two-argument overload.
     */
    void deleteDeviceList(List<Integer> deviceIdArr, boolean isOnlyShare, ResultCallBack mResultCallBack);

    /**
     * Pair each call with unRegisterDeviceStatusListener on the same listener object.
     */
    void registerDeviceStatusListener(OnDeviceStatusListener mStatusListener);

    void unRegisterDeviceStatusListener(OnDeviceStatusListener mStatusListener);

    void getDeviceMode(int deviceId, ResultCallBack<List<DeviceMode>> mResultCallBack);

    /**
     * Takes a list of DeviceMode and no device id argument.
     */
    void setDeviceMode(List<DeviceMode> deviceModes, ResultCallBack mResultCallBack);

    void getMcuVersion(int deviceId, ResultCallBack<String> mResultCallBack);

    void getBleVersion(int deviceId, ResultCallBack<String> mResultCallBack);

    //设置日出日落时间
    void setDaylight(int deviceId, DayLight mDayLight, ResultCallBack<DayLight> mResultCallBack);

    //获取网关设备列表
    void getEdgeDeviceList(int gatewayId, ResultCallBack mResultCallBack);

    //切换设备到另一个网关
    void switchEdgeDevice(int gatewayId, int[] deviceIdArr, ResultCallBack mResultCallBack);

    //获取网关ble在线设备列表
    void getGatewayBleOnline(int gatewayId, ResultCallBack mResultCallBack);

    //切换ble设备到网关
    void switchBleToGateway(SwitchTask mSwitchTask, OnSwitchListener mSwitchListener);

    //获取日夜景
    void  getDaylight(int deviceId, ResultCallBack<DayLight> mResultCallBack);

    /**
     * Takes a code string besides the device id and delivers a String result.
     */
    void getVrvAcInfoList(int deviceId, String code, ResultCallBack<String> callBack);

    //获取设备日志
    void getDeviceLog(int deviceId, int page, ResultCallBack<LogInfo> mResultCallBack);

    //获取设备状态记录数量
    void getDeviceStatusRecordCount(List<DeviceQuery> queries, ResultCallBack<List<DeviceStatusCount>> mResultCallBack);

    //获取设备状态记录
    void getDeviceStatusRecord(int deviceId, int statusType, long offset, long time, int number, ResultCallBack<StatusInfo> mResultCallBack);

    //获取彩灯diy场景
    void getColorfulLightDIYScene(int deviceId, int singleColor, int modeType, ResultCallBack<String> mResultCallBack);

    //设置彩灯diy场景
    void setColorfulLightDIYScene(int deviceId, boolean isNew, Map<String, Object> sceneDataMap, ResultCallBack mResultCallBack);

    //获取自定义场景
    void getCustomScene(int deviceId, int page, ResultCallBack<CustomScene> mResultCallBack);

    //获取自定义场景
    void getCustomSceneV2(int deviceId, int page, ResultCallBack<String> mResultCallBack);

    //设置自定义场景
    void setCustomScene(int deviceId, boolean isAppend, Map<String, Object> sceneDataMap, ResultCallBack mResultCallBack);

    //绑定设备或群组
    void bindDeviceOrGroup(int[] deviceIdArr, int groupId, String deviceData, int stepNumber, ResultCallBack mResultCallBack);

    /**
     * Delivers a BindResult for one device id, while bindDeviceOrGroup takes many ids together
     * with a group id.
     */
    void getBindDeviceOrGroup(int deviceId, ResultCallBack<BindResult> mResultCallBack);

    //获取面板是否被绑定
    void getRemotePanelBindList(int deviceId, ResultCallBack<List<RemoteBind>> mResultCallBack);

    //设置面板绑定
    void setRemotePanelBindList(RemoteBind mRemoteBind, ResultCallBack<RemoteBind> mResultCallBack);

    //获取面板是否被绑定
    void getRemotePanelBindListV2(int deviceId, ResultCallBack<List<RemoteBind>> mResultCallBack);

    //设置面板绑定
    void setRemotePanelBindListV2(RemoteBind mRemoteBind, ResultCallBack<RemoteBind> mResultCallBack);

    void getBleAttribute(int deviceId, ResultCallBack<Integer> mResultCallBack);

    void getBluetoothDeviceList(int deviceId, ResultCallBack<BleDeviceResult> mResultCallBack);

    /**
     * Takes device data as one String, as bindDeviceOrGroup does.
     */
    void syncBluetoothDevice(int deviceId, String deviceData, ResultCallBack mResultCallBack);

}

/*
 * Implements the device half of the SDK interface by routing each call one of two ways. Server
 * requests go to HttpManager with the caller's callback passed through unchanged. Device commands
 * go to CmdSender, and their CommandCallback results are turned into ResultCallBack calls. Every
 * command reply follows one rule: state -1 is success, 0 becomes ERROR_103, and any other value
 * becomes an error coded by that number. Two queries also write what the device reports into the
 * cached DeviceModel in DeviceDataManager and push it to the server without waiting. Deleting a
 * mesh device chains through MeshDeleteCallback and LocalRemoveCallback, and one OtaManager set up
 * in the constructor serves both startBleMcuOTA and stopBleMcuOTA.
 */
package app.sdk.impl;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.BleOTACallBack;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.sdk.device.IDevice;
import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.sdk.device.OnSwitchListener;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.request.DeviceQuery;
import com.dradafen.smart.bean.request.RemoteBind;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.bean.result.ConfigInfo;
import com.dradafen.smart.bean.result.DeviceStatusCount;
import com.dradafen.smart.bean.result.LampUseModel;
import com.dradafen.smart.bean.result.LogInfo;
import com.dradafen.smart.bean.result.StatusInfo;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.SpUtil;
import com.dradafen.smart.manager.GatewaySwitchManager;
import com.dradafen.smart.manager.CmdSender;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.ota.OtaManager;
import com.dradafen.smart.manager.parse.JsonHelper;
import com.dradafen.smart.manager.parse.ParseManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.cmd.req.CustomScene;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.Key;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorageService;

import app.helper.AppHelper;
import app.sdk.SmartSdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceImpl implements IDevice {
    //    mcu_ota工具
    OtaManager otaManager = new OtaManager();

    /**
     * Initialises this instance's OtaManager with the SDK application object, so a later
     * startBleMcuOTA and stopBleMcuOTA on the same DeviceImpl act on one prepared manager.
     */
    public DeviceImpl() {
        otaManager.init(SmartSdk.getApplication());
    }

    /**
     * Forwards all four arguments and the callback unchanged to HttpManager.updateRoomDevices;
     * nothing is cached or checked locally, so the outcome reaches the caller only through that
     * request.
     */
    @Override
    public void bindDeviceOrGroup(int[] manageIds, int call, String id, int id1, ResultCallBack callBack) {
        HttpManager.getInstance().updateRoomDevices(manageIds, call, id, id1, callBack);
    }

    /**
     * Sends the caller's prepared command through CmdSender and maps the CommandCallback onto
     * callBack; a null callBack is accepted here and the result is then dropped on both paths.
     */
    @Override
    public void control(CmdParameter cmdParameter, ResultCallBack callBack) {
        CmdSender.getInstance().sendCommand(cmdParameter, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                // State -1 is the success value in every CommandCallback of this class; here the
                // raw reply text in extra is handed to onSuccess without parsing.
                if (state == -1) {
                    if (callBack != null) {
                        callBack.onSuccess(extra);
                    }
                } else if (callBack != null) {
                    // State 0 gets the fixed ERROR_103 code and hint. Any other state, for example
                    // 7, is reported with a code string built from the number itself by
                    // AppHelper.concat, plus the hint that Error.getError gives for that number.
                    // The same mapping is repeated in each command method below.
                    if (state == 0) {
                        callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callBack.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }

    /**
     * Picks one of three delete paths from the cached DeviceModel. Illegal or local devices are
     * removed locally only. Mesh devices are unbound on the server, then removed from the SIG mesh
     * and the local cache through MeshDeleteCallback. All other devices are unbound on the server,
     * with an edge-gateway reset when needed. callBack must be non-null, because every path calls
     * it directly.
     */
    @Override
    public void deleteDevice(int i, ResultCallBack callBack) {
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(i);
        // An id unknown to DeviceDataManager fails at once with ERROR_101 and a fixed message, and
        // no request is sent.
        if (deviceModel == null) {
            callBack.onError(Error.ERROR_101.getCodeStr(), "device no existence");
            return;
        }
        //非法设备和本地设备直接删除
        if (deviceModel.isIllegalDevice() || deviceModel.isLocalDevice()) {
            // Devices flagged illegal or local skip the server: after both flags are logged, the
            // entry is removed from DeviceDataManager and success is reported with null.
            LogUtil.d("HttpManager", AppHelper.newBuilder("deleteDevice() called with: isIllegalDevice = [")
                    .append(deviceModel.isIllegalDevice()).append("], isLocalDevice = [")
                    .append(deviceModel.isLocalDevice()).append("]").toString());
            DeviceDataManager.getInstance().deleteDevice(i);
            callBack.onSuccess(null);
        } else if (deviceModel.isMeshDevice()) {
            //mesh 设备云端解绑成功删除本地
            HttpManager.getInstance().syncDevices(i, new MeshDeleteCallback(this, deviceModel, i, callBack));
        } else {
            // Devices that are neither illegal, local nor mesh are only unbound on the server;
            // callBack receives the server's own error or result object.
            HttpManager.getInstance().syncDevices(i, new ResultCallBack() {
                @Override
                public void onError(String code, String error) {
                    callBack.onError(code, error);
                }

                @Override
                public void onSuccess(Object obj) {
                    // When the removed device is the current edge gateway, edge mode is turned
                    // off. The MQTT settings stored under the type-0 key are then read back from
                    // SpUtil, parsed with Gson and installed, all before the caller is told of
                    // success.
                    if (SmartSdk.getInstance().getEdgeId() == i) {
                        //重置边缘网关相关参数
                        SmartSdk.getInstance().setEdgeEnabled(false);
                        String mqttJson = (String) SpUtil.getValue(Key.getMqttInfoForType(0), "");
                        MqttInfo mqttInfo = GsonUtil.getGson().fromJson(mqttJson, MqttInfo.class);
                        SmartSdk.getInstance().setMqttInfo(mqttInfo);
                    }
                    callBack.onSuccess(obj);
                }
            });
        }
    }

    /**
     * Passes the id list straight to HttpManager.deleteDeviceList; unlike deleteDevice, no cached
     * model is looked up or removed here.
     */
    @Override
    public void deleteDeviceList(List<Integer> deleteDevices, ResultCallBack callBack) {
        HttpManager.getInstance().deleteDeviceList(deleteDevices, callBack);
    }

    /**
     * Only forwards deviceId to HttpManager.acknowledgeTask; unlike startBleMcuOTA, it does not
     * touch the OtaManager or the mesh connection.
     */
    @Override
    public void deviceBleOTA(int deviceId, ResultCallBack callback) {
        HttpManager.getInstance().acknowledgeTask(deviceId, callback);
    }

    /**
     * Forwards deviceId to HttpManager.getUpgradeInfo; nothing is transferred to the device by
     * this call.
     */
    @Override
    public void deviceMcuOTA(int deviceId, ResultCallBack callback) {
        HttpManager.getInstance().getUpgradeInfo(deviceId, callback);
    }

    /**
     * Forwards deviceId and callback to HttpManager.cancelSubscription with no local work.
     */
    @Override
    public void deviceOTA(int deviceId, ResultCallBack callback) {
        HttpManager.getInstance().cancelSubscription(deviceId, callback);
    }

    /**
     * Returns whatever HttpManager.getBindResult reports for deviceId, through the same callBack.
     */
    @Override
    public void getBindDeviceOrGroup(int deviceId, ResultCallBack callBack) {
        HttpManager.getInstance().getBindResult(deviceId, callBack);
    }

    /**
     * Queries the device's BLE attribute over CmdSender, brings the cached DeviceModel and the
     * server in line with the answer, then reports the integer to the caller.
     */
    @Override
    public void getBleAttribute(int deviceId, ResultCallBack<Integer> callback) {
        CmdSender.getInstance().sendBleAttrQuery(deviceId, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                // With a null callback the reply is ignored entirely, including the cache and
                // server update below.
                if (callback == null) return;
                if (state == -1) {
                    try {
                        // The reply text is parsed and unwrapped by JsonHelper.getBody; the value
                        // must sit under bleAttribute as an integer, otherwise getInt throws and
                        // the catch below takes over.
                        JSONObject jsonObject = JsonHelper.getBody(new JSONObject(extra));
                        int status = jsonObject.getInt("bleAttribute");
                        LogUtil.i("DeviceImpl", "getBleAttribute bleAttribute=" + status);
                        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(deviceId);
                        if (deviceModel == null) return;
                        // Only a changed value is written back. The model is updated and
                        // HttpManager.setDeviceMode is sent with empty handlers, so the server's
                        // answer never reaches the caller and does not delay onSuccess.
                        if (deviceModel.getBleAttribute() != status) {
                            deviceModel.setBleAttribute(status);
                            HttpManager.getInstance().setDeviceMode(deviceModel.getDeviceId(), status, new ResultCallBack() {
                                @Override
                                public void onError(String code, String error) {
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                }
                            });
                        }
                        callback.onSuccess(status);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }

    /**
     * Queries BLE and MCU firmware versions, stores them with the BLE attribute on the cached
     * device, syncs them to the server, and reports a combined version string.
     */
    @Override
    public void getBleVersion(int deviceId, ResultCallBack<String> callback) {
        CmdSender.getInstance().sendBleVersionQuery(deviceId, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (callback == null) return;
                if (state == -1) {
                    try {
                        JSONObject jsonObject = JsonHelper.getBody(new JSONObject(extra));
                        // Every field in the reply is optional: missing versions stay null and
                        // missing integers stay 0.
                        String bv = null, mv = null;
                        if (jsonObject.has("bleVersion"))
                            bv = jsonObject.getString("bleVersion");
                        if (jsonObject.has("mcuVersion"))
                            mv = jsonObject.getString("mcuVersion");
                        int bleAttribute = 0, bleCfgNet = 0;
                        if (jsonObject.has("bleAttribute"))
                            bleAttribute = jsonObject.getInt("bleAttribute");
                        if (jsonObject.has("bleCfgNet"))
                            bleCfgNet = jsonObject.getInt("bleCfgNet");
                        // The two versions are joined with a comma only when both exist. For
                        // example, bleVersion 1.2 and mcuVersion 3.4 give "1.2,3.4", only
                        // mcuVersion 3.4 gives "3.4", and neither gives an empty string.
                        StringBuilder buffer = new StringBuilder();
                        if (bv != null) {
                            buffer.append(bv);
                        }
                        if (mv != null) {
                            if (bv != null)
                                buffer.append(",");
                            buffer.append(mv);
                        }
                        String version = buffer.toString();
                        LogUtil.i("DeviceImpl", version);
                        DeviceModel device = DeviceDataManager.getInstance().getDevice(deviceId);
                        // Cache and server are touched only for a known device; an unknown id
                        // still gets the version string through the final onSuccess.
                        if (device != null) {
                            device.setDeviceVersion(bv);
                            device.setBleMcuVersion(mv);
                            // bleAttribute is written even when the reply lacks it, so such a
                            // reply sets the cached value to 0.
                            device.setBleAttribute(bleAttribute);
                            // Versions and attribute go to HttpManager.setDeviceStatus with empty
                            // handlers; the caller is answered from the device reply, not from
                            // this request.
                            HttpManager.getInstance().setDeviceStatus(device.getDeviceId(),
                                    bv, mv, bleAttribute, new ResultCallBack() {
                                        @Override
                                        public void onError(String code, String error) {
                                        }

                                        @Override
                                        public void onSuccess(Object o) {
                                        }
                                    });
                            // A bleCfgNet of 0, which includes an absent field, ends here with
                            // onSuccess and no property push.
                            if (bleCfgNet == 0) {
                                callback.onSuccess(version);
                                return;
                            }
                            // A non-zero bleCfgNet is sent as decimal text under configNum with
                            // property type 1, for example 3 becomes "3". The push is
                            // fire-and-forget and onSuccess follows below.
                            Map<String, String> map = new HashMap<>();
                            map.put("configNum", bleCfgNet + "");
                            HttpManager.getInstance().setDeviceProperty(device.getDeviceId(),
                                    1, map, new ResultCallBack() {
                                        @Override
                                        public void onError(String code, String error) {
                                        }

                                        @Override
                                        public void onSuccess(Object obj) {
                                        }
                                    });

                        }
                        // Reached for an unknown device or after the configNum push; together with
                        // the early return above, each successful reply calls onSuccess once.
                        callback.onSuccess(version);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }

    /**
     * Passes the id to HttpManager.getBleDevice and returns its BleDeviceResult through the same
     * callback.
     */
    @Override
    public void getBluetoothDeviceList(int id, ResultCallBack<BleDeviceResult> resultResultCallBack) {
        HttpManager.getInstance().getBleDevice(id, resultResultCallBack);
    }

    /**
     * Queries one DIY mode by deviceId, destType and sceneId, and returns the parmMaps value of
     * the reply body as a string read through JsonHelper.getString rather than as a nested object.
     */
    @Override
    public void getColorfulLightDIYScene(int deviceId, int destType, int sceneId, ResultCallBack<String> callback) {
        CmdSender.getInstance().sendDiyModeQuery(deviceId, destType, sceneId, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (callback == null) return;
                if (state == -1) {
                    try {
                        JSONObject jsonObject = JsonHelper.getBody(new JSONObject(extra));
                        String json = JsonHelper.getString("parmMaps", jsonObject);
                        LogUtil.i("DeviceImpl", "getColorfulLightDIYScene json=" + json);
                        callback.onSuccess(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }

    /**
     * Sends the same custom-scene query as getCustomSceneV2, but converts the parmMaps object into
     * a CustomScene with Gson before reporting it.
     */
    @Override
    public void getCustomScene(int deviceId, int destType, ResultCallBack<CustomScene> callback) {
        CmdSender.getInstance().sendCustomSceneQuery(deviceId, destType, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (callback == null) return;
                if (state == -1) {
                    try {
                        JSONObject jsonObject = JsonHelper.getBody(new JSONObject(extra));
                        // parmMaps is read as a nested JSON object and serialised back to text so
                        // Gson can map its fields onto CustomScene.
                        String json = jsonObject.getJSONObject("parmMaps").toString();
                        CustomScene customScene = GsonUtil.getGson().fromJson(json, CustomScene.class);
                        LogUtil.i("DeviceImpl", "getCustomScene json=" + json + " customScene=[" + customScene + "]");
                        callback.onSuccess(customScene);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }

    /**
     * Same query as getCustomScene, but the caller receives the raw parmMaps JSON text and does
     * any mapping itself.
     */
    @Override
    public void getCustomSceneV2(int deviceId, int destType, ResultCallBack<String> callback) {
        CmdSender.getInstance().sendCustomSceneQuery(deviceId, destType, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (callback == null) return;
                if (state == -1) {
                    try {
                        JSONObject jsonObject = JsonHelper.getBody(new JSONObject(extra));
                        String json = jsonObject.getJSONObject("parmMaps").toString();
                        LogUtil.i("DeviceImpl", "getCustomScene json=" + json);
                        callback.onSuccess(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }


    /**
     * Reads the daylight setting from the device and maps the whole reply body onto DayLight with
     * a fresh Gson instance.
     */
    @Override
    public void getDaylight(int deviceId, ResultCallBack<DayLight> callback) {
        CmdSender.getInstance().sendGetDaylight(deviceId, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (callback == null) return;
                if (state == -1) {
                    DayLight dayLight;
                    try {
                        JSONObject jsonObject = JsonHelper.getBody(new JSONObject(extra));
                        String json = jsonObject.toString();
                        dayLight = new com.google.gson.Gson().fromJson(json, DayLight.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A body that cannot be parsed still counts as success: the caller gets
                        // onSuccess with null instead of an error, so callers must check the
                        // DayLight for null.
                        dayLight = null;
                    }
                    callback.onSuccess(dayLight);

                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }


    /**
     * Forwards type, mcu and ble to HttpManager.getConfigInfo and returns its ConfigInfo through
     * callBack unchanged.
     */
    @Override
    public void getDeviceConfigList(String type, String mcu, String ble, ResultCallBack<ConfigInfo> callBack) {
        HttpManager.getInstance().getConfigInfo(type, mcu, ble, callBack);
    }

    /**
     * Forwards deviceId and type to HttpManager.getLogInfo; the LogInfo reaches the caller
     * unchanged.
     */
    @Override
    public void getDeviceLog(int deviceId, int type, ResultCallBack<LogInfo> callBack) {
        HttpManager.getInstance().getLogInfo(deviceId, type, callBack);
    }

    /**
     * Reads the saved mode list through HttpManager.getDeviceModes; setDeviceMode below writes
     * such a list through saveDeviceModes.
     */
    @Override
    public void getDeviceMode(int deviceId, ResultCallBack<List<DeviceMode>> callBack) {
        HttpManager.getInstance().getDeviceModes(deviceId, callBack);
    }

    /**
     * Passes the time window and page number straight to HttpManager.getStatusInfo2; no range or
     * order check is made here, so latestTime, earliestTime and pn reach the server as given.
     */
    @Override
    public void getDeviceStatusRecord(int deviceId, int type, long latestTime, long earliestTime, int pn, ResultCallBack<StatusInfo> resultCallBack) {
        HttpManager.getInstance().getStatusInfo2(deviceId, type, latestTime, earliestTime, pn, resultCallBack);
    }

    /**
     * Sends the whole query list in one HttpManager.getDeviceStatusCounts request and returns its
     * list of counts.
     */
    @Override
    public void getDeviceStatusRecordCount(List<DeviceQuery> list, ResultCallBack<List<DeviceStatusCount>> callBack) {
        HttpManager.getInstance().getDeviceStatusCounts(list, callBack);
    }

    /**
     * Forwards deviceId to HttpManager.getLampUseModel and returns its LampUseModel.
     */
    @Override
    public void getDeviceSwitchData(int deviceId, ResultCallBack<LampUseModel> callBack) {
        HttpManager.getInstance().getLampUseModel(deviceId, callBack);
    }

    /**
     * Single-result variant: HttpManager.getUpdateInfo returns one UpdateInfoBean, while
     * getDeviceUpgradeInfoNew returns a list.
     */
    @Override
    public void getDeviceUpgradeInfo(int id, ResultCallBack<UpdateInfoBean> callBack) {
        HttpManager.getInstance().getUpdateInfo(id, callBack);
    }

    /**
     * List variant of getDeviceUpgradeInfo, served by HttpManager.getUpgradeList.
     */
    @Override
    public void getDeviceUpgradeInfoNew(int id, ResultCallBack<List<UpdateInfoBean>> callBack) {
        HttpManager.getInstance().getUpgradeList(id, callBack);
    }

    /**
     * Forwards the id to HttpManager.getEdgeDevices with an untyped callback.
     */
    @Override
    public void getEdgeDeviceList(int id, ResultCallBack callBack) {
        HttpManager.getInstance().getEdgeDevices(id, callBack);
    }

    /**
     * Convenience overload that builds a CmdParameter with only destId set and filter false, then
     * delegates to the five-argument getFunction, which sends the request and parses the reply.
     */
    @Override
    public void getFunction(int destId, String key, Map<String, String> keyParm, ResultCallBack<String> callBack) {
        getFunction(destId, key, keyParm, new CmdParameter.Builder().setDestId(destId)
                        .setFilter(false)
                        .create(),
                callBack);
    }

    /**
     * Queries the gateway given by mainId and hands the raw reply text to onSuccess without
     * parsing.
     */
    @Override
    public void getGatewayBleOnline(int mainId, ResultCallBack callback) {
        CmdSender.getInstance().sendQueryBleOnline(mainId, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (callback == null) return;
                if (state == -1) {
                    callback.onSuccess(extra);
                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }
// 从网关(主设备)获取 mesh 信息
    @Override
    public void getGatewayMesh(int id, ResultCallBack<MeshStorage> callback) {
        // Looks up the device to find its main device id, asks that device for its mesh keys and
        // index, and builds a MeshStorage holding one node for the requested device. The
        // unknown-device check runs before anything is sent and calls callback directly, so
        // callback must be non-null there.
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(id);
        if (deviceModel == null) {
            callback.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
            return;
        }
        // The query goes to the main device id, not to id itself; the requested device's own MAC
        // and local id only fill in the node below.
        int mainId = deviceModel.getMainDeviceId();
        CmdSender.getInstance().sendBleMeshInfoQuery(mainId, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (callback == null) return;
                if (state == -1) {
                    try {
                        JSONObject jsonObject = JsonHelper.getBody(new JSONObject(extra));
                        // netKey, appKey, ivIndex and unicastAddress are all required in the body;
                        // if any is missing, getString or getInt throws and the catch below takes
                        // over.
                        String netKey = jsonObject.getString("netKey");
                        String appKey = jsonObject.getString("appKey");
                        String ivIndex = jsonObject.getString("ivIndex");
                        int addr = jsonObject.getInt("unicastAddress");
                        List<MeshStorage.Node> configuration = new ArrayList<>();
                        MeshStorage.Node n = new MeshStorage.Node();
                        n.macAddress = deviceModel.getDeviceMac();
                        // The node address is the device's local id as four zero-padded upper-case
                        // hex digits: 5 gives "0005" and 300 gives "012C".
                        n.unicastAddress = String.format("%04X", deviceModel.getLocaDid());
                        n.deviceKey = "00000000000000000000000000000000";
                        configuration.add(n);
                        // MeshStorageService.meshToJson2 combines the reply's keys, ivIndex and
                        // unicastAddress with the one-node list into the MeshStorage passed to
                        // onSuccess.
                        MeshStorage info =
                                MeshStorageService.getInstance()
                                        .meshToJson2(appKey, netKey, ivIndex, addr, configuration);
                        callback.onSuccess(info);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }

    /**
     * Reads mcuVersion from the reply body through JsonHelper.parseObject and
     * JsonHelper.getString; unlike the other queries here, this one has no try/catch around
     * parsing.
     */
    @Override
    public void getMcuVersion(int deviceId, ResultCallBack<String> callback) {
        CmdSender.getInstance().sendMcuInfoQuery(deviceId, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (callback == null) return;
                if (state == -1) {
                    JSONObject body = JsonHelper.getBody(JsonHelper.parseObject(extra));
                    String mcuVersion = JsonHelper.getString("mcuVersion", body);
                    callback.onSuccess(mcuVersion);
                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }

    /**
     * Forwards deviceId to HttpManager.getRemoteBindList and returns its list of RemoteBind
     * entries.
     */
    @Override
    public void getRemotePanelBindList(int deviceId, ResultCallBack<List<RemoteBind>> callBack) {
        HttpManager.getInstance().getRemoteBindList(deviceId, callBack);
    }

    /**
     * Second variant of the bind-list read, served by HttpManager.getRemoteBindingList instead of
     * getRemoteBindList.
     */
    @Override
    public void getRemotePanelBindListV2(int deviceId, ResultCallBack<List<RemoteBind>> callBack) {
        HttpManager.getInstance().getRemoteBindingList(deviceId, callBack);
    }

    /**
     * Sends a status query with 0 as its second argument. On success extra is not parsed; the
     * result is whatever getDeviceAttrs holds for the cached device when the callback runs.
     */
    @Override
    public void getStatus(int deviceId, ResultCallBack<LinkedHashMap<String, String>> callback) {
        CmdSender.getInstance().sendStatusQuery(deviceId, 0, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (state == -1) {
                    DeviceModel model = DeviceDataManager.getInstance().getDevice(deviceId);
                    callback.onSuccess(model.getDeviceAttrs());
                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });

    }

    /**
     * Sends an AC info query carrying value and returns the parmMaps object of the reply body as
     * JSON text.
     */
    @Override
    public void getVrvAcInfoList(int deviceId, String value, ResultCallBack<String> callback) {
        CmdSender.getInstance().sendAcInfoQuery(deviceId, value, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (callback == null) return;
                if (state == -1) {
                    try {
                        JSONObject jsonObject = JsonHelper.getBody(new JSONObject(extra));
                        String json = jsonObject.getJSONObject("parmMaps").toString();
                        LogUtil.i("DeviceImpl", "getVrvAcInfoList json=" + json);
                        callback.onSuccess(json);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }

    /**
     * Adds the listener to ListenerManager under the OnDeviceStatusListener key;
     * unRegisterDeviceStatusListener removes it under the same key, so the same instance must be
     * passed to both.
     */
    @Override
    public void registerDeviceStatusListener(OnDeviceStatusListener statusListener) {
        ListenerManager.getInstance().addListener(OnDeviceStatusListener.class, statusListener);
    }

    /**
     * Builds a CmdParameter with destType 0, the caller's isCloudCmd as the filter flag and a
     * timeout of 7 * 1000L, that is 7000. The map is then sent through sendSetFromMap with 0 as
     * its first argument, and success is reported with null rather than the reply.
     */
    @Override
    public void setColorfulLightDIYScene(int deviceId, boolean isCloudCmd, Map<String, Object> map, ResultCallBack callback) {
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestType(0).setFilter(isCloudCmd).setDestId(deviceId).setTimeout(7 * 1000L).create();
        CmdSender.getInstance().sendSetFromMap(0, cmdParameter, map, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (callback == null) return;
                if (state == -1) {
                    callback.onSuccess(null);
                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }

    /**
     * Uses the same parameters as setColorfulLightDIYScene, but the map goes through
     * CmdSender.sendSet instead of sendSetFromMap; success again carries null.
     */
    @Override
    public void setCustomScene(int deviceId, boolean isCloudCmd, Map<String, Object> map, ResultCallBack callback) {
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestType(0).setFilter(isCloudCmd).setDestId(deviceId).setTimeout(7 * 1000L).create();
        CmdSender.getInstance().sendSet(cmdParameter, map, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (callback == null) return;
                if (state == -1) {
                    callback.onSuccess(null);
                } else {
                    if (state == 0) {
                        callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }

    /**
     * Sends the given DayLight, then on success copies rtcDevice from the reply body into that
     * same object and returns it, so the caller's instance is changed in place.
     */
    @Override
    public void setDaylight(int deviceId, DayLight dayLight, ResultCallBack<DayLight> callback) {
        CmdSender.getInstance().sendSetDaylight(deviceId, dayLight,
                new ParseManager.CommandCallback() {
                    @Override
                    public void callback(String extra, int state) {
                        if (callback == null) return;
                        if (state == -1) {
                            JSONObject body = JsonHelper.getBody(JsonHelper.parseObject(extra));
                            // If getString throws because the reply lacks rtcDevice, this initial
                            // value is what setRtcDevice stores.
                            String rtcDevice = "";
                            try {
                                rtcDevice = body.getString("rtcDevice");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            dayLight.setRtcDevice(rtcDevice);
                            callback.onSuccess(dayLight);
                        } else {
                            if (state == 0) {
                                callback.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                            } else {
                                callback.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                            }
                        }
                    }
                });
    }

    /**
     * Saves the whole mode list through HttpManager.saveDeviceModes; getDeviceMode reads it back.
     */
    @Override
    public void setDeviceMode(List<DeviceMode> list, ResultCallBack callback) {
        HttpManager.getInstance().saveDeviceModes(list, callback);
    }

    /**
     * Convenience overload that builds a CmdParameter with only destId set and filter false, then
     * delegates to the five-argument setFunction.
     */
    @Override
    public void setFunction(int destId, String functionName, Map<String, String> parm, ResultCallBack resultCallBack) {
        setFunction(destId, functionName, parm, new CmdParameter.Builder().setDestId(destId)
                .setFilter(false)
                .create(), resultCallBack);

    }

    /**
     * Forwards the RemoteBind to HttpManager.getRemoteBind and returns the RemoteBind that request
     * reports.
     */
    @Override
    public void setRemotePanelBindList(RemoteBind remoteBind, ResultCallBack<RemoteBind> callBack) {
        HttpManager.getInstance().getRemoteBind(remoteBind, callBack);
    }

    /**
     * Second variant of the bind-list write, served by HttpManager.submitFeedback2.
     */
    @Override
    public void setRemotePanelBindListV2(RemoteBind bind, ResultCallBack<RemoteBind> callBack) {
        HttpManager.getInstance().submitFeedback2(bind, callBack);
    }

    /**
     * Closes the SIG mesh connection first, then starts the shared OtaManager with the device's
     * handle MAC and the image bytes. Success, failure and progress states pass to callBack
     * unchanged. The device must be present in DeviceDataManager, since its model is used without
     * a null check.
     */
    @Override
    public void startBleMcuOTA(int deviceId, byte[] bytes, BleOTACallBack callBack) {
        // The mesh is closed before the transfer starts, and neither this method nor stopBleMcuOTA
        // reopens it.
        SYSdk.getSigMeshInstance().close();
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(deviceId);
        String mac = deviceModel.getHandleDeviceMac();
        otaManager.start(mac, bytes, new BleOTACallBack() {
            @Override
            public void onSuccess(int state) {
                DeviceDataManager.getInstance().getDevice(deviceId).getBleMcuVersion();
                callBack.onSuccess(state);
            }

            @Override
            public void onFail(int state) {
                callBack.onFail(state);
            }

            @Override
            public void onProgress(int state) {
                callBack.onProgress(state);
            }
        });
    }

    /**
     * Stops the same OtaManager that startBleMcuOTA started; callers should not expect a callback
     * from this method itself.
     */
    @Override
    public void stopBleMcuOTA() {
        otaManager.stop();
    }

    /**
     * Hands the task and listener to the GatewaySwitchManager singleton; progress and results come
     * through the listener, not through a ResultCallBack.
     */
    @Override
    public void switchBleToGateway(SwitchTask task, OnSwitchListener listener) {
        GatewaySwitchManager.getInstance().start(task, listener);
    }

    /**
     * Forwards the edge id and the device ids to HttpManager.deleteDevicesOnClear; no local cache
     * or edge state is changed here.
     */
    @Override
    public void switchEdgeDevice(int id, int[] ids, ResultCallBack callBack) {
        HttpManager.getInstance().deleteDevicesOnClear(id, ids, callBack);
    }

    /**
     * Forwards id and bid to HttpManager.setDeviceAlias with the caller's callback.
     */
    @Override
    public void syncBluetoothDevice(int id,String bid, ResultCallBack callBack){
        HttpManager.getInstance().setDeviceAlias(id,bid,callBack);
    }

    @Override
    public void unRegisterDeviceStatusListener(OnDeviceStatusListener statusListener) {
        ListenerManager.getInstance().removeListener(OnDeviceStatusListener.class, statusListener);
    }

    /**
     * Forwards id and the add flag to HttpManager.setDailyDevice, so one method serves both adding
     * and removing.
     */
    @Override
    public void updateCommonDevice(int id, boolean add, ResultCallBack callBack) {
        HttpManager.getInstance().setDailyDevice(id, add, callBack);
    }

    /**
     * Sends the whole id array in one HttpManager.removeSceneDevices request.
     */
    @Override
    public void updateCommonDeviceList(int[] deviceId, ResultCallBack callBack) {
        HttpManager.getInstance().removeSceneDevices(deviceId, callBack);
    }

    /**
     * Sends the full sort list in one HttpManager.sortItems request; the order of the list is
     * passed as given.
     */
    @Override
    public void updateDeviceAndGroupSort(List<SortData> sortDatas, ResultCallBack callBack) {
        HttpManager.getInstance().sortItems(sortDatas, callBack);
    }

    /**
     * Shorthand for the four-argument overload with property type 0; getBleVersion uses type 1 for
     * configNum.
     */
    @Override
    public void updateDeviceAttrs(int id, Map<String, String> map, ResultCallBack callBack) {

        HttpManager.getInstance().setDeviceProperty(id, 0, map, callBack);
    }

    /**
     * Forwards one key and value pair to HttpManager.updateDeviceInfo.
     */
    @Override
    public void updateDeviceInfo(int id, String key, String value, ResultCallBack callBack) {
        HttpManager.getInstance().updateDeviceInfo(id, key, value, callBack);
    }

    /**
     * Overload with deleteMode; it goes to HttpManager.setDeviceDaily rather than to
     * deleteDeviceList like the two-argument version.
     */
    @Override
    public void deleteDeviceList(List<Integer> deleteDevices, boolean deleteMode, ResultCallBack callBack) {
        HttpManager.getInstance().setDeviceDaily(deleteDevices, deleteMode, callBack);
    }

    /**
     * Property write with an explicit type, sent as is to HttpManager.setDeviceProperty.
     */
    @Override
    public void updateDeviceAttrs(int id, int type, Map<String, String> map, ResultCallBack callBack) {
        HttpManager.getInstance().setDeviceProperty(id, type, map, callBack);
    }

    /**
     * Sends a get-function request for key and keyParm with the caller's CmdParameter, and on
     * success returns the functionMaps object of the reply body as JSON text; a null callBack is
     * accepted on both paths.
     */
    @Override
    public void getFunction(int destId, String key, Map<String, String> keyParm, CmdParameter cmdParameter, ResultCallBack<String> callBack) {
        CmdSender.getInstance().sendGetFunction(destId, key, keyParm, cmdParameter, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (state == -1) {
                    if (callBack != null) {
                        try {
                            JSONObject jsonObject = JsonHelper.getBody(new JSONObject(extra));
                            jsonObject = jsonObject.getJSONObject("functionMaps");
                            callBack.onSuccess(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (callBack != null) {
                    if (state == 0) {
                        callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callBack.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });

    }

    /**
     * Sends functionName with parm using the given CmdParameter and reports success with null
     * rather than the reply text.
     */
    @Override
    public void setFunction(int destId, String functionName, Map<String, String> parm, CmdParameter cmdParameter, ResultCallBack callBack) {
        CmdSender.getInstance().sendSetFunction(destId, functionName, parm, cmdParameter, new ParseManager.CommandCallback() {
            @Override
            public void callback(String extra, int state) {
                if (state == -1) {
                    if (callBack != null) {
                        callBack.onSuccess(null);
                    }
                } else {
                    if (state == 0) {
                        callBack.onError(Error.ERROR_103.getCodeStr(), Error.ERROR_103.getHint());
                    } else {
                        callBack.onError(AppHelper.concat(state, ""), Error.getError(state).getHint());
                    }
                }
            }
        });
    }
}

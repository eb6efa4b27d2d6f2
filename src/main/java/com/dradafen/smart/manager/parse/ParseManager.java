/*
 * Turns incoming JSON messages into updates of the device, home, room and group caches, and into
 * listener callbacks. MQTT payloads are queued by onMqttMessage onto a dedicated handler thread.
 * parseMessage reads the header's action type and routes each message to a handler; when message
 * limiting is enabled, five action types go to MsgLimitManager instead. Pending commands are kept
 * in a map keyed by tokenId. addCallback arms a main-looper timeout for each one, and either
 * handleResponse or that timeout resolves and removes the entry. handleDeviceDisconnect records
 * the token of its status query per device, so that a later login from the same device can drop
 * that query's callback before it times out.
 */
package com.dradafen.smart.manager.parse;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.activate.gateway.BleConfigConstants;
import com.dradafen.smart.activate.gateway.BleConfigManager;
import com.dradafen.iot.data.result.BleInfo;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.ReflectUtil;
import com.dradafen.smart.manager.CmdSender;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.MsgLimitManager;
import com.dradafen.smart.manager.OTAManager;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.cache.GroupDataManager;
import com.dradafen.smart.manager.cache.HomeDataManager;
import com.dradafen.smart.manager.cache.RoomCache;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.tcp.TcpManager;

import app.sdk.SmartSdk;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton. The callback map and the per-device token lists live on the one instance, so every
 * sender and every parser must go through getInstance.
 */
public class ParseManager {
    /**
     * Marked volatile so that the double-checked locking in getInstance never hands out a
     * reference to a partly constructed instance.
     */
    private volatile static ParseManager instance;
    /**
     * Maps tokenId to its waiting CommandCallback. Entries are added by addCallback. They are
     * removed by handleResponse, by a final timeout, or by handleDeviceLogin for tokens recorded
     * against the device that logged in.
     */
    private ConcurrentHashMap<Integer, CommandCallback> callbacks = new ConcurrentHashMap<>();
    //同一个设备发出的命令的token记录下来,后边收到日志再同步，防止发生回调错乱
    private ConcurrentHashMap<Integer, List<Integer>> tokensByDevice = new ConcurrentHashMap<>();

    /**
     * Starts the "ParseMsg" thread and binds parseHandler to its looper. Every MQTT message posted
     * through onMqttMessage is therefore parsed one at a time, off the main thread.
     */
    private ParseManager() {
        HandlerThread handlerThread = new HandlerThread(
                "ParseMsg");
        handlerThread.start();
        parseHandler = new Handler(handlerThread.getLooper());
    }

    /**
     * Handles home notices. Notices whose source equals this user's "u/" + userId token are
     * ignored, because they echo the user's own change. Action 7 also updates the cached device
     * mode. Every remaining notice is forwarded with its hid, action and raw obj text.
     */
    private void handleHomeNotice(JSONObject jsonObject) {
        JSONObject body = JsonHelper.getBody(jsonObject);
        int action = JsonHelper.getInt("action", body);
        int hid = JsonHelper.getInt("hid", body);
        String source = JsonHelper.getString("source", body);
        String tokenSource = null;
        tokenSource = ("u/" + SmartSdk.getInstance().getUserId());
        if (tokenSource.equals(source)) {
            return;
        }
        String obj = JsonHelper.getString("obj", body);
        // For action 7, obj holds a DeviceMode JSON. Its did and mode are written into
        // DeviceDataManager before the listener hears about the notice.
        if (action == 7) {
            DeviceMode deviceMode = GsonUtil.getGson().fromJson(obj, DeviceMode.class);
            DeviceDataManager.getInstance().setDeviceMode(deviceMode.getDid(), deviceMode.getMode());
        }
        ListenerManager.getInstance().onHomeNotice(hid, action, obj);
    }

    /**
     * Time in milliseconds of the last home-list reload triggered by a group notify with cmdType
     * 0. It is compared against groupRequestIntervalMs to throttle those reloads.
     */
    long lastGroupRequestTime;

    /**
     * Handles notify messages. The body's "type" selects refresh, upgrade or mcuUpgrade, and its
     * "value" selects the kind of object. For refresh, cmdType 1 means added, 2 changed and 3
     * removed; any other value is treated as changed. A malformed number in id or ids throws
     * NumberFormatException, which ends the handling inside the caller's catch.
     */
    private void handleNotify(JSONObject jsonObject) {
        JSONObject body = JsonHelper.getBody(jsonObject);
        String value = JsonHelper.getString("type", body);
        String value1 = JsonHelper.getString("value", body);
        String id = JsonHelper.getString("id", body);
        int cmdType = JsonHelper.getInt("cmdType", body);
        String source = JsonHelper.getString("source", body);
        String ids = JsonHelper.getString("ids", body);
        String obj = JsonHelper.getString("obj", body);
        List<Integer> idList = new ArrayList<>();
        // The "ids" field is a comma-separated list. For example, "12,15" becomes [12, 15]. A list
        // with more than one entry switches the removal branches below to their bulk versions.
        if (ids != null) {
            String[] idArr = ids.split(",");
            for (String idString : idArr) {
                idList.add(Integer.parseInt(idString));
            }
        }
        // A missing or empty id becomes "0", so the Integer.parseInt and Long.parseLong calls
        // below get a number instead of null.
        if (id == null || TextUtils.isEmpty(id)) {
            LogUtil.e(TAG, "onNotify id=null,置为0");
            id = "0";
        }
        String tokenSource = null;
        tokenSource = ("u/" + SmartSdk.getInstance().getUserId());
        // Notifications caused by the current user are dropped, because the local state already
        // reflects them. Wisdom notifications are the exception: they are processed even when they
        // come from this user.
        if (source != null && source.equals(tokenSource) && !DEVICE_VALUE_WISDOM.equals(value1)) {
            LogUtil.e(TAG, "onNotify from the current user");
            return;
        }

        if (REFRESH.equals(value)) {
            if (DEVICE_VALUE_WISDOM.equals(value1)) {
                // Wisdom ids are parsed as long for add and change, but as int for removal,
                // matching the listener signatures used.
                if (cmdType == 1) {
                    ListenerManager.getInstance().onWisdomAdded(Long.parseLong(id), obj);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onWisdomChanged(Long.parseLong(id), obj);
                } else if (cmdType == 3) {
                    ListenerManager.getInstance().onWisdomRemoved(Integer.parseInt(id), obj);
                } else {
                    ListenerManager.getInstance().onWisdomChanged(Long.parseLong(id), obj);
                }
            } else if (REFRESH_DEVICE.equals(value1)) {
                int did = Integer.parseInt(id);
                LogUtil.e(TAG, "onNotify sourceId = " + source + " local = " + tokenSource + " did = " + did);
                if (cmdType == 1) {
                    // Subscribes to the new device's topic before announcing it, so its later
                    // messages reach this parser.
                    MqttManager.getInstance().subscribeDeviceTopic2(did);
                    ListenerManager.getInstance().onDeviceAdded(did, obj);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onDeviceInfoChanged(did, obj);
                } else if (cmdType == 3) {
                    // With several ids, the bulk delete and bulk listener are used. Otherwise the
                    // topics in idList are unsubscribed, and the single device named by id is
                    // removed and announced.
                    if (idList.size() > 1) {
                        DeviceDataManager.getInstance().deleteDevices(idList);
                        ListenerManager.getInstance().onDeviceListRemoved(idList, obj);
                    } else {
                        MqttManager.getInstance().unsubscribeDeviceTopics(idList);
                        DeviceDataManager.getInstance().deleteDevice(did);
                        ListenerManager.getInstance().onDeviceRemoved(did, obj);
                    }
                } else { //默认为更新
                    ListenerManager.getInstance().onDeviceInfoChanged(did, obj);
                }
            } else if (REFRESH_TIMING.equals(value1)) {
                // Timing refreshes reload the timing list only when id is all digits. The second
                // argument is 0 here for a device timing, and 1 in the next branch for a group
                // timing.
                if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
                    HttpManager.getInstance().getTimingList(Integer.parseInt(id), 0, null);
                }
            } else if (REFRESH_TIMING_GROUP.equals(value1)) {
                if (!TextUtils.isEmpty(id) && TextUtils.isDigitsOnly(id)) {
                    HttpManager.getInstance().getTimingList(Integer.parseInt(id), 1, null);
                }
            } else if (REFRESH_HOME.equals(value1)) {
                LogUtil.d(TAG, "onNotify() called with: 家庭或房间发生变更 ");
                if (cmdType == 1) {
                    ListenerManager.getInstance().onHomeAdded(Integer.parseInt(id), obj);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onHomeInfoChanged(Integer.parseInt(id), obj);
                } else if (cmdType == 3) {
                    // Removal order is: delete the cached home, unsubscribe its topic, then
                    // notify. Listeners therefore see a cache that no longer holds the home.
                    int hid = Integer.parseInt(id);
                    HomeDataManager.getInstance().deleteHomeById2(hid);
                    MqttManager.getInstance().unsubscribeHomeTopic(hid);
                    ListenerManager.getInstance().onHomeRemoved(hid, obj);
                } else { //默认为更新
                    ListenerManager.getInstance().onHomeInfoChanged(Integer.parseInt(id), obj);
                }
            } else if (REFRESH_ROOM.equals(value1)) {
                if (cmdType == 1) {
                    ListenerManager.getInstance().onRoomAdded(Integer.parseInt(id), obj);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onRoomInfoChanged(Integer.parseInt(id), obj);
                } else if (cmdType == 3) {
                    if (idList.size() > 1) {
                        RoomCache.getInstance().removeRooms(idList);
                        ListenerManager.getInstance().onRoomListRemoved(idList, obj);
                    } else {
                        RoomCache.getInstance().removeRoom(Integer.parseInt(id));
                        ListenerManager.getInstance().onRoomRemoved(Integer.parseInt(id), obj);
                    }
                } else { //默认为更新
                    ListenerManager.getInstance().onRoomInfoChanged(Integer.parseInt(id), obj);
                }
            } else if (REFRESH_GROUP.equals(value1)) {
                // cmdType 0 reloads the home list, throttled to one reload per
                // groupRequestIntervalMs (15000 ms). For example, with the last reload at t=1000
                // and now t=9000, 8000 < 15000, so the method returns without reloading or
                // notifying listeners.
                if (cmdType == 0) {
                    if (System.currentTimeMillis() - lastGroupRequestTime < groupRequestIntervalMs) {
                        LogUtil.w(TAG, "refresh group REQUEST_HOME_LIST 当前请求时间与上次请求时间短于100毫秒，放弃请求设备列表数据");
                        return;
                    }
                    lastGroupRequestTime = System.currentTimeMillis();
                    // Both outcomes of the reload are ignored here. Only the call's own effect
                    // matters.
                    HttpManager.getInstance().getHomeListWithCache(new ResultCallBack() {
                        @Override
                        public void onSuccess(Object result) {
                        }

                        @Override
                        public void onError(String code, String error) {

                        }
                    });
                    ListenerManager.getInstance().onGroupDataChanged(Integer.parseInt(id), obj);
                } else if (cmdType == 1) { //1代表添加分组
                    // A group addition carries the whole group as JSON in obj. It is stored
                    // through addGroup3, and listeners are then notified with its groupId.
                    GroupModel groupModel = new Gson().fromJson(obj, GroupModel.class);
                    GroupDataManager.getInstance().addGroup3(groupModel);
                    ListenerManager.getInstance().onGroupAdded(groupModel.getGroupId(), obj);
                } else if (cmdType == 2) { //2代表修改分组
                    GroupModel groupModel = new Gson().fromJson(obj, GroupModel.class);
                    // A group change updates an existing cached group in place rather than
                    // replacing it. Listeners are notified even when no cached copy exists.
                    if (groupModel != null) {
                        GroupModel localGroup = GroupDataManager.getInstance().getGroup(groupModel.getGroupId());
                        if (localGroup != null) {
                            // Copies fields from the received model onto the cached one, passing
                            // {"sortNum"} as ReflectUtil's field-name list, then stores the cached
                            // instance again.
                            ReflectUtil.copyFields(groupModel, localGroup, new String[]{"sortNum"});
                            GroupDataManager.getInstance().addGroup3(localGroup);
                        }
                        ListenerManager.getInstance().onGroupDataChanged(groupModel.getGroupId(), obj);
                    }
                } else if (cmdType == 3) { // 3代表删除分组
                    // id is parsed even when the bulk path is taken; there it is used only by the
                    // single-group branch.
                    int groupId = Integer.parseInt(id);
                    if (idList.size() > 1) {
                        GroupDataManager.getInstance().deleteGroups(idList);
                        ListenerManager.getInstance().onGroupListRemoved(idList, obj);
                    } else {
                        GroupDataManager.getInstance().deleteGroupById2(groupId);
                        ListenerManager.getInstance().onGroupRemoved(groupId, obj);
                    }
                } else {
                    ListenerManager.getInstance().onGroupDataChanged(Integer.parseInt(id), obj);
                }
            } else if (REFRESH_MEMBER.equals(value1)) {
                int memberId = Integer.parseInt(id);
                if (cmdType == 1) {
                    ListenerManager.getInstance().onMemberAdded(memberId, obj);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onMemberDataChanged(memberId, obj);
                    // For a member change, obj is read again as a JSON object. If it names the
                    // current user and the home is cached, the cached home's userType is replaced,
                    // so that user's role in that home follows the change.
                    JSONObject objObj = JsonHelper.getObject("obj", body);
                    if (objObj != null) {
                        Map<String, String> map = JsonHelper.parseStringMap(objObj);
                        String hid = map.get("hid");
                        String userType = map.get("userType");
                        String userId = map.get("userId");
                        String memberName = map.get("memberName");
                        HomeModel homeModel = HomeDataManager.getInstance().getHome(Integer.parseInt(hid));
                        if (homeModel != null) {
                            // The current user id is turned into a string, because the map holds
                            // the notify's values as strings.
                            if ((SmartSdk.getInstance().getUserId() + "").equals(userId)) {
                                homeModel.setUserType(Integer.parseInt(userType));
                            }
                        }
                    }
                } else if (cmdType == 3) {
                    ListenerManager.getInstance().onMemberRemoved(memberId, obj);
                } else {
                    ListenerManager.getInstance().onMemberDataChanged(memberId, obj);
                }
            } else if (REFRESH_WISDOM_TIMING.equals(value1)) {
                int scenarioId = Integer.parseInt(id);
                if (cmdType == 1) {
                    ListenerManager.getInstance().onWisdomTimingAdded(scenarioId, obj);
                } else if (cmdType == 2) {
                    ListenerManager.getInstance().onWisdomTimingChanged(scenarioId, obj);
                } else if (cmdType == 3) {
                    ListenerManager.getInstance().onWisdomTimingRemoved(scenarioId, obj);
                } else {
                    ListenerManager.getInstance().onWisdomTimingChanged(scenarioId, obj);
                }
            } else if (REFRESH_DEVICE_ATTRIBUTES.equals(value1)) {
                // The attribute map in obj, minus its "type" key, becomes the cached device's
                // property map.
                JSONObject objObj = JsonHelper.getObject("obj", body);
                if (objObj != null) {
                    LinkedHashMap<String, String> map = JsonHelper.parseStringMap(objObj);
                    map.remove("type");
                    DeviceModel device = DeviceDataManager.getInstance().getDevice(Integer.parseInt(id));
                    if (device != null) {
                        device.setDeviceProperty(map);
                    }
                }
                // Listeners hear about the attribute change even when obj was absent or the device
                // is not cached.
                ListenerManager.getInstance().onDeviceAttributeChanged(Integer.parseInt(id));
            }
        } else if (TYPE_UPGRADE.equals(value)) {
            // Upgrade notifies for a device. upgradeType is 1 unless obj gives one. value "1" is
            // success, "0" is failure (code -1 unless obj gives one), and "4" is progress, where
            // percent 100 counts as success. Each outcome removes the matching OTA task.
            JSONObject objObj = JsonHelper.getObject("obj", body);
            int did = Integer.parseInt(id);
            int upgradeType;
            if (objObj != null && objObj.has("upgradeType")) {
                upgradeType = JsonHelper.getInt("upgradeType", objObj);
            } else {
                upgradeType = 1;
            }
            if ("1".equalsIgnoreCase(value1)) {
                DeviceModel device = DeviceDataManager.getInstance().getDevice(did);
                if (device != null) {
                    OTAManager.getInstance().removeTask(did, upgradeType);
                    // The third argument is 3 for BLE devices, otherwise 2. The percent-100 path
                    // below passes 1 for non-BLE devices.
                    ListenerManager.getInstance().onOTAOnceSuccess(did, upgradeType, device.isBleDevice() ? 3 : 2, false);
                }
            } else if ("0".equals(value1)) {
                int code = -1;
                if (objObj != null && objObj.has("code")) {
                    code = JsonHelper.getInt("code", objObj);
                }
                OTAManager.getInstance().removeTask(did, upgradeType);
                ListenerManager.getInstance().onOTAOnceFail(did, upgradeType, code, false);
            } else if ("4".equals(value1)) {
                int percent = -1;
                if (objObj != null && objObj.has("percent")) {
                    percent = JsonHelper.getInt("percent", objObj);
                }
                if (percent == 100) {
                    DeviceModel device = DeviceDataManager.getInstance().getDevice(did);
                    if (device != null) {
                        OTAManager.getInstance().removeTask(did, upgradeType);
                        ListenerManager.getInstance().onOTAOnceSuccess(did, upgradeType, device.isBleDevice() ? 3 : 1, false);
                    }
                } else {
                    // On progress, this branch also removes the OTA task, unlike the mcuUpgrade
                    // progress branch below.
                    OTAManager.getInstance().removeTask(did, upgradeType);
                    ListenerManager.getInstance().onOTAProgress(did, upgradeType, percent, false);
                }
            }
        } else if (TYPE_MCU_UPGRADE.equals(value)) {
            // MCU upgrades always use upgradeType 2 and always report failure code -1. Progress
            // here only reports the percent, leaving the OTA task in place.
            int did = Integer.parseInt(id);
            if ("1".equalsIgnoreCase(value1)) {
                OTAManager.getInstance().removeTask(did, 2);
                ListenerManager.getInstance().onOTAOnceSuccess(did, 2, 2, false);
            } else if ("0".equals(value1)) {
                OTAManager.getInstance().removeTask(did, 2);
                ListenerManager.getInstance().onOTAOnceFail(did, 2, -1, false);
            } else if ("4".equals(value1)) {
                JSONObject objObj = JsonHelper.getObject("obj", body);
                int percent = -1;
                if (objObj != null && objObj.has("percent")) {
                    percent = JsonHelper.getInt("percent", objObj);
                }
                if (percent == 100) {
                    DeviceModel device = DeviceDataManager.getInstance().getDevice(did);
                    if (device != null) {
                        OTAManager.getInstance().removeTask(did, 2);
                        ListenerManager.getInstance().onOTAOnceSuccess(did, 2, device.isBleDevice() ? 3 : 1, false);
                    }
                } else {
                    ListenerManager.getInstance().onOTAProgress(did, 2, percent, false);
                }
            }
        }
    }

    /**
     * Applies the version details from a login body to the cached device. Each field is applied
     * only when present: the strings when non-empty, and mode when it is not -1. "mcuSwVe" is the
     * key as read. Any exception, such as a non-numeric attribute, is printed and the remaining
     * fields are skipped, but the caller's login handling goes on.
     */
    private void updateDeviceVersion2(JSONObject body) {
        try {
            String swVer = JsonHelper.getString("swVer", body);
            String mcuSwVer = JsonHelper.getString("mcuSwVe", body);
            String did2 = JsonHelper.getString("did", body);
            String attribute = JsonHelper.getString("attribute", body);
            int mode = JsonHelper.getInt("mode", body);
            LogUtil.d(TAG, "updateDeviceVersion() called with: swVer = [" + swVer + "]  did2 = [" + did2 + "] attribute = [" + attribute + "]");
            if (!TextUtils.isEmpty(did2)) {
                int did = Integer.parseInt(did2);
                DeviceModel device = DeviceDataManager.getInstance().getDevice(did);
                if (device != null) {
                    if (!TextUtils.isEmpty(swVer)) {
                        device.setDeviceVersion(swVer);
                    }
                    if (!TextUtils.isEmpty(attribute)) {
                        device.setAttribute(Integer.parseInt(attribute));
                    }
                    if (!TextUtils.isEmpty(mcuSwVer)) {
                        device.setBleMcuVersion(mcuSwVer);
                    }
                    if (mode != -1) {
                        device.setMode(mode);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a learned IR code, with the header's source as the device. An empty "code" does
     * nothing. A missing code, zip or codeValue key throws JSONException to the caller. zip must
     * be an integer string.
     */
    public void handleIrCode(JSONObject jsonObject, Header header) throws JSONException {
        int did = header.getSourceId();
        JSONObject body = JsonHelper.getBody(jsonObject);
        if (TextUtils.isEmpty(body.getString("code"))) {
        } else {
            String zip = body.getString("zip");
            String codeValue = body.getString("codeValue");
            ListenerManager.getInstance().onInformIRCode(did, Integer.parseInt(zip), codeValue);
        }
    }

    /**
     * Marks each BLE id in a successful (code 1) status message. With server type 1, each device
     * is tagged as edge 1. A device is set online when the server type is 0, or when it is 1 and
     * the edge is connected. Listeners are called even when code is not 1, then with an empty
     * list.
     */
    public void handleBleStatus(JSONObject jsonObject) {
        JSONObject body = JsonHelper.getBody(jsonObject);
        int code = JsonHelper.getCode(body);
        List<Integer> idList = new ArrayList<>();
        if (code == 1) {
            String[] bleIds = JsonHelper.getBleDids(body);
            LogUtil.d(TAG, "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
            if (bleIds != null) {
                for (String bleId : bleIds) {
                    int devicerId = Integer.parseInt(bleId);
                    if (SmartSdk.getInstance().getServerType() == 1) {
                        DeviceDataManager.getInstance().setDeviceEdge(devicerId, 1);
                    }
                    if (SmartSdk.getInstance().getServerType() == 0
                            || (SmartSdk.getInstance().getServerType() == 1 && SmartSdk.getInstance().isEdgeConnected())) {
                        DeviceDataManager.getInstance().updateDeviceOnline(devicerId, 1);
                    }
                    idList.add(devicerId);
                }
            }
        }
        ListenerManager.getInstance().onDeviceListStatusChanged(idList, null);
    }

    /**
     * Double-checked locking: the synchronized block is entered only while no instance exists, and
     * the second null check stops two threads from both constructing one.
     */
    public static ParseManager getInstance() {
        if (instance == null) {
            synchronized (ParseManager.class) {
                if (instance == null) {
                    instance = new ParseManager();
                }
            }
        }
        return instance;
    }

    /**
     * Minimum gap between group-triggered home-list reloads, 15 * 1000 = 15000 ms.
     */
    long groupRequestIntervalMs = 15 * 1000l;
    private static final String TAG = "ParseManager";
    private static final String MQTT_TAG = "MQTT消息";
    /**
     * REFRESH and the two upgrade constants match the notify body's "type". The rest match its
     * "value".
     */
    private static final String REFRESH = "refresh";
    private static final String REFRESH_HOME = "home";
    private static final String REFRESH_GROUP = "group";
    private static final String REFRESH_MEMBER = "member";
    private static final String REFRESH_ROOM = "room";
    private static final String REFRESH_DEVICE_ATTRIBUTES = "deviceAttributes";
    private static final String REFRESH_TIMING = "timing";
    private static final String REFRESH_TIMING_GROUP = "timingGroup";
    private static final String REFRESH_WISDOM_TIMING = "wisdomTiming";
    private static final String DEVICE_VALUE_WISDOM = "wisdom";
    private static final String REFRESH_DEVICE = "device";
    private static final String TYPE_UPGRADE = "upgrade";
    private static final String TYPE_MCU_UPGRADE = "mcuUpgrade";

    /**
     * Handler on the "ParseMsg" thread, set in the constructor.
     */
    private Handler parseHandler;

    /**
     * Queues the MQTT payload onto the parse thread and returns at once. The payload is decoded
     * with the platform default charset and parsed with qos 1. The handlers treat qos 1 as the
     * path that updates online status through updateDeviceOnline, and other values as the path
     * that updates local status.
     */
    public void onMqttMessage(final MqttMessage message, final String msgId) {
        parseHandler.post(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                String msg = new String(message.getPayload());
                parseMessage(msg, 1);
                // Measures how long parsing took, for the MQTT log line together with the topic,
                // the message and the thread name.
                final long spaceTime = System.currentTimeMillis() - startTime;
                LogUtil.mqttLog(TAG, MQTT_TAG + ": topic = " + msgId + " msg = " + msg
                        + " space = " + spaceTime + " " + Thread.currentThread().getName() + " " + this);
            }
        });
    }

    /**
     * Turns the body into a MessageNotice and forwards it. For sourceType 6, it first subscribes
     * to the home topic named by its messageData, so that home's messages arrive afterwards.
     */
    public void handleUserNotice(JSONObject jsonObject) {
        JSONObject body = JsonHelper.getBody(jsonObject);
        MessageNotice messageNotice = new Gson().fromJson(body.toString(), MessageNotice.class);
        if (messageNotice != null) {
            if (messageNotice.getSourceType() == 6) {
                int hId = messageNotice.getMessageData().getHId();
                MqttManager.getInstance().subscribeHomeTopic2(hId);
            }
            ListenerManager.getInstance().onUserNotice(messageNotice);
        }
    }

    /**
     * Central dispatcher, keyed by the ordinal of the header's ActionType. Being synchronized, it
     * handles one message at a time even if called from threads other than the parse thread. A
     * missing or non-numeric header timestamp throws before dispatch, and the message is then
     * dropped by the catch below.
     */
    public synchronized void parseMessage(final String msg, final int qos) {
        try {
            JSONObject jsonObject = JsonHelper.parseObject(msg);
            Header header = JsonHelper.parseHeader(jsonObject);
            final int tokenId = header.tokenId;
            ActionType actionType = ActionType.getType(header.actionType);
            int msgSeqId = header.msgSeqId;
            long timestamp = Long.parseLong(header.timestamp);
            switch (actionType.ordinal()) {
                case 0: // GET
                    // With limiting enabled, GET, INFORM, login, notify and offline messages are
                    // given to MsgLimitManager instead of being handled now. dispatchAction covers
                    // the same five ordinals without the limit check.
                    if (MsgLimitManager.getInstance().getLimitParameter().isLimitEnable()) {
                        MsgLimitManager.getInstance().addMsg(header.sourceId, actionType, msg, jsonObject, header, qos);
                    } else {
                        handleDeviceGet(msg, qos, jsonObject, header);
                    }
                    break;
                case 3: // INFORM
                    if (MsgLimitManager.getInstance().getLimitParameter().isLimitEnable()) {
                        MsgLimitManager.getInstance().addMsg(header.sourceId, actionType, msg, jsonObject, header, qos);
                    } else {
                        handleDeviceInform(jsonObject, header);
                    }
                    break;
                case 4: { // device login
                    if (MsgLimitManager.getInstance().getLimitParameter().isLimitEnable()) {
                        MsgLimitManager.getInstance().addMsg(header.sourceId, actionType, msg, jsonObject, header, qos);

                    } else {
                        handleDeviceLogin(jsonObject, header, qos);
                    }
                    break;
                }
                // Logs out locally before telling listeners that the user logged in elsewhere.
                case 13: // the user logged in elsewhere
                    SmartSdk.getInstance().logout();
                    ListenerManager.getInstance().onUserDiffLogin();
                    break;
                case 14: // notify
                    if (MsgLimitManager.getInstance().getLimitParameter().isLimitEnable()) {
                        MsgLimitManager.getInstance().addMsg(header.sourceId, actionType, msg, jsonObject, header, qos);
                    } else {
                        handleNotify(jsonObject);
                    }
                    break;
                case 15: { // device offline
                    if (MsgLimitManager.getInstance().getLimitParameter().isLimitEnable()) {
                        MsgLimitManager.getInstance().addMsg(header.sourceId, actionType, msg, jsonObject, header, qos);
                    } else {
                        handleDeviceDisconnect(header);
                    }
                    break;
                }
                // BLE scan results bypass the limiter; handleBleScanResult applies its own
                // sequence check.
                case 17: // BLE scan result
                    handleBleScanResult(jsonObject, header, msgSeqId, timestamp);
                    break;
                case 28:
                    handleDeviceOnlineStatus(qos, jsonObject);
                    break;
                case 29:
                    handleBleStatus(jsonObject);
                    break;
                // The edge client list is applied first. Then the token's pending callback is
                // resolved, so that callback sees the updated edge state.
                case 31: // edge client list, then the pending response
                    handleEdgeClient(jsonObject, header);
                    handleResponse(msg, jsonObject, tokenId);
                    break;
                case 36:
                    handleHomeNotice(jsonObject);
                    break;
                case 37:
                    handleUserNotice(jsonObject);
                    break;
                // Ordinals 38 and 39 request the edge's client list and queue a status query for
                // every cached gateway on the SDK executor. They then fall into case 40, so
                // handleIrCode also runs on the same message. If its "code" key is missing, the
                // exception is caught below after the queries were already sent.
                case 38:
                case 39:
                    //查询边缘下的设备列表
                    CmdSender.getInstance().sendGetEdgeClient(SmartSdk.getInstance().getEdgeId(), CmdSender.getInstance().emptyCallback);
                    //刷新网关的状态
                    SmartSdk.getInstance().getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            List<DeviceModel> deviceList = DeviceDataManager.getInstance().getDeviceList();
                            for (DeviceModel device : deviceList) {
                                if (device.isGateway()) {
                                    CmdSender.getInstance().sendStatusQuery(device.getDeviceId(), 0, CmdSender.getInstance().emptyCallback);
                                }
                            }
                        }
                    });
                    // falls through to the IR code handling
                case 40:
                    handleIrCode(jsonObject, header);
                    break;
                // Forwards the body's devInfo string with the source device id. A missing devInfo
                // key throws and is caught below.
                case 41: {
                    int did = header.getSourceId();
                    String devInfo = JsonHelper.getBody(jsonObject).getString("devInfo");
                    ListenerManager.getInstance().onDeviceReason(devInfo, did);
                    break;
                }
                case 42:
                    handleGroupAttrMaps(jsonObject);
                    break;
                // These ordinals, and any not listed, are command responses. They only resolve the
                // pending callback for the header's tokenId.
                case 1:
                case 2:
                case 9:
                case 11:
                case 12:
                case 16:
                case 20:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                case 27:
                case 30:
                case 32:
                case 33:
                case 34:
                case 35:
                default:
                    handleResponse(msg, jsonObject, tokenId);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the cached device's attributes with the string map from attrMaps. Listeners are
     * notified even when the device is not cached.
     */
    private void parseDeviceState2(int sourceId, JSONObject attrMaps) {
        LogUtil.d(TAG, "parseDeviceState() called with: did = [" + sourceId + "], attrs = [" + attrMaps + "]");
        LinkedHashMap<String, String> map = JsonHelper.parseStringMap(attrMaps);
        DeviceModel device = DeviceDataManager.getInstance().getDevice(sourceId);
        if (device != null) {
            device.setDeviceAttrs(map);
        }
        ListenerManager.getInstance().onDeviceStatusInform(sourceId);
    }

    private void handleDeviceInform(JSONObject jsonObject, Header header) {
        final int did = header.getSourceId();
        // Messages rejected by MessageFilter are ignored completely. Accepted ones are passed to
        // MessageFilter.update before their attributes are applied.
        if (isValidMsgSeq(header.sourceId, header.msgSeqId, Long.parseLong(header.timestamp))) {
            String sourceTag = header.sourceId;
            int msgSeqId = header.msgSeqId;
            long timestamp = Long.parseLong(header.timestamp);
            MessageFilter.getInstance().update(sourceTag, msgSeqId, timestamp);
            JSONObject body = JsonHelper.getBody(jsonObject);
            JSONObject attrMaps = JsonHelper.getObject("attrMaps", body);
            ActionType actionType = ActionType.INFORM;
            String action = actionType.getName();
            parseDeviceState2(did, attrMaps);
        }
    }

    /**
     * Applies a batch of per-device attribute maps. Every did is collected, even one without
     * attrMaps, and one list notification is sent at the end. If an entry fails to parse, earlier
     * entries keep their updates but no notification is sent.
     */
    public void handleGroupAttrMaps(JSONObject jsonObject) {
        try {
            JSONObject body = JsonHelper.getBody(jsonObject);
            JSONArray jsonArray = body.getJSONArray("groupAttrMaps");
            List<Integer> deviceIdList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject deviceData = jsonArray.getJSONObject(i);
                int sourceId = deviceData.getInt("did");
                deviceIdList.add(sourceId);
                JSONObject attrMaps = JsonHelper.getObject("attrMaps", deviceData);
                if (attrMaps != null) {
                    LinkedHashMap<String, String> map = JsonHelper.parseStringMap(attrMaps);
                    DeviceModel device = DeviceDataManager.getInstance().getDevice(sourceId);
                    if (device != null) {
                        device.setDeviceAttrs(map);
                    }
                }
            }
            ListenerManager.getInstance().onDeviceListStatusChanged(deviceIdList, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only bodies named "getEdgeClient" are handled. connectStatus 1 marks the edge connected and
     * its device status 1; any other value gives false and status 9. In this class, status 1 goes
     * with login and online handling and 9 with offline handling.
     */
    public void handleEdgeClient(JSONObject jsonObject, Header header) throws JSONException {
        JSONObject body = JsonHelper.getBody(jsonObject);
        if (body.getString("name").equals("getEdgeClient")) {
            List<Integer> idList = new ArrayList<>();
            int sourceId = header.getSourceId();
            JSONObject functionMaps = body.getJSONObject("functionMaps");
            int connectStatus = functionMaps.getInt("connectStatus");
            JSONArray clientList = functionMaps.getJSONArray("clientList");
            //边缘是否在线，这里会改变
            SmartSdk.getInstance().getMqttInfo().setEdgeConnect(connectStatus == 1);
            DeviceModel edgeDevice = DeviceDataManager.getInstance().getDevice(sourceId);
            edgeDevice.setDeviceStatus(connectStatus == 1 ? 1 : 9);
            edgeDevice.setEdgeIdAndStatus(sourceId);
            // Only entries containing "d/" count. The id is the text after it; for example,
            // "d/1024" splits into ["", "1024"] and gives 1024. Each such device is tagged with
            // this edge's id.
            for (int i = 0; i < clientList.length(); i++) {
                String s = clientList.getString(i);
                if (s.contains("d/")) {
                    String[] split = s.split("d/");
                    int deviceId = Integer.parseInt(split[1]);
                    DeviceDataManager.getInstance().setDeviceEdge(deviceId, sourceId);
                    idList.add(deviceId);
                }
            }
            // The edge's own id is appended last, so listeners refresh it together with its
            // clients.
            idList.add(sourceId);
            ListenerManager.getInstance().onDeviceListStatusChanged(idList, null);
        }
    }


    /**
     * Drives BLE provisioning progress. Messages rejected by MessageFilter are dropped. A body
     * code other than 1 is reported as a stage. With code 1, scanStatus SPECIAL_DEVICE_TYPE means
     * the scan finished, and 1 to 13 are progress steps. Any other value is ignored.
     */
    public void handleBleScanResult(JSONObject jsonObject, Header header, int msgSeqId, long timestamp) {
        int did = header.getSourceId();
        if (!isValidMsgSeq(header.sourceId, msgSeqId, timestamp)) {
            return;
        }
        MessageFilter.getInstance().update(header.sourceId, msgSeqId, timestamp);
        JSONObject body = JsonHelper.getBody(jsonObject);
        int code = JsonHelper.getCode(body);
        if (code == 1) {
            try {
                int scanStatus = JsonHelper.getInt("scanStatus", body);
                if (scanStatus == BleConfigConstants.SPECIAL_DEVICE_TYPE) {
                    String bleJson = body.toString();
                    // The whole body is read as a BleInfo. A non-empty ble list is reported as
                    // complete. Otherwise errBle is parsed and reported with a null result. If
                    // errBle is missing, getJSONObject throws, the catch below takes it, and no
                    // completion is reported.
                    BleInfo bleInfo = new Gson().fromJson(bleJson, BleInfo.class);

                    int errScanStatus = JsonHelper.getInt("errScanStatus", body);
                    //成功
                    if (bleInfo.getBle().size() > 0) {
                        BleConfigManager.getInstance().notifyComplete(bleInfo, did, errScanStatus, null);
                    } else {
                        JSONObject errBleObj = body.getJSONObject("errBle");
                        BleInfo errBle = null;
                        if (errBleObj != null) {
                            String stringBle = errBleObj.toString();
                            errBle = new Gson().fromJson(stringBle, BleInfo.class);
                        }
                        BleConfigManager.getInstance().notifyComplete(null, did, errScanStatus, errBle);
                    }
                } else if (1 <= scanStatus && scanStatus <= 5) {
                    BleConfigManager.getInstance().notifyProcess(scanStatus, "");
                } else if (6 <= scanStatus && scanStatus <= 9) {
                    BleConfigManager.getInstance().notifyProcess(scanStatus, "");
                } else if (10 <= scanStatus && scanStatus <= 13) {
                    BleConfigManager.getInstance().notifyProcess(scanStatus, "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            BleConfigManager.getInstance().notifyStage(code);
        }
    }

    /**
     * Type "1" carries one did with an online flag: "1" sets local status 1 and reports a login,
     * and anything else sets 9 and reports offline. Type "2" carries a list of BLE ids, which are
     * marked online. Other types are ignored.
     */
    public void handleDeviceOnlineStatus(int qos, JSONObject jsonObject) {
        JSONObject body = JsonHelper.getBody(jsonObject);
        String type = JsonHelper.getString("type", body);
        if (type != null && type.equals("1")) {
            String did = JsonHelper.getString("did", body);
            String online = JsonHelper.getString("online", body);
            int deviceId = Integer.valueOf(did);
            if (online.equals("1")) {
                DeviceDataManager.getInstance().updateLocalStatus(deviceId, 1);
                ListenerManager.getInstance().onDeviceLogin(deviceId);
            } else {
                DeviceDataManager.getInstance().updateLocalStatus(deviceId, 9);
                ListenerManager.getInstance().onDeviceOffline(deviceId);
            }
        }
        else if (type != null && type.equals("2")) {
            String[] bleIds = JsonHelper.getBleDids(body);
            LogUtil.d(TAG, "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
            List<Integer> idList = new ArrayList<>();
            if (bleIds != null) {
                for (String bleId : bleIds) {
                    int devicerId = Integer.parseInt(bleId);
                    idList.add(devicerId);
                    // qos 1 goes through updateDeviceOnline; any other qos only raises the local
                    // status.
                    if (qos == 1) {
                        DeviceDataManager.getInstance().updateDeviceOnline(devicerId, 1);
                    } else {
                        DeviceDataManager.getInstance().updateLocalStatus(Integer.parseInt(bleId), 1);
                    }
                }
            }
            ListenerManager.getInstance().onDeviceListStatusChanged(idList, null);
        }
    }

    /**
     * Handles a GET reply from a device. If it passes the sequence filter and its code is 1, the
     * device's status is raised to 1 when it is not already 1: the device status for qos 1, the
     * local status for qos 2. Any attrMaps are then applied.
     */
    private void handleDeviceGet(String msg, int qos, JSONObject jsonObject, Header header) {
        final int did = header.getSourceId();
        if (isValidMsgSeq(header.sourceId, header.msgSeqId, Long.parseLong(header.timestamp))) {
            String sourceTag = header.sourceId;
            int msgSeqId = header.msgSeqId;
            long timestamp = Long.parseLong(header.timestamp);
            MessageFilter.getInstance().update(sourceTag, msgSeqId, timestamp);
            JSONObject body = JsonHelper.getBody(jsonObject);
            int code = JsonHelper.getCode(body);
            if (code == 1) {
                DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(did);
                if (deviceModel != null) {
                    if (qos == 1 && deviceModel.getDeviceStatus() != 1) {
                        DeviceDataManager.getInstance().updateDeviceOnline(did, 1);
                    } else if (qos == 2 && deviceModel.getLocalStatus() != 1) {
                        DeviceDataManager.getInstance().updateLocalStatus(did, 1);
                    }
                }
                JSONObject attrMaps = JsonHelper.getObject("attrMaps", body);
                if (attrMaps != null) {
                    ActionType actionType = ActionType.GET;
                    String action = actionType.getName();
                    parseDeviceState2(did, attrMaps);
                }
            } else {
                LogUtil.d(TAG, "get code error");
            }
        }
        // The pending callback is resolved even when the sequence filter rejected the message, so
        // the GET caller never waits for the timeout.
        handleResponse(msg, jsonObject, header.tokenId);
    }

    /**
     * Handles the five rate-limited action types directly, with no limit check. Any other ordinal
     * is ignored, and exceptions are printed.
     */
    public void dispatchAction(ActionType actionType, Header header, JSONObject jsonObject, int qos, String msg) {
        try {
            switch (actionType.ordinal()) {
                case 0: // GET
                    handleDeviceGet(msg, qos, jsonObject, header);
                    break;
                case 3: // INFORM
                    handleDeviceInform(jsonObject, header);
                    break;
                case 4: // device login
                    handleDeviceLogin(jsonObject, header, qos);
                    break;
                case 14: // notify
                    handleNotify(jsonObject);
                    break;
                case 15: // device offline
                    handleDeviceDisconnect(header);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a device login. It first drops the status-query callbacks that
     * handleDeviceDisconnect recorded for this device. Their queued timeouts then find no entry
     * and do nothing, so a query sent before the login cannot mark the device offline afterwards.
     */
    private void handleDeviceLogin(JSONObject jsonObject, Header header, int qos) {
        try {
            int did = header.getSourceId();
            List<Integer> tokens = tokensByDevice.get(did);
            if (tokens != null) {
                LogUtil.i(TAG, "收到设备did " + did + "的登录日志,tokens为" + Arrays.toString(tokens.toArray()));
                for (int i = 0; i < tokens.size(); i++) {
                    callbacks.remove(tokens.get(i));
                }
                tokens.clear();
            }
            JSONObject body = JsonHelper.getBody(jsonObject);
            updateDeviceVersion2(body);
            // serverType defaults to 0 when the body lacks it or it cannot be read.
            int serverType = 0;
            try {
                if (body != null && body.has("serverType")) {
                    serverType = body.getInt("serverType");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String[] bleIds = JsonHelper.getBleDids(body);
            LogUtil.d(TAG, "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
            if (bleIds != null) {
                for (String bleId : bleIds) {
                    // Each sub-device follows the same rules as the device itself below. qos 1
                    // with serverType 0 sets it online. qos 1 with serverType 1 tags it as edge 1,
                    // and sets it online only when the SDK server type is 0, or 1 with the edge
                    // connected. Anything else raises only the local status.
                    if (qos == 1 && serverType == 0) {
                        DeviceDataManager.getInstance().updateDeviceOnline(Integer.parseInt(bleId), 1);
                    }
                    else if (qos == 1 && serverType == 1) {
                        DeviceDataManager.getInstance().setDeviceEdge(Integer.parseInt(bleId), 1);
                        if (SmartSdk.getInstance().getServerType() == 0 ||
                                (SmartSdk.getInstance().getServerType() == 1 && SmartSdk.getInstance().isEdgeConnected())) {
                            DeviceDataManager.getInstance().updateDeviceOnline(Integer.parseInt(bleId), 1);
                        }
                    }
                    else {
                        DeviceDataManager.getInstance().updateLocalStatus(Integer.parseInt(bleId), 1);
                    }
                }
            }
            if (qos == 1 && serverType == 0) {
                DeviceDataManager.getInstance().updateDeviceOnline(did, 1);
            }else if (qos == 1 && serverType == 1) {
                DeviceDataManager.getInstance().setDeviceEdge(did, 1);
                if (SmartSdk.getInstance().getServerType() == 0 ||
                        (SmartSdk.getInstance().getServerType() == 1 && SmartSdk.getInstance().isEdgeConnected())) {
                    DeviceDataManager.getInstance().updateDeviceOnline(did, 1);
                }
            }
            else {
                DeviceDataManager.getInstance().updateLocalStatus(did, 1);
            }
            // Listeners are told about the login whichever status path was taken.
            ListenerManager.getInstance().onDeviceLogin(did);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A gateway BLE device is marked offline at once. Other devices are not: a status query is
     * sent instead. Only an ERROR_102 result, which timeoutHandler delivers once no resends
     * remain, marks the device offline. Any real response leaves its status unchanged.
     */
    private void handleDeviceDisconnect(Header header) {
        final int deviceId = header.getSourceId();
        DeviceModel device = DeviceDataManager.getInstance().getDevice(deviceId);
        if (device != null && device.isGatewayBleDevice()) {
            DeviceDataManager.getInstance().updateDeviceOnline(deviceId, 9);
            DeviceDataManager.getInstance().setDeviceEdge(deviceId, 9);
            ListenerManager.getInstance().onDeviceOffline(deviceId);
            return;
        }
        String cmd = CmdSender.getInstance().sendStatusQuery(deviceId, 1, new ParseManager.CommandCallback() {
            @Override
            public void callback(String response, int resultCode) {
                if (resultCode == com.dradafen.sdk.common.Error.ERROR_102.getCode()) {
                    // For an edge device that did not answer, the home's device list is also
                    // reloaded, with both outcomes ignored.
                    if (device != null && device.isEdgeDevice()) {
                        HttpManager.getInstance().loadDeviceList(SmartSdk.getInstance().getHomeId(), new ResultCallBack<List<DeviceModel>>() {
                            @Override
                            public void onSuccess(List<DeviceModel> deviceModels) {

                            }

                            @Override
                            public void onError(String code, String error) {

                            }
                        });
                    }
                    DeviceDataManager.getInstance().setDeviceEdge(deviceId, 9);
                    DeviceDataManager.getInstance().updateDeviceOnlineStatus(deviceId, 9);
                    ListenerManager.getInstance().onDeviceOffline(deviceId);
                }
            }
        });
        LogUtil.d(TAG, "onDisconnect() called with: cmd = [" + cmd + "]");
        try {
            // When no command text comes back, no token is recorded, so a later login cannot
            // cancel this query.
            if (TextUtils.isEmpty(cmd)) {
                return;
            }
            Header header2 = JsonHelper.parseHeader(JsonHelper.parseObject(cmd));
            if (header2 == null) {
                return;
            }
            int tokenId2 = header2.tokenId;
            // The list is created on the first disconnect of a device and stored back in the map.
            // handleDeviceLogin clears it later.
            List<Integer> tokens = tokensByDevice.get(deviceId);
            if (tokens == null) {
                tokens = new ArrayList<>();
            }
            tokens.add(tokenId2);
            tokensByDevice.put(deviceId, tokens);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

/**
 * ============================================下面是消息过滤================================================
 */


    private boolean isValidMsgSeq(String source, int msgSeqId, long timestamp) {
        // Returns MessageFilter's verdict for this source, sequence id and timestamp, and logs the
        // rejected ones. The callers call MessageFilter.update only after a true result.
        boolean isValid = MessageFilter.getInstance().shouldPass(source, msgSeqId, timestamp);
        if (!isValid) {
            LogUtil.d(TAG, "msgSeqId " + msgSeqId + " 非法");
        }
        return isValid;
    }

    /**
     * A pending command's completion handler. In callback, resultCode is -1 when the response code
     * was 1, the response's own code otherwise, and ERROR_102 on final timeout, with response
     * null.
     */
    public abstract static class CommandCallback {
        public CmdParameter cmdParameter;
        /**
         * While positive, a timeout hands the callback to CmdSender.reSend instead of failing it.
         * This class never changes the value.
         */
        public int reSend;
        /**
         * Command text. Before each resend, a fresh msgSeqId is put into it through
         * MessageFactory.withMsgSeqId.
         */
        public String cmd;

        public CommandCallback() {
        }

        public CommandCallback(int reSend) {
            this.reSend = reSend;
        }

        public abstract void callback(String response, int resultCode);
    }


    /**
     * Runs on the main thread, with msg.what as the tokenId. If the callback is still registered,
     * it either resends, leaving the entry in place, or reports ERROR_102 and removes the entry. A
     * failed command sent on channel 2 also drops the TCP connection to its destination. This
     * callback therefore runs on the main thread, while handleResponse calls it on the parsing
     * thread.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (callbacks.containsKey(msg.what)) {
                CommandCallback listener2 = callbacks.get(msg.what);
                if (listener2 != null) {
                    if (listener2.reSend > 0) {
                        listener2.cmd = MessageFactory.withMsgSeqId(listener2.cmd);
                        CmdSender.getInstance().reSend(listener2);
                    } else {
                        listener2.callback(null, com.dradafen.sdk.common.Error.ERROR_102.getCode());
                        callbacks.remove(msg.what);
                        // cmdParameter is read here, so a callback that can reach its final
                        // timeout needs it set.
                        if (listener2.cmdParameter.getChannel() == 2) {
                            int destId = listener2.cmdParameter.getDestId();
                            TcpManager.getInstance().removeTcp(destId);
                        }
                    }
                }
            }
        }
    };

    /**
     * Arms a timeout of delayTime ms whose message what is the tokenId, then registers the
     * callback. A null callback is ignored. Reusing a tokenId replaces the earlier callback, and
     * every timeout still queued for that token then acts on the new one.
     */
    public void addCallback(int tokenId, long delayTime, CommandCallback callback) {
        if (callback != null) {
            timeoutHandler.sendEmptyMessageDelayed(tokenId, delayTime);
            callbacks.put(tokenId, callback);
        }
    }

    /**
     * Resolves the command waiting on tokenId. For example, a body code of 1 calls back with -1,
     * and a code of 5 calls back with 5. The timeout and the map entry are cleared even when no
     * callback was waiting.
     */
    private void handleResponse(String msg, JSONObject object, int tokenId) {
        JSONObject bodyObj = JsonHelper.getBody(object);
        int code = JsonHelper.getCode(bodyObj);
        CommandCallback callback = callbacks.get(tokenId);
        if (code == 1) {
            if (callback != null) {
                callback.callback(msg, -1);
            }
        } else {
            if (callback != null) {
                callback.callback(msg, code);
            }
        }
        // Removing the queued timeout stops it from later reporting ERROR_102 or resending a
        // command that has already been answered.
        timeoutHandler.removeMessages(tokenId);
        callbacks.remove(tokenId);
    }
}

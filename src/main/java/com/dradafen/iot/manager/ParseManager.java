/*
 * Parses JSON messages that arrive over TCP or MQTT and routes each one by the action type in its
 * header. INFORM and GET reports first pass a per-device sequence filter, then become typed device
 * state through the product manifest. Request/response actions are matched to callbacks by
 * tokenId; a main-looper handler fires after 5 s to resend the request or report a timeout. LOGIN
 * and DISCONN share deviceQueryTokenIds: a DISCONN starts a status query, and a later LOGIN
 * cancels every query still waiting. A callback must be registered with addMsgCallBack before its
 * reply arrives, or the reply finds no receiver.
 */
package com.dradafen.iot.manager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.DB;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.cmd.Header;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.model.TimerModel;
import com.dradafen.iot.data.result.BleInfo;
import com.dradafen.iot.data.result.MessageNotice;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.gateway.AddGatewayBleManager;
import com.dradafen.iot.manager.gateway.BleState;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manager.protocol.JsonDataPackage;
import com.dradafen.iot.manager.protocol.JsonDataParse;
import com.dradafen.iot.manager.protocol.type.ActionType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.parse.MessageFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 该类 主要进行数据的解析
 * 将解析的数据根据需求返回到不同的地方
 */

public class ParseManager {
    private static final String TAG = "ParseManager";
    /**
     * 未进行处理的消息源 可从TCP或者MQTT中获取
     */
    public static final int MESSAGE_TYPE_TCP = 1;
    /**
     * Passed to parse as fromType. Only TCP is tested; any other value, not just 2, counts as MQTT
     * when the event subtype is chosen.
     */
    public static final int MESSAGE_TYPE_MQTT = 2;

    /**
     * Used only inside parseAndUpdateDeviceState. Together with fromType it selects the event
     * subtype.
     */
    public static final int MSG_FROM_GET = 1;
    public static final int MSG_FROM_INFORM = 2;
    /**
     * Volatile so the double-checked locking in getInstance never exposes a partly built instance
     * to another thread.
     */
    private static volatile ParseManager instance;
    /**
     * Entries are added by addMsgCallBack. They are removed by onCallback, by a final timeout, or
     * by a LOGIN for a device with pending queries. Any entry not removed by one of these stays in
     * the map.
     */
    private ConcurrentHashMap<Integer, onMsgCallBack> msgCallBackMap = new ConcurrentHashMap<>(); //onMsgCallBack 与 tokenId Map
    /**
     * Holds the tokenIds of status queries sent after a DISCONN. A later LOGIN removes their
     * callbacks and clears the list, so no offline update follows.
     */
    private ConcurrentHashMap<Integer, List<Integer>> deviceQueryTokenIds = new ConcurrentHashMap<>(); //设备断开连接查询状态Id List
    private Gson mGson = new Gson();
    /**
     * Maps a pid to its state class. A plain HashMap is enough because its only user is reached
     * from the synchronized parse.
     */
    private Map<String, Class> deviceClassCache = new HashMap<>();//缓存class

    /**
     * 用于判断回调是否超时 请求5s内无回调时发送超时回调
     * 另可用于接收方回调超时后 进行数据的重新发送
     */

    public static final int CALLBACK_OK = -1;
    /**
     * Passed as errorCode when no reply comes within the delay. The DISCONN callback checks for
     * the same 10000 as a literal. CALLBACK_OK, -1, is the value onCallback passes on success.
     */
    public static final int CALLBACK_ERROR_TIMEOUT = 10000;

    /**
     * Each message's what field is a tokenId, queued by addMsgCallBack with a 5000 ms delay.
     * Removing a tokenId from the map before the delay ends makes this handler do nothing for it.
     */
    private Handler timeoutHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msgCallBackMap.containsKey(msg.what)) {
                onMsgCallBack callBack = msgCallBackMap.get(msg.what);
                if (callBack != null) {
                    // With resends left, the stored command is rebuilt with getReCmd and handed
                    // back to SendManager, and the entry stays in the map. Otherwise the entry is
                    // dropped and the callback gets a null message with the timeout code.
                    if (callBack.reSend > 0) {
                        callBack.msg = JsonDataPackage.getReCmd(callBack.msg);
                        SendManager.getInstance().reSend(callBack);
                    } else {
                        msgCallBackMap.remove(msg.what);
                        callBack.callback(null, CALLBACK_ERROR_TIMEOUT);
                    }
                }
            }
        }
    };

    private ParseManager() {
    }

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
     * Synchronized, so messages from TCP and MQTT are handled one at a time. Any exception, such
     * as malformed JSON, is printed and the message is dropped.
     */
    public synchronized void parse(String message, int fromType) {
        try {
            JSONObject jsonObject = JsonDataParse.getObject(message);
            Header header = JsonDataParse.parseHeader(jsonObject);
            int tokenId = header.tokenId;
            // Action types that match no branch below are ignored without a log.
            ActionType actionType = ActionType.getType(header.actionType);
            if (actionType == ActionType.INFORM) {
                int sourceId = header.getSourceId();
                int msgSeqId = header.msgSeqId;
                // A timestamp that is not numeric throws here, so the whole message is discarded.
                long timestamp = Long.parseLong(header.timestamp);
                // Stale or repeated sequence ids for this device are rejected. The filter is
                // updated only after a pass, so accepted messages advance its state.
                if (checkMsgSeqId(sourceId, msgSeqId, timestamp)) {
                    MessageFilter.getInstance().update(String.valueOf(sourceId), msgSeqId, timestamp);
                    JSONObject body = JsonDataParse.parseBody(jsonObject);
                    JSONObject attrMaps = JsonDataParse.parseObject("attrMaps", body);
                    parseAndUpdateDeviceState(sourceId, attrMaps, fromType, MSG_FROM_INFORM);
                }
            } else if (actionType == ActionType.GET) {
                int sourceId = header.getSourceId(); // 设备id
                int msgSeqId = header.msgSeqId;
                long timestamp = Long.parseLong(header.timestamp);
                if (checkMsgSeqId(sourceId, msgSeqId, timestamp)) {
                    MessageFilter.getInstance().update(String.valueOf(sourceId), msgSeqId, timestamp);
                    JSONObject body = JsonDataParse.parseBody(jsonObject);
                    // Body code 1 means success. Any other code only logs, and no state is
                    // updated.
                    if (JsonDataParse.parseBodyCode(body) == 1) {
                        JSONObject attrMaps = JsonDataParse.parseObject("attrMaps", body);
                        parseAndUpdateDeviceState(sourceId, attrMaps, fromType, MSG_FROM_GET);
                    } else {
                        LogUtil.d(TAG, "get code error");
                    }
                }
                // The waiting callback still runs when the sequence check rejects the message, so
                // the requester always gets the reply.
                onCallback(message, jsonObject, tokenId);

            } else if (actionType == ActionType.CONTROL) {
                onCallback(message, jsonObject, tokenId);
            } else if (actionType == ActionType.DIFFLOGIN) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(101));
            } else if (actionType == ActionType.ADD_OBJECT) {
                onCallback(message, jsonObject, tokenId);
            } else if (actionType == ActionType.DELETE_OBJECT) {
                onCallback(message, jsonObject, tokenId);
            } else if (actionType == ActionType.NOTIFY) {
                onNotify(jsonObject);
            } else if (actionType == ActionType.QUERY_OBJECT) {
                JSONObject body = JsonDataParse.parseBody(jsonObject);
                if (JsonDataParse.parseBodyCode(body) == 1) {
                    // A parsed countdown task is saved and announced with the device id. A null
                    // result is skipped without notice.
                    TimerModel model = JsonDataParse.parseCdTask(body);
                    if (model != null) {
                        DB.getInstance().saveTimer(model);
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22009).append(model.getDeviceId()));
                    }
                }
            } else if (actionType == ActionType.LOGIN) {
                //设备上报设备断开无响应，应用下发查询指令，查询服务器状态信息，此处只能先判断sourceId
                int sourceId = header.getSourceId();
                try {
                    // Removing the callbacks left over from DISCONN queries means their pending
                    // timeouts find no entry, so the device is not marked offline. For example,
                    // two DISCONNs for device 7 give the list [t1, t2], and one LOGIN cancels
                    // both.
                    List<Integer> tokenIds = deviceQueryTokenIds.get(sourceId);
                    if (tokenIds != null) {
                        //防止有多个登录信息回来，来了就ok了，不管对应的是哪一个
                        for (int i = 0; i < tokenIds.size(); i++) {
                            LogUtil.i(TAG,"收到设备did "+sourceId+"的登录日志,tokens为"+ Arrays.toString(tokenIds.toArray()));
                            msgCallBackMap.remove(tokenIds.get(i));
                        }
                        tokenIds.clear();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // After the version update, each listed BLE id is marked online with status 1 and
                // posted with subtype 5. The source device is then handled the same way.
                JSONObject body = JsonDataParse.parseBody(jsonObject);
                updateDeviceVersion(body);
                String[] bleIds = JsonDataParse.parseBleIds(body);
                LogUtil.d(TAG , "parse() called with: bleIds = [" + Arrays.toString(bleIds) + "]");
                if (bleIds != null) {
                    for (String bleId : bleIds) {
                        // A non-numeric BLE id throws here. That skips the remaining ids and the
                        // source's own online update.
                        int id = Integer.parseInt(bleId);
                        DeviceDataManager.getInstance().updateDeviceOnline(id, 1);
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102)
                                .append(id).appendSubType(5).appendSourceFrom("#ParserManager Action=LOGIN bleId"));
                    }
                }
                DeviceDataManager.getInstance().updateDeviceOnline(sourceId, 1);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102)
                        .append(sourceId).appendSubType(5).appendSourceFrom("#ParserManager Action=LOGIN"));
            } else if (actionType == ActionType.DISCONN) {
                int sourceId = header.getSourceId();
                // Sends a status query whose timeout path marks the device offline. A gateway goes
                // through updateGatewayOffline with event 108; any other device gets status 9 with
                // event 102. The callback reads its own did field, not sourceId.
                String status = SendManager.getInstance().getStatus(sourceId, false, new onMsgCallBack() {
                    @Override
                    public void callback(String message, int code) {
                        if (code == 10000) { //设备发送报文说设备断开了，应用下触状态查询指令返回无响应
                            if (DeviceDataManager.getInstance().checkIsGateway(did)){
                                DeviceDataManager.getInstance().updateGatewayOffline(did);
                                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).append(did).appendSubType(6).appendSourceFrom("#ParserManager ActionType=DISCONN"));
                            }else {
                                DeviceDataManager.getInstance().updateDeviceOnline(did, 9);
                                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(did).appendSubType(6).appendSourceFrom("#ParserManager ActionType=DISCONN"));
                            }
                        }
                    }
                });
                try {
                    // The returned status string is parsed to get the query's tokenId. That id is
                    // stored under the device so a later LOGIN can cancel the query.
                    Header nowHeader = JsonDataParse.parseHeader(JsonDataParse.getObject(status));
                    int nowTokenId = nowHeader.tokenId;
                    List<Integer> tokenIds = deviceQueryTokenIds.get(sourceId);
                    if (tokenIds == null) {
                        tokenIds = new ArrayList<>();
                    }
                    tokenIds.add(nowTokenId);
                    deviceQueryTokenIds.put(sourceId, tokenIds);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else if (actionType == ActionType.POLLING_BLE) {
                int sourceId = header.getSourceId();
                JSONObject body = JsonDataParse.parseBody(jsonObject);
                int bodyCode = JsonDataParse.parseBodyCode(body);
                if (bodyCode == 1) {
                    // Scan progress is parsed only when the body code is 1.
                    parseScanState(sourceId, body);
                }
            } else if (actionType == ActionType.SCAN_BLE) {
                onCallback(message, jsonObject, tokenId);
            } else if (actionType == ActionType.SET_BLE_PASSWORD) {
                onCallback(message, jsonObject, tokenId);
            } else if (actionType == ActionType.SET_BLE_DID) {
                onCallback(message, jsonObject, tokenId);
            } else if (actionType == ActionType.GET_ALL_BLE) {
                onCallback(message, jsonObject, tokenId);
            } else if (actionType == ActionType.ADD_BLE) {
                onCallback(message, jsonObject, tokenId);
            } else if (actionType == ActionType.MCU_INFO) {
                JSONObject body = JsonDataParse.parseBody(jsonObject);
                String mcuVersion = JsonDataParse.parseString("mcuVersion", body);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22021).append(mcuVersion));
            } else if (actionType == ActionType.GET_DAYLIGHT) {
                onCallback(message, jsonObject, tokenId);
            } else if (actionType == ActionType.SET_DAYLIGHT) {
                onCallback(message, jsonObject, tokenId);
            } else if (actionType == ActionType.MESSAGE_NOTICE) {
                JSONObject body = JsonDataParse.parseBody(jsonObject);
                // When isCheck is 1, the notice is posted as 22300; any other value posts it as
                // 22301.
                MessageNotice notice = mGson.fromJson(body.toString(), MessageNotice.class);
                if (notice != null) {
                    if (notice.getIsCheck() == 1) {
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22300).append(notice));
                    } else {
                        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22301).append(notice));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 上报设备版本后更新对应设备信息
     */
    private void updateDeviceVersion(JSONObject body) {
        try {
            // getString throws if a key is missing. The exception is caught here, so LOGIN
            // handling goes on without a version update.
            String swVer = body.getString("swVer");
            String did2 = body.getString("did");
            LogUtil.d(TAG , "updateDeviceVersion() called with: swVer = [" + swVer + "]  did2=[" + did2 + "]");
            if (!TextUtils.isEmpty(swVer) && !TextUtils.isEmpty(did2)) {
                int id2 = Integer.parseInt(did2);
                DeviceDataManager.getInstance().updateDeviceVersion(id2,swVer);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(30006));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when MessageFilter accepts the sequence id and timestamp for this
     * device.
     */
    private boolean checkMsgSeqId(int did, int msgSeqId, long timestamp) {
        if (MessageFilter.getInstance().shouldPass(String.valueOf(did), msgSeqId, timestamp)) {
            return true;
        }
        LogUtil.d(TAG, "msgSeqId " + msgSeqId + " 非法");
        return false;
    }

    /**
     * A no-op callback, for callers that need a callback object but ignore the reply.
     */
    public static class BaseOnMessageCallback extends onMsgCallBack {
        @Override
        public void callback(String msgJson, int errorCode) {
        }
    }

    /**
     * Carries per-request data. reSend counts the retries left, and msg holds the command text
     * that the timeout handler rewrites before a resend.
     */
    public abstract static class onMsgCallBack {
        public int did;//设备did
        public int reSend;//0表示不进行重发 ，大于0表示重发次数
        public boolean isTcp;//是否为局域网发送
        public String msg;

        public abstract void callback(String msgJson, int errorCode);

        public onMsgCallBack() {
            //默认0
        }

        public onMsgCallBack(int reSend) {
            this.reSend = reSend;
        }

    }


    /**
     * 网络信息下发
     *
     * @param jsonObject json结构
     */
    private void onNotify(JSONObject jsonObject) {
        // Only a type of "refresh" or "upgrade" is acted on. "device", "home" and "room" refreshes
        // all post event 20000. An upgrade value of "1" posts 21018 and "0" posts 21019, each with
        // the id.
        JSONObject body = JsonDataParse.parseBody(jsonObject);
        String refresh = JsonDataParse.parseString("type", body);
        String deviceListOrHome = JsonDataParse.parseString("value", body);
        String id = JsonDataParse.parseString("id", body);
        if ("refresh".equals(refresh)) {
            if ("wisdom".equals(deviceListOrHome)) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22017).append(id));
            } else if ("device".equals(deviceListOrHome)) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST ParseManager # onNotify"));
            } else if ("timing".equals(deviceListOrHome)) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(10003));
            } else if ("home".equals(deviceListOrHome) || "room".equals(deviceListOrHome)) {
                LogUtil.d(TAG, "onNotify() called with: 家庭或房间发生变更 ");
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("ParserManger # onNotify type=home||type==room"));
            }
        } else if ("upgrade".equals(refresh)) {
            if ("1".equalsIgnoreCase(deviceListOrHome)) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21018).append(id));
            } else if ("0".equals(deviceListOrHome)) {
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21019).append(id));
            }
        }
    }

    /**
     * 通过网关下发配对信息，解析并判断添加进度
     *
     * @param jsonObject 添加进度
     */
    private void parseScanState(int did, JSONObject jsonObject) {
        int scanStatus = JsonDataParse.parseInt("scanStatus", jsonObject);
        // A completed scan passes the parsed BleInfo to end, or null if its BLE list is empty.
        // Earlier states fall into three ranges, two bounded by BleState constants and one by the
        // literals 10 to 13. Each range reports progress with its own localized text.
        if (scanStatus == BleState.BSS_COMPLETE) {
            //解析 ble 设备组
            String devicesInfoStr = jsonObject.toString();
            BleInfo bleGroupInfo = new Gson().fromJson(devicesInfoStr, BleInfo.class);
            if (bleGroupInfo.getBle().size() > 0) {
                AddGatewayBleManager.getInstance().end(bleGroupInfo, did);
            } else {
                AddGatewayBleManager.getInstance().end(null, did);
            }

        } else if (scanStatus >= BleState.BSS_CHECK_MESH && scanStatus <= BleState.BSS_SET_ADDR) {
            String state = App.getApp().getString(R.string.add_device_page_searching_ble_device);
            AddGatewayBleManager.getInstance().process(scanStatus, state);

        } else if (scanStatus >= BleState.BSS_CURRENT_MESH && scanStatus <= BleState.BSS_PAIR_NEW_DEV_FINISHED) {
            String state = App.getApp().getString(R.string.add_device_page_provision_ble_device);
            AddGatewayBleManager.getInstance().process(scanStatus, state);

        } else if (scanStatus >= 10 && scanStatus <= 13) {
            String state = App.getApp().getString(R.string.add_device_page_bind_ble_device);
            AddGatewayBleManager.getInstance().process(scanStatus, state);
        }

    }

    /**
     * Worked subtypes: TCP GET gives 4, TCP INFORM 3, MQTT GET 8, MQTT INFORM 7.
     */
    private void parseAndUpdateDeviceState(int did, JSONObject attrMapsJson, int fromType, int targetMsgFrom) {
        boolean isTcp = fromType == ParseManager.MESSAGE_TYPE_TCP;
        boolean isGetSrc = targetMsgFrom == ParseManager.MSG_FROM_GET;
        // 事件子类型：按消息来源(TCP/MQTT)与消息类型(GET/INFORM)区分
        int subType;
        if (isTcp) {
            if (isGetSrc) {
                subType = 4;
            } else {
                subType = 3;
            }
        } else {
            if (isGetSrc) {
                subType = 8;
            } else {
                subType = 7;
            }
        }
        // The device id leads to a pid and then to a manifest. A missing manifest is logged and
        // the report is dropped.
        String pidStr = DeviceDataManager.getInstance().getDeviceProductForId(did);
        BaseDeviceManifest pidManifest = PidManager.getInstance().getDeviceManifestMaybeNull(pidStr);//根据pid获取设备清单
        if (pidManifest != null) {
            Class clazz;
            // A null class is cached as well. Later reports for that pid then drop without asking
            // the manifest again.
            if (deviceClassCache.containsKey(pidStr)) {
                clazz = deviceClassCache.get(pidStr);
            } else {
                clazz = pidManifest.getDeviceConfig().getDeviceStateClass();
                deviceClassCache.put(pidStr, clazz);
            }
            if (attrMapsJson.toString() != null && clazz != null) {
                // Gson fills the device-specific state subclass from attrMaps. Its on/off flag is
                // passed separately to updateDeviceState.
                BaseDeviceState baseDeviceState = (BaseDeviceState) new Gson().fromJson(attrMapsJson.toString(), clazz);
                boolean onOff = baseDeviceState.isOnOff();
                DeviceDataManager.getInstance().updateDeviceState(did, onOff, baseDeviceState, fromType);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(did).append(true).appendSubType(subType).appendSourceFrom("#ParserManager parseAndUpdateDeviceState"));
            } else {
                LogUtil.e(TAG, "parseAndUpdateDeviceState() 未找到对应的状态class，丢弃");
            }
        } else {
            LogUtil.e(TAG, "解析状态时获取清单为null did= [" + did + "]  devicePid=[" + pidStr + "]");
        }

    }


    /**
     * The key must be the tokenId the reply will carry, since both the timeout and the reply
     * lookup use it. A null callback is ignored, and no timeout is scheduled for it.
     */
    public void addMsgCallBack(int key, onMsgCallBack callBack) {
        if (callBack != null) {
            timeoutHandler.sendEmptyMessageDelayed(key, 5000);
            msgCallBackMap.put(key, callBack);
        }
    }

    /**
     * Code 1 is reported as -1; any other code is passed on unchanged. The timeout is then
     * cancelled and the entry removed in every case, even when no callback was registered.
     */
    private void onCallback(String message, JSONObject jsonObject, int tokenId) {
        JSONObject body = JsonDataParse.parseBody(jsonObject);
        int errorCode = JsonDataParse.parseBodyCode(body);
        if (errorCode == 1) {
            if (msgCallBackMap.containsKey(tokenId)) {
                msgCallBackMap.get(tokenId).callback(message, -1);
            }
        } else {
            if (msgCallBackMap.containsKey(tokenId)) {
                msgCallBackMap.get(tokenId).callback(message, errorCode);
            }
        }
        timeoutHandler.removeMessages(tokenId);
        msgCallBackMap.remove(tokenId);
    }


}

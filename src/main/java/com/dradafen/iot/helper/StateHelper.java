/*
 * Turns SDK status callbacks for homes, rooms, groups, devices, wisdoms, timings, members, the
 * user session, MQTT links and the mesh link into EventBus posts that other components subscribe
 * to. Most handlers log, sometimes clear or update cached device state, and then post either an
 * EventMessage built by CommonUtil.createColorHolder with a numeric code or a typed event
 * (InitEvent, SyncEvent, TaskEvent and others) carrying an id or a parsed payload. Many changes,
 * such as adds, info changes and some removals, go through requestHomeList, which posts one
 * refresh request tagged with the calling method's name. Session loss (login elsewhere or expiry)
 * goes through exitLoginState2, which clears the login cache, closes every activity and opens the
 * login screen. Device, wisdom and session state is read from and written to the SDK cache, MMKV,
 * SharedPreferences and singleton managers.
 */
package com.dradafen.iot.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorretra.applib.common.AppActivityManager;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.MMKVUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.NotifyBean;
import com.dradafen.iot.data.bean.SensorNotifyBean;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.event.TimingEvent;
import com.dradafen.iot.event.BindEvent;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.event.ErrorEvent;
import com.dradafen.iot.event.InitEvent;
import com.dradafen.iot.event.JoinEvent;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.event.StateEvent;
import com.dradafen.iot.event.TaskEvent;
import com.dradafen.iot.event.UpdateEvent;
import com.dradafen.iot.event.ExecuteEvent;
import com.dradafen.iot.event.SyncEvent;
import com.dradafen.iot.update2.DeviceUpdateManager;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.manager.mqtt.GoodtimeWifiDevice;
import com.dradafen.iot.manifest.BleRemoteControlManifest;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.camera.CameraManager2;
import app.sdk.SmartSdk;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.device.OnDeviceStatusListener;
import com.dradafen.sdk.device.OnIRStatusListener;
import com.dradafen.sdk.home.OnHomeStatusListener;
import com.dradafen.sdk.home.group.OnGroupStatusListener;
import com.dradafen.sdk.home.member.OnMemberStatusListener;
import com.dradafen.sdk.home.room.OnRoomStatusListener;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.timing.OnTimingChangedListener;
import com.dradafen.sdk.user.OnUserStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomStatusListener;
import com.dradafen.sdk.wisdom.OnWisdomTimingStatusListener;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.result.MessageNotice;
import com.dradafen.smart.bean.result.Timing;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 状态变化监听,统一在这处理监听，通过EventBus通知给其他地方
 * 判断是否需要重新获取首页列表
 */
public class StateHelper implements OnHomeStatusListener, OnRoomStatusListener, OnDeviceStatusListener,
        OnWisdomStatusListener, OnTimingChangedListener, OnUserStatusListener, OnSigMeshStatusListener,
        OnGroupStatusListener, OnResourceStatusListener, OnMemberStatusListener, OnWisdomTimingStatusListener, OnIRStatusListener {


    /**
     * Posts an EventMessage with code 20000. The source string only records the caller: from
     * "onRoomAdded" gives "REQUEST_HOME_LIST StateHelper#onRoomAdded". The code decides which
     * subscribers react, so every caller gets the same refresh request.
     */
    private void requestHomeList(String from) {
        EventMessage message = CommonUtil.createColorHolder(20000);
        message.source = "REQUEST_HOME_LIST " + "StateHelper#" + from;
        EventBus.getDefault().post(message);
    }

    /******************************        家庭        ******************************/

    @Override
    public void onHomeAdded(int hid, String timestamp) {
        LogUtils.debug("StateHelper", "onHomeAdded() called with: hid = [" + hid + "]");

        requestHomeList("onHomeAdded");
    }

    /**
     * Posts code 22030 instead of a home-list request. The hid is only logged and is not attached
     * to the message, so subscribers must look up the current home themselves.
     */
    @Override
    public void onHomeCurrentChanged(int hid) {
        LogUtils.debug("StateHelper", "onHomeCurrentChanged() called with: hid = [" + hid + "]");

        EventMessage message = CommonUtil.createColorHolder(22030);
        message.source = "#StateHelper.onHomeCurrentChanged";
        EventBus.getDefault().post(message);
    }

    /**
     * Code 10006 is also what onRoomSortChanged posts, so subscribers can tell the two apart only
     * by the source string.
     */
    @Override
    public void onHomeDataChanged(int hid) {
        LogUtils.debug("StateHelper", "onHomeDataChanged() called with: hid = [" + hid + "]");

        EventMessage message = CommonUtil.createColorHolder(10006);
        message.source = "#StateHelper.onHomeDataChanged";
        EventBus.getDefault().post(message);
    }

    /**
     * Unlike the other handlers, this one requests the list before logging; the order has no
     * effect on what is posted.
     */
    @Override
    public void onHomeInfoChanged(int hid, String timestamp) {
        requestHomeList("onHomeInfoChanged");
        LogUtils.debug("StateHelper", "onHomeInfoChanged() called with: hid = [" + hid + "]");
    }

    /**
     * Dispatches business notices for the current home by type. Type 1 posts code 22239 with no
     * payload, type 2 parses a SensorNotifyBean and posts SyncEvent(10), and type 7 parses a
     * DeviceMode and posts ExecuteEvent(10). Any other type is dropped without a log line.
     */
    @Override
    public void onHomeNotice(int hid, int type, String jsonStr) {
        LogUtils.debug("StateHelper", "onHomeNotice() called with: hid = [" + hid + "], action = [" + type + "], obj = [" + jsonStr + "]");
        // Any exception, for example from a JSON parse failure or from getCurrentHome() returning
        // null, is caught here and only printed, so nothing is posted for that notice.
        try {

            // Notices for other homes are discarded. With hid 5 and a current home id of 3, the
            // method logs and returns before the type is read.
            if (hid != AppHelper.getCurrentHome().getHomeId()) {
                LogUtils.debug("StateHelper", "不是当前家庭的业务通知，丢弃 " + " onHomeNotice() called with: hid = [" + hid + "], action = [" + type + "], obj = [" + jsonStr + "]");
                return;
            }

            if (type == 1) {
                EventBus.getDefault().post(CommonUtil.createColorHolder(22239));
            } else if (type == 2) {
                // Type 2 needs a non-empty payload; both null and "" return before parsing.
                if (TextUtils.isEmpty(jsonStr)) {
                    LogUtils.debug("StateHelper", "业务通知的内容为null,丢弃 " + "onHomeNotice() called with: hid = [" + hid + "], action = [" + type + "], obj = [" + jsonStr + "]");
                    return;
                }

                SensorNotifyBean sensorNotifyBean = JsonUtils.parseJsonAs(jsonStr, SensorNotifyBean.class);
                // If parsing yields null, no SyncEvent is posted.
                if (sensorNotifyBean != null) {
                    SyncEvent syncEvent = new SyncEvent(10);
                    syncEvent.setObject(sensorNotifyBean);
                    EventBus.getDefault().post(syncEvent);
                }
            } else if (type == 7) {
                // Type 7 has no emptiness check, and the ExecuteEvent is posted with whatever
                // parseJsonAs returns.
                DeviceMode deviceMode = JsonUtils.parseJsonAs(jsonStr, DeviceMode.class);
                ExecuteEvent executeEvent = new ExecuteEvent(10);
                executeEvent.setObject(deviceMode);
                EventBus.getDefault().post(executeEvent);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Home removal goes through the same full list refresh as home addition.
     */
    @Override
    public void onHomeRemoved(int hid, String timestamp) {
        LogUtils.debug("StateHelper", "onHomeRemoved() called with: hid = [" + hid + "]");

        requestHomeList("onHomeRemoved");
    }


    /******************************        房间        ******************************/

    @Override
    public void onRoomAdded(int rid, String timestamp) {
        LogUtils.debug("StateHelper", "onRoomAdded() called with: rid = [" + rid + "]");

        requestHomeList("onRoomAdded");
    }

    /**
     * A change to a room's devices refreshes the whole home list rather than posting a
     * room-specific event.
     */
    @Override
    public void onRoomDeviceChanged(int rid) {
        LogUtils.debug("StateHelper", "onRoomDeviceChanged() called with: rid = [" + rid + "]");

        requestHomeList("onRoomDeviceChanged");
    }

    /**
     * Only logs; no event is posted for this callback.
     */
    @Override
    public void onRoomDeviceListChanged() {
        LogUtils.debug("StateHelper", "onRoomDeviceListChanged() called");
    }

    @Override
    public void onRoomInfoChanged(int rid, String timestamp) {
        LogUtils.debug("StateHelper", "onRoomInfoChanged() called with: rid = [" + rid + "]");

        requestHomeList("onRoomInfoChanged");
    }

    /**
     * Wraps the single rid in a list so the payload has the same shape as in onRoomListRemoved:
     * InitEvent 80001 with a List<Integer>. Subtype 10 is used for rooms, 1 for groups and 2 for
     * devices.
     */
    @Override
    public void onRoomRemoved(int rid, String timestamp) {
        LogUtils.debug("StateHelper", "onRoomRemoved() called with: rid = [" + rid + "]");

        ArrayList<Integer> rids = new ArrayList<>();
        rids.add(rid);
        InitEvent initEvent = new InitEvent(80001);
        initEvent.setObject(rids);
        initEvent.setSubType(10);
        EventBus.getDefault().post(initEvent);
    }

    /**
     * Posts code 10006, the same code as onHomeDataChanged, rather than a home-list request.
     */
    @Override
    public void onRoomSortChanged() {
        LogUtils.debug("StateHelper", "onRoomSortChanged() called");
        EventMessage message = CommonUtil.createColorHolder(10006);
        message.source = "#StateHelper.onRoomSortChanged";
        EventBus.getDefault().post(message);
    }

    /**
     * Passes the SDK's list directly as the payload, with the same code and subtype as the
     * single-room case.
     */
    @Override
    public void onRoomListRemoved(List<Integer> roomIds, String timestamp) {
        LogUtils.debug("StateHelper", "onRoomListRemoved() called with: list = [" + roomIds + "]");
        InitEvent initEvent = new InitEvent(80001);
        initEvent.setObject(roomIds);
        initEvent.setSubType(10);
        EventBus.getDefault().post(initEvent);
    }


    /******************************        分组        ******************************/

    @Override
    public void onGroupAdded(int gid, String timestamp) {
        LogUtils.debug("StateHelper", "onGroupAdded() called with: i = [" + gid + "]");

        requestHomeList("onGroupAdded");

    }

    /**
     * Posts two things: a home-list request, then a NetworkEvent 80001 whose object is the gid
     * boxed as an Integer.
     */
    @Override
    public void onGroupDataChanged(int gid, String timestamp) {
        LogUtils.debug("StateHelper", "onGroupDataChanged() called with: i = [" + gid + "]");

        requestHomeList("onGroupDataChanged");

        NetworkEvent networkEvent = new NetworkEvent(80001);
        networkEvent.setObject(gid);
        EventBus.getDefault().post(networkEvent);
    }

    /**
     * Unlike onGroupListRemoved, this also requests a home refresh before posting InitEvent 80001
     * with subtype 1.
     */
    @Override
    public void onGroupRemoved(int gid, String timestamp) {
        LogUtils.debug("StateHelper", "onGroupRemoved() called with: groupId = [" + gid + "]");

        requestHomeList("onGroupRemoved");
        ArrayList<Integer> gids = new ArrayList<>();
        gids.add(gid);
        InitEvent initEvent = new InitEvent(80001);
        initEvent.setObject(gids);
        initEvent.setSubType(1);
        EventBus.getDefault().post(initEvent);

    }

    /**
     * The list variant posts only the InitEvent and no home-list request.
     */
    @Override
    public void onGroupListRemoved(List<Integer> list, String timestamp) {
        LogUtils.debug("StateHelper", "onGroupListRemoved() called with: list = [" + list + "]");

        InitEvent initEvent = new InitEvent(80001);
        initEvent.setObject(list);
        initEvent.setSubType(1);
        EventBus.getDefault().post(initEvent);
    }

    @Override
    public void onGroupSortChanged() {
        LogUtils.debug("StateHelper", "onGroupSortChanged() called");
        requestHomeList("onGroupSortChanged");
    }


    @Override
    public void onDeviceAdded(int did, String timestamp) {
        LogUtils.debug("StateHelper", "onDeviceAdded() called with: modelId = [" + did + "]");
        requestHomeList("onDeviceAdded");
    }

    /**
     * Cached status for the did is cleared before the InitEvent (subtype 2) is posted, so it is
     * already gone when subscribers handle the removal.
     */
    @Override
    public void onDeviceRemoved(int did, String timestamp) {
        LogUtils.debug("StateHelper", "onDeviceRemoved() called with: modelId = [" + did + "]");

        DeviceState.clearCacheStatus(did);

        List<Integer> dids = new ArrayList<>();
        dids.add(did);
        InitEvent initEvent = new InitEvent(80001);
        initEvent.setObject(dids);
        initEvent.setSubType(2);
        EventBus.getDefault().post(initEvent);
    }

    /**
     * Each id's cached status is cleared first. An empty list clears nothing but still posts the
     * event with an empty payload; a null list would throw at the loop.
     */
    @Override
    public void onDeviceListRemoved(List<Integer> dids, String timestamp) {
        LogUtils.debug("StateHelper", "onDeviceListRemoved() called with: list = [" + dids + "]");
        for (Integer did : dids) {
            DeviceState.clearCacheStatus(did);
        }
        InitEvent initEvent = new InitEvent(80001);
        initEvent.setObject(dids);
        initEvent.setSubType(2);
        EventBus.getDefault().post(initEvent);
    }

    /**
     * Posts the device-specific code 22004 with the did first, then the general home-list request.
     */
    @Override
    public void onDeviceInfoChanged(int did, String timestamp) {
        LogUtils.debug("StateHelper", "onDeviceInfoChanged() called with: modelId = [" + did + "]");
        EventMessage message = CommonUtil.createColorHolder(22004);
        message.object = did;
        message.source = "#StateHelper.onDeviceInfoChanged";
        EventBus.getDefault().post(message);

        requestHomeList("onDeviceInfoChanged");

    }

    /**
     * Updates camera status from the cached device first, then posts code 102 with the did. If the
     * device is a gateway or edge device, it also posts code 108.
     */
    @Override
    public void onDeviceLogin(int did) {
        updateCameraStatus(did);
        LogUtils.debug("StateHelper", "onDeviceLogin() called with: modelId = [" + did + "]");
        EventMessage message = CommonUtil.createColorHolder(102);
        message.object = did;
        // flag is set false here, while onDeviceListStatusChanged and onDeviceStatusInform set it
        // true, so subscribers to code 102 can tell these sources apart.
        message.flag = false;
        message.source = "#StateHelper.onDeviceLogin";
        EventBus.getDefault().post(message);
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        // Only gateways and edge devices get the extra 108 post. A did that is missing from the
        // cache skips it.
        if (deviceModel != null && (deviceModel.isGateway() || deviceModel.isEdgeDevice())) {
            EventMessage refreshMessage = CommonUtil.createColorHolder(108);
            refreshMessage.source = "#StateHelper.onDeviceLogin";
            EventBus.getDefault().post(refreshMessage);
        }
    }

    /**
     * Follows the same sequence as onDeviceLogin (camera status, code 102, then code 108 for
     * gateway or edge devices), except that flag is not set and the wake-up attribute may be
     * reset.
     */
    @Override
    public void onDeviceOffline(int did) {
        updateCameraStatus(did);
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        // A device not in the cache skips the attribute reset but still gets the 102 post below.
        if (deviceModel != null){
            // The manifest looked up by product id decides the reset; only
            // BleRemoteControlManifest products have WAKE_UP written.
            if (AppHelper.getDeviceManifest2(deviceModel.getProductId()) instanceof BleRemoteControlManifest){
                // 设备离线 唤醒状态修改为0
                MeshParseHelper.getDeviceAttrs(deviceModel).put(DeviceStateAttrKey.WAKE_UP, String.valueOf(0));
            }
        }

        LogUtils.debug("StateHelper", "onDeviceOffline() called with: modelId = [" + did + "]");
        EventMessage message = CommonUtil.createColorHolder(102);
        message.object = did;
        message.source = "#StateHelper.onDeviceOffline";
        EventBus.getDefault().post(message);
        DeviceModel deviceModel1 = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel1 != null && (deviceModel1.isGateway() || deviceModel1.isEdgeDevice())) {
            EventMessage refreshMessage = CommonUtil.createColorHolder(108);
            refreshMessage.source = "#StateHelper.onDeviceOffline";
            EventBus.getDefault().post(refreshMessage);
        }
    }

    /**
     * A non-empty list posts one code 102 message per id with flag true; for example, [4, 9] gives
     * two posts. An empty list instead posts a single code 108 message carrying that empty list.
     */
    @Override
    public void onDeviceListStatusChanged(List<Integer> dids, String s) {
        LogUtils.debug("StateHelper", "onDeviceListStatusChanged() called with: deviceIdList = [" + dids.size() + "] " + s);
        if (dids.size() > 0) {
            for (Integer did : dids) {
                EventMessage message = CommonUtil.createColorHolder(102);
                message.object = did;
                message.flag = true;
                message.source = "#StateHelper.onDeviceListStatusChanged";
                EventBus.getDefault().post(message);
            }
        } else {
            EventMessage message = CommonUtil.createColorHolder(108);
            message.object = dids;
            message.source = "#StateHelper.onDeviceListStatusChanged";
            EventBus.getDefault().post(message);
        }
    }

    /**
     * After the code 102 post, the per-device SharedPreferences flag is set to false. For did 12
     * the key is "data_device_need_show_loading_flag12".
     */
    @Override
    public void onDeviceStatusInform(int did) {
        LogUtils.debug("StateHelper", "onDeviceStatusInform() called with: modelId = [" + did + "]");
        EventMessage message = CommonUtil.createColorHolder(102);
        message.object = did;
        message.flag = true;
        message.source = "#StateHelper.onDeviceStatusInform";
        EventBus.getDefault().post(message);

        SPUtil.put(App.getInstance(), "data_device_need_show_loading_flag" + did, false);

    }

    /**
     * Update failure and update progress are ignored; only success is forwarded.
     */
    @Override
    public void onDeviceUpdateFail(int did, int m, int p) {

    }

    @Override
    public void onDeviceUpdateRunning(int did, int m, int p) {

    }

    /**
     * The BindEvent carries the did as a decimal string in msg, so 42 becomes "42". The m and p
     * values are only logged.
     */
    @Override
    public void onDeviceUpdateSuccess(int did, int m, int p) {
        LogUtils.debug("StateHelper", "onDeviceUpdateSuccess() called with: deviceId = [" + did + "], type = [" + m + "], step = [" + p + "]");

        BindEvent bindEvent = new BindEvent(80001);
        bindEvent.setMsg(did + "");
        EventBus.getDefault().post(bindEvent);
    }

    /**
     * Posts JoinEvent(3) with the did as its object.
     */
    @Override
    public void onDeviceAttributeChanged(int did) {
        LogUtils.debug("StateHelper", "onDeviceAttributeChanged() called with: deviceId = [" + did + "]");
        JoinEvent joinEvent = new JoinEvent(3);
        joinEvent.setObject(did);
        EventBus.getDefault().post(joinEvent);
    }

    /**
     * Code 22017 is posted with no payload, and the jsonStr is ignored. onWisdomAdded and
     * onWisdomInfoChanged post the same code, so subscribers cannot tell which wisdom changed or
     * how.
     */
    @Override
    public void onWisdomChanged(long wid, String jsonStr) {
        LogUtils.debug("StateHelper", "onWisdomChanged() called with: wid = [" + wid + "]");
        EventBus.getDefault().post(CommonUtil.createColorHolder(22017));
    }

    @Override
    public void onWisdomAdded(long wid, String s) {
        LogUtils.debug("StateHelper", "onWisdomAdded() called with: wid = [" + wid + "]");
        EventBus.getDefault().post(CommonUtil.createColorHolder(22017));

    }

    @Override
    public void onWisdomInfoChanged(long wid, String s) {
        LogUtils.debug("StateHelper", "onWisdomInfoChanged() called with: wid = [" + wid + "]");
        EventBus.getDefault().post(CommonUtil.createColorHolder(22017));

    }

    /**
     * Posts code 22022 with the removed wid. It also posts a DeviceEvent 80001 when the removed
     * wid matches the one WisdomDataManager currently holds.
     */
    @Override
    public void onWisdomRemoved(long wid, String s) {
        LogUtils.debug("StateHelper", "onWisdomRemoved() called with: wid = [" + wid + "]");

        EventMessage message = CommonUtil.createColorHolder(22022);
        message.object = wid;
        EventBus.getDefault().post(message);

        WisdomModel.WisdomBean wisdomBeanData = WisdomDataManager.getInstance().getWisdomBeanData();
        // If WisdomDataManager holds no wisdom, the comparison uses 0L. With a held wid of 17,
        // removing 17 posts the DeviceEvent and removing 18 does not.
        if (((wisdomBeanData != null) ? (long) wisdomBeanData.getWid() : 0L) == wid) {
            DeviceEvent deviceEvent = new DeviceEvent(80001);
            deviceEvent.setObject(wid);
            EventBus.getDefault().post(deviceEvent);
        }
    }

    /**
     * MQTT 连接成功
     */
    @Override
    public void onMQTTConnected(int type) {
        LogUtils.debug("StateHelper", "onMQTTConnected() called with: serverType = [" + type + "]");

        // Reads an Integer stored under the current edge key in the "device_mmkv_key" MMKV store,
        // defaulting to 0. When it is non-zero and the server type is 0, a toast is shown and the
        // key is removed, so that stored value produces only one toast.
        Integer isTcpLogin = (Integer) MMKVUtils.get("device_mmkv_key", CommonUtil.getEdgeCurrentKey(), 0);
        if (isTcpLogin != 0 && type == 0) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(App.getInstance().getString(R.string.x0460));
            MMKVUtils.remove2("device_mmkv_key", CommonUtil.getEdgeCurrentKey());
        }

        // The older command stack (SendManager, MQTTManager) reads its broker from
        // GoodTimeSmartSDK: hand it the user server's info this login connected with, and start it.
        if (type == 0) {
            GoodTimeSmartSDK.getInstance().resetMqttInfo(SmartSdk.getInstance().getMqttInfo());
            // The returned instance is discarded; the call matters only because it creates the
            // singleton.
            GoodtimeWifiDevice.getInstance();
        }

        // Posted for every server type, after the type-0 handling above, with the type as the
        // payload.
        UpdateEvent updateEvent = new UpdateEvent(80004);
        updateEvent.setObject(type);
        EventBus.getDefault().post(updateEvent);
    }

    /**
     * MQTT 连接断开
     */
    @Override
    public void onMQTTDisconnect(int type) {
        LogUtils.debug("StateHelper", "onMQTTDisconnect() called with: serverType = [" + type + "]");
        // Posts UpdateEvent 8005 with the server type. No state is reset here.
        UpdateEvent updateEvent = new UpdateEvent(8005);
        updateEvent.setObject(type);
        EventBus.getDefault().post(updateEvent);
    }

    /** MESH */


    /**
     * MESH连接成功
     */
    @Override
    public void onMeshLogin() {
        // A mesh login only logs; it posts nothing.
        LogUtils.debug("StateHelper", "onMeshLogin() called");

    }

    /**
     * MESH连接断开
     */
    @Override
    public void onMeshDisconnect() {
        LogUtils.debug("StateHelper", "onMeshDisconnect() called");
        // Posts code 108 with no payload.
        EventMessage message = CommonUtil.createColorHolder(108);
        message.source = "#StateHelper.onDeviceLogin";
        EventBus.getDefault().post(message);
    }

    /**
     * @param srcAddress       发送地址
     * @param opcode           操作码
     * @param originStatusData 原始状态数据
     */
    @Override
    public void onMeshInform(int srcAddress, int opcode, byte[] originStatusData) {
        // The opcode is logged in hex with the English locale, so 1154 appears as "0x0482" next to
        // its decimal value.
        LogUtils.debug("StateHelper", "onMeshInform() called with: address = [" + srcAddress + "], opcode = [" + AppHelper.formatLocale(Locale.ENGLISH, "0x%04x", new Object[]{opcode}) + "], 十进制=" + opcode + " params = [" + Arrays.toString(originStatusData) + "]");

        // Finds the reporting device whose local did equals the mesh source address and whose main
        // device id is 0. The loop does not break, so if several devices match, the last one in
        // the cache list is used.
        List<DeviceModel> deviceList = SYSdk.getCacheInstance().getDeviceList();
        DeviceModel mDeviceModel = null;
        for (int i = 0; i < deviceList.size(); i++) {
            if (deviceList.get(i).getLocaDid() == srcAddress && deviceList.get(i).getMainDeviceId() == 0) {
                mDeviceModel = deviceList.get(i);
            }
        }
        if (mDeviceModel != null) {
            // Opcode 0x482 from products whose id contains "02050001" is ignored completely,
            // before the parse and the local-status update.
            if (opcode == 0x482 && mDeviceModel.getProductId().contains("02050001")) {
                return;
            }
            boolean parseOk;
            try {
                parseOk = MeshParseHelper.getInstance().parseStatus(mDeviceModel, opcode, originStatusData);
            } catch (Exception e) {
                e.printStackTrace();
                parseOk = true;
            }
            // Local status is set to 1 for every matched device, whether or not parsing succeeded.
            mDeviceModel.setLocalStatus(1);
            if (parseOk) { //解析成功，通知更新UI
                EventMessage message = CommonUtil.createColorHolder(102);
                message.object = mDeviceModel.getDeviceId();
                message.source = "#StateHelper.onMeshInform";
                EventBus.getDefault().post(message);
            }
        } else {
            LogUtils.debug("StateHelper", "上报未找到当前设备 onMeshInform()  called with: address = [" + srcAddress + "], opcode = [" + opcode + "], params = [" + originStatusData + "]");
        }
    }


    /**
     * 用户信息变化
     */
    @Override
    public void onUserInfoChanged() {
        LogUtils.debug("StateHelper", "onUserInfoChanged() called");
        EventBus.getDefault().post(CommonUtil.createColorHolder(22006));
    }

    /**
     * 用户别处登录
     */
    @Override
    public void onUserDiffLogin() {
        // Unlike onUserOverdue, no toast is shown before leaving the session.
        LogUtils.debug("StateHelper", "onUserDiffLogin() called " + BaseActionActivity.isAppInForeground(App.getInstance()));
        exitLoginState2();
    }

    /**
     * 账号过期
     */
    @Override
    public void onUserOverdue() {
        LogUtils.debug("StateHelper", "onUserOverdue() called " + BaseActionActivity.isAppInForeground(App.getInstance()));
        // The app counts as in the foreground only if a running process with this package name has
        // IMPORTANCE_FOREGROUND. A null process list from getRunningAppProcesses counts as
        // background.
        boolean inForeground = false;

        ActivityManager activityManager = (ActivityManager) App.getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = App.getInstance().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    inForeground = true;
                    break;
                }
            }
        }
        // Both branches show the same string resource; in the background case the app label is
        // prefixed to it.
        if (inForeground)
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(App.getInstance().getString(R.string.x0155));
        else
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(App.getAppLabel(App.getInstance()) + App.getInstance().getString(R.string.x0155));
        // The toast is shown before the exit, which finishes all activities and opens the login
        // screen.
        exitLoginState2();
    }

    /**
     * 用户消息通知
     */
    @Override
    public void onUserNotice(MessageNotice messageNotice) {
        // A null notice is ignored without any post.
        LogUtils.debug("StateHelper", "onUserNotice() called with: messageNotice = [" + messageNotice + "]");
        if (messageNotice != null) {
            try {
                // Checked notices (isCheck 1) post only code 22300. Every other notice is routed
                // by source type and then always gets a code 22301 post.
                if (messageNotice.getIsCheck() == 1) {
                    EventMessage message = CommonUtil.createColorHolder(22300);
                    message.object = messageNotice;
                    EventBus.getDefault().post(message);
                } else {
                    // For source types 1, 2 and 8, the home list is requested even when the notice
                    // belongs to another home; only the code 22303 post depends on the home check.
                    if (messageNotice.getSourceType() == 1 || messageNotice.getSourceType() == 2 || messageNotice.getSourceType() == 8) {
                        // 当前家庭的通知，或来源类型为8时才转发
                        if (messageNotice.getMessageData().getHId() == SYSdk.getCacheInstance().getCurrentHomeId()
                                || messageNotice.getSourceType() == 8) {
                            EventMessage message = CommonUtil.createColorHolder(22303);
                            message.object = messageNotice;
                            EventBus.getDefault().post(message);
                        }
                        requestHomeList("onUserNotice");
                    } else if (messageNotice.getSourceType() == 3 || messageNotice.getSourceType() == 4 || messageNotice.getSourceType() == 5) {
                        EventMessage message = CommonUtil.createColorHolder(22304);
                        message.object = messageNotice;
                        EventBus.getDefault().post(message);
                    } else if (messageNotice.getSourceType() == 6) {
                        requestHomeList("onUserNotice");
                    } else if (messageNotice.getSourceType() == 7) {
                        EventMessage message = CommonUtil.createColorHolder(22305);
                        message.object = messageNotice;
                        EventBus.getDefault().post(message);
                    }
                    // Posted for every unchecked notice after any type-specific post. For example,
                    // source type 6 yields a home-list request followed by code 22301.
                    EventMessage message = CommonUtil.createColorHolder(22301);
                    message.object = messageNotice;
                    EventBus.getDefault().post(message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the payload as a NotifyBean and posts ErrorEvent 80001. The added, changed and
     * removed callbacks post identical events, so subscribers cannot tell which action happened,
     * and the id l is only logged.
     */
    @Override
    public void onWisdomTimingAdded(long l, String jsonStr) {
        LogUtils.debug("StateHelper", "onWisdomTimingAdded() called with: l = [" + l + "], s = [" + jsonStr + "]");
        try {
            // A parse result of null posts nothing; a parse exception is caught and printed.
            NotifyBean androidBleBLEResponse = JsonUtils.parseJsonAs(jsonStr, NotifyBean.class);
            if (androidBleBLEResponse != null) {
                ErrorEvent errorEvent = new ErrorEvent(80001);
                errorEvent.setObject(androidBleBLEResponse);
                EventBus.getDefault().post(errorEvent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Same handling as onWisdomTimingAdded: a NotifyBean wrapped in ErrorEvent 80001.
     */
    @Override
    public void onWisdomTimingChanged(long l, String jsonStr) {
        LogUtils.debug("StateHelper", "onWisdomTimingChanged() called with: l = [" + l + "], s = [" + jsonStr + "]");
        try {
            NotifyBean androidBleBLEResponse = JsonUtils.parseJsonAs(jsonStr, NotifyBean.class);
            if (androidBleBLEResponse != null) {
                ErrorEvent errorEvent = new ErrorEvent(80001);
                errorEvent.setObject(androidBleBLEResponse);
                EventBus.getDefault().post(errorEvent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Same handling again; the removal is reported only through the parsed NotifyBean.
     */
    @Override
    public void onWisdomTimingRemoved(long l, String jsonStr) {
        LogUtils.debug("StateHelper", "onWisdomTimingRemoved() called with: l = [" + l + "], s = [" + jsonStr + "]");
        try {
            NotifyBean androidBleBLEResponse = JsonUtils.parseJsonAs(jsonStr, NotifyBean.class);
            if (androidBleBLEResponse != null) {
                ErrorEvent errorEvent = new ErrorEvent(80001);
                errorEvent.setObject(androidBleBLEResponse);
                EventBus.getDefault().post(errorEvent);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Posts TimingEvent code 3, passing the SDK's timing list directly, with the id i set as the
     * event object.
     */
    @Override
    public void onTimingChanged(int i, List<Timing> timings) {
        LogUtils.debug("StateHelper", "onTimingChanged() called with: modelId = [" + i + "], timings = [" + timings + "]");
        TimingEvent timingEvent = new TimingEvent(3, timings);
        timingEvent.setObject(i);
        EventBus.getDefault().post(timingEvent);
    }


    /**
     * 子账号添加回调
     */
    @Override
    public void onMemberAdded(int i, String s) {
        // Posts TaskEvent(6) with the member id; the string s is not used.
        LogUtils.debug("StateHelper", "onMemberAdded() called with: id = [" + i + "]");
        TaskEvent taskEvent = new TaskEvent(6);
        taskEvent.setObject(i);
        EventBus.getDefault().post(taskEvent);
    }

    /**
     * 子账号修改回调
     */
    @Override
    public void onMemberDataChanged(int i, String s) {
        // Posts TaskEvent(3) with the parsed NotifyBean instead of the id. A null parse result
        // posts nothing.
        LogUtils.debug("StateHelper", "onMemberDataChanged() called with: id = [" + i + "], content = [" + s + "]");
        try {
            NotifyBean androidBleBLEResponse = JsonUtils.parseJsonAs(s, NotifyBean.class);
            if (androidBleBLEResponse != null) {
                TaskEvent taskEvent = new TaskEvent(3);
                taskEvent.setObject(androidBleBLEResponse);
                EventBus.getDefault().post(taskEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 子账号删除回调
     */
    @Override
    public void onMemberRemoved(int i, String s) {
        // Posts TaskEvent(5) with the member id; the content string is only logged.
        LogUtils.debug("StateHelper", "onMemberRemoved() called with: id = [" + i + "], content = [" + s + "]");
        try {
            TaskEvent taskEvent = new TaskEvent(5);
            taskEvent.setObject(i);
            EventBus.getDefault().post(taskEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }





    //*******************************        公共方法        ************************//


    @Override
    public void onInformIRCode(int did, int i, String s) {
        // Posts StateEvent 80001 with the number i and the text s. The did is not forwarded, so
        // subscribers cannot tell from the event which device sent the code.
        StateEvent stateEvent = new StateEvent(80001);
        stateEvent.setNumber(i);
        stateEvent.setText(s);
        EventBus.getDefault().post(stateEvent);
    }

    /**
     * For a cached device whose product id contains any of the three listed ids, sets the
     * CameraManager2 entry found by the device MAC to 1 when the device status is 1, and to 0
     * otherwise. Login and offline handlers call this before posting, so the camera entry already
     * matches the SDK cache when subscribers react.
     */
    private void updateCameraStatus(int did) {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(did);
        if (deviceModel != null) {
            String productId = deviceModel.getProductId();
            if (productId != null && (productId.contains("01070001") || productId.contains("01070002") || productId.contains("01070003"))) {
                CameraManager2.getInstance().getDeviceBySerial(deviceModel.getDeviceMac()).setStatus(deviceModel.getDeviceStatus() == 1 ? 1 : 0);
            }
        }
    }


    /**
     * The order matters: the login cache is cleared and all activities are finished first, wisdom
     * data and update info are released, and only then is LoginActivity started.
     */
    private void exitLoginState2() {
        LogUtils.debug("StateHelper", "exitLoginState() called " + BaseActionActivity.isAppInForeground(App.getInstance()));
        SPUtil.remove3(App.getInstance(), "data_logined_cache");
        AppActivityManager.getInstance().finishAllActivity();

        WisdomDataManager.getInstance().release();
        DeviceUpdateManager.getInstance().clearUpdateInfo();
        Intent intent = new Intent(App.getInstance(), LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the application
        // context, which is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.getInstance().startActivity(intent);
    }
}

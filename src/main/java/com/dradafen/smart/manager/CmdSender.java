/*
 * Builds device and group command strings through DeviceCmdBuilder and sends them all through one
 * dispatch path. Each public send method pairs a built command with a CmdParameter and hands both
 * to dispatchCmd. The CmdParameter carries the target id, the channel bits, the duplicate filter
 * and the space. dispatchCmd rejects a null parameter, may drop a repeat to the same target inside
 * the space window, and reads the tokenId from the command's header. It then does the network work
 * on the SDK executor. Device targets register the callback with ParseManager under that tokenId
 * and go out over MQTT, TCP or both; group targets are broadcast over UDP and sent over MQTT or
 * TCP to member devices. The lastDid/lastSendTime pair is the only shared mutable state, and the
 * synchronized dispatchCmd guards it.
 */
package com.dradafen.smart.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.device.CmdParameter;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.NetworkUtil;
import com.dradafen.smart.manager.cache.GroupDataManager;
import com.dradafen.smart.manager.udp.UdpClient;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.smart.manager.command.DeviceCmdBuilder;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.dradafen.smart.manager.mqtt.MqttManager;
import com.dradafen.smart.manager.parse.JsonHelper;
import com.dradafen.smart.manager.parse.ParseManager;
import com.dradafen.smart.manager.parse.ParseManager.CommandCallback;
import com.dradafen.smart.manager.tcp.TcpManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.sdk.SmartSdk;

public class CmdSender {
    /**
     * Lazily created singleton; volatile so that the double-checked lock in getInstance publishes
     * a fully built object.
     */
    private static volatile CmdSender instance;
    /**
     * Target and time of the last send that passed isDuplicateSend; they are read and written only
     * inside the synchronized dispatchCmd.
     */
    private int lastDid;
    private long lastSendTime = 0;

    private CmdSender() {
    }

    public static CmdSender getInstance() {
        if (instance == null) {
            synchronized (CmdSender.class) {
                if (instance == null) {
                    instance = new CmdSender();
                }
            }
        }
        return instance;
    }


    /**
     * Channel 3 sets both channel bits, so on the device branch of dispatchCmd the scan goes out
     * over MQTT and TCP at once.
     */
    public void sendScanBle(int did, String cmd, final CommandCallback callback) {
        String id = DeviceCmdBuilder.buildScanBle(did, cmd);
        CmdParameter.Builder cmdParameter = new CmdParameter.Builder()
                .setDestId(did)
                .setChannel(3);
        dispatchCmd(id, cmdParameter.create(), callback);
    }

    /**
     * A space of 0 makes the elapsed < space test in isDuplicateSend false for any elapsed time,
     * so this command is never dropped as a repeat even with filtering on.
     */
    public void sendSetBlePassword(int did, String cmd, final CommandCallback callback) {
        String id = DeviceCmdBuilder.buildSetBlePassword(did, cmd);
        CmdParameter.Builder cmdParameter = new CmdParameter.Builder()
                .setDestId(did)
                .setChannel(3)
                .setSpace(0L);  //  不做重复过滤
        dispatchCmd(id, cmdParameter.create(), callback);
    }

    /**
     * Sends a getEdgeClient read with an empty parameter map. Filtering is off, so dispatchCmd
     * never calls isDuplicateSend, and this call neither gets dropped nor resets the last-send
     * record.
     */
    public void sendGetEdgeClient(int did, final CommandCallback callback) {
        Map<String, String> parmMap = new HashMap<>();
        String id = DeviceCmdBuilder.buildGetFunction(did, "getEdgeClient", parmMap);
        CmdParameter.Builder cmdParameter = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false);
        dispatchCmd(id, cmdParameter.create(), callback);
    }


    public void sendStartBleConfig(int did, String hostIot, final CommandCallback callback) {
        String id = DeviceCmdBuilder.buildStartBleConfig(did, hostIot);
        CmdParameter.Builder cmdParameter = new CmdParameter.Builder()
                .setDestId(did)
                .setChannel(3);
        dispatchCmd(id, cmdParameter.create(), callback);
    }

    public void sendMcuInfoQuery(int did, final CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildMcuInfoQuery(did);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    public void sendQueryObject(int did, CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildQueryObject(did);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).setFilter(false).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    public void sendQueryBleOnline(int did, CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildQueryBleOnline(did);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    public void sendDeleteObject(int did, final CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildDeleteObject(did);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    /**
     * Returns the built command. It returns null without sending, and without calling the
     * callback, when DeviceDataManager has no model for did. If the builder yields an empty
     * string, only an error is logged and that value is returned, again with no callback.
     */
    public String sendStatusQuery(int did, int channel, final CommandCallback callback) {
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(did);
        String cmd = null;
        CmdParameter.Builder cmdParameter = new CmdParameter.Builder()
                .setDestId(did)
                .setChannel(channel);
        if (deviceModel != null) {
            cmd = DeviceCmdBuilder.buildGetAllAttr(did);
            if (!TextUtils.isEmpty(cmd)) {
                dispatchCmd(cmd, cmdParameter.create(), callback);
            } else {
                LogUtil.e("SendManager", "getStatus: 获取的cmd==null");
            }
        }
        return cmd;
    }

    public void sendGetDaylight(int did, final CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildGetDaylight(did);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    public void sendAcInfoQuery(int did, String channelId, CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildAcInfoQuery(did, channelId);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).setFilter(false).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    public void sendBleMeshInfoQuery(int did, final CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildBleMeshInfoQuery(did);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).setFilter(false).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    /**
     * Same setup as sendSetBlePassword: both channels and a zero space, so repeated polls are
     * never dropped.
     */
    public void sendPollingBle(int did, String boardcast, CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildPollingBle(did, boardcast);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).setChannel(3).setSpace(0L).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    public void sendAddObject(int did, String channelId, Map<String, String> regInfo, CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildAddObject(did, channelId, regInfo);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    /**
     * Uses the caller's CmdParameter as is, so target, channel and filtering are the caller's
     * choice; a null parameter is answered with ERROR_101 by dispatchCmd.
     */
    public void sendSetFunction(int did, String function, Map<String, String> parmMap, CmdParameter cmdParameter, CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildSetFunction(did, function, parmMap);
        dispatchCmd(cmd, cmdParameter, callback);
    }

    public void sendBleVersionQuery(int did, final CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildBleVersionQuery(did);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).setFilter(false).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    public void sendSetDaylight(int did, DayLight dayLight, final CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildSetDaylight(did, dayLight);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    /**
     * Channel 1 means MQTT only on the device branch. GatewaySwitchManager calls this on each 3 s
     * timer tick while at step 3, and with filtering off those repeats are never dropped.
     */
    public void sendQueryGattDev(int did, SwitchTask switchTask, final CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildQueryGattDev(did, switchTask);
        CmdParameter cmdParameter = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false)
                .setChannel(1)
                .create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    /**
     * Picks the builder from the parameter's action. An empty action builds a control command from
     * cmdMap. GET builds a query for cmdMap's keys only. SET builds a set from parmMap, or from
     * cmdMap when parmMap is null. Any other action is mapped through ActionType.getType into a
     * generic request, with the same parmMap-or-cmdMap choice. For example, action GET with cmdMap
     * {power, mode} asks for those two keys and ignores their values.
     */
    public void sendCommand(CmdParameter cmdParameter, CommandCallback commandCallback) {
        // A null parameter is answered at once with ERROR_101, so commandCallback must be non-null
        // here.
        if (cmdParameter == null) {
            commandCallback.callback(null, Error.ERROR_101.getCode());
            return;
        }

        String cmd;
        if (TextUtils.isEmpty(cmdParameter.getAction())) {
            cmd = DeviceCmdBuilder.buildControl(cmdParameter.getDestId(), cmdParameter.getDestTypeString(), cmdParameter.getCmdMap());
        } else if (ActionType.GET.getName().equals(cmdParameter.getAction())) {
            cmd = DeviceCmdBuilder.buildDelayTimeQuery(cmdParameter.getDestType(), cmdParameter.getDestId(), cmdParameter.getCmdMap().keySet().toArray(new String[cmdParameter.getCmdMap().size()]));
        }else if (ActionType.SET.getName().equals(cmdParameter.getAction())){
            if(cmdParameter.getParmMap()!=null){
                JSONObject json = new JSONObject(cmdParameter.getParmMap());
                cmd = DeviceCmdBuilder.buildSetParmMaps(cmdParameter.getDestType(), cmdParameter.getDestId(),json);
            }else {
                JSONObject json = new JSONObject(cmdParameter.getCmdMap());
                cmd = DeviceCmdBuilder.buildSetParmMaps(cmdParameter.getDestType(), cmdParameter.getDestId(),json);
            }
        } else {
            JSONObject json;
            if(cmdParameter.getParmMap()!=null){
                json = new JSONObject(cmdParameter.getParmMap());
            }else {
                json = new JSONObject(cmdParameter.getCmdMap());
            }
            cmd = DeviceCmdBuilder.buildRequest(cmdParameter.getDestType(), cmdParameter.getDestId(),
                    ActionType.getType(cmdParameter.getAction()), json);
        }
        dispatchCmd(cmd, cmdParameter, commandCallback);
    }

    /**
     * @param functionName 指令方法
     * @param callback     指令回调
     */
    public void sendGetFunction(int did, String functionName, Map<String, String> parmMap, CmdParameter cmdParameter, final CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildGetFunction(did, functionName, parmMap);
        dispatchCmd(cmd, cmdParameter, callback);
    }

    /**
     * 最基础的发送指令
     *
     * @param callback     指令回调
     */
    public void sendSet(CmdParameter cmdParameter, Map<String, Object> parms, final CommandCallback callback) {
        // cmdParameter must be non-null here because getDestId is called before dispatchCmd can
        // check it; the send uses the parameter's own channel and filter settings.
        String cmd = DeviceCmdBuilder.buildSet(cmdParameter.getDestId(), parms);
        dispatchCmd(cmd, cmdParameter, callback);
    }

    public void sendCustomSceneQuery(int did, int sceneId, CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildCustomSceneQuery(did, sceneId);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).setFilter(false).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    public void sendSetFromMap(int did, CmdParameter cmdParameter, Map<String, Object> parmMap, CommandCallback callback) {
        // The builder receives both did and the parameter's destId, which may differ; dispatchCmd
        // then sends to destId.
        String cmd = DeviceCmdBuilder.buildSetFromMap(did, cmdParameter.getDestId(), parmMap);
        dispatchCmd(cmd, cmdParameter, callback);
    }

    public void sendDiyModeQuery(int did, int diyMode, int diyId, CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildDiyModeQuery(did, diyMode, diyId);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).setFilter(false).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    public void sendBleAttrQuery(int did, CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildBleAttrQuery(did);
        CmdParameter cmdParameter = new CmdParameter.Builder().setDestId(did).setFilter(false).create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    /**
     * Same channel and filter setup as sendQueryGattDev. GatewaySwitchManager.start calls this
     * with the gateway id as step 1 of a switch.
     */
    public void sendAddGattDevInfo(int did, SwitchTask switchTask, CommandCallback callback) {
        String cmd = DeviceCmdBuilder.buildAddGattDevInfo(did, switchTask);
        CmdParameter cmdParameter = new CmdParameter.Builder()
                .setDestId(did)
                .setFilter(false)
                .setChannel(1)
                .create();
        dispatchCmd(cmd, cmdParameter, callback);
    }

    /**
     * 按照SYSDK连接状态发送指令  TCP/MQTT/UDP
     *
     * @param cmd               命令
     * @param cmdParameter      命令参数
     * @param providerCallback  回调
     */
    public synchronized void dispatchCmd(final String cmd, final CmdParameter cmdParameter, final CommandCallback providerCallback) {
        if (cmdParameter == null) {
            providerCallback.callback(null, Error.ERROR_101.getCode());
            return;
        }
        // Only filtered parameters are checked. A drop answers ERROR_110 and leaves the last-send
        // record unchanged.
        if (cmdParameter.isFilter() && isDuplicateSend(cmdParameter.getDestId(), cmdParameter.getSpace())) { // 是否过滤
            providerCallback.callback(null, Error.ERROR_110.getCode());
            LogUtil.d("SendManager", "send: checkFastCmd 被过滤");
            return;
        }
        // tokenId stays 0 when the command has no "header" object or Gson yields no Header; the
        // callback is then registered under 0.
        int tokenId = 0;
        JSONObject json = JsonHelper.getObject("header", JsonHelper.parseObject(cmd));
        if (json != null) {
            Header header = new Gson().fromJson(json.toString(), Header.class);
            if (header != null) {
                tokenId = header.tokenId;
            }
        }

        final int finalTokenId = tokenId;
        SmartSdk.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                LogUtil.d("SendManager", Thread.currentThread().getName() + "正在执行。。。");
                // Destination type 0 is a single device and 1 is a group. Any other type sends
                // nothing and leaves the callback unregistered.
                if (cmdParameter.getDestType() == 0) { // 设备
                    // The id resolved here is used for the TCP check and for both sends, while
                    // cmdParameter keeps the original destId.
                    int did = DeviceDataManager.getInstance().getMainDeviceIdOrId(cmdParameter.getDestId());
                    // 注册回调
                    registerCallback(finalTokenId, cmd, cmdParameter, providerCallback);

                    boolean tcpConnected = TcpManager.getInstance().isTcpConnected(did);
                    int channel;
                    // Channel 0 means automatic: TCP alone (2) when a TCP link to the resolved id
                    // is up, otherwise MQTT alone (1). A non-zero channel is a bit mask read
                    // below, so 3 sends on both.
                    if (cmdParameter.getChannel() == 0) {
                        if (tcpConnected) {
                            channel = 2;
                        } else {
                            channel = 1;
                        }
                    } else {
                        channel = cmdParameter.getChannel();
                    }

                    if ((channel & 1) == 1) {
                        MqttManager.getInstance().publishToDevice(did, cmd);
                    }
                    if ((channel & 2) == 2) {
                        TcpManager.getInstance().sendTcp(did, cmd);
                    }
                    LogUtil.d("SendManager", "send() called with: channel = [" + CmdParameter.getChannelStr(channel) + "], did = [" + did + "], cmd = [" + cmd + "]");
                } else if (cmdParameter.getDestType() == 1) { // 组
                    int destId = cmdParameter.getDestId();
                    boolean isMqttConnect = MqttManager.getInstance().isConnected2() && NetworkUtil.isNetworkConnected(SmartSdk.getApplication());
                    LogUtil.d("SendManager", "MQTTManager.getInstance().isRealConnect() called = " + MqttManager.getInstance().isConnected2() + " NetStatusUtil.isNetworkConnected = " + NetworkUtil.isNetworkConnected(SmartSdk.getApplication()));
                    int channel;
                    // The automatic choice for a group is MQTT (1) only when MQTT reports
                    // connected and the device has a network; otherwise it is the TCP fan-out (2).
                    if (cmdParameter.getChannel() == 0) {
                        if(isMqttConnect){
                            channel = 1;
                        }else {
                            channel = 2;
                        }
                    } else {
                        channel = cmdParameter.getChannel();
                    }

                    // Bit 1 broadcasts on the LAN three times and publishes to the group over
                    // MQTT. It also sends over TCP to each member whose status is 9.
                    if ((channel & 1) == 1) {
                        sendRepeatedUdp(cmd, 3);
                        // 后台发送
                        MqttManager.getInstance().publishCmd2(cmdParameter.getDestId(),
                                cmdParameter.getDestTypeString(), cmd);

                        // A group unknown to GroupDataManager gets only the UDP broadcast and the
                        // MQTT publish.
                        GroupModel groupModel = GroupDataManager.getInstance().getGroup(destId);
                        if (groupModel != null) {
                            for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                                final int childId = ((GroupDevice) groupModel.getGroupDeviceList().get(i)).getDid();
                                int childDid = DeviceDataManager.getInstance().getMainDeviceIdOrId(childId);
                                DeviceModel childDevice = DeviceDataManager.getInstance().getDevice(childId);
                                if (childDevice != null && childDevice.getDeviceStatus() == 9) {
                                    // 发送local
                                    String sendCmd = cmd.replace(cmdParameter.getDestTypeString() + cmdParameter.getDestId(), "d/" + childId);
                                    TcpManager.getInstance().sendTcp(childDid, sendCmd);
                                    LogUtil.d("SendManager", "send() called with: channel = [tcp], did = [" + childDid + "], cmd = [" + sendCmd + "]");
                                }
                            }
                        }
                    }
                    // Bit 2 broadcasts on the LAN and sends over TCP only to members that do not
                    // support group commands. Channel 3 runs both blocks, so the broadcast goes
                    // out twice.
                    if ((channel & 2) == 2) { // 遍历的是设备
                        sendRepeatedUdp(cmd, 3);
                        GroupModel groupModel = GroupDataManager.getInstance().getGroup(destId);
                        if (groupModel != null) {
                            for (int i = 0; i < groupModel.getGroupDeviceList().size(); i++) {
                                int childId = ((GroupDevice) groupModel.getGroupDeviceList().get(i)).getDid();
                                int childDid = DeviceDataManager.getInstance().getMainDeviceIdOrId(childId);
                                DeviceModel childDevice = DeviceDataManager.getInstance().getDevice(childId);
                                if (childDevice != null && !childDevice.supportGroup()) {
                                    // 发送local
                                    String sendCmd = cmd.replace(cmdParameter.getDestTypeString() + cmdParameter.getDestId(), "d/" + childId);
                                    TcpManager.getInstance().sendTcp(childDid, sendCmd);
                                    LogUtil.d("SendManager", "send() called with: channel = [tcp], did = [" + childDid + "], cmd = [" + sendCmd + "]");
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * 在局域网内 UDP 广播指令 count 次
     */
    private void sendRepeatedUdp(final String cmd, final int count) {
        // Runs as its own executor task, so the dispatch task does not wait through the pauses. A
        // new UdpClient is made per call. Each of the count sends is followed by a pause, so a
        // count of 3 takes about 300 ms. An interrupt is only printed and the loop carries on.
        SmartSdk.getInstance().getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                UdpClient udpClient = new UdpClient(0);
                for (int i = count; i > 0; i--) {
                    udpClient.send2(13860, "255.255.255.255",
                            cmd.getBytes(), cmd.getBytes().length);
                    try {
                        Thread.sleep(100);   // 间隔时间100ms
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 重发指令
     */
    public void reSend(CommandCallback onMsgCallBack) {
        // Decrements the callback's reSend counter, then dispatches again with the cmd and
        // cmdParameter that registerCallback stored on it, so it fits only callbacks that went
        // through the device branch. The repeat passes the duplicate filter again and is
        // registered again under the same tokenId read from the command's header.
        LogUtil.d("SendManager", "reSend() called with: onMsgCallBack = [" + onMsgCallBack + "]");
        if (onMsgCallBack != null) {
            onMsgCallBack.reSend--;
            dispatchCmd(onMsgCallBack.cmd, onMsgCallBack.cmdParameter, onMsgCallBack);
        }
    }

    /**
     * 注册指令回调，按 tokenId 等待响应
     */
    private void registerCallback(int tokenId, String cmd, CmdParameter cmdParameter, CommandCallback callback) {
        // A null callback is skipped without error. The cmd and cmdParameter stored here are what
        // reSend replays.
        if (callback != null) {
            callback.cmdParameter = cmdParameter;
            callback.cmd = cmd;
            ParseManager.getInstance().addCallback(tokenId, cmdParameter.getTimeout(), callback);
        }
    }

    /**
     * 同一设备在 space 毫秒内重复发送时返回 true
     */
    private boolean isDuplicateSend(int did, long space) {
        // A send counts as a repeat only when both the target and the time match. With lastDid 5,
        // lastSendTime 1000 and space 500, a send to 5 at 1300 (300 < 500) is dropped and the
        // record stays at 1000, so a send at 1600 passes and becomes the new record. A send to any
        // other id always passes and replaces lastDid, so alternating targets are never filtered.
        long thisSendTime = System.currentTimeMillis();
        // Math.abs also treats a clock that moved backwards by less than space as recent.
        boolean needConvert = Math.abs(thisSendTime - lastSendTime) < space;
        if (needConvert && lastDid == did) {
            LogUtil.d("SendManager", "防止同一设备" + space + "毫秒内发送指令");
            return true;
        }
        lastSendTime = thisSendTime;
        lastDid = did;
        return false;
    }

    /**
     * Shared no-op callback for callers that ignore the result. On device sends it is still
     * registered with ParseManager, and each registration overwrites the cmd and cmdParameter
     * stored on it.
     */
    public CommandCallback emptyCallback = new CommandCallback() {
        @Override
        public void callback(String result, int code) {
        }
    };
}

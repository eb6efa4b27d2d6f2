/*
 * Handles one device's TCP channel in a Netty pipeline, driven by a TCPClient whose device id it
 * copies at construction. Connecting activates the client. It then either marks the device locally
 * online at once or, for heartbeat-capable clients, sends a heartbeat and leaves the online
 * marking to the first read. Idle events send heartbeats when writing stalls and run closeClient
 * when reading stalls, and caught exceptions run closeClient too. Each read refreshes the stored
 * status and hands the text to ParseManager with type 1; for clients without heartbeat support it
 * first joins fragments into whole JSON.
 */
package com.dradafen.iot.manager.tcp;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.protocol.device.JsonBaseDevice;
import com.dradafen.iot.manager.socket.TcpManager;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import org.greenrobot.eventbus.EventBus;

public class TCPHandler extends ChannelInboundHandlerAdapter {

    private static final String TAG = "TCPHandler";
    private TCPClient mTCPClient;
    /**
     * Copied from the client once here; the non-gateway event in closeClient reads the client's id
     * again instead.
     */
    private int deviceId;
    /**
     * Fragments received since the last successful parse; only clients without heartbeat support
     * use it, and a successful parse in the merge path empties it.
     */
    private StringBuffer halfMsg = new StringBuffer();
    /**
     * Number of frames appended to halfMsg since the last parse there; it is set back to 0
     * whenever the buffer is emptied.
     */
    private int count;

    /**
     * The client must be non-null here, because its device id is read at once.
     */
    public TCPHandler(TCPClient client) {
        this.mTCPClient = client;
        this.deviceId = mTCPClient.getDeviceId();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleState state = ((IdleStateEvent) evt).state();
            LogUtil.d(TAG, "userEventTriggered() called with:did=[" + deviceId + "]  ctx = [" + ctx + "], evt = [" + evt + "] state=[" + state + "]");

            if (state == IdleState.WRITER_IDLE) {
                if (mTCPClient != null) {
                    int userId = GoodTimeSmartSDK.getInstance().getUserId();
                    // A user id of 0 or -1 runs closeClient first; the heartbeat below is still
                    // sent afterwards, as in the other case.
                    if (userId == 0 || userId == -1) {
                        if (mTCPClient != null) {
                            closeClient();
                        }
                    }
                    // 写超时了，准备发送心跳
                    String cmd = JsonBaseDevice.heartBeat(deviceId);
                    LogUtil.d(TAG, "userEventTriggered() called with:写超时了，准备发送心跳 did=[" + deviceId + "] cmd = [" + cmd + "]");
                    mTCPClient.send(cmd);
                } else {
                    LogUtil.d(TAG, "userEventTriggered() called with: mTCPClient = null");
                }

            } else if (state == IdleState.READER_IDLE) {
                LogUtil.d(TAG, "userEventTriggered()  called with:读超时了，准备close链接 did=[" + deviceId + "] ctx = [" + ctx + "], evt = [" + evt + "]");
                // Reader idle leads straight to closeClient, which records local status 9 and
                // posts the offline-side event.
                if (mTCPClient != null) {
                    //读超时，主动断开连接
                    closeClient();
                } else {
                    LogUtil.d(TAG, "userEventTriggered() called with: mTCPClient = null");
                }
            }
        } else {
            // Events that are not idle events pass unchanged to the next handler.
            super.userEventTriggered(ctx, evt);
        }
    }

    /**
     * Sends message 1 for this device through TcpManager, then records local status 9 and posts
     * event 108 for a gateway or 102 otherwise, both with subtype 2.
     */
    private void closeClient() {
        LogUtil.d(TAG, "closeClient() called");

        TcpManager.getInstance().sendMessage(1, deviceId, 0);

        if (DeviceDataManager.getInstance().checkIsGateway(deviceId)) {//是不是网关
            DeviceDataManager.getInstance().updateGatewayDeviceLocal(deviceId, 9);
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).append(deviceId).appendSubType(2).appendSourceFrom("#TCPHandler closeClient isGateway"));
        } else {
            DeviceDataManager.getInstance().updateDeviceLocalOnline(deviceId, 9);
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(mTCPClient.getDeviceId()).appendSubType(2).appendSourceFrom("#TCPHandler closeClient"));
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        // super forwards the activation down the pipeline before the client receives the context.
        super.channelActive(ctx);
        //链接成功
        if (mTCPClient != null) {
            mTCPClient.active(ctx);

            // Clients without heartbeat are marked online at once. Heartbeat clients send one
            // heartbeat now and are marked online by channelRead when a frame arrives while the
            // stored status is not 1.
            if (!mTCPClient.isSupportHeart()) {
                updateDeviceLocalOnLine();
            } else {//支持心跳
                String cmd = JsonBaseDevice.heartBeat(deviceId);
                mTCPClient.send(cmd);
            }
        }
        LogUtil.d(TAG, "channelActive() called with: did=[" + deviceId + "] ctx = [" + ctx + "]");
    }

    /**
     * Counterpart of closeClient: it records status 1 and posts event 108 for a gateway or 102
     * otherwise, with subtype 1.
     */
    private void updateDeviceLocalOnLine() {
        if (DeviceDataManager.getInstance().checkIsGateway(deviceId)) {//是不是网关
            DeviceDataManager.getInstance().updateGatewayDeviceLocal(deviceId, 1);
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(108).append(deviceId).appendSubType(1).appendSourceFrom("#TCPHandler updateDeviceLocalOnLine isGateway"));
        } else {
            DeviceDataManager.getInstance().updateDeviceLocalOnline(deviceId, 1);
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(102).append(deviceId).appendSubType(1).appendSourceFrom("#TCPHandler updateDeviceLocalOnLine"));
        }
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // super forwards msg to the next inbound handler, so later handlers also see every frame,
        // including the bare line breaks skipped below.
        super.channelRead(ctx, msg);
        LogUtil.d(TAG, "channelRead() called with: did=[" + deviceId + "] ctx = [" + ctx + "], msg = [" + msg + "]");
        LogUtil.e(TAG, "  TCP消息:" + msg);
        String readMessage = msg.toString();
        // A frame that is only a line break is dropped before any status change or parsing.
        if ("\r\n".equalsIgnoreCase(readMessage)) return;
        try {
            DeviceModel device = DeviceDataManager.getInstance().getDeviceForId(deviceId);

            // A device that is not found (null) skips the online update, but its frame is still
            // parsed.
            if (null != device && device.getLocalStatus() != 1) {
                updateDeviceLocalOnLine();
                LogUtil.d(TAG, "channelRead() called with:  tcp连接有数据交互，更新设备为本地在线状态");
            }

            // Heartbeat clients parse every frame as it is, with no reassembly, so a partial JSON
            // frame goes straight to ParseManager.
            if (mTCPClient.isSupportHeart()) {//支持心跳
                ParseManager.getInstance().parse(readMessage, 1);
            } else {
                // Fast path: when nothing is buffered and the frame is whole JSON on its own,
                // halfMsg is left untouched.
                if (halfMsg.length() == 0 && isFormatJson(readMessage)) {
                    ParseManager.getInstance().parse(readMessage, 1);
                    LogUtil.d(TAG, "channelRead() isFormatJson(halfMsg.toString() 113");
                } else {//合并消息
                    // Joins fragments until they form valid JSON. "{\"a\":" then "1}" is parsed as
                    // one message. If the joined text is still not valid JSON but the newest frame
                    // is complete on its own, the older fragments are dropped and that frame is
                    // parsed by itself.
                    count++;
                    halfMsg.append(readMessage);
                    if (isFormatJson(halfMsg.toString())) {
                        ParseManager.getInstance().parse(halfMsg.toString(), 1);
                        halfMsg.setLength(0);
                        count = 0;
                        LogUtil.d(TAG, "channelRead() line 120");

                    } else {
                        if (isFormatJson(readMessage)) {
                            ParseManager.getInstance().parse(readMessage, 1);
                            halfMsg.setLength(0);
                            count = 0;
                            LogUtil.d(TAG, "channelRead()  line 126");
                        }
                        // When neither the joined text nor the newest frame parses, halfMsg keeps
                        // everything and waits for the next frame.
                        LogUtil.d(TAG, "channelRead() line 127");
                    }
                }
            }
        } catch (Exception e) {
            // Failures from the status lookup or from parsing are printed and swallowed here, so
            // they never reach exceptionCaught or closeClient.
            e.printStackTrace();
        }
    }


    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // super passes the cause on to the next handler; closeClient then runs if a client is set.
        super.exceptionCaught(ctx, cause);
        LogUtil.d(TAG, "exceptionCaught() called with: did=[" + deviceId + "] ctx = [" + ctx + "], cause = [" + cause + "]");
        if (mTCPClient != null) {
            closeClient();
        }
    }

    /**
     * Returns true when Gson parses the text without a JsonParseException; otherwise it prints the
     * text to standard output and returns false. A new parser is created on each call.
     */
    public static boolean isFormatJson(String json) {
        try {
            JsonParser parser = new JsonParser();
            parser.parse(json);
            return true;
        } catch (JsonParseException e) {
            System.out.println("bad json: " + json);
            return false;
        }
    }
}

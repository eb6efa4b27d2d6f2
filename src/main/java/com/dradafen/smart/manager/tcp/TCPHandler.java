/*
 * Netty inbound handler tied to one TCPClient and the device id it reads from that client at
 * construction. On connect it either marks the device locally online or sends a heartbeat,
 * depending on whether the client supports heartbeats. Each read refreshes the device's local
 * status and hands the text to ParseManager. For clients without heartbeat support, partial reads
 * are buffered in halfMsg until they form valid JSON. Exceptions and reader-idle events go to
 * closeClient, which asks TcpManager to remove the connection and notifies listeners, while
 * writer-idle events send a heartbeat.
 */
package com.dradafen.smart.manager.tcp;

import app.sdk.SmartSdk;

import com.google.gson.JsonIOException;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.command.DeviceCmdBuilder;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.parse.ParseManager;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

import java.io.IOException;
import java.io.StringReader;

public class TCPHandler extends ChannelInboundHandlerAdapter {
    private static final String TAG = "TCPHandler";
    /**
     * Client that owns this handler; it supplies the device id and the heartbeat setting, and
     * every send goes through it.
     */
    private TCPClient mTCPClient;

    private int deviceId;
    /**
     * Collects fragments of one JSON message across reads and is empty when no partial message is
     * pending; only channelRead changes it.
     */
    private StringBuffer halfMsg = new StringBuffer();
    /**
     * Number of reads appended to halfMsg since the last reset; it is set back to 0 whenever a
     * message is parsed from the buffered branch.
     */
    private int count;

    public TCPHandler(TCPClient mTCPClient) {
        this.mTCPClient = mTCPClient;
        deviceId = mTCPClient.getDeviceId();
    }

    /**
     * Removal is posted to TcpManager's main-looper Handler with no delay rather than called
     * directly, so removeTcp runs on the main thread and may schedule a reconnect. The local
     * status is then set to 9 and listeners receive an offline callback.
     */
    private void closeClient() {
        LogUtil.d(TAG, "closeClient() called");
        TcpManager.getInstance().sendMessage(TcpManager.MESSAGE_WHAT_REMOVE_CONNECT, deviceId, 0);
        DeviceDataManager.getInstance().updateLocalStatusWithGateway(deviceId, 9);
        ListenerManager.getInstance().onDeviceOffline(deviceId);
    }

    /**
     * Returns true when the whole string parses as one JSON value with nothing after it, and
     * otherwise logs the text and returns false. The inner catches turn the reader's lower-level
     * exceptions into Gson parse exceptions, so one outer catch handles every failure. For
     * example, "{\"a\":1}" returns true, "{\"a\":" fails inside parseReader, and "{}{}" fails at
     * the trailing-token check.
     */
    public static boolean isFormatJson(String msg) {
        try {
            StringReader reader = new StringReader(msg);
            try {
                JsonReader jsonReader = new JsonReader(reader);
                // the whole text has to be one JSON document
                if (!JsonParser.parseReader(jsonReader).isJsonNull() && jsonReader.peek() != JsonToken.END_DOCUMENT) {
                    throw new JsonSyntaxException("Did not consume the entire document.");
                }
                return true;
            } catch (MalformedJsonException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonIOException(e);
            } catch (NumberFormatException e) {
                throw new JsonSyntaxException(e);
            }
        } catch (JsonParseException e) {
            LogUtil.tcpLog(TAG, "bad json: " + msg);
        }
        return false;
    }

    /**
     * Sets the local status to 1 and notifies listeners of the change. This runs on connect for
     * clients without heartbeats, and on any read while the stored status differs from 1.
     */
    private void updateDeviceLocalOnLine() {
        DeviceDataManager.getInstance().updateLocalStatus(deviceId, 1);
        ListenerManager.getInstance().onDeviceStatusInform(deviceId);
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        if (mTCPClient != null) {
            mTCPClient.active(ctx);
            if (!mTCPClient.isSupportHeart()) {
                updateDeviceLocalOnLine();
            } else {
                String cmd = DeviceCmdBuilder.buildHeartbeat(deviceId);
                mTCPClient.send(cmd);
            }

        }
        LogUtil.tcpLog(TAG, new StringBuilder("channelActive() called with: did=[").append(deviceId).append("] ctx = [").append(ctx).append("]").toString());
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        super.channelRead(ctx, msg);
        LogUtil.tcpLog(TAG, new StringBuilder("channelRead() called with: did=[").append(deviceId).append("] ctx = [").append(ctx).append("], msg = [").append(msg).append("]").toString());
        LogUtil.tcpLog(TAG, "TCP消息:" + msg);
        String response = msg.toString();

        // A read that is exactly CRLF is dropped before the status update, so it neither marks the
        // device online nor enters halfMsg.
        if ("\r\n".equalsIgnoreCase(response)) {
            return;
        }

        try {
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDevice(deviceId);
            // Any other read counts as contact with the device. Checking against 1 avoids
            // repeating the status update and listener callback on every message.
            if (deviceModel != null && deviceModel.getLocalStatus() != 1) {
                updateDeviceLocalOnLine();
                LogUtil.tcpLog(TAG, "channelRead() called with:  tcp连接有数据交互，更新设备为本地在线状态");
            }
            // Reads from heartbeat-capable clients go straight to the parser without reassembly;
            // only the else branch buffers.
            if (mTCPClient.isSupportHeart()) {
                ParseManager.getInstance().parseMessage(response, 2);
            } else {
                // With no fragment pending, a read that is already a complete JSON document is
                // parsed directly and halfMsg stays empty.
                if (halfMsg.length() == 0 && isFormatJson(response)) {
                    ParseManager.getInstance().parseMessage(response, 2);
                    LogUtil.tcpLog(TAG, "channelRead() isFormatJson(halfMsg.toString() 113");
                } else {
                    // Reads are joined until they form valid JSON. "{\"a\":" then "1}" gives
                    // count 1 with the buffer kept, then count 2 with "{\"a\":1}" parsed and reset.
                    // If the joined text is still invalid but the newest read is complete on its
                    // own, the older fragments are dropped and that read is parsed by itself.
                    count += 1;
                    //没有结尾
                    halfMsg.append(response);
                    if (isFormatJson(halfMsg.toString())) {
                        ParseManager.getInstance().parseMessage(halfMsg.toString(), 2);
                        halfMsg.setLength(0);
                        count = 0;
                        LogUtil.tcpLog(TAG, "channelRead() line 120");
                    } else {
                        // If this read is valid on its own, the stale fragments are discarded.
                        // Otherwise halfMsg keeps growing with each read until some joined text
                        // parses.
                        if (isFormatJson(response)) {
                            ParseManager.getInstance().parseMessage(response, 2);
                            halfMsg.setLength(0);
                            count = 0;
                            LogUtil.tcpLog(TAG, "channelRead()  line 126");
                        }
                        LogUtil.tcpLog(TAG, "channelRead() line 127");
                    }
                }
            }
        } catch (Exception e) {
            // Failures while parsing are caught here, so one bad message does not reach
            // exceptionCaught and close the connection. halfMsg keeps whatever was appended before
            // the failure.
            e.printStackTrace();
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        super.exceptionCaught(ctx, cause);
        LogUtil.tcpLog(TAG, new StringBuilder("exceptionCaught() called with: did=[").append(deviceId).append("] ctx = [").append(ctx).append("], cause = [").append(cause).append("]").toString());
        if (mTCPClient != null) {
            closeClient();
        }
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent event = (IdleStateEvent) evt;
            IdleState state = event.state();
            LogUtil.tcpLog(TAG, new StringBuilder("userEventTriggered() called with:did=[").append(deviceId).
                    append("]  ctx = [").append(ctx).append("], evt = [").append(evt).append("] state=[").append(state).append("]").toString());
            if (state == IdleState.WRITER_IDLE) {
                if (mTCPClient != null) {
                    int userId=SmartSdk.getInstance().getUserId();
                    // A user id of 0 or -1 requests removal of this connection through
                    // closeClient.
                    if((userId==0)||(userId==-1)){
                        if (mTCPClient != null) {
                            closeClient();
                        }
                    }

                    // A writer-idle event means nothing has been written for the configured time,
                    // so a heartbeat is sent to keep traffic flowing.
                    String heart = DeviceCmdBuilder.buildHeartbeat(deviceId);
                    LogUtil.tcpLog(TAG, new StringBuilder("userEventTriggered() called with:写超时了，准备发送心跳 did=[").append(deviceId).append("] cmd = [").append(heart).append("]").toString());
                    mTCPClient.send(heart);
                } else {
                    LogUtil.tcpLog(TAG, "userEventTriggered() called with: mTCPClient = null");
                }

            } else if (state == IdleState.READER_IDLE) {
                //过了一定时间未收到消息，close连接
                LogUtil.tcpLog(TAG, new StringBuilder("userEventTriggered()  called with:读超时了，准备close链接 did=[").append(deviceId).append("] ctx = [").append(ctx).append("], evt = [").append(evt).append("]").toString());
                if (mTCPClient != null) {
                    // A reader-idle event means nothing has been received for the configured time,
                    // so the connection is torn down and TcpManager may reconnect after its delay.
                    closeClient();
                } else {
                    LogUtil.tcpLog(TAG, "userEventTriggered() called with: mTCPClient = null");
                }
            }

        } else {
            super.userEventTriggered(ctx, evt);
        }
    }

}

/*
 * Sends mesh commands one at a time. addCommand appends a MeshCommandParameter, and sendCommand
 * starts the head of the list only while msgHandleing is false. Each start posts a delayed send
 * message and a later timeout message to the handler. The head finishes on a matching reply in
 * commandCallBack, on timeout, on commandCallFail, or right after it is sent to a group address.
 * Every finish path runs commandRemove, commandFlagReset and sendCommand in that order, which pops
 * the head, cancels its timeout and starts the next command.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.Message;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.SpUtil;
import com.telink.sig.mesh.light.LeBluetooth;
import com.telink.sig.mesh.light.MeshService;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 消息队列  发送指令用到
 */
public class CommandSendTask {

    public static final int HANDLER_TYPE_MSG = 0;
    public static final int HANDLER_TYPE_TIME = 1;
    /**
     * 发送到设备
     */
    public static final int MSG_DEST_TYPE_DEVICE = 0;
    /**
     * 发送到组
     */
    public static final int MSG_DEST_TYPE_GROUP = 1;
    private static final String TAG = "MsgSendTask";
    public static final int MSG_ERROR_BUSY = -1;
    public static final int MSG_ERROR_TIMEOUT = -2;
    public static final int MSG_ERROR_FAST = -3;
    public static final int MSG_ERROR_BLUETOOTH_DISABLE = -4;

    /**
     * Index 0 is the command in flight or about to be sent; only commandRemove takes items out.
     */
    private List<MeshCommandParameter> commandList = new ArrayList<>();
    /**
     * Time of the last accepted addCommand, used for the spacing check.
     */
    private long lastMsgTime;
    /**
     * True from the start of a command until the head finishes; stops sendCommand from posting a
     * second command.
     */
    private boolean msgHandleing = false;

    /**
     * Created without a Looper argument, so it runs on the Looper of the thread that builds this
     * object; every send and timeout message is handled there.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // new Message() leaves what at 0, so the send message posted by sendCommand arrives
            // here as HANDLER_TYPE_MSG.
            if (msg.what == HANDLER_TYPE_MSG) {
                MeshCommandParameter parameter = (MeshCommandParameter) msg.obj;
                // A command that is null or has no payload is dropped, and the queue moves on.
                if (parameter == null || parameter.toCommand() == null) {
                    LogUtil.d(TAG, "handleMessage() called with command null !");
                    commandRemove();
                    commandFlagReset();
                    sendCommand();
                } else {
                    // While this shared-preferences flag is true, queued commands are dropped
                    // instead of sent, and their callbacks are not called.
                    boolean isConfig = (Boolean) SpUtil.getValue("state_sigmesh_config", Boolean.valueOf(false));
                    LogUtil.d(TAG, "handleMessage() called with 发送指令: meshAddress = [" + parameter.getCommandAddress() + "] opCode = " + Integer.toHexString(parameter.getCommandOpcode()) + " isConfig = " + isConfig);
                    if (!isConfig) {
                        // Unicast sends stay at the head until a matching reply or the timeout;
                        // addresses at 0xC000 and above report success at once and advance.
                        MeshService.getInstance().sendMeshCommand(parameter.toCommand());
                        //是组地址又没有回调  直接返回成功
                        if (parameter.getCommandAddress() >= 0xC000) {
                            if (parameter.mCallBack != null) {
                                parameter.mCallBack.onSuccess(null);
                            }
                            commandRemove();
                            commandFlagReset();
                            sendCommand();
                        }
                    } else {
                        LogUtil.d(TAG, "sigmesh config running,stop send cmd!");
                        commandRemove();
                        commandFlagReset();
                        sendCommand();
                    }
                }
            } else if (msg.what == HANDLER_TYPE_TIME) {
                //当前没命令可取
                if (commandList.size() < 1) return;
                // The timeout is cancelled when the head finishes, so it only gets here while that
                // head is still pending.
                MeshCommandParameter parameter = commandList.get(0);
                ResultCallBack callBack = parameter.mCallBack;
                if (callBack != null) {
                    callBack.onError(com.dradafen.sdk.common.Error.ERROR_102.getCodeStr(), "command timeout");
                    LogUtil.d(TAG, "handleMessage() called with: 消息超时");
                }
                commandRemove();
                commandFlagReset();
                sendCommand();
            }
        }
    };

    /**
     * 重置命令状态，能发下一条命令
     */
    private void commandFlagReset() {
        // Removes the finished command's timeout so it cannot fire against the next head.
        handler.removeMessages(HANDLER_TYPE_TIME);
        msgHandleing = false;
        LogUtil.d(TAG, "commandFlagReset() called" + " commandList size = " + commandList.size());
    }

    /**
     * 删除队列当前的命令
     */
    private void commandRemove() {
        if (commandList.size() > 0) {
            commandList.remove(0);
        }
    }

    /**
     * 发送指令
     */
    synchronized private void sendCommand() {
        // Called after every add and every finish; if a command is already busy, the new one waits
        // in the list.
        if (commandList.size() > 0 && !msgHandleing) {
            LogUtil.d(TAG, "sendCommand() called" + " commandList size = " + commandList.size());
            msgHandleing = true;
            MeshCommandParameter parameter = commandList.get(0);
            //命令超时时间
            long timeout = parameter.getCommandTimeout();
            // Send and timeout are both timed from now: a delay of 100 ms and a timeout of 2000 ms
            // send at 100 ms and time out at 2100 ms.
            Message message = new Message();
            message.obj = parameter;
            //命令延时
            handler.sendMessageDelayed(message, parameter.getCommandDelay());
            //命令超时后延时
            handler.sendEmptyMessageDelayed(HANDLER_TYPE_TIME, parameter.getCommandDelay() + timeout);
        }
    }

    /**
     * 添加指令到队列
     */
    public void addCommand(MeshCommandParameter parameter, ResultCallBack callBack) {
        // The callback is stored on the parameter so the later finish paths can reach it.
        parameter.mCallBack = callBack;
        if (!LeBluetooth.getInstance().isEnabled()) {
            LogUtil.d(TAG, "msg error bluetooth not enable");
            if (callBack != null) {
                callBack.onError(com.dradafen.sdk.common.Error.ERROR_111.getCodeStr(), " bluetooth not enable");
            }
            return;
        }
        // The spacing comes from the new command, and a rejected call does not update lastMsgTime:
        // with 200 ms spacing, a call 150 ms after the last accepted one fails with ERROR_110.
        long currentTime = System.currentTimeMillis();

        //发送命令过快
        if ((currentTime - lastMsgTime) < parameter.getCommandSpace()) {
            LogUtil.d(TAG, "msg error sendCommand too fast!!!");
            if (callBack != null) {
                callBack.onError(com.dradafen.sdk.common.Error.ERROR_110.getCodeStr(), "command sendCommand too fast");
            }
            return;
        }
        lastMsgTime = currentTime;
        commandList.add(parameter);
        sendCommand();
    }

    /**
     * 获取命令回调
     */
    public void commandCallBack(int address, int repOpcode, byte[] param) {
        // Handles each mesh reply; only a reply that matches the head finishes it, and others are
        // ignored. Exceptions, such as a null param, are caught and printed.
        LogUtil.d(TAG, "commandCallBack() called with: address = [" + address + "], repOpcode = [" + repOpcode + "]");
        try {
            int paramOpCode = 0;
            // The first payload byte, read unsigned, is the sub-opcode to match; an empty payload
            // gives 0.
            if (param.length > 0) {
                paramOpCode = param[0] & 0xFF;
            }
            if (isCurrentCommand(address, repOpcode, paramOpCode)) {
                MeshCommandParameter parameter = commandList.get(0);
                if (parameter.mCallBack != null) {
                    // Both branches pass the raw reply payload to onSuccess.
                    if (parameter.getCommandOpSubcode() == 0) {
                        parameter.mCallBack.onSuccess(param);
                    } else {
                        parameter.mCallBack.onSuccess(param);
                    }
                }
                commandRemove();
                commandFlagReset();
                sendCommand();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 命令发送失败,队列不空 重置发送状态
     */
    public void commandCallFail() {
        // Fails the head with ERROR_108 and moves to the next command; an empty queue does
        // nothing.
        if (commandList.size() > 0) {
            MeshCommandParameter parameter = commandList.get(0);
            ResultCallBack callBack = parameter.mCallBack;
            if (callBack != null) {
                callBack.onError(com.dradafen.sdk.common.Error.ERROR_108.getCodeStr(), "command error is busy");
            }
            commandRemove();
            commandFlagReset();
            sendCommand();
        }
    }

    /**
     * Matches the head on address and on reply opcode, taking either the full value or its low
     * byte, so a stored 0x82 matches a reply of 0x0282. A zero sub-opcode matches any payload;
     * otherwise it must equal opSub.
     */
    public boolean isCurrentCommand(int address, int repOpcode, int opSub) {
        if (commandList.size() > 0) {
            MeshCommandParameter parameter = commandList.get(0);
            LogUtil.d(TAG, "isCurrentCommand: command RepOpcode" + parameter.getCommandRepOpcode() + parameter.getCommandOpSubcode());
            boolean paramOk = false;
            boolean isCommandOK = (parameter.getCommandRepOpcode() == repOpcode || parameter.getCommandRepOpcode() == (repOpcode & 0xFF))
                    && (parameter.getCommandAddress() == address);
            if (parameter.getCommandOpSubcode() == 0) {
                paramOk = true;
            } else if (parameter.getCommandOpSubcode() != 0 && parameter.getCommandOpSubcode() == opSub) {
                paramOk = true;
            }
            if (isCommandOK && paramOk) {
                return true;
            }
        }
        return false;
    }
}

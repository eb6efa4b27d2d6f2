/*
 * Runs one BLE firmware update at a time. start validates the image, splits off its header and
 * scans for the MAC, then helper callbacks connect, subscribe to notifications and write commands
 * and data over one write characteristic. Progress is driven by device replies decoded in
 * onCharacteristicChanged, together with the shared step, running and retrying flags and the retry
 * counters that start() resets. Every delayed retry and timeout runs on the handler thread made by
 * init, so init must run before start. Each failure or success path ends in finish, which resets
 * state, reports to the callback and cancels the timeout and start-retry tasks.
 */
package com.dradafen.smart.manager.ota;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleWriteCallback;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.sdk.device.BleOTACallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.TaskExecutor;
import com.dradafen.smart.manager.command.DeviceDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class OtaManager {
    /**
     * True from a start that passed its checks until finish; a new start is refused while set, and
     * the connect callbacks only reconnect while it holds.
     */
    AtomicBoolean running = new AtomicBoolean(false);
    /**
     * Set when a 0xFF05 reply triggers a disconnect and delayed start retry, so repeated 0xFF05
     * replies schedule no more; cleared by 0xFF03 and by finish.
     */
    AtomicBoolean retrying = new AtomicBoolean(false);
    /**
     * Holds one of the STEP_ constants; the notify callbacks use it to choose between resending
     * the start or end command, and STEP_INIT makes incoming replies be dropped.
     */
    AtomicInteger step = new AtomicInteger(0);//空闲

    BleDevice bleDevice;
    private String mac;
    private String firmwareName;
    String serviceUuid = "01010203-0405-0607-0809-0a0b0c0d7fdf";
    String writeCharUuid = "01010203-0405-0607-0809-0a0b0c0d7fe0";
    String notifyCharUuid = "01010203-0405-0607-0809-0a0b0c0d7fe1";

    /**
     * Last percentage sent to onProgress; isProgressAdvanced only ever raises it.
     */
    int progress;
    /**
     * The image without its 128-byte header; its length goes into the start command.
     */
    byte[] firmwareData;
    Handler handler;
    BleOTACallBack callback;

    int maxConnectRetry = 5;
    int connectCount = 0;
    int zero = 0;
    /**
     * Advanced by packetSize on each 0xFF05 and on each 0xFF03 that carries failed packets without
     * the end flag; passed to the firmware and retry writes.
     */
    int offset = zero;
    int packetSize = 5;
    int maxEndFailRetry = 3;
    int endFailCount = 0;


    int maxStartRetry = 3;
    int startRetryCount = 0;
    int maxEndRetry = 3;
    int endRetryCount = 0;
    long startTime;
    List<Integer> failedPackets = new ArrayList<>();


    /**
     * One cap for the whole session, counted from start() and not reset by progress; when it
     * fires, finish reports ERROR_102.
     */
    long timeoutMillis = 60000;

    /**
     * Checks run in order: null or empty arguments, then the image header, then a running session.
     * Any exception, such as an image under four bytes, ends in finish with ERROR_109.
     */
    public void start(String mac, byte[] firmware, BleOTACallBack callback) {
        //参数检验
        try {
            boolean check = (mac == null || mac.equals("")) || firmware == null || callback == null;
            if (check) {
                reject(callback, Error.ERROR_101.getCode());//参数错误
                LogUtil.d("BleOTA", "check param is error");
                return;
            }

            byte[] head = new byte[4];
            System.arraycopy(firmware, 0, head, 0, head.length);
            String strHead = androidx.constraintlayout.motion.widget.CommonUtils.bytesToHexSpaced(head).replace(" ", "").toUpperCase();
            // The first four bytes, as uppercase hex without spaces, must equal this fixed marker.
            if (!strHead.equals("5AA5FEEF")) {
                reject(callback, Error.ERROR_112.getCode());//startHead is error
                LogUtil.d("BleOTA", "check head is error");
                return;
            }

            if (running.get()) {
                //{当前正在ota. 请稍后再试}
                callback.onFail(Error.ERROR_108.getCode());//fota is running
                LogUtil.d("BleOTA", "ota is running");
                return;
            }
            //配置参数
            this.mac = mac;

            // Byte 9 is an unsigned length that counts one extra byte: the name is the nameLen - 1
            // bytes from index 10, so nameLen 7 takes bytes 10 to 15. A zero length gives a
            // negative array size and lands in the catch.
            short nameLen = (short) (firmware[9] & 0xff);
            byte[] bytes = new byte[nameLen - 1];
            System.arraycopy(firmware, 10, bytes, 0, bytes.length);
            firmwareName = new String(bytes);

            // Everything after the first 128 bytes is payload: a 1128-byte image gives 1000 bytes,
            // and an image shorter than 128 bytes throws into the catch.
            firmwareData = new byte[firmware.length - 128];
            System.arraycopy(firmware, 128, firmwareData, 0, firmwareData.length);
            this.callback = callback;


            //重置状态
            running.set(true);
            setStep(STEP_SCAN);
            progress = 0;
            // Counters and offset are reset only here, so every retry budget applies per session.
            connectCount = 0;
            endFailCount = 0;
            startRetryCount = 0;
            endRetryCount = 0;
            offset = zero;
            startTime = System.currentTimeMillis();
            // The timeout is posted before scanning, so a scan or connect that never completes
            // still ends the session.
            handler.postDelayed(timeoutTask, timeoutMillis);

            //清空 failedPackets
            failedPackets.clear();

            //开始扫描
            BleScanRuleConfig.Builder builder = new BleScanRuleConfig.Builder();
            builder.setDeviceMac(mac);
            // The rule matches only this MAC and stops after ten seconds; OtaScanCallback reports
            // ERROR_107 when nothing was found.
            builder.setScanTimeOut(10000L);
            BleScanRuleConfig scanRule = builder.build();
            BleManager.getInstance().initScanRule(scanRule);
            BleManager.getInstance().scan(new OtaScanCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            finish(false, Error.ERROR_109.getCode());//ota error
        }
    }

    /**
     * While a session runs, the refusal goes straight to the passed callback and the live session
     * keeps its state; otherwise finish resets state and reports to the stored callback field,
     * which is the one from an earlier start, if any.
     */
    private void reject(BleOTACallBack cb, int errorCode) {
        if (running.get()) {
            if (cb != null) cb.onFail(errorCode);
        } else {
            finish(false, errorCode);
        }
    }

    /**
     * Subscribes to the notify characteristic of bleDevice; it is called after each successful
     * connect, so every reconnect passes through here before any command is written.
     */
    final void listenNotify() {
        BleManager.getInstance().notify(bleDevice, serviceUuid, notifyCharUuid, new BleNotifyCallback() {
            @Override
            public void onNotifySuccess() {
                LogUtil.d("BleOTA", "onNotifySuccess bleDevice mac = " + bleDevice.getMac());
                // Resumes by phase: up to and during the data transfer the start command is sent
                // again, and from the end command on only the end command is resent.
                switch (step.get()) {
                    case STEP_CONNECT://连接阶段
                    case STEP_CMD_START://请求升级阶段
                    case STEP_FIRMWARE://发送数据阶段
                        setStep(STEP_CMD_START);
                        //发送请求升级指令
                        byte[] startCmd = new byte[6];
                        startCmd[0] = 0x01;
                        startCmd[1] = (byte) 0xff;

                        int val = firmwareData.length;
                        byte[] arr = new byte[4];
                        arr[0] = (byte) (val & 0xff);
                        arr[1] = (byte) ((val >> 8) & 0xff);
                        arr[2] = (byte) ((val >> 16) & 0xff);
                        arr[3] = (byte) ((val >> 24) & 0xff);
                        System.arraycopy(arr, 0, startCmd, 2, arr.length);
                        BleManager.getInstance().write(bleDevice, serviceUuid, writeCharUuid, startCmd, new StartCmdCallback(OtaManager.this));
                        break;
                    case STEP_CMD_END://结束发送阶段
                    case STEP_MCU_RESULT://MCU升级结果通知阶段
                        setStep(STEP_CMD_END);
                        byte[] bytes = {0x03, (byte) 0xff};
                        BleManager.getInstance().write(bleDevice, serviceUuid, writeCharUuid, bytes, new EndCmdCallback(OtaManager.this));
                        break;
                }
            }

            @Override
            public void onCharacteristicChanged(byte[] data) {

                LogUtil.d("BleOTA", "onCharacteristicChanged() called with: data = [" + androidx.constraintlayout.motion.widget.CommonUtils.bytesToHexUpperSpaced(data) + "]");
                // Replies shorter than two bytes, and every reply after finish has set STEP_INIT,
                // are dropped.
                if (data.length < 2 || step.get() == STEP_INIT) {
                    LogUtil.d("BleOTA", "cmd is repetition");
                    //重复
                    return;
                }
                byte[] cmdBytes = new byte[2];
                cmdBytes[0] = data[0];
                cmdBytes[1] = data[1];

                int cmd = androidx.constraintlayout.motion.widget.CommonUtils.bytesToIntLittleEndian(cmdBytes);
                switch (cmd) {
                    case 0xFF01:
                        // Stage 1 of three onSuccess calls; stage 2 follows when the data write
                        // completes and stage 3 in finish.
                        if (callback != null) callback.onSuccess(1);
                        //取消重连任务
                        handler.removeCallbacks(reconnectTask);

                        setStep(OtaManager.STEP_FIRMWARE);
                        // Writes the whole payload in parts; ProgressCallback reports progress and
                        // sends the end command after the last part.
                        BleManager.getInstance().write(bleDevice, serviceUuid, writeCharUuid, firmwareData, true, true, offset, new ProgressCallback(OtaManager.this));
                        break;
                    case 0xFF03:
                        retrying.set(false);
                        // data[2] zero means no resend and the session waits for 0xFF06; otherwise
                        // packet codes follow from index 4, and data[3] equal to 1 only collects
                        // them without sending.
                        int retry = (int) (data[2] & 0xff);
                        if (retry == 0) {
                            setStep(OtaManager.STEP_MCU_RESULT);
                        } else {
                            boolean isEnd = (int) (data[3] & 0xff) == 1;
                            // Whole pairs only: a 9-byte reply gives (9 - 4) / 2 = 2 codes and its
                            // last byte is ignored; the code 0xffff is skipped.
                            for (int i = 0; i < (data.length - 4) / 2; i++) {
                                byte[] arr = new byte[2];
                                System.arraycopy(data, 4 + i * 2, arr, 0, arr.length);
                                //获取失败包识别码 e.g 0x00 ,0x01
                                int code = androidx.constraintlayout.motion.widget.CommonUtils.bytesToIntLittleEndian(arr);
                                if (code != 0xffff) {
                                    failedPackets.add(code);
                                }
                            }
                            // Codes from earlier replies stay in failedPackets until a reply whose
                            // data[3] is not 1 sends them all.
                            if (!isEnd) {
                                offset += packetSize;
                                sendRetryData2();
                            }
                        }
                        break;
                    case 0xFF05:
                        //重新发送请求升级指令
                        offset += packetSize;
                        // Post-increment against maxEndFailRetry 3 allows three restarts; the
                        // fourth 0xFF05 ends the session.
                        if (endFailCount++ < maxEndFailRetry) {
                            if (retrying.get()) return;
                            retrying.set(true);
                            BleManager.getInstance().disconnectAllDevice();
                            handler.postDelayed(retryStartTask, 2000);
                        } else {
                            //超过结束重试次数失败
                            LogUtil.d("BleOTA", "OTA End Fail Retry Count");
                            finish(false, Error.ERROR_FAIL.getCode());
                        }
                        break;
                    case 0xFF06:
                        // data[2] zero is success and goes to finish(true); any other value
                        // reports ERROR_FAIL.
                        int result = (int) (data[2] & 0xff);
                        long endTime = System.currentTimeMillis();
                        LogUtil.d("BleOTA", "OTA End " + (result == 0 ? "Success" : "fail") + ", time = " + TimeUtil.formatTime(endTime - startTime));
                        finish(result == 0, Error.ERROR_FAIL.getCode());
                        break;
                }
            }

            @Override
            public void onNotifyFailure(BleException exception) {//通知服务启动失败
                LogUtil.d("BleOTA", "onNotifyFailure fail " + exception.toString());
                // Only the failure described as "descriptor equals null" is handled like a
                // successful subscription; every other notify failure is only logged.
                if (exception.getDescription() != null) {
                    if (exception.getDescription().equals("descriptor equals null")) {
                        switch (step.get()) {
                            case STEP_CONNECT://连接阶段
                            case STEP_CMD_START://请求升级阶段
                            case STEP_FIRMWARE://发送数据阶段
                                setStep(STEP_CMD_START);
                                //发送请求升级指令
                                byte[] startCmd = new byte[6];
                                startCmd[0] = 0x01;
                                startCmd[1] = (byte) 0xff;

                                int val = firmwareData.length;
                                byte[] arr = new byte[4];
                                arr[0] = (byte) (val & 0xff);
                                arr[1] = (byte) ((val >> 8) & 0xff);
                                arr[2] = (byte) ((val >> 16) & 0xff);
                                arr[3] = (byte) ((val >> 24) & 0xff);
                                System.arraycopy(arr, 0, startCmd, 2, arr.length);
                                BleManager.getInstance().write(bleDevice, serviceUuid, writeCharUuid, startCmd, new StartCmdCallback(OtaManager.this));
                                break;
                            case STEP_CMD_END://结束发送阶段
                            case STEP_MCU_RESULT://MCU升级结果通知阶段
                                setStep(STEP_CMD_END);
                                byte[] bytes = {0x03, (byte) 0xff};
                                BleManager.getInstance().write(bleDevice, serviceUuid, writeCharUuid, bytes, new EndCmdCallback(OtaManager.this));
                                break;
                        }

                    }
                }
            }
        });
    }

    //重发失败包后控制
    private void sendRetryData2() {
        // Writes the collected failed-packet codes along with offset; when the last part is
        // acknowledged the list is emptied and the end command follows, and any write failure ends
        // the session with ERROR_FAIL.
        BleManager.getInstance().write(bleDevice, serviceUuid, writeCharUuid, failedPackets, false, offset, new BleWriteCallback() {

            @Override
            public void onWriteSuccess(int current, int total, byte[] justWrite) {
                LogUtil.d("BleOTA", "sendRetryData() called with: data = [" + androidx.constraintlayout.motion.widget.CommonUtils.bytesToHexUpperSpaced(justWrite) + "] current = " + current + " total = " + total);
                if (current == total) {
                    failedPackets.clear();
                    setStep(STEP_CMD_END);
                    byte[] bytes = {0x03, (byte) 0xff};
                    BleManager.getInstance().write(bleDevice, serviceUuid, writeCharUuid, bytes, new EndCmdCallback(OtaManager.this));
                }
            }

            @Override
            public void onWriteFailure(BleException exception) {
                LogUtil.d("BleOTA", "sendRetryData fail " + exception.toString());
                finish(false, Error.ERROR_FAIL.getCode());
            }
        });
    }

    /**
     * Must run once before start: the handler made here on the bleOTA thread runs the timeout,
     * reconnect and retry tasks.
     */
    public void init(Application context) {
        BleManager.getInstance().init(context);
        HandlerThread handlerThread = new HandlerThread("bleOTA");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    /**
     * Reports ERROR_FAIL through finish before dropping every connection, so running is already
     * false when the disconnect callbacks arrive and ConnectTask schedules no reconnect.
     */
    public void stop() {
        LogUtil.d("BleOTA", "stopOTA ---- ");
        finish(false, Error.ERROR_FAIL.getCode());
        BleManager.getInstance().disconnectAllDevice();
    }

    /**
     * Floors complete/total to a whole percent and stores it only when it is above progress, so
     * the value never falls; 37 of 150 gives 24, which returns true if progress was 23 and false
     * if it was 24 or 30.
     */
    boolean isProgressAdvanced(float complete, float total) {

        boolean isAdvanced = false;
        int proNow = progress;
        int rate = (int) Math.floor(complete / total * 100);
        if (rate != proNow) {
            if (rate >= proNow) {
                proNow = rate;
                isAdvanced = true;
            }
        }

        progress = proNow;
        return isAdvanced;
    }

    /**
     * Logs a label for the new step and stores it; values outside the listed cases, including
     * STEP_INIT, log an empty label, and finish sets STEP_INIT directly.
     */
    void setStep(int step) {
        String strStart = "";
        switch (step) {
            case STEP_SCAN:
                strStart = "STEP_SCAN";
                break;
            case STEP_CONNECT:
                strStart = "STEP_CONNECT";
                break;
            case STEP_CMD_START:
                strStart = "STEP_CMD_START";
                break;
            case OtaManager.STEP_FIRMWARE:
                strStart = "STEP_FIRMWARE";
                break;
            case OtaManager.STEP_CMD_END:
                strStart = "STEP_CMD_END";
                break;
            case OtaManager.STEP_MCU_RESULT:
                strStart = "STEP_MCU_RESULT";
                break;
        }
        LogUtil.d("BleOTA", "start ---- " + strStart);
        this.step.set(step);
    }

    /**
     * Clears step, running and retrying before reporting, so late replies and disconnects are
     * ignored; success records firmwareName as the MCU version for mac and sends stage 3, and
     * failure passes errorCode.
     */
    void finish(boolean success, int errorCode) {
        LogUtil.d("BleOTA", "end ---- " + success + " errorCode " + errorCode);

        //重置状态
        step.set(STEP_INIT);
        running.set(false);
        retrying.set(false);
        if (success) {
            //成功回调,错误回调
            if (callback != null) {
                //更新设备上的版本数据
                DeviceDataManager.getInstance().setBleMcuVersionByMac(mac, firmwareName);
                callback.onSuccess(3);
            }
        } else {
            if (callback != null) callback.onFail(errorCode);
        }
        // Disconnecting after running is cleared keeps ConnectTask from reconnecting.
        BleManager.getInstance().disconnect(bleDevice);
        //清空操作
        handler.removeCallbacks(timeoutTask);
        handler.removeCallbacks(retryStartTask);
    }


    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            finish(false, Error.ERROR_102.getCode());
        }
    };

    /**
     * Posted two seconds after a 0xFF05 reply has dropped the link; it rebuilds the same six-byte
     * start command, and StartCmdCallback arms the reconnect check again.
     */
    Runnable retryStartTask = new Runnable() {
        @Override
        public void run() {
            setStep(OtaManager.STEP_CMD_START);
            //发送请求升级指令
            byte[] startCmd = new byte[6];
            startCmd[0] = 0x01;
            startCmd[1] = (byte) 0xff;

            int val = firmwareData.length;
            byte[] arr = new byte[4];
            arr[0] = (byte) (val & 0xff);
            arr[1] = (byte) ((val >> 8) & 0xff);
            arr[2] = (byte) ((val >> 16) & 0xff);
            arr[3] = (byte) ((val >> 24) & 0xff);
            System.arraycopy(arr, 0, startCmd, 2, arr.length);
            BleManager.getInstance().write(bleDevice, serviceUuid, writeCharUuid, startCmd, new StartCmdCallback(OtaManager.this));
        }
    };

    //请求升级指令发出后，5秒内没收到响应则断开并重连
    Runnable reconnectTask = new Runnable() {
        // Unlike ConnectTask's own retries, this neither checks nor raises connectCount.
        @Override
        public void run() {
            //清除已经连接的设备
            BleManager.getInstance().disconnect(bleDevice);
            if (bleDevice == null) {
                finish(false, Error.ERROR_101.getCode());
            } else {
                TaskExecutor.getInstance().createExecutor().execute(new ConnectTask(OtaManager.this));
            }
        }
    };


    /**
     * Session phases in order; STEP_INIT is idle, is set by finish, and makes
     * onCharacteristicChanged drop replies.
     */
    public static final int STEP_INIT = 0;
    final static int STEP_SCAN = 1;
    public static final int STEP_CONNECT = 2;
    final static int STEP_CMD_START = 3;
    final static int STEP_FIRMWARE = 4;
    final static int STEP_CMD_END = 5;
    final static int STEP_MCU_RESULT = 6;
}

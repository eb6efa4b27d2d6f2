/*
 * Runs one firmware upgrade at a time through MeshService and reports it as numbered steps to a
 * MeshOTACallBack. startOTA registers this object for mesh events. performed then moves curStep
 * from 0 through 1 (connected), 2 (upgrade succeeded) and 3 (version read after reconnect), each
 * through setOTASuccess, which passes the step to onSuccess. With verification, step 2 keeps the
 * listeners and schedules a reconnect and a failure timeout on a private handler thread, then
 * waits for AUTO_CONNECT_LOGIN to read the version. Without it the run ends at step 2. Static
 * helpers check the image head and read or compare version strings.
 */
package com.dradafen.smart.manager.sigmesh.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.constraintlayout.motion.widget.CommonUtils;

import app.sdk.impl.MeshManager2;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.OnCommonListener;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.telink.sig.mesh.event.Event;
import com.telink.sig.mesh.event.EventListener;
import com.telink.sig.mesh.event.OtaEvent;
import com.telink.sig.mesh.light.MeshService;
import com.telink.sig.mesh.model.OtaDeviceInfo;

import org.json.JSONArray;
import org.json.JSONObject;

public class MeshOTA implements EventListener<String>, OnCommonListener {
    private static final String TAG = "MeshOTA";

    // 配网状态
    public static final int CONFIG_STATE_NORMAL = 0;
    public static final int CONFIG_STATE_PROVISIONED = 1;

    // 配网结果
    public static final int CONFIG_RESULT_FAIL = -1;
    public static final int CONFIG_RESULT_SUCCESS = 1;


    private boolean isSupportVerify;
    private String mMac;
    private int localAddress;
    private boolean isGateway;
    private String mFwVersion;

    // OTA步骤：0初始，1已连接，2升级成功，3重连后获取版本成功
    private int curStep = 0;
    private int MSG_CONNECT = 1;
    private int MSG_TIMEOUT = 2;
    /**
     * Replaced on every start and used by events, timers and failures alike, so a new start
     * redirects every later report.
     */
    MeshOTACallBack sigMeshOTACallBack;

    private Handler handler;

    public MeshOTA() {
        HandlerThread supportVerifyHandler = new HandlerThread("SupportVerify");
        supportVerifyHandler.start();
        // MSG_CONNECT calls autoConnect(false) on the sig-mesh SDK. MSG_TIMEOUT reports ERROR_102
        // and idles the service unless step 3 or a version-read error has removed it first.
        handler = new Handler(supportVerifyHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == MSG_CONNECT) {
                    SYSdk.getSigMeshInstance().autoConnect(false);
                } else if (msg.what == MSG_TIMEOUT) {
                    sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_102.getCode());
                    MeshService.getInstance().idle(true);
                }
            }
        };

    }

    /**
     * The head is the first four bytes. Their text from CommonUtils.bytesToHexSpaced, with spaces removed and
     * upper-cased, must equal 5AA5FEEF. Arrays shorter than four bytes throw.
     */
    public static boolean checkHead(byte[] firmwareData) {
        byte[] original = new byte[4];
        System.arraycopy(firmwareData, 0, original, 0, original.length);
        String he = CommonUtils.bytesToHexSpaced(original);
        return he.replace(" ", "").toUpperCase().equals("5AA5FEEF");
    }


    // 更新OTA步骤并回调
    private void setOTASuccess(int state) {
        // Step 3 clears every pending handler message, so a scheduled MSG_TIMEOUT cannot report
        // failure after the version has been read.
        curStep = state;
        // With verification the run goes on. A gateway gets only a 15000 ms timeout, while any
        // other device gets a reconnect after 5000 ms and a 30000 ms timeout. The listeners stay
        // registered so AUTO_CONNECT_LOGIN can reach step 3.
        if (state == 2 && isSupportVerify) {
            if (isGateway) {
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 10000 + 5000);
            } else {
                handler.sendEmptyMessageDelayed(MSG_CONNECT, 5000);
                handler.sendEmptyMessageDelayed(MSG_TIMEOUT, 20000 + 10000);
            }
        } else if (state == 2) {
            // Without verification step 2 is final, so the listeners are dropped here.
            unregisterConfigEvent();
        } else if (state == 3) {
            // 取消事件监听
            unregisterConfigEvent();
            // 移除定时操作
            handler.removeCallbacksAndMessages(null);
        }
        // onSuccess runs last, after the listeners and timers for this step are settled.
        sigMeshOTACallBack.onSuccess(state);
    }

    private void unregisterConfigEvent() {
        MeshManager2.getInstance().removeListener(this);
        ListenerManager.getInstance().removeListener(OnCommonListener.class, this);
        LogUtil.d(TAG, "unregisterConfigEvent() called");
    }


    public static String completionVersion(String version) {
        // Only a 14-character version gets the suffix: T5.00.M00.B001 becomes T5.00.M00.B001_t00,
        // the 18-character form that the comparison indexes into.
        return version.length() == 14 ? version + "_t00" : version;
    }

    public static String getFirmwareVersion(byte[] firmwareData) {
        // The length is byte 9, read unsigned, minus one, and the text starts at byte 10. If byte
        // 9 is 19, bytes 10 to 27 become the string in the platform default charset.
        byte[] original = new byte[(firmwareData[9] & 0xff) - 1];
        System.arraycopy(firmwareData, 10, original, 0, original.length);
        return new String(original);
    }

    // 比较版本号
    public static boolean getFirmwareVersion(String currentVer, String newVer) {
        try {
            // 补零
            currentVer = completionVersion(currentVer);
            newVer = completionVersion(newVer);
            // 验证固件是否正确
            if (newVer.substring(0, 5).equals(currentVer.substring(0, 5))) {
                int build1 = newVer.substring(6, 9).compareTo(currentVer.substring(6, 9));
                int build2 = newVer.substring(10, 14).compareTo(currentVer.substring(10, 14));
                int build3 = newVer.substring(16, 18).compareTo(currentVer.substring(16, 18));
                boolean isCanUpgrade = false;
                // 确认固件适配
                String currentVerFlag = currentVer.substring(15, 16);
                String newVerFlag = newVer.substring(15, 16);
                // The flag may stay the same, change to r from any flag, or go from p to t or from
                // t to p.
                if (currentVerFlag.equals(newVerFlag)
                        || newVerFlag.equals("r")
                        || (currentVerFlag.equals("p") && newVerFlag.equals("t"))
                        || (currentVerFlag.equals("t") && newVerFlag.equals("p"))
                ) {
                    isCanUpgrade = true;
                }
                // 三个数字版本号比较，至少一个大于当前的
                if ((build1 > 0 || (build1 == 0 && (build2 > 0 || (build2 == 0 && build3 > 0)))) && isCanUpgrade) {
                    return true;
                } else {
                    return false;
                }

            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return false;
    }

    public static void main(String[] args) {
        byte[] bytes = new byte[]{90, -91, -2, -17, -13, -99, 45, -82, 0, 19, 84, 53, 46, 48, 48, 46, 77, 48, 48, 46, 66, 48, 48, 49, 95, 116, 48, 54, 0, 0, 0, 0};
        String firmwareVersion = MeshOTA.parseVersion(bytes);
        System.out.println(firmwareVersion);
        boolean firmwareVersion1 = MeshOTA.getFirmwareVersion("T5.00.M00.B001_p05", MeshOTA.completionVersion("T5.00.M00.B001_t06"));
        System.out.println(firmwareVersion1);
    }

    public static String parseVersion(byte[] firmwareData) {
        // 版本
        byte[] original = new byte[firmwareData[9] & 0xfe];
        System.arraycopy(firmwareData, 10, original, 0, original.length);
        return new String(original);
    }

    /**
     * True from the start hand-off until OTA success, OTA failure, a scan timeout or a failed
     * start. The verification steps and their timeout do not change it.
     */
    public boolean isRunning() {
        return isRunning;
    }

    boolean isRunning = false;

    @Override
    public void onDeviceReason(String postData, int postValue) {
        try {
            JSONArray jsonArray = new JSONArray(postData);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                int did = jsonObject.getInt("did");
                jsonObject.getInt("syncReason");
                DeviceDataManager.getInstance().getDevice(did);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void performed(Event<String> event) {
        switch (event.getType()) {
            case "com.telink.sig.mesh.OTA_SUCCESS":
                // A run started with the bare image (the group upgrade) has no version to store.
                if (mFwVersion != null) {
                    DeviceDataManager.getInstance().setDeviceVersionByMac(mMac, mFwVersion);
                }
                LogUtil.d(TAG, "EVENT_TYPE_OTA_SUCCESS");
                isRunning = false;
                setOTASuccess(2);
                break;
            case "com.telink.sig.mesh.OTA_FAIL":
                // Failure ends the run: the listeners are removed and the service is idled before
                // the callback hears ERROR_FAIL.
                unregisterConfigEvent();
                MeshService.getInstance().idle(true);
                sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_FAIL.getCode());
                LogUtil.d(TAG, "EVENT_TYPE_OTA_FAIL");
                isRunning = false;
                break;
            case "com.telink.sig.mesh.OTA_PROGRESS":
                OtaDeviceInfo otaDeviceInfo = ((OtaEvent) event).getDeviceInfo();
                sigMeshOTACallBack.onProgress(otaDeviceInfo.progress);
                LogUtil.d(TAG, "EVENT_TYPE_OTA_PROGRESS = [" + otaDeviceInfo.progress + "]");
                break;
            case "com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT":
                unregisterConfigEvent();
                sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_115.getCode());
                MeshService.getInstance().idle(true);
                LogUtil.d(TAG, "SCAN_TIMEOUT");
                isRunning = false;
                break;
            case "com.telink.sig.mesh.DISCONNECTED":
                LogUtil.d(TAG, "EVENT_TYPE_DISCONNECTED");
                break;
            case "com.telink.sig.mesh.CONNECTED":
                LogUtil.d(TAG, "EVENT_TYPE_CONNECTED");
                // Only the first connection of a run counts. A gateway skips step 1 and goes
                // straight from 0 to 2 on OTA success.
                if (curStep == 0) {
                    if (!isGateway) {
                        setOTASuccess(1);
                    }
                }
                break;
            case "com.telink.sig.mesh.AUTO_CONNECT_LOGIN":
                // This is reached only with verification, because step 2 without it already
                // removed the listeners. Removing them here keeps a second login from starting
                // another version read.
                if (curStep == 2) {
                    LogUtil.d(TAG, "EVENT_TYPE_AUTO_CONNECT_LOGIN " + isRunning);
                    unregisterConfigEvent();
                    // The returned version is only logged, and any successful reply within 5000 ms
                    // moves the run to step 3.
                    MeshCommandManager.getInstance().getVersionInfo(localAddress, 5000, new ResultCallBack<String>() {
                        @Override
                        public void onError(String code, String error) {
                            LogUtil.d(TAG, "onError() called with: code = [" + code + "], error = [" + error + "]");
                            // 停止操作
                            handler.removeCallbacksAndMessages(null);
                            MeshService.getInstance().idle(true);
                            sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_102.getCode());
                        }

                        @Override
                        public void onSuccess(String data) {
                            LogUtil.d(TAG, "onSuccess() called with: version = [" + data + "]");
                            setOTASuccess(3);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Subscribes to seven mesh event types on MeshManager2 and to device reasons through
     * ListenerManager; unregisterConfigEvent removes both.
     */
    public void registerConfigEvent() {
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.OTA_SUCCESS", this);
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.OTA_PROGRESS", this);
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.OTA_FAIL", this);
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.DISCONNECTED", this);
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.CONNECTED", this);
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.AUTO_CONNECT_LOGIN", this);
        MeshManager2.getInstance().addListener("com.telink.sig.mesh.ScanEvent.SCAN_TIMEOUT", this);
        ListenerManager.getInstance().addListener(OnCommonListener.class,this);
        LogUtil.d(TAG, "registerConfigEvent() called");
    }

    public void startOTA(String mac,
                         int localAddress,
                         byte[] allData,
                         boolean isGateway,
                         boolean isSupportVerify,
                         MeshOTACallBack sigMeshOTACallBack) {
        // An image shorter than 4 bytes fails in checkHead, and one shorter than 128 bytes fails
        // when the payload is sized. Both are reported as ERROR_109.
        try {
            // 1 校验
            boolean checkHeadBoolean = checkHead(allData);
            if (!checkHeadBoolean) {
                sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_112.getCode());
                LogUtil.d(TAG, "checkHead is error");
                return;
            }
            // These values are used only after the upgrade, in the step 2 branch and the version
            // read, and they are stored only once the head check passes.
            this.isGateway = isGateway;
            this.localAddress = localAddress;
            this.isSupportVerify = isSupportVerify;

            // 状态
            curStep = 0;
            this.mMac = mac;
            mFwVersion = getFirmwareVersion(allData);
            LogUtil.d(TAG, "OTA fw Version is " + mFwVersion);
            // The first 128 bytes are dropped before sending, so a valid 1000-byte image sends an
            // 872-byte payload.
            byte[] firmwareData = new byte[allData.length - 128];
            System.arraycopy(allData, 128, firmwareData, 0, firmwareData.length);

            startOTA(mac, firmwareData, sigMeshOTACallBack);
        } catch (Exception e) {
            e.printStackTrace();
            sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_109.getCode());
        }
    }

    /**
     * The callback is stored and the listeners are registered before MeshService.startOta, so no
     * event from the new run is missed. Unlike the six-argument form, this one neither checks the
     * head nor changes mFwVersion, isGateway or isSupportVerify.
     */
    public void startOTA(String macAddress, byte[] firmware, MeshOTACallBack sigMeshOTACallBack) {
        try {
            LogUtil.d(TAG, "startOTA() called with: mac = [" + macAddress + "], firmware = [" + firmware.length + "], sigMeshOTACallBack = [" + sigMeshOTACallBack + "]");
            this.sigMeshOTACallBack = sigMeshOTACallBack;
            this.mMac = macAddress;
            curStep = 0;
            registerConfigEvent();
            isRunning = true;
            MeshService.getInstance().startOta(macAddress, firmware);
        } catch (Exception e) {
            e.printStackTrace();
            isRunning = false;
            unregisterConfigEvent();
            sigMeshOTACallBack.onFail(com.dradafen.sdk.common.Error.ERROR_109.getCode());
        }

    }
}

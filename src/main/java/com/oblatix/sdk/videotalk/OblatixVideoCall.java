/*
 * Wraps an EZVideoTalk engine as a video call object. The constructor binds the engine to a local
 * window view, fixes the camera and encoder settings and starts a worker thread; startVideoTalk
 * and stopVideoTalk then drive calls. Starting a call checks permissions and parameters, then
 * fills a JNA EZ_TALK_PARAM structure with role, room, client types, server address, token and
 * ids, writes it to native memory and hands it to the engine. Engine events come back through the
 * inner MyEZMessageCallBack, which forwards them to the caller's EvcMsgCallback after
 * hasFilteredBySDK drops or rewrites some result codes. The public start, stop and release methods
 * share the object's monitor, and release clears the callback and quits the worker thread.
 */
package com.oblatix.sdk.videotalk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;

import com.oblatix.mediarecoder.configuration.CameraConfiguration;
import com.oblatix.mediarecoder.configuration.VideoConfiguration;
import com.oblatix.sdk.videotalk.bean.ServerInfo;
import com.oblatix.sdk.videotalk.common.ServerInfoManager;
import com.oblatix.sdk.videotalk.common.StreamTokenManager;
import com.oblatix.sdk.videotalk.exception.BaseSdkRuntimeException;
import com.oblatix.sdk.videotalk.exception.InitRuntimeException;
import com.oblatix.videotalk.EZMessageCallBack;
import com.oblatix.videotalk.EZVideoTalk;
import com.oblatix.videotalk.JNAApi;
import com.videogo.util.LogUtil;

import java.util.Arrays;

public class OblatixVideoCall {

    static {
        // Logs the module name and version once, when the class is first initialized.
        Log.i("ModuleInfo","ModuleName:video-talk," + "ModuleVersion:" + "v1.0.0.20200317.2030");
    }

    private final static String TAG = OblatixVideoCall.class.getSimpleName();

    /**
     * Bitrate bounds used twice: by the encoder configuration and by setDefaultParams as the
     * talk's minimum and maximum bitrate, so the two stay in step.
     */
    private final static int DEFAULT_BPS = 314572;
    private final static int DEFAULT_MAX_BPS = 491520;

    private final static String DEFAULT_MIME = "video/avc";
    /**
     * The constructor passes the height constant first to setPreview, then the width.
     */
    private final static int DEFAULT_CAMERA_WIDTH = 480;
    private final static int DEFAULT_CAMERA_HEIGHT = 640;

    /**
     * Encoder output size, set separately from the camera preview size.
     */
    private final static int DEFAULT_ENCODER_WIDTH = 320;
    private final static int DEFAULT_ENCODER_HEIGHT = 320;

    private final static int DEFAULT_FPS = 15;
    private final static int DEFAULT_IFI = 300;

    /**
     * Engine that every public method delegates to; it is created once in the constructor and
     * never replaced.
     */
    private EZVideoTalk mEZVideoTalk = null;
    /**
     * Receiver of every result and error message; release sets it to null.
     */
    private EvcMsgCallback mEvcMsgCallback = null;
    private Context mContext = null;
    /**
     * Worker thread whose looper backs mHandler; hasFilteredBySDK posts permission-loss handling
     * to it, and release quits it.
     */
    private HandlerThread mHandlerThread = null;
    private Handler mHandler = null;

    /**
     * Kept private so that every instance is built with a view and a callback.
     */
    private OblatixVideoCall() {
    }

    /**
     * Throws before creating anything if either argument is null, so a constructed object always
     * has a context, an engine and a callback. The listener set here is replaced on each start and
     * cleared on each stop.
     */
    public OblatixVideoCall(EvcLocalWindowView evcLocalWindowView, EvcMsgCallback evcMsgCallback) throws InitRuntimeException {

        if (null == evcLocalWindowView) {
            throw BaseSdkRuntimeException.create(EvcErrorMessage.FAILED_TO_INIT_VIDEO_CALL_OBJECT.code, "EvcLocalWindowView can not be null!");
        }

        if (null == evcMsgCallback) {
            throw BaseSdkRuntimeException.create(EvcErrorMessage.FAILED_TO_INIT_VIDEO_CALL_OBJECT.code, "EvcMsgCallback can not be null!");
        }

        mContext = evcLocalWindowView.getContext();
        mEZVideoTalk = new EZVideoTalk(evcLocalWindowView, mContext);
        mEvcMsgCallback = evcMsgCallback;

        mEZVideoTalk.setCameraConfiguration(new CameraConfiguration.Builder()
                .setFps(DEFAULT_FPS)
                .setPreview(DEFAULT_CAMERA_HEIGHT, DEFAULT_CAMERA_WIDTH)
                .setOrientation(CameraConfiguration.Orientation.PORTRAIT)
                .build()
        );
        mEZVideoTalk.setVideoConfiguration(new VideoConfiguration.Builder()
                .setMime(DEFAULT_MIME)
                .setSize(DEFAULT_ENCODER_WIDTH, DEFAULT_ENCODER_HEIGHT)
                .setBps(DEFAULT_BPS, DEFAULT_MAX_BPS)
                .setFps(DEFAULT_FPS)
                .setIfi(DEFAULT_IFI)
                .build()
        );
        mEZVideoTalk.setOnTalkStatusChangeListener(new MyEZMessageCallBack());

        // The thread is started before getLooper is called, because getLooper only returns a
        // looper for a started thread; it waits until that looper exists.
        mHandlerThread = new HandlerThread("video talk thread!");
        mHandlerThread.start();

        mHandler = new Handler(mHandlerThread.getLooper());
    }

    /**
     * Checks runtime permissions only on API 23 and later and returns true below that. Audio is
     * checked before camera, so when both are missing only the audio message is sent. A failure is
     * reported through the callback rather than thrown.
     */
    private boolean hasEnoughPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {        //如果 API level 是大于等于 23(Android 6.0) 时
            //判断是否具有权限
            if (mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                mEvcMsgCallback.onMessage(EvcErrorMessage.LACK_OF_RECORD_AUDIO_PERMISSION.code, "lack of record permission");
                return false;
            }

            if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                mEvcMsgCallback.onMessage(EvcErrorMessage.LACK_OF_CAMERA_PERMISSION.code, "lack of camera permission");
                return false;
            }
        }
        return true;
    }

    /**
     * Sends one INVALID_VIDEO_CALL_PARAM message for the first rule broken, then returns false.
     * Non-CALL operations need a positive roomId. A CALL to a child watch needs otherId; every
     * other case needs serverIp and a positive port. Any child-watch peer also needs both ids.
     * Example: a CALL to a child watch with otherId set and selfId null passes the first two
     * checks and fails the last one.
     */
    private boolean isValidParam(EvcParam param) {

        if (EvcParamValueEnum.EvcOperationEnum.CALL != param.operation) {
            if (param.roomId <= 0) {
                mEvcMsgCallback.onMessage(EvcErrorMessage.INVALID_VIDEO_CALL_PARAM.code, "invalid roomId: " + param.roomId);
                return false;
            }
        }

        if (EvcParamValueEnum.EvcOperationEnum.CALL == param.operation && EvcParamValueEnum.EvcClientType.CHILD_WATCH == param.otherClientType) {
            if (null == param.otherId) {
                mEvcMsgCallback.onMessage(EvcErrorMessage.INVALID_VIDEO_CALL_PARAM.code, "otherId can not be null, when call a child watch.");
                return false;
            }
        } else {
            if (null == param.serverIp) {
                mEvcMsgCallback.onMessage(EvcErrorMessage.INVALID_VIDEO_CALL_PARAM.code, "empty serverIp");
                return false;
            }

            if (param.serverPort <= 0) {
                mEvcMsgCallback.onMessage(EvcErrorMessage.INVALID_VIDEO_CALL_PARAM.code, "invalid serverPort: " + param.serverPort);
                return false;
            }
        }

        // Both ids go into the talk parameters whenever the other side is a child watch.
        if (EvcParamValueEnum.EvcClientType.CHILD_WATCH == param.otherClientType && (null == param.selfId || null == param.otherId)) {
            mEvcMsgCallback.onMessage(EvcErrorMessage.INVALID_VIDEO_CALL_PARAM.code, "selfId and otherId can not be null, with a child watch.");
            return false;
        }

        return true;
    }

    /**
     * Runs on every start, after setServerInfo and before the token is set. It sets m_iAudio and
     * m_iVideo to 1 and copies the encoder's bitrate bounds.
     */
    private void setDefaultParams(JNAApi.EZ_TALK_PARAM.ByReference talkParam) {
        talkParam.m_szIsNpq = 1;

        talkParam.m_iType = 31;
        talkParam.m_iAudio = 1;

        talkParam.m_iVideo = 1;
        talkParam.m_iMaxBitrate = DEFAULT_MAX_BPS;
        talkParam.m_iMinBitrate = DEFAULT_BPS;
    }

    private boolean setServerInfo(JNAApi.EZ_TALK_PARAM.ByReference talkParam, String serverIp, int serverPort) {
        if (TextUtils.isEmpty(serverIp) || serverPort <= 0) {
            return false;
        }

        byte[] tmpArray = serverIp.getBytes();
        //把数组元素都初始化为0，不初始化的话，会遗留之前的数据
        Arrays.fill(talkParam.m_szStsAddr,(byte)0);
        System.arraycopy(tmpArray, 0, talkParam.m_szStsAddr, 0, tmpArray.length);
        talkParam.m_iStsPort = serverPort;

        return true;
    }

    /**
     * Looks up the server for the peer id. An exception from the lookup is printed and treated
     * like a missing entry, giving false. On success, the looked-up domain and port overwrite any
     * address set earlier and pass through the same checks.
     */
    private boolean setServerInfoForChildWatch(JNAApi.EZ_TALK_PARAM.ByReference talkParam, String otherClientId) {

        ServerInfo serverInfo = null;
        try {
            serverInfo = ServerInfoManager.getInstance().getServerInfo(otherClientId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == serverInfo) {
            return false;
        }

        return setServerInfo(talkParam, serverInfo.domain, serverInfo.port);
    }

    /**
     * An exception or a null token both count as failure. On success the token bytes are copied to
     * the start of m_szAuthToken.
     */
    private boolean setStreamToken(JNAApi.EZ_TALK_PARAM.ByReference talkParam) {

        String tmp = null;
        try {
            tmp = StreamTokenManager.getInstance().getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null == tmp) {
            return false;
        }

        // Widens the reference to the base structure type to reach its fields; it is the same
        // object.
        JNAApi.EZ_TALK_PARAM talkParamREF = talkParam;
        System.arraycopy(tmp.getBytes(), 0, talkParamREF.m_szAuthToken, 0, tmp.getBytes().length);

        return true;
    }

    /**
     * Each failure reports through the callback and returns without touching the engine, so the
     * engine is started at most once per call. The caller must hold the object's monitor;
     * startVideoTalk is its only caller.
     */
    private void startVideoTalkNoLock(EvcParam evcParam){
        if (!hasEnoughPermission()) {
            return;
        }

        if (!isValidParam(evcParam)) {
            return;
        }

        // A fresh structure for each call, so no field carries over from an earlier talk.
        JNAApi.EZ_TALK_PARAM.ByReference talkParam = new JNAApi.EZ_TALK_PARAM.ByReference();
        JNAApi.EZ_TALK_PARAM talkParamREF = talkParam;

        // The operation's code becomes the client role. roomId is copied even for CALL, where
        // validation does not require it.
        talkParamREF.m_iCltRole = evcParam.operation.code;
        talkParamREF.m_iRoomId = evcParam.roomId;

        talkParamREF.m_iOtherCltType = evcParam.otherClientType.code;
        talkParamREF.m_iCltType = evcParam.selfClientType.code;

        // The result is ignored: for a CALL to a child watch the address may be null here and is
        // filled in later. Otherwise isValidParam has already required serverIp and a positive port.
        setServerInfo(talkParam, evcParam.serverIp, evcParam.serverPort);
        setDefaultParams(talkParam);

        // A missing token aborts before the ids are copied and before any engine call.
        if(!setStreamToken(talkParam)){
            mEvcMsgCallback.onMessage(EvcErrorMessage.FAILED_TO_GET_INFO_FROM_PLATFORM.code, "failed to get token");
            return;
        }

        // isValidParam has already required both ids for a child-watch peer, so neither is null
        // here.
        if(EvcParamValueEnum.EvcClientType.CHILD_WATCH == evcParam.otherClientType) {
            String selfId = evcParam.selfId;
            String otherId = evcParam.otherId;

            System.arraycopy(otherId.getBytes(), 0, talkParamREF.m_szOterId, 0, otherId.getBytes().length);
            System.arraycopy(selfId.getBytes(), 0, talkParamREF.m_szSelfId, 0, selfId.getBytes().length);
        }

        // REFUSE and NONE_ANSWER send reason codes 50101 and 50102. These are the same codes that
        // onResult maps to onOtherRefused and onOtherNoneAnswered.
        switch (evcParam.operation) {
            case CALL:
                // For a child-watch CALL, the looked-up address replaces the one set above. If the
                // lookup fails, nothing is started.
                if (EvcParamValueEnum.EvcClientType.CHILD_WATCH == evcParam.otherClientType && !setServerInfoForChildWatch(talkParam, evcParam.otherId)) {
                    mEvcMsgCallback.onMessage(EvcErrorMessage.FAILED_TO_GET_INFO_FROM_PLATFORM.code, "failed to get video call server info");
                    return;
                }
                break;
            case REFUSE:
                talkParamREF.m_iReason = 50101;
                break;
            case NONE_ANSWER:
                talkParamREF.m_iReason = 50102;
                break;
            default:
                break;
        }

        // Copies the Java field values into the structure's native memory; without it, the field
        // values set above would not reach the engine.
        talkParam.write();

        // A new listener is set on each start, because stopVideoTalkNoLock clears it.
        mEZVideoTalk.setOnTalkStatusChangeListener(new MyEZMessageCallBack());
        mEZVideoTalk.start(talkParam);
    }

    /**
     * Detaches the listener before stopping, so the engine holds no listener while it stops.
     */
    private void stopVideoTalkNoLock(){
        mEZVideoTalk.setOnTalkStatusChangeListener(null);
        mEZVideoTalk.stop();
    }

    public void refreshWindow() {
        mEZVideoTalk.refreshWindow();
    }

    /**
     * Detaches the listener before releasing the engine, then drops the callback. Quitting the
     * looper discards messages not yet run, so a queued permission-loss report is lost.
     */
    public synchronized void release() {
        mEZVideoTalk.setOnTalkStatusChangeListener(null);
        mEZVideoTalk.release();
        mEvcMsgCallback = null;

        mHandlerThread.quit();
    }

    public void setDisplay(Surface surface) {
        mEZVideoTalk.setDisplay(surface);
    }

    public void setLogPrintEnable(boolean enable) {
        mEZVideoTalk.setLogPrintEnable(enable);
    }

    /**
     * Synchronized, like stopVideoTalk and release, so a start and a stop never overlap; this
     * includes the stop posted by hasFilteredBySDK.
     */
    public synchronized void startVideoTalk(EvcParam evcParam) {
        startVideoTalkNoLock(evcParam);
    }

    public synchronized void stopVideoTalk() {
        stopVideoTalkNoLock();
    }

    /**
     * Delegates without taking the monitor, as refreshWindow, setDisplay and setLogPrintEnable do.
     */
    public void switchCamera() {
        mEZVideoTalk.switchCamera();
    }

    // Codes handled by the SDK itself and not passed on as plain messages
    private boolean hasFilteredBySDK(int opCode) {

        // Returns true for the six listed codes, so onResult forwards nothing for them. For 10151
        // and 20150 it posts work to the handler thread. That work reports 10152 or 20153 with the
        // matching permission description, then stops the talk, so the stop runs outside the
        // engine callback that delivered the code.
        boolean filtered = false;

        switch (opCode) {
            case 1001:
                filtered = true;
                break;

            case 10151:
                filtered = true;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mEvcMsgCallback.onMessage(10152, EvcErrorMessage.LACK_OF_RECORD_AUDIO_PERMISSION.desc);
                        // Uses the same monitor as the synchronized public methods, so this stop
                        // waits until a running start or stop has finished.
                        synchronized (OblatixVideoCall.this) { OblatixVideoCall.this.stopVideoTalkNoLock(); }
                    }
                });
                break;

            case 20150:
                filtered = true;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mEvcMsgCallback.onMessage(20153, EvcErrorMessage.LACK_OF_CAMERA_PERMISSION.desc);
                        synchronized (OblatixVideoCall.this) { stopVideoTalkNoLock(); }
                    }
                });
                break;

            case 30251:
                filtered = true;
                break;

            case 60001:
                filtered = true;
                break;

            case 60032:
                filtered = true;
                break;

            default:
                break;
        }

        if(filtered) {
            LogUtil.i(TAG, "filtered message code " + opCode);
        }

        return filtered;
    }

    /**
     * Forwards engine events to the enclosing object's mEvcMsgCallback. Most methods log and pass
     * the event through; onResult adds filtering first.
     */
    private class MyEZMessageCallBack implements EZMessageCallBack {
        @Override
        public void onFirstFrameDisplayed(int width, int height) {
            LogUtil.d(TAG, "onFirstFrameDisplayed");
            mEvcMsgCallback.onCallEstablished(width, height);
        }

        /**
         * Codes that are not filtered always reach onMessage with empty text. 50101, 50102 and
         * 50201 first trigger onOtherRefused, onOtherNoneAnswered or onOtherHangedUp. Example:
         * 50201 calls onOtherHangedUp, then onMessage(50201, "").
         */
        @Override
        public void onResult(int opCode) {
            LogUtil.d(TAG, "onResult: " + opCode);

            if (OblatixVideoCall.this.hasFilteredBySDK(opCode)) {
                return;
            }

            switch (opCode) {
                case 50101:
                    mEvcMsgCallback.onOtherRefused();
                    break;
                case 50102:
                    mEvcMsgCallback.onOtherNoneAnswered();
                    break;
                case 50201:
                    mEvcMsgCallback.onOtherHangedUp();
                    break;
            }

            mEvcMsgCallback.onMessage(opCode, "");
        }

        @Override
        public void onRoomCreated(int roomId) {
            LogUtil.d(TAG, "onJoinRoom: " + roomId);
            mEvcMsgCallback.onRoomCreated(roomId);
        }

        /**
         * Join and quit events are only logged, not forwarded to the caller.
         */
        @Override
        public void onJoinRoom(int i) {
            LogUtil.d(TAG, "onJoinRoom: " + i);
        }

        @Override
        public void onQuitRoom(int i) {
            LogUtil.d(TAG, "onJoinRoom: " + i);
        }

        @Override
        public void onOtherHangedUp() {
            LogUtil.d(TAG, "onOtherHangedUp");

            mEvcMsgCallback.onOtherHangedUp();
        }

        @Override
        public void onOtherNoneAnswered() {
            LogUtil.d(TAG, "onOtherNoneAnswered");

            mEvcMsgCallback.onOtherNoneAnswered();
        }

        @Override
        public void onOtherRefused() {
            LogUtil.d(TAG, "onOtherRefused");

            mEvcMsgCallback.onOtherRefused();
        }

        @Override
        public void onBadNet(int errorCode) {
            mEvcMsgCallback.onBadNet(errorCode);
        }

        @Override
        public void onBadNetStatistics(double profilePercent) {
            LogUtil.d(TAG, "onBadNetStatistics" + profilePercent);
            mEvcMsgCallback.onBadNetStatistics(profilePercent);
        }

        @Override
        public void onRcvLucidMsg(String msg) {
            LogUtil.d(TAG, "onRcvLucidMsg" + msg);
            mEvcMsgCallback.onRcvLucidMsg(msg);
        }
    }
}

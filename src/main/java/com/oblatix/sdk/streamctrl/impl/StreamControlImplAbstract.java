/*
 * Runs the lifecycle of one native stream client on its own HandlerThread, so init, retries and
 * teardown execute one at a time in posting order. Subclasses implement start and stop; this class
 * prepares parameters and the token in init, builds the client from an InitParam and destroys it
 * in unInit. Native events arrive in mStreamCallback: data resets the retry count and refreshes
 * the StreamMonitor, message 0 starts the monitor, 7 and 8 refresh the token, and other codes
 * either cause a retry with changed client settings or are mapped to an error code for the message
 * callback.
 */
package com.oblatix.sdk.streamctrl.impl;

import android.os.Handler;
import android.os.HandlerThread;

import com.ez.stream.InitParam;
import com.oblatix.sdk.streamctrl.EscDataCallback;
import com.oblatix.sdk.streamctrl.EscMessageCallback;
import com.oblatix.sdk.streamctrl.StreamCallbackEx;
import com.oblatix.sdk.streamctrl.StreamCtrlNativeApi;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.errorlayer.ErrorLayer;
import com.videogo.exception.BaseException;
import com.videogo.stream.EZStreamParamHelp;
import com.videogo.stream.StreamTokenManager;
import com.videogo.util.LogUtil;

/**
 * About Stream control,
 * 1.Tasks run in order on a work thread.
 * 2.In case of error, preview retries automatically with changed stream parameters.
 */
public abstract class StreamControlImplAbstract {
    private static final String TAG = StreamControlImplAbstract.class.getSimpleName();
    /**
     * Runs on whichever thread the native layer calls from; data goes straight to the data
     * callback, while error handling is posted to the work thread.
     */
    protected StreamCallbackEx mStreamCallback = new StreamCallbackEx() {
        //不需要重试的错误码
        int[] mNotNeedRetryErrorCodeArrays = {5400, 5402, 5404, 5407, 5409, 5415, 5451, 5452, 5454,
                5500, 5503, 5544, 5545, 5546,
                5600, 5601, 5602,
                5530, 5701, 5416, 5411, 5504,
                6520};

        private boolean isNeedRetry(int msgCode) {
            // Code 3 is never retried either.
            if (msgCode == 3) {
                return false;
            }
            if (isNotNeedRetryErrorCode(msgCode)) {
                return false;
            }
            return true;
        }

        /**
         * 不需要重试的错误码
         */
        private boolean isNotNeedRetryErrorCode(int errorCode) {
            for (int a : mNotNeedRetryErrorCodeArrays) {
                if (errorCode == a) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void onDataCallBack(int data_type, byte[] data_buf, int buf_len) {
            LogUtil.d(TAG, "onDataCallBack...");
            // Any arriving data counts as recovery: the retry budget resets and the timeout clock
            // restarts.
            mRetryCnt = 0;
            mStreamMonitor.refresh();
            if (mDataCB != null) {
                mDataCB.onData(data_type, data_buf, buf_len);
            }
        }

        @Override
        public void onMessageCallBack(int msg_type, int msg_code) {
            LogUtil.d(TAG, "onMessageCallBack..." + msg_code);
            switch (msg_code) {
                case 0:
                    // Message 0 arms the stalled-stream check; the monitor starts with its clock
                    // set to now.
                    mStreamMonitor.setCallback(mStreamTimeoutCallback);
                    mStreamMonitor.start();
                    break;
                case 7:
                case 8:
                    //重新获取token
                    try {
                        // Runs on the callback's thread, not the work thread; a failure is passed
                        // on as the exception's error code.
                        StreamTokenManager.getInstance().refreshTokenInEZStreamClient();
                    } catch (BaseException e) {
                        e.printStackTrace();
                        reportMessage(e.getErrorCode());
                    }
                    break;
                default:
                    final int code = msg_code;
                    commitTaskWithCheckThreadStatus(new Runnable() {
                        @Override
                        public void run() {
                            // Preview retries at most MAX_RETRY_COUNT times in a row, since
                            // mRetryCnt resets only when data arrives. Example: two errors without
                            // data raise the count to 1 and then 2, so a third error is reported.
                            // Otherwise the code is mapped through ErrorLayer with 31, and nothing
                            // is reported when the mapping is null.
                            if(mBusinessType == BusinessTypeEnum.PREVIEW
                                && isNeedRetry(code)
                                && mRetryCnt < MAX_RETRY_COUNT) {
                                // 发生错误 设置重试
                                retry();
                            } else {
                                ErrorInfo errorInfo = ErrorLayer.getErrorLayer(31, code);
                                if (errorInfo != null) {
                                    reportMessage(errorInfo.errorCode);
                                }
                            }
                        }
                    });
                    break;
            }

        }
    };

    /**
     * Called from the monitor's thread, so the work is handed to the work thread. Preview retries
     * here regardless of the retry count; playback is stopped and the code mapped from ErrorLayer
     * with 2 and 400906 is reported.
     */
    private StreamMonitor.TimeOutCallback mStreamTimeoutCallback = new StreamMonitor.TimeOutCallback() {
        @Override
        public void onTimeOut() {
            commitTaskWithCheckThreadStatus(new Runnable() {
                @Override
                public void run() {
                    commitTaskWithCheckThreadStatus(new Runnable() {
                        @Override
                        public void run() {
                            if (mBusinessType == BusinessTypeEnum.PREVIEW) {
                                LogUtil.i(TAG, "stream timeout, retry");
                                //重新获取流
                                retry();
                            } else {
                                //stop playback
                                stop();

                                ErrorInfo errorInfo = ErrorLayer.getErrorLayer(2, 400906);
                                if (errorInfo != null) {
                                    reportMessage(errorInfo.errorCode);
                                }
                            }
                        }
                    });
                }
            });

        }
    };
    protected Handler mWorkHandler;
    private HandlerThread mWorkThread;

    protected EZStreamParamHelp mParamHelper;
    private BusinessTypeEnum mBusinessType;
    protected StreamMonitor mStreamMonitor;

    /**
     * Native client handle; 0 means no client was created.
     */
    protected long mStreamClientHandle;

    private EscDataCallback mDataCB;
    private EscMessageCallback mMessageCB;

    /**
     * Consecutive retries since data last arrived; its value selects which setting retry changes.
     */
    private int mRetryCnt;

    /**
     * Copied into InitParam.iStreamInhibit on each client creation; retry sets it to exclude a
     * client type.
     */
    private int mStreamInHabit;

    /**
     * Copied into InitParam.iNeedProxy; starts at 1, and the first retry may clear it to 0.
     */
    private int mNeedProxy = 1;

    public StreamControlImplAbstract(BusinessTypeEnum type, String deviceSerial, int cameraNo) {
        mBusinessType = type;
        mParamHelper = StreamParamHelperFactory.createBy(mBusinessType, deviceSerial, cameraNo);

        // One thread per controller, named after the device serial and camera number.
        mWorkThread = new HandlerThread("handler thread for " + deviceSerial + "(" + cameraNo + ")");
        mWorkThread.start();
        //handler 绑定到work thread中，用于顺序执行作业
        mWorkHandler = new Handler(mWorkThread.getLooper());
        mStreamMonitor = new StreamMonitor();
    }

    private static final int MAX_RETRY_COUNT = 2;

    protected void commitTaskWithCheckThreadStatus(Runnable task) {
        // Once unInit calls quitSafely the thread dies, so tasks posted later, including native
        // callbacks arriving after release, are logged and dropped.
        if (mWorkThread.isAlive()) { // avoid work thread's exit
            mWorkHandler.post(task);
        } else {
            LogUtil.i(TAG, "work thread exited, so reject the task");
        }
    }

    /**
     * Applies the current inhibit and proxy settings, so a client created after a retry picks up
     * what retry changed. Returns false on null input, or on a zero handle, which leaves
     * mStreamClientHandle at 0.
     */
    protected boolean createStreamClient(InitParam mInitParam) {
        if (mInitParam == null) {
            LogUtil.e(TAG, "failed to create init param!");
            return false;
        }
        mInitParam.iStreamInhibit = mStreamInHabit;
        LogUtil.i(TAG, "mStreamInHabit " + mStreamInHabit);

        mInitParam.iNeedProxy = mNeedProxy;
        LogUtil.i(TAG, "mNeedProxy " + mNeedProxy);

        mStreamClientHandle = StreamCtrlNativeApi.createClient(mInitParam);
        if (mStreamClientHandle == 0) {
            LogUtil.e(TAG, "failed to create stream client!");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stream Control Initialize.
     */
    public void init() {
        // Parameter preparation, camera info update and token refresh run in that order on the
        // work thread; the first failure reports its error code and skips the rest. No client is
        // created here.
        commitTaskWithCheckThreadStatus(new Runnable() {
            @Override
            public void run() {
                boolean hasParamReady = true;
                try {
                    mParamHelper.readyParamInfo();
                    mParamHelper.updateCameraInfoEx();
                } catch (BaseException e) {
                    e.printStackTrace();
                    hasParamReady = false;
                    reportMessage(e.getErrorCode());
                }
                if (!hasParamReady) {
                    LogUtil.e(TAG, "failed to prepare param!");
                    return;
                }

                boolean hasTokenReady = true;
                try {
                    StreamTokenManager.getInstance().refreshTokenInEZStreamClient();
                } catch (BaseException e) {
                    e.printStackTrace();
                    hasTokenReady = false;
                    reportMessage(e.getErrorCode());
                }
                if (!hasTokenReady) {
                    LogUtil.e(TAG, "failed to prepare token!");
                    return;
                }
            }
        });
    }

    /**
     * Stream Control Start real task
     */
    public abstract void start();

    /**
     * Called only from tasks on the work thread. It bumps the count, picks a setting from the
     * client type last used, then stops and starts again so the new client is built with it.
     */
    private void retry() {
        mRetryCnt++;
        LogUtil.i(TAG, "error occurred, retry " + mRetryCnt + "th");
        int lastClientType = StreamCtrlNativeApi.getClientType(mStreamClientHandle);
        LogUtil.e(TAG, "error occurred, lastClientType " + lastClientType);
        // First retry: if the last type was 0, the proxy is turned off, otherwise that type is
        // inhibited. Second retry: the inhibit value becomes 7. Later counts change nothing.
        switch (mRetryCnt) {
            case 1: // 上次类型为0时不用代理，否则屏蔽上次的类型
                if (lastClientType == 0) {
                    mNeedProxy = 0;
                } else {
                    mStreamInHabit = lastClientType;
                }
                break;
            case 2:
                mStreamInHabit = 7;
                break;
            default:
                break;
        }
        stop();
        start();
    }

    /**
     * Stream Control Stop
     */
    public abstract void stop();

    /**
     * Stream Control Release
     */
    public void unInit() {
        // The destroy is queued behind pending tasks, and quitSafely still runs messages already
        // queued before the looper ends, so the destroy runs before the thread exits.
        commitTaskWithCheckThreadStatus(new Runnable() {
            @Override
            public void run() {
                if (mStreamClientHandle!= 0) {
                    StreamCtrlNativeApi.destroyClient(mStreamClientHandle);
                }
            }
        });
        mWorkThread.quitSafely();
    }

    public void setDataCallback(EscDataCallback callback) {
        this.mDataCB = callback;
    }

    public void setMessageCallback(EscMessageCallback callback) {
        this.mMessageCB = callback;
    }

    /**
     * Only the code is passed on; the second argument is always null here.
     */
    private void reportMessage(int msgCode) {
        if (mMessageCB != null) {
            mMessageCB.onMessage(msgCode, null);
        }
    }
}

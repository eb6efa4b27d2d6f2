/*
 * Runs a live preview stream. start builds a client from the helper's current init parameters,
 * sets the stream callback and calls startPreview. stop halts the monitor and tears down the
 * client. Both run as tasks through commitTaskWithCheckThreadStatus.
 */
package com.oblatix.sdk.streamctrl.impl;

import com.oblatix.sdk.streamctrl.StreamCtrlNativeApi;
import com.videogo.util.LogUtil;

/**
 * 实时预览. start creates a new stream client each time, so a retry picks up the changed settings.
 */
public class StreamControlImplForPreview extends StreamControlImplAbstract {
    private static final String TAG = StreamControlImplForPreview.class.getSimpleName();

    public StreamControlImplForPreview(String deviceSerial, int cameraNo) {
        super(BusinessTypeEnum.PREVIEW, deviceSerial, cameraNo);
    }

    @Override
    public void start() {
        commitTaskWithCheckThreadStatus(new Runnable() {
            @Override
            public void run() {
                // If client creation fails, the task simply returns; startPreview's result is only
                // logged.
                if (!createStreamClient(mParamHelper.getInitParam())) {
                    return;
                }
                StreamCtrlNativeApi.setCallback(mStreamClientHandle, mStreamCallback);
                int ret = StreamCtrlNativeApi.startPreview(mStreamClientHandle);
                LogUtil.i(TAG, "startPreview " + ret);
            }
        });
    }

    @Override
    public void stop() {
        commitTaskWithCheckThreadStatus(new Runnable() {
            @Override
            public void run() {
                mStreamMonitor.stop();
                // Even with no client, stop still halts the monitor; the handle is zeroed after
                // destroyClient.
                if (mStreamClientHandle != 0) {
                    StreamCtrlNativeApi.stopPreview(mStreamClientHandle);
                    StreamCtrlNativeApi.destroyClient(mStreamClientHandle);
                    mStreamClientHandle = 0;
                }
            }
        });
    }
}

/*
 * Runs a remote playback stream through the native stream API on a handle it shares with the base
 * class. The caller sets a time range with setPlaybackParam before start. start, stop,
 * setPlaybackRate and seek each hand a Runnable to commitTaskWithCheckThreadStatus. start builds a
 * client from the converted times. The other calls act only while mStreamClientHandle is non-zero,
 * and stop sets it back to 0.
 */
package com.oblatix.sdk.streamctrl.impl;

import com.ez.stream.InitParam;
import com.oblatix.sdk.streamctrl.StreamCtrlNativeApi;
import com.videogo.openapi.EZConstants;
import com.videogo.util.LogUtil;

import java.util.Calendar;

/**
 * 远程回放. The time range must be set with setPlaybackParam before start.
 */
public class StreamControlImplForPlayback extends StreamControlImplAbstract {
    private static final String TAG = StreamControlImplForPlayback.class.getSimpleName();

    private Calendar mStartTime;
    private Calendar mStopTime;

    public StreamControlImplForPlayback(String deviceSerial, int cameraNo) {
        super(BusinessTypeEnum.PLAYBACK, deviceSerial, cameraNo);
    }

    public void setPlaybackParam(Calendar startTime, Calendar stopTime) {
        mStartTime = startTime;
        mStopTime = stopTime;
    }

    @Override
    public void start() {
        // The range is captured when start is called, so a later setPlaybackParam does not change
        // this start's task.
        final Calendar startTime = mStartTime;
        final Calendar stopTime = mStopTime;
        commitTaskWithCheckThreadStatus(new Runnable() {
            @Override
            public void run() {
                // If either time is missing, the task only logs and no client is created.
                if (startTime == null || stopTime == null) {
                    LogUtil.e(TAG, "playback time is not set!");
                    return;
                }
                InitParam initParam = mParamHelper.getInitParam();
                initParam.szStartTime = PlayUtil.changeCalendarToOblatixTime(startTime);
                initParam.szStopTime = PlayUtil.changeCalendarToOblatixTime(stopTime);
                // When client creation fails, the task ends before any callback or playback call.
                if (!createStreamClient(initParam)) {
                    return;
                }
                // The callback is set on the new handle before startPlayback; the return code is
                // only logged, not checked.
                StreamCtrlNativeApi.setCallback(mStreamClientHandle, mStreamCallback);
                int ret = StreamCtrlNativeApi.startPlayback(mStreamClientHandle);
                LogUtil.i(TAG, "startPlayback " + ret);
            }
        });
    }

    @Override
    public void stop() {
        commitTaskWithCheckThreadStatus(new Runnable() {
            @Override
            public void run() {
                mStreamMonitor.stop();
                // A zero handle means there is no client. Clearing it after destroyClient makes a
                // second stop, or a later rate change or seek, skip the native calls.
                if (mStreamClientHandle != 0) {
                    StreamCtrlNativeApi.stopPlayback(mStreamClientHandle);
                    StreamCtrlNativeApi.destroyClient(mStreamClientHandle);
                    mStreamClientHandle = 0;
                }
            }
        });
    }

    /**
     * The session id is only logged: the rate applies to this controller's own client.
     */
    public void setPlaybackRate(final EZConstants.EZPlaybackRate rate, String sessionId) {
        LogUtil.i(TAG, "setPlaybackRate " + rate + " session " + sessionId);
        commitTaskWithCheckThreadStatus(new Runnable() {
            @Override
            public void run() {
                // With no client the rate change is dropped, not kept for the next start.
                if (mStreamClientHandle != 0) {
                    StreamCtrlNativeApi.setPlaybackRate(mStreamClientHandle, rate.speed);
                }
            }
        });
    }

    public void seek(final Calendar calendar) {
        commitTaskWithCheckThreadStatus(new Runnable() {
            @Override
            public void run() {
                // The target is converted the same way as the start and stop times; without a
                // client the seek is dropped.
                if (mStreamClientHandle != 0) {
                    StreamCtrlNativeApi.seekPlayback(mStreamClientHandle, PlayUtil.changeCalendarToOblatixTime(calendar));
                }
            }
        });
    }
}

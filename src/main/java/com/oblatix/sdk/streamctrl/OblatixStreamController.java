/*
 * Wraps one stream-control implementation for either live preview or remote playback of one camera
 * channel and forwards each call to it. The private constructor gets the implementation from the
 * factory and calls init at once, which queues parameter and token preparation on that
 * implementation's work thread. Callers set the data and message callbacks, then start, stop and
 * finally release. Playback-only calls cast the implementation to the playback type.
 */
package com.oblatix.sdk.streamctrl;

import com.oblatix.sdk.streamctrl.impl.BusinessTypeEnum;
import com.oblatix.sdk.streamctrl.impl.StreamControlImplAbstract;
import com.oblatix.sdk.streamctrl.impl.StreamControlImplFactory;
import com.oblatix.sdk.streamctrl.impl.StreamControlImplForPlayback;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.LogUtil;

import java.util.Calendar;

/**
 * Oblatix Stream Controller class.
 *
 * 目前只支持实时预览和远程回放业务
 */
public class OblatixStreamController {
    private static final String TAG = OblatixStreamController.class.getSimpleName();

    private StreamControlImplAbstract mControlImpl;

    //实时预览
    public static OblatixStreamController createForPreview(String deviceSerial, int cameraNo) {
        return new OblatixStreamController(BusinessTypeEnum.PREVIEW, deviceSerial, cameraNo);
    }

    //远程回放
    public static OblatixStreamController createForPlayback(String deviceSerial, int cameraNo) {
        return new OblatixStreamController(BusinessTypeEnum.PLAYBACK, deviceSerial, cameraNo);
    }


    private OblatixStreamController(BusinessTypeEnum type, String deviceSerial, int cameraNo) {
        LogUtil.i(TAG, "deviceSerial" + deviceSerial);
        LogUtil.i(TAG, "cameraNo" + cameraNo);

        // The business type decides which implementation is returned; the casts in the playback
        // methods below succeed only if it is a StreamControlImplForPlayback.
        mControlImpl = StreamControlImplFactory.createBy(type, deviceSerial, cameraNo);
        mControlImpl.init();
    }

    public void setDataCallback(EscDataCallback callback) {
        mControlImpl.setDataCallback(callback);
    }

    public void setMessageCallback(EscMessageCallback callback) {

        mControlImpl.setMessageCallback(callback);
    }

    public void startPreview() {
        mControlImpl.start();
    }

    /**
     * Valid only on a controller made by createForPlayback; on a preview controller the cast
     * throws ClassCastException. The time range is set before start is called.
     */
    public void startPlayback(Calendar startTime, Calendar endTime) {
        //通过强转进行类型限定后操作
        StreamControlImplForPlayback mPlaybackController = (StreamControlImplForPlayback) mControlImpl;
        mPlaybackController.setPlaybackParam(startTime, endTime);
        mPlaybackController.start();
    }

    public void startPlayback(EZDeviceRecordFile recordFile) {
        // Plays the whole span of one record file, from its start time to its stop time.
        startPlayback(recordFile.getStartTime(), recordFile.getStopTime());
    }

    public void stopPreview() {
        mControlImpl.stop();
    }

    /**
     * Preview and playback stop the same way, through the shared stop.
     */
    public void stopPlayback() {
        mControlImpl.stop();
    }

    public void setPlaybackRate(EZConstants.EZPlaybackRate rate, String sessionId) {

        //通过强转进行类型限定后操作
        StreamControlImplForPlayback mPlaybackController = (StreamControlImplForPlayback) mControlImpl;
        mPlaybackController.setPlaybackRate(rate, sessionId);
    }

    public void seek(Calendar calendar) {
        StreamControlImplForPlayback mPlaybackController = (StreamControlImplForPlayback) mControlImpl;
        mPlaybackController.seek(calendar);
    }

    /**
     * Call last: after this the work thread quits, so later start, stop or callback work is
     * rejected.
     */
    public void release() {
        mControlImpl.unInit();
    }

}

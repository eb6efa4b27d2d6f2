package com.oblatix.videotalk;

import android.content.Context;
import android.view.Surface;
import android.view.View;

import com.oblatix.mediarecoder.configuration.CameraConfiguration;
import com.oblatix.mediarecoder.configuration.VideoConfiguration;

/**
 * Stand-in for the video talk library's call engine (com.oblatix.videotalk.EZVideoTalk). No media
 * is captured or sent: start joins the call's room (reporting onRoomCreated with the room id, 1
 * for a new call) and the call then stays silent until stop.
 */
public class EZVideoTalk {
    private final View localWindow;
    private final Context context;
    private CameraConfiguration cameraConfiguration;
    private VideoConfiguration videoConfiguration;
    private EZMessageCallBack listener;
    private boolean talking;

    public EZVideoTalk(View localWindow, Context context) {
        this.localWindow = localWindow;
        this.context = context;
    }

    public void setCameraConfiguration(CameraConfiguration cameraConfiguration) {
        this.cameraConfiguration = cameraConfiguration;
    }

    public void setVideoConfiguration(VideoConfiguration videoConfiguration) {
        this.videoConfiguration = videoConfiguration;
    }

    public void setOnTalkStatusChangeListener(EZMessageCallBack listener) {
        this.listener = listener;
    }

    public void start(JNAApi.EZ_TALK_PARAM talkParam) {
        talking = true;
        EZMessageCallBack callBack = listener;
        if (callBack != null) {
            callBack.onRoomCreated(talkParam.m_iRoomId > 0 ? talkParam.m_iRoomId : 1);
        }
    }

    public void stop() {
        talking = false;
    }

    public void refreshWindow() {
        if (localWindow != null) {
            localWindow.invalidate();
        }
    }

    public void release() {
        talking = false;
        listener = null;
    }

    public void setDisplay(Surface surface) {
    }

    public void setLogPrintEnable(boolean enable) {
    }

    public void switchCamera() {
    }
}

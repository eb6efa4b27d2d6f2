package com.oblatix.sdk.videotalk;

/**
 * Video call events for the app. onMessage carries every code that the SDK does not filter,
 * including those that also fired one of the specific callbacks.
 */
public interface EvcMsgCallback {
    void onMessage(int code, String desc);

    void onCallEstablished(int width, int height);

    void onRoomCreated(int roomId);

    void onOtherRefused();

    void onOtherNoneAnswered();

    void onOtherHangedUp();

    void onBadNet(int errorCode);

    void onBadNetStatistics(double profilePercent);

    void onRcvLucidMsg(String msg);
}

package com.oblatix.videotalk;

/**
 * Stand-in for the video talk library's event listener (com.oblatix.videotalk.EZMessageCallBack).
 */
public interface EZMessageCallBack {
    void onFirstFrameDisplayed(int width, int height);

    void onResult(int opCode);

    void onRoomCreated(int roomId);

    void onJoinRoom(int roomId);

    void onQuitRoom(int roomId);

    void onOtherHangedUp();

    void onOtherNoneAnswered();

    void onOtherRefused();

    void onBadNet(int errorCode);

    void onBadNetStatistics(double profilePercent);

    void onRcvLucidMsg(String msg);
}

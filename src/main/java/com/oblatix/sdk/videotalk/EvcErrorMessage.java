/*
 * Fixed list of video call errors, each with an int code and a short English description in public
 * final fields.
 */
package com.oblatix.sdk.videotalk;

/**
 * Error codes OblatixVideoCall reports through EvcMsgCallback.onMessage.
 */
public enum EvcErrorMessage {
    /**
     * There is no lookup from code to constant; matching a reported code means scanning values().
     */
    FAILED_TO_INIT_VIDEO_CALL_OBJECT(10001, "failed to init video call object"),
    INVALID_VIDEO_CALL_PARAM(10002, "invalid video call param"),
    FAILED_TO_GET_INFO_FROM_PLATFORM(10003, "failed to get info from platform"),
    LACK_OF_RECORD_AUDIO_PERMISSION(10152, "lack of record audio permission"),
    LACK_OF_CAMERA_PERMISSION(20153, "lack of camera permission");

    public final int code;
    public final String desc;

    EvcErrorMessage(int code, String desc) {
        this.code = code;
        this.desc = desc;
    }
}

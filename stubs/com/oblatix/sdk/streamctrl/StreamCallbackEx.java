package com.oblatix.sdk.streamctrl;

/**
 * Stand-in for the native camera stream client's callback (com.oblatix.sdk.streamctrl.StreamCallbackEx),
 * through which StreamCtrlNativeApi reports data, and messages whose code 0 means the stream started.
 */
public interface StreamCallbackEx {
    void onDataCallBack(int data_type, byte[] data_buf, int buf_len);

    void onMessageCallBack(int msg_type, int msg_code);
}

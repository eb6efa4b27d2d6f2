package com.oblatix.sdk.streamctrl;

/**
 * Stream data from OblatixStreamController, as the stream client delivered it.
 */
public interface EscDataCallback {
    void onData(int dataType, byte[] data, int length);
}

package com.oblatix.sdk.streamctrl;

/**
 * Errors from OblatixStreamController: an SDK error code and, where known, a description.
 */
public interface EscMessageCallback {
    void onMessage(int code, String description);
}

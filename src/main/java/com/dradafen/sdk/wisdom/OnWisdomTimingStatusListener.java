/*
 * Wisdom timing callbacks for add, change and removal, each passing the wisdom id and a content
 * string.
 */
package com.dradafen.sdk.wisdom;

/**
 * 智能定时状态通知
 */
public interface OnWisdomTimingStatusListener {

    void onWisdomTimingAdded(long wisdomId, String content);

    void onWisdomTimingChanged(long wisdomId, String content);

    void onWisdomTimingRemoved(long wisdomId, String content);
}

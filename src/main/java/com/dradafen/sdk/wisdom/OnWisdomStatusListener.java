/*
 * Wisdom callbacks for add, info change, change and removal; each one passes the wisdom id and its
 * name.
 */
package com.dradafen.sdk.wisdom;

/**
 * 智能状态通知
 */
public interface OnWisdomStatusListener {

    void onWisdomAdded(long wisdomId, String wisdomName);

    void onWisdomInfoChanged(long wisdomId, String wisdomName);

    void onWisdomChanged(long wisdomId, String wisdomName);

    void onWisdomRemoved(long wisdomId, String wisdomName);
}

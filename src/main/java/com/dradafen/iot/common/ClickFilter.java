package com.dradafen.iot.common;

/**
 * Same throttle as ButtonFastUtil, under the name some screens use.
 */
public class ClickFilter {

    public static boolean isRepeatClick(int id, long interval) {
        return ButtonFastUtil.isFastDoubleClickWithin(id, interval);
    }
}

package com.dradafen.iot.common;

/**
 * Entry point for callers outside this package, since the EventMessage constructor is
 * package-private.
 */
public class EventMessageFactory {

    public static EventMessage create(int what) {
        return new EventMessage(what);
    }

    public static EventMessage createColorHolder(int color) {
        return CommonUtil.createColorHolder(color);
    }
}

package com.dradafen.iot.common;

/**
 * Entry point for callers outside this package, since the EventMessage constructor is
 * package-private.
 */
public class EventHelper {

    public static EventMessage newEvent(int what) {
        return new EventMessage(what);
    }
}

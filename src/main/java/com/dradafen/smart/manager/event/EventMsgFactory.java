/*
 * Static factory that wraps the package-private EventMsgObject constructor.
 */
package com.dradafen.smart.manager.event;

public class EventMsgFactory {

    public static EventMsgObject create(int what) {
        return new EventMsgObject(what);
    }

}

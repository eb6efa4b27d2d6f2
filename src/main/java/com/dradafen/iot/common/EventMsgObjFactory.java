/*
 * Lets code outside this package build EventMsgObject, whose constructor is package-private.
 */
package com.dradafen.iot.common;

public class EventMsgObjFactory {

    public static EventMsgObject createEventMsgObj(int what) {
        return new EventMsgObject(what);
    }
}

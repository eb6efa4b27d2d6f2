/*
 * Event message type with no fields of its own; listeners tell it apart from other EventMsg types
 * by its class.
 */
package com.dradafen.iot.event;

public class ChangeEvent extends EventMsg {

    public ChangeEvent(int what) {
        super(what);
    }

    
}

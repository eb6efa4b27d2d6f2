/*
 * Event type built without arguments; its protected constructor always sets what to 0.
 */
package com.dradafen.iot.event;

public class PushEvent extends EventMsg {

    protected PushEvent() {
        super(0);
    }
}

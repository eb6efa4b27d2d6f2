/*
 * Event type built without arguments; its protected constructor always sets what to 0.
 */
package com.dradafen.iot.event;

public class RefreshEvent extends EventMsg {

    protected RefreshEvent() {
        super(0);
    }

}

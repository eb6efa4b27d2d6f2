package com.dradafen.iot.event;

/**
 * Adds no fields; passes what to the base event unchanged.
 */
public class TaskEvent extends EventMsg {


    public TaskEvent(int what) {
        super(what);
    }


}

package com.dradafen.iot.event;

/**
 * Adds no fields; passes what to the base event unchanged.
 */
public class TaskEvent extends EventMsg {


    public TaskEvent(int what) {
        super(what);
    }

    /**
     * Runs the task carried as the object. Any other object (a member id, a NotifyBean) is left
     * alone.
     */
    public void execute() {
        if (getObject() instanceof Runnable) {
            ((Runnable) getObject()).run();
        }
    }


}

package com.dradafen.iot.manager;

/**
 * The update2 filter queue under the names the device screens call: a screen adds each value it
 * sends, and a reported value still in the queue but not the newest is invalid (an echo of an
 * older command).
 */
public class FilterDataQueue extends com.dradafen.iot.update2.FilterDataQueue {

    public void addQueue(Object state) {
        addItem(state);
    }

    public boolean isInvalidData(Object state) {
        return containsRecent(state);
    }
}

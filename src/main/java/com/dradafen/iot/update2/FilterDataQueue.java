package com.dradafen.iot.update2;

import com.lorretra.applib.utils.LimitedQueue;
import com.lorretra.applib.utils.LogUtils;

public class FilterDataQueue {
    /**
     * Holds at most 14 items. The whole queue is discarded once more than 14 s pass after the last
     * add.
     */
    private LimitedQueue<Object> queue = new LimitedQueue<>(7*2);
    private long lastAddTime;

    public void addItem(Object state) {
        LogUtils.debug("FilterDataQueue", "addQueue() called with: o = [" + state + "]");
        if (System.currentTimeMillis() - lastAddTime > 7000*2) {
            queue.clear();
        }
        queue.add(state);
        lastAddTime = System.currentTimeMillis();
    }


    public boolean containsRecent(Object state) {
        // A read can also empty the queue when the last add is too old.
        if (System.currentTimeMillis() - lastAddTime > 7000*2) {
            queue.clear();
        }
        queue.isEmpty();
        // True only for an item seen recently that is not the newest one. Example: with [A, B], A
        // gives true and B gives false.
        return !queue.isEmpty() && queue.contains(state) && !state.equals(queue.getLast());
    }

    /**
     * Names other callers use for containsRecent: true when the value is an echo to drop.
     */
    public boolean isFiltered(Object state) {
        return containsRecent(state);
    }

    public boolean shouldFilter(Object state) {
        return containsRecent(state);
    }

    /**
     * The reverse of containsRecent: true when the value may be taken over.
     */
    public boolean accept(Object state) {
        return !containsRecent(state);
    }
}

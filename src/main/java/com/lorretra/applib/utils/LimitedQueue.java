package com.lorretra.applib.utils;

import java.util.LinkedList;

/**
 * A queue of at most limit items: adding to a full queue drops the oldest first.
 */
public class LimitedQueue<E> extends LinkedList<E> {

    private final int limit;

    public LimitedQueue(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        while (size() > limit) {
            removeFirst();
        }
        return added;
    }
}

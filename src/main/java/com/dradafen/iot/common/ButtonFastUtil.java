package com.dradafen.iot.common;

import android.util.SparseArray;

/**
 * Click throttle. Each check is keyed on an id (a view id, or a hash for a page class) and
 * reports true when the same key was let through less than the window ago; a repeat that is
 * reported does not move the window, so a tap only passes once the window since the last
 * passed tap has gone by. Different keys never block each other.
 */
public class ButtonFastUtil {

    private static final long DEFAULT_INTERVAL = 500L;
    private static final long LONG_INTERVAL = 1000L;

    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();
    private static final SparseArray<Long> lastClassTimes = new SparseArray<>();

    public static boolean isFastDoubleClick(int id) {
        return isFastDoubleClickWithin(id, DEFAULT_INTERVAL);
    }

    public static boolean isFastClick(int id) {
        return isFastDoubleClickWithin(id, DEFAULT_INTERVAL);
    }

    public static boolean isFastDoubleClick2(int id) {
        return isFastDoubleClickWithin(id, LONG_INTERVAL);
    }

    /**
     * Keyed apart from the view ids, so a class hash equal to a view id does not share its window.
     */
    public static boolean isFastDoubleClickClass2(int classHash) {
        return isFast(lastClassTimes, classHash, LONG_INTERVAL);
    }

    public static boolean isFastDoubleClickWithin(int id, long interval) {
        return isFast(lastClickTimes, id, interval);
    }

    private static synchronized boolean isFast(SparseArray<Long> times, int key, long interval) {
        long now = System.currentTimeMillis();
        Long last = times.get(key);
        if (last != null && now - last >= 0 && now - last < interval) {
            return true;
        }
        times.put(key, now);
        return false;
    }
}

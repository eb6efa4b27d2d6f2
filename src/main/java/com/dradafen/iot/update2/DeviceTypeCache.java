/*
 * Stores lists of integers keyed by an integer id, reached through a lazily created instance. get,
 * put and clear all act on the static map, so every caller shares the same contents. get returns
 * null for an id never put or already cleared, and put replaces any earlier list for that id.
 */
package com.dradafen.iot.update2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class DeviceTypeCache {
    private static Map<Integer, List<Integer>> typeMap = new HashMap();
    private static LinkedBlockingDeque<Integer> accessOrder = new LinkedBlockingDeque<>(50);
    private static DeviceTypeCache instance;

    public static DeviceTypeCache getInstance() {
        if (instance == null) {
            synchronized (DeviceStateFormatter.class) {
                if (instance == null) {
                    instance = new DeviceTypeCache();
                }
            }
        }
        return instance;
    }

    public List<Integer> get(Integer id) {
        return typeMap.get(id);
    }

    public void put(Integer id, List<Integer> types) {
        typeMap.put(id, types);
    }

    public void clear(){
        typeMap.clear();
    }
}

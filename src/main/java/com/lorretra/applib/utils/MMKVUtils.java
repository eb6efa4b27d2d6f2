package com.lorretra.applib.utils;

import android.text.TextUtils;

import com.dradafen.smart.common.MmkvUtil;
import com.tencent.mmkv.MMKV;

/**
 * Values kept per MMKV id (an empty id is the default MMKV). Reads and writes go through the
 * SDK's MmkvUtil, so the value's type follows the default given to get, and put stores String,
 * Integer, Boolean, Float and Long as they are and anything else as its toString().
 */
public class MMKVUtils {

    public static Object get(String mmkvId, String key, Object defaultObject) {
        return MmkvUtil.get(mmkvId, key, defaultObject);
    }

    /**
     * Reads a String value, "" when the key is absent.
     */
    public static Object get(String mmkvId, String key) {
        return get(mmkvId, key, "");
    }

    public static Object getValue(String mmkvId, String key, Object defaultObject) {
        return get(mmkvId, key, defaultObject);
    }

    /**
     * A null value is only logged and dropped, so it never removes the key; use remove for that.
     */
    public static void put(String mmkvId, String key, Object object) {
        MmkvUtil.put(mmkvId, key, object);
    }

    public static void putWithKeyValue(String mmkvId, String key, Object object) {
        put(mmkvId, key, object);
    }

    public static void remove(String mmkvId, String key) {
        kv(mmkvId).removeValueForKey(key);
    }

    public static void remove2(String mmkvId, String key) {
        remove(mmkvId, key);
    }

    public static boolean contains(String mmkvId, String key) {
        return kv(mmkvId).containsKey(key);
    }

    private static MMKV kv(String mmkvId) {
        return TextUtils.isEmpty(mmkvId) ? MMKV.defaultMMKV() : MMKV.mmkvWithID(mmkvId);
    }
}

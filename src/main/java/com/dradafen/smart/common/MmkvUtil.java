/*
 * Reads and writes typed values in MMKV stores chosen by ID, and uses the default store when the
 * ID is empty. Both get and put reuse store instances cached in a static map. They then hand the
 * store to a helper that picks the MMKV method from the value's runtime type.
 */
package com.dradafen.smart.common;

import android.text.TextUtils;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

public class MmkvUtil {

    /**
     * Keyed by store ID, so each ID opens its store once and later calls reuse that instance.
     * Empty IDs never enter the map.
     */
    private static Map<String, MMKV> instances = new HashMap<>();

    public static Object get(String mmkvID, String key, Object defaultObject) {

        MMKV kv;

        if (TextUtils.isEmpty(mmkvID)) {

            //默认的MMKV
            kv = MMKV.defaultMMKV();

        } else {

            //1、检查map中是否含有带mmapID的MMKV
            kv = instances.get(mmkvID);

            if (kv == null) {
                kv = MMKV.mmkvWithID(mmkvID);

                //2、缓存没有需要新创建并保存到map中
                instances.put(mmkvID, kv);
            }
        }

        // The type of defaultObject decides how the stored value is read, so callers must pass a
        // default of the type that was written, such as 0 for an int.
        return getByMMKV2(kv, key, defaultObject);
    }

    public static void put(String mmkvID, String key, Object defaultObject) {

        MMKV kv;

        if (TextUtils.isEmpty(mmkvID)) {
            //默认的MMKV
            kv = MMKV.defaultMMKV();

        } else {

            //1、检查map中是否含有带mmapID的MMKV
            kv = instances.get(mmkvID);

            if (kv == null) {
                kv = MMKV.mmkvWithID(mmkvID);

                //2、缓存没有需要新创建并保存到map中
                instances.put(mmkvID, kv);

            }
        }

        putByMMKV(kv, key, defaultObject);
    }

    /**
     * Supports String, Integer, Boolean, Float and Long defaults. Any other default, including
     * null, fails every instanceof test, so it is logged and null is returned.
     */
    static Object getByMMKV2(MMKV kv, String key, Object defaultObject) {

        if (defaultObject instanceof String) {
            return kv.decodeString(key, (String) defaultObject);

        } else if (defaultObject instanceof Integer) {
            return kv.decodeInt(key, (int) defaultObject);

        } else if (defaultObject instanceof Boolean) {
            return kv.decodeBool(key, (boolean) defaultObject);

        } else if (defaultObject instanceof Float) {
            return kv.decodeFloat(key, (float) defaultObject);

        } else if (defaultObject instanceof Long) {
            return kv.decodeLong(key, (long) defaultObject);

        } else {
            LogUtil.d("MMKVUtils", "getByMMKV() called with " + "不支持的类型: kv = [" + kv + "], key = [" + key + "], defaultObject = [" + defaultObject + "]");
            return null;
        }
    }

    static void putByMMKV(MMKV kv, String key, Object object) {

        // A null value is logged and nothing is stored, so the key keeps its earlier content.
        if (object == null) {
            LogUtil.e("MMKVUtils", "putByMMKV---key=[" + key + "] object=[" + object + "] object为null");
            return;
        }

        // Values are dispatched by runtime type. Types outside String, Integer, Boolean, Float and
        // Long, such as Double, fall to the last branch, are stored as their toString text and can
        // only be read back with a String default.
        if (object instanceof String) {
            kv.encode(key, (String) object);

        } else if (object instanceof Integer) {
            kv.encode(key, (Integer) object);

        } else if (object instanceof Boolean) {
            kv.encode(key, (Boolean) object);

        } else if (object instanceof Float) {
            kv.encode(key, (Float) object);
        } else if (object instanceof Long) {
            kv.encode(key, (Long) object);

        } else {
            //其他类型一律将toString()后存储
            kv.encode(key, object.toString());
        }
    }
}

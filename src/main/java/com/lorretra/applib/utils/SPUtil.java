package com.lorretra.applib.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. storageMode 1 keeps them in the default MMKV (App sets it before
 * MMKV.initialize); any other value in the SharedPreferences file FILE_NAME. Both are the stores
 * the SDK's SpUtil uses (its CACHE_KEY file), so a key the SDK writes (for example
 * data_user_token) reads the same here.
 */
public class SPUtil {

    private static final String FILE_NAME = "app_data";

    public static int storageMode = 0;

    /**
     * A null value is only logged and dropped. Types other than String, Integer, Boolean, Float
     * and Long are stored as their toString().
     */
    public static void put(Context context, String key, Object object) {
        if (storageMode == 1) {
            MMKVUtils.put(null, key, object);
            return;
        }
        if (object == null) {
            LogUtil.e("SPUtil", "put---key=[" + key + "] object为null");
            return;
        }
        SharedPreferences.Editor editor = preferences(context).edit();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            editor.putString(key, object.toString());
        }
        editor.apply();
    }

    /**
     * The default's type picks how the value is read; the result has that type. A default of any
     * other type (or null) gives null.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        if (storageMode == 1) {
            return MMKVUtils.get(null, key, defaultObject);
        }
        SharedPreferences sp = preferences(context);
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }

    public static void remove(Context context, String key) {
        if (storageMode == 1) {
            MMKVUtils.remove(null, key);
        } else {
            preferences(context).edit().remove(key).apply();
        }
    }

    public static void remove3(Context context, String key) {
        remove(context, key);
    }

    public static boolean contains(Context context, String key) {
        if (storageMode == 1) {
            return MMKVUtils.contains(null, key);
        }
        return preferences(context).contains(key);
    }

    public static boolean contains2(Context context, String key) {
        return contains(context, key);
    }

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}

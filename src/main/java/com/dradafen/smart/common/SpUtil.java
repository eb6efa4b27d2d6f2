/*
 * Keeps simple key-value settings in one of two backends, chosen by the static storageType that
 * init sets: MMKV's default instance when it is 1, otherwise the private SharedPreferences file
 * named by CACHE_KEY. Call init first, because the overloads that take no Context and contains use
 * the Context it stores. Writes skip null values and only log them. The SharedPreferences path
 * picks the typed setter from the value's runtime class when writing, and from the default value's
 * class when reading. Its edits are saved through EditorApplyCompat.
 */
package com.dradafen.smart.common;

import android.content.Context;
import android.content.SharedPreferences;

import app.sdk.SmartSdk;

import com.tencent.mmkv.MMKV;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SpUtil {

    /**
     * Set only by init. The no-Context overloads and the SharedPreferences branch of contains read
     * it, so before init it is null there.
     */
    private static Context context;

    /**
     * 1 selects MMKV and any other value selects SharedPreferences. It starts at 1, so MMKV is
     * used if init is never called.
     */
    public static int storageType = 1;

    /**
     * MMKV.initialize runs only in MMKV mode, and its returned string is passed back. In
     * SharedPreferences mode the result is an empty string.
     */
    public static String init(Context context, int storageType) {
        SpUtil.storageType = storageType;
        SpUtil.context = context;
        if (storageType == 1) {
            return MMKV.initialize(context);
        }
        return "";
    }

    /**
     * 保存在手机里面的文件名
     */
    public static final String CACHE_KEY = "app_data";

    /**
     * 存储
     */
    public static void putValue(final Context context, String key, Object object) {
        if (storageType == 1) {
            if (object == null) {
                LogUtil.e("SPUtil", "putByMMKV---key=[" + key + "] object=[" + object + "] object为null");
            } else {
                MmkvUtil.putByMMKV(MMKV.defaultMMKV(), key, object);
            }
        } else {
            if (object == null) {
                LogUtil.e("SPUtil", "putBySharedPreferences---key=[" + key + "] object=[" + object + "] object为null");
            } else {
                SharedPreferences sp = context.getApplicationContext().getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                // Only String, Integer, Boolean, Float and Long are stored typed, and anything
                // else is saved as its toString. For example, a Double 1.5 is stored as the string
                // "1.5", and a later getValue with a Double default then returns null.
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
                // Saves the edit asynchronously when apply can be invoked, otherwise
                // synchronously.
                EditorApplyCompat.apply(editor);
            }
        }
    }

    /**
     * 取出
     */
    public static Object getValue(final Context context, String key, Object defaultObject) {
        if (storageType == 1) {
            // MMKV reads go through MmkvUtil.getByMMKV2, which receives the default and the key
            // unchanged.
            return MmkvUtil.getByMMKV2(MMKV.defaultMMKV(), key, defaultObject);
        } else {
            SharedPreferences sp = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
            // The class of defaultObject selects the getter. A null default, or one of any other
            // type, returns null without reading the key. If the stored value has a different type
            // than the default, SharedPreferences throws ClassCastException.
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
    }

    public static Object getValue(String key, Object defaultObject) {
        return getValue(context, key, defaultObject);
    }

    public static boolean contains(String key) {
        // Reports only whether the key exists, whatever type its value has.
        if (storageType == 1) {
            return MMKV.defaultMMKV().containsKey(key);
        } else {
            return context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE).contains(key);
        }
    }

    public static void putValue(String key, Object object) {
        putValue(context, key, object);
    }


    /**
     * 移除某个key值已经对应的值
     */
    public static void remove(String key) {
        // Unlike the other methods, this takes its Context from SmartSdk.getApplication() rather
        // than from init. Only the SharedPreferences branch uses it.
        Context context = SmartSdk.getApplication();
        if (storageType == 1) {
            MMKV.defaultMMKV().removeValueForKey(key);
        } else {
            SharedPreferences sp = context.getSharedPreferences(CACHE_KEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.remove(key);
            EditorApplyCompat.apply(editor);
        }

    }

    /**
     * 反射查找apply的方法
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static class EditorApplyCompat {
        // Looked up once, when this nested class is first used. It stays null if
        // SharedPreferences.Editor has no public apply method.
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException ignored) {
            }

            return null;
        }

        // Calls apply reflectively. If the method was not found, or the reflective call throws one
        // of the three caught exceptions, it falls back to editor.commit.
        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            } catch (InvocationTargetException e) {
            }
            editor.commit();
        }
    }

}

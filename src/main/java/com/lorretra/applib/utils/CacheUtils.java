package com.lorretra.applib.utils;

import android.content.Context;

/**
 * Cached device values; they live in the app's stored settings (SPUtil).
 */
public class CacheUtils {

    public static void remove(Context context, String key) {
        SPUtil.remove(context, key);
    }
}

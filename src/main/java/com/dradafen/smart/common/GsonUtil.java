/*
 * Keeps one Gson instance, created when the class loads, for all callers to share.
 */
package com.dradafen.smart.common;

import com.google.gson.Gson;

/**
 * GSON工具类
 */
public class GsonUtil {
    private static Gson gson;

    static {
        gson = new Gson();
    }

    public static Gson getGson() {
        return gson;
    }
}

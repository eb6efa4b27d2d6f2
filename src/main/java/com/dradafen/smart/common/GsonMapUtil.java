/*
 * Turns a string map into an object of a given class by writing it to JSON and parsing that JSON
 * back, using one shared Gson.
 */
package com.dradafen.smart.common;

import com.google.gson.Gson;

import java.util.Map;

/**
 * GSON转换Map工具类
 */

public class GsonMapUtil {
    private static Gson gson;

    static {
        gson = new Gson();
    }

    public static Object fromMap(Map<String, String> map, Class<?> clazz) {
        // A null map yields null, not an empty object.
        if (map == null) return null;
        String json = gson.toJson(map);
        return gson.fromJson(json, clazz);
    }

}

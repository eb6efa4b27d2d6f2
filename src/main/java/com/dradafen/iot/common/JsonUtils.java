/*
 * Turns objects into JSON and parses JSON back through Gson, mostly through one shared instance.
 * parseJson lets parse errors reach the caller, while parseJsonAs and parseJsonWithType print the
 * stack trace and return null instead.
 */
package com.dradafen.iot.common;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import androidx.constraintlayout.motion.widget.CommonUtils;

import java.lang.reflect.Type;

public class JsonUtils {

    private static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    /**
     * 获得json字符串
     */
    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * 获得json字符串
     */
    public static String toJsonString(Object object) {
        // Gives the same result as toJson; both methods delegate to the shared instance.
        return gson.toJson(object);
    }

    /**
     * 解析json对象 传进来的是class文件  返回的是该class的实例化对象
     */
    public static Object parseJson(Class classType, String jsonStr) {
        Object fromJson = gson.fromJson(jsonStr, (Type) classType);

        // The parsed value is cast through the class that CommonUtils.wrapPrimitive returns for
        // classType; any exception from Gson or from the cast propagates.
        return CommonUtils.wrapPrimitive(classType).cast(fromJson);
    }

    /**
     * 解析json对象 返回的也是对象
     */
    public static <T> T parseJsonAs(String jsonStr, Class<T> classType) {
        try {
            Object fromJson = gson.fromJson(jsonStr, (Type) classType);
            // A null return means the input was malformed, failed the cast, or was itself null or
            // the JSON literal null.
            return CommonUtils.wrapPrimitive(classType).cast(fromJson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T> T parseJsonWithType(String jsonData, TypeToken<T> typeToken) {

        try {
            // A new Gson is built on each call here instead of using the shared one; the TypeToken
            // keeps generic arguments, such as list element types, that a plain Class would lose.
            return new Gson().fromJson(jsonData, typeToken.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

}

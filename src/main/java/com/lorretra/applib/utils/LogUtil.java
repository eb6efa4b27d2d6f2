package com.lorretra.applib.utils;

/**
 * The SDK's log (com.dradafen.smart.common.LogUtil) under the app library's name: its switches
 * (LOG_UDP, LOG_TCP, LOG_MQTT) and methods are the same ones, plus debug.
 */
public class LogUtil extends com.dradafen.smart.common.LogUtil {

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }
}

package com.lorretra.applib.utils;

/**
 * Log calls of the app's dialogs and pages; written through LogUtils.
 */
public class AppLogUtil {

    public static void debug(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        LogUtils.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        LogUtils.info(tag, msg);
    }

    public static void e(String tag, String msg) {
        LogUtils.error(tag, msg);
    }
}

package com.lorretra.applib.utils;

import android.util.Log;

import java.util.List;

/**
 * App log. Verbose, debug and info lines are written only while debugEnabled is set; warnings and
 * errors always. Every line goes out under the app tag given to init, prefixed with the caller's
 * tag.
 */
public class LogUtils {

    public static boolean debugEnabled = true;
    private static String logTag = "LogUtils";

    public static void init(String tag, boolean enabled) {
        logTag = tag;
        debugEnabled = enabled;
    }

    private static String line(String tag, String msg) {
        return "[" + tag + "] " + msg;
    }

    public static void verbose(String tag, String msg) {
        if (debugEnabled) Log.v(logTag, line(tag, msg));
    }

    /**
     * Writes only when show is true, as verboseIf.
     */
    public static void verbose(String tag, String msg, boolean show) {
        verboseIf(tag, msg, show);
    }

    public static void verboseIf(String tag, String msg, boolean show) {
        if (show) verbose(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) Log.d(logTag, line(tag, msg));
    }

    public static void debugIf(String tag, String msg, boolean show) {
        if (show) debug(tag, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logD(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String tag, String msg, boolean show) {
        debugIf(tag, msg, show);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) Log.i(logTag, line(tag, msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(logTag, line(tag, msg));
    }

    public static void error(String tag, String msg) {
        Log.e(logTag, line(tag, msg));
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void errorWithThrowable(String tag, String msg, Throwable tr) {
        Log.e(logTag, line(tag, msg), tr);
    }

    /**
     * One debug line per element: "[index] element".
     */
    public static void dumpList(String tag, List<?> list) {
        if (list == null) {
            debug(tag, "list = null");
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            debug(tag, "[" + i + "] " + list.get(i));
        }
    }
}

/*
 * Wraps android.util.Log so that each message is gated by a per-level switch and tagged with
 * logTag plus a caller sub tag. Debug, info and error messages with a String body also go to
 * print2File. print2File does nothing unless SAVE_LOG is true; otherwise it queues an append to a
 * per-day text file on external storage. initLog sets every switch and the log directory in one
 * call. A separate tagLog path prints UDP, TCP and MQTT traffic under its own switches, without
 * logTag and without file output.
 */
package com.dradafen.smart.common;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * log工具类
 */
public class LogUtil {
    /**
     * LOGV is public, so callers can toggle verbose output directly; the other level switches
     * change only through initLog.
     */
    public static boolean LOGV = true;
    private static boolean LOGD = true;
    private static boolean LOGI = true;
    private static boolean LOGW = true;
    private static boolean LOGE = true;

    /**
     * File output starts off and initLog never changes it, so SAVE_LOG must be set separately
     * before print2File writes anything. LOG_FILE_PATH names the directory under external storage.
     */
    public static boolean SAVE_LOG = false;
    public static String LOG_FILE_PATH = "";

    public static String logTag = "IOT*";
    /**
     * Two background threads perform the file appends, so callers do not wait on disk I/O.
     */
    private static ExecutorService mThreadPool = Executors.newFixedThreadPool(2);

    public static void v(String sub_tag, String msg) {
        if (LOGV) {
            Log.v(logTag + sub_tag, msg);
        }
    }

    /**
     * Logs only when both LOGV and the var argument are true, which lets a caller silence single
     * verbose lines.
     */
    public static void v(String sub_tag, String msg, boolean var) {

        if (LOGV && var) {
            Log.v(logTag + sub_tag, msg);
        }

    }


    /**
     * Only d, i with a String, and the two String forms of e reach print2File. v, w and the List
     * forms reach logcat only.
     */
    public static void d(String sub_tag, String msg) {
        if (LOGD) {
            Log.d(logTag + sub_tag, msg);
            print2File(sub_tag, msg);
        }
    }

    public static void i(String sub_tag, String msg) {

        if (LOGI) {
            Log.i(logTag + sub_tag, msg);
            print2File(sub_tag, msg);
        }
    }

    /**
     * Formats each element by its toString with its index and an underscore, so [a, b] gives 元素0 =
     * [a]_元素1 = [b]_. A null list logs nothing.
     */
    public static void i(String sub_tag, List list) {

        if (LOGI && list != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {

                sb.append("元素" + i + " = [" + list.get(i) + "]");

                sb.append("_");
            }

            Log.i(logTag + sub_tag, sb.toString());
        }

    }
    /**
     * Same formatting as the List form of i, sent at error level.
     */
    public static void e(String sub_tag, List list) {

        if (LOGE && list != null) {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {

                sb.append("元素" + i + " = [" + list.get(i) + "]");

                sb.append("_");
            }

            Log.e(logTag + sub_tag, sb.toString());
        }

    }
    public static void w(String sub_tag, String msg) {

        if (LOGW) Log.w(logTag + sub_tag, msg);

    }

    public static void e(String sub_tag, String msg) {

        if (LOGE) {
            Log.e(logTag + sub_tag, msg);
            print2File(sub_tag, msg);
        }
    }


    public static void e(String sub_tag, String msg, Throwable tr) {

        if (LOGE) {

            Log.e(logTag + sub_tag, msg, tr);

            // The file gets only tr's message, appended right after msg with no separator; the
            // stack trace goes to logcat only.
            if (tr != null) {
                String log = msg + tr.getMessage();
                print2File(sub_tag, log);
            } else {
                print2File(sub_tag, msg);
            }
        }
    }


    /**
     * 设置log文件路径和所有打印开关
     */
    public static void initLog(String logPath, boolean printLog) {
        LOGV = printLog;
        LOGD = printLog;
        LOGI = printLog;
        LOGW = printLog;
        LOGE = printLog;
        LOG_UDP = printLog;
        LOG_TCP = printLog;
        LOG_MQTT = printLog;
        LOG_FILE_PATH = logPath;
    }

    /**
     * The timestamp and the file name are taken on the caller's thread, so each line records when
     * it was logged, not when it was written. Files are named by a four-digit month and day with a
     * .txt suffix, so one file collects each day's lines and the name carries no year.
     */
    private static synchronized void print2File(final String tagName, final String msg) {
        if (!SAVE_LOG) {
            return;
        }
        Date now = new Date();
        final String fileName = new SimpleDateFormat("MMdd", Locale.getDefault()).format(now);
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm:ss.SSS ", Locale.getDefault());
        // Each entry starts with a form feed and a newline, and the writer adds another newline in
        // front, so entries in the file are split by blank lines.
        final String logTxt = "\f\n" + format.format(now) + tagName + ": " + msg;
        mThreadPool.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    // The path is built inside the task, so the storage root and LOG_FILE_PATH are
                    // read when the write runs. Missing parent directories, and then the file, are
                    // created before writing.
                    String path = Environment.getExternalStorageDirectory().getPath() + "/" + LOG_FILE_PATH + "/" + fileName + ".txt";

                    File logFile = new File(path);
                    if (!logFile.getParentFile().exists()) {
                        logFile.getParentFile().mkdirs();
                    }
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }

                    FileWriter fw = null;
                    try {
                        // true opens the writer in append mode, so earlier entries in the day's
                        // file are kept.
                        fw = new FileWriter(logFile, true);
                        fw.write("\n" + logTxt);
                        fw.flush();
                    } catch (FileNotFoundException e) {
                        throw e;
                    } finally {
                        if (fw != null) {
                            fw.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /*********************************Socket打印*********************************/
    public static boolean LOG_UDP = false;
    /**
     * UDP output starts off while TCP and MQTT start on; initLog sets all three to one value.
     */
    public static boolean LOG_TCP = true;
    public static boolean LOG_MQTT = true;

    /**
     * tagLog matches tags against these exact strings, which also prefix the logcat tag, so TCP*
     * with sub tag Conn logs under TCP*Conn.
     */
    public static String FLAG_UDP = "UDP*";
    public static String FLAG_TCP = "TCP*";
    public static String FLAG_MQTT = "MQTT*";

    public static void udpLog(String sub_tag, String msg) {
        tagLog(FLAG_UDP, sub_tag, msg);
    }

    public static void tcpLog(String sub_tag, String msg) {
        tagLog(FLAG_TCP, sub_tag, msg);
    }

    public static void mqttLog(String sub_tag, String msg) {
        tagLog(FLAG_MQTT, sub_tag, msg);
    }

    /**
     * Socket logging ignores LOGD and never writes to the file. A message prints at debug level
     * only when tag equals one of the three FLAG strings and that channel's switch is on; any
     * other tag prints nothing.
     */
    public static void tagLog(String tag, String subTag, String msg) {

        if (tag == null || tag.isEmpty()) {

            return;
        }

        if (FLAG_UDP.equals(tag) && LOG_UDP) {

            Log.d(tag + subTag, msg);

        } else if (FLAG_TCP.equals(tag) && LOG_TCP) {

            Log.d(tag + subTag, msg);

        } else if (FLAG_MQTT.equals(tag) && LOG_MQTT) {

            Log.d(tag + subTag, msg);

        }


    }
    /*********************************Socket打印*********************************/

    /********************************内部方法********************************/
    private static boolean createOrExistsDir(final File file) {
        // True when the path already is a directory or mkdirs succeeds; a plain file already at
        // that path gives false.
        return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
    }

    private static boolean createOrExistsFile(final String filePath) {
        // A null, empty or all-whitespace path is treated as no file and gives false.
        File file = isSpace(filePath) ? null : new File(filePath);
        return createOrExistsFile(file);
    }

    private static boolean createOrExistsFile(final File file) {
        if (file == null) return false;
        // An existing path counts only if it is a regular file. Otherwise the parent directories
        // are made before the file itself.
        if (file.exists()) return file.isFile();
        if (!createOrExistsDir(file.getParentFile())) return false;
        try {
            return file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * An empty string also counts as space, because the loop finds no non-whitespace character.
     */
    private static boolean isSpace(final String s) {
        if (s == null) return true;
        for (int i = 0, len = s.length(); i < len; ++i) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}

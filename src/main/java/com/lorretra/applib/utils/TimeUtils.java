package com.lorretra.applib.utils;

/**
 * The clock-time helpers of TimeUtil under the names the newer screens use, and a duration text.
 */
public class TimeUtils {

    public static String padZero(int value) {
        return TimeUtil.zero(value);
    }

    public static int[] getNowHourMinute() {
        return TimeUtil.getNowHMtoInt();
    }

    public static int[] parseTime(String time) {
        return TimeUtil.getTimeInts(time);
    }

    public static boolean isBeforeNow(String time) {
        return TimeUtil.isTimeLess(time);
    }

    public static String joinTime(int[] values) {
        return TimeUtil.getTimeStrings(values);
    }

    /**
     * Milliseconds as hours and minutes: 8.5 h gives "8小时30分钟", 20 min gives "20分钟".
     */
    public static String formatDuration(long millis) {
        long minutes = millis / 60000;
        long hours = minutes / 60;
        minutes = minutes % 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        return minutes + "分钟";
    }
}

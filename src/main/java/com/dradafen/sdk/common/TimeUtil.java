package com.dradafen.sdk.common;

import java.util.Calendar;

/**
 * Clock-time helpers of the SDK: two-digit text, the current {hour, minute}, whether an "H:m" time
 * of today is past, and a duration as text for the logs.
 */
public class TimeUtil {

    /**
     * Two digits for 0..9: 5 gives "05", 12 gives "12".
     */
    public static String zero(int value) {
        return value < 10 && value >= 0 ? "0" + value : String.valueOf(value);
    }

    /**
     * The current {hour, minute}, hour 0..23.
     */
    public static int[] getNowHMtoInt() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
    }

    /**
     * True when "H:m" today is earlier than the current minute, so a one-off timing for it is
     * tomorrow.
     */
    public static boolean isTimeLess(String time) {
        String[] parts = time.split(":");
        int minutes = Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        int[] now = getNowHMtoInt();
        return minutes < now[0] * 60 + now[1];
    }

    /**
     * Milliseconds as "m:ss.SSS": 83456 gives "1:23.456".
     */
    public static String formatTime(long millis) {
        long minutes = millis / 60000;
        long seconds = (millis / 1000) % 60;
        long rest = millis % 1000;
        return minutes + ":" + (seconds < 10 ? "0" : "") + seconds + "." + (rest < 100 ? (rest < 10 ? "00" : "0") : "") + rest;
    }
}

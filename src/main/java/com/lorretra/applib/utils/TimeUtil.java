package com.lorretra.applib.utils;

import java.util.Calendar;

/**
 * Clock times as the timing screens use them: "HH:mm" text, {hour, minute} arrays, and the
 * "-"-joined form the timing commands send ("17-30", or "2021-11-29-17-30" for a one-off).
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
     * "18:20" gives {18, 20}.
     */
    public static int[] getTimeInts(String time) {
        String[] parts = time.split(":");
        return new int[]{Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim())};
    }

    /**
     * The numbers joined by ":", unpadded: {2021, 11, 29, 7, 5} gives "2021:11:29:7:5", the form
     * the timing requests split (RequestBodyManager.buildTimeObject).
     */
    public static String getTimeStrings(int[] values) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                sb.append(':');
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }

    /**
     * True when "HH:mm" today is already past, that is earlier than the current minute; a one-off
     * timing for it then goes to tomorrow.
     */
    public static boolean isTimeLess(String time) {
        int[] target = getTimeInts(time);
        int[] now = getNowHMtoInt();
        return target[0] * 60 + target[1] < now[0] * 60 + now[1];
    }
}

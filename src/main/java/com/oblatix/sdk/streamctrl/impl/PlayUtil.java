/*
 * Converts a Calendar to the compact timestamp string used for stream time parameters.
 */
package com.oblatix.sdk.streamctrl.impl;

import com.videogo.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class PlayUtil {

    private static final String TAG = PlayUtil.class.getSimpleName();

    //changing calendar to oblatix time form
    public static String changeCalendarToOblatixTime(Calendar calendar) {
        // The pattern gives eight date digits, a space and six time digits in the default time
        // zone; the space becomes T and Z is appended, giving 16 characters shaped like
        // yyyyMMddTHHmmssZ.
        SimpleDateFormat mSimpleDateFormat1 = new SimpleDateFormat("yyyyMMdd HHmmss", Locale.getDefault());
        String temp_str = mSimpleDateFormat1.format(calendar.getTime());
        temp_str = temp_str.replace(" ", "T");
        temp_str = temp_str + "Z";

        LogUtil.d(TAG, "changeCalendarToOblatixTime: ");
        LogUtil.d(TAG, "calendar: " + calendar.toString());
        LogUtil.d(TAG, "oblatixTime: " + temp_str);

        return temp_str;
    }
}

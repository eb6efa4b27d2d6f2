/*
 * Holds a timed setting with an on/off flag, a timezone in fractional hours, an offset, a week or
 * date mode, start and end DateTime values, and rtcDevice and rtcTimestamp. Dialog-string getters
 * fall back to defaults built from the current clock when a date is null or has month 0, while
 * show-string getters format whatever is stored. The timezone converts to and from "GMT±HH:MM"
 * text.
 */
package com.dradafen.smart.manager.cmd.req;

import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.smart.common.LogUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Locale;

public class DayLight implements Serializable {

    public static final int ENABLE = 1;
    public static final int DISABLE = 0;

    public static final int MODE_WEEK_METHOD = 0;  //周
    public static final int MODE_DATE_METHOD = 1;   //时间

    private static final String TAG = "DayLight";

    private String rtcDevice;
    private int rtcTimestamp;
    /**
     * Starts disabled; any value other than ENABLE reads as false in getEnableBoolean.
     */
    private int enable = DISABLE;
    /**
     * Signed hours as a float, e.g. 5.5 for "GMT+05:30" as set by setTimezoneByGMTString.
     */
    private float timezone;
    private int offsetTime = 0;
    private int mode = MODE_WEEK_METHOD;

    /**
     * Both dates start as empty DateTime objects (month 0), so the dialog getters use the clock
     * defaults until real dates are set.
     */
    private DateTime startDate = new DateTime();
    private DateTime endDate = new DateTime();


    /**
     * Calendar.MONTH counts from 0, hence month + 1; the minute is fixed at "00", and the parts
     * follow DateTime.getDialogDateString's month_day_hour_minute order.
     */
    public static String getDefaultDialogDateString() {
        Calendar rightNow = Calendar.getInstance();
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        int date = rightNow.get(Calendar.DAY_OF_MONTH);
        int month = rightNow.get(Calendar.MONTH);
        String dateString = CommonUtils.padTwoDigits(month + 1) + "_" + CommonUtils.padTwoDigits(date) + "_" + CommonUtils.padTwoDigits(hour) + "_" + "00";
        LogUtil.d(TAG, "getStartDialogDateString() called " + "dateString=" + dateString);
        return dateString;
    }

    /**
     * Uses the current month and hour with week number and weekday fixed at "01", in
     * DateTime.getDialogWeekString's order.
     */
    public static String getDefaultDialogWeekString() {
        Calendar rightNow = Calendar.getInstance();
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        int month = rightNow.get(Calendar.MONTH);
        String weekString = CommonUtils.padTwoDigits(month + 1) + "_" + "01" + "_" + "01" + "_" + CommonUtils.padTwoDigits(hour);
        return weekString;

    }

    /**
     * Copies start date, end date and offset into the given object by reference, so both then
     * share the same DateTime instances; enable, mode and timezone are not copied.
     */
    public void copyToEmpty(DayLight dayLight) {
        if (dayLight == null) {
            dayLight = new DayLight();
        }
        dayLight.setStartDate(this.startDate);
        dayLight.setEndDate(this.endDate);
        dayLight.setOffsetTime(this.offsetTime);
    }

    public int getEnable() {
        return enable;
    }

    public boolean getEnableBoolean() {
        return enable == ENABLE;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    /**
     * Falls back to the current-time default when endDate is null or has month 0.
     */
    public String getEndDialogDateString() {
        String endDateString;
        if (endDate == null || endDate.isEmpty()) {
            endDateString = getDefaultDialogDateString();
        } else {
            endDateString = endDate.getDialogDateString();
        }
        return endDateString;
    }

    public String getEndDialogWeekString() {
        String endWeekString;
        if (endDate == null || endDate.isEmpty()) {
            endWeekString = getDefaultDialogWeekString();
        } else {
            endWeekString = endDate.getDialogWeekString();
        }
        return endWeekString;
    }

    /**
     * Only null gives ""; an empty DateTime still formats, giving "00/00   00:00".
     */
    public String getEndShowDateString() {
        if (endDate == null) {
            return "";
        } else {
            return endDate.getItemShowDateString();
        }
    }

    public int getMode() {
        return mode;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    /**
     * Never returns null; an unset device reads as "".
     */
    public String getRtcDevice() {
        if (rtcDevice == null) {
            return "";
        }
        return rtcDevice;
    }

    public int getRtcTimestamp() {
        return rtcTimestamp;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public String getStartDialogDateString() {
        String startDateString;
        if (startDate == null || startDate.isEmpty()) {
            startDateString = getDefaultDialogDateString();
        } else {
            startDateString = startDate.getDialogDateString();
        }
        return startDateString;
    }

    public String getStartDialogWeekString() {
        String startWeekString;
        if (startDate == null || startDate.isEmpty()) {
            startWeekString = getDefaultDialogWeekString();
        } else {
            startWeekString = startDate.getDialogWeekString();
        }
        return startWeekString;
    }

    public String getStartShowDateString() {
        if (startDate == null) {
            return "";
        } else {
            return startDate.getItemShowDateString();
        }
    }

    public float getTimezone() {
        return timezone;
    }

    /**
     * Works in whole minutes: -3.5 gives 210 minutes, hence "GMT-03:30"; 5.75 gives "GMT+05:45"
     * and 0 gives "GMT+00:00", with fractions of a minute dropped by the int cast.
     */
    public String getTimezoneGMTString() {
        int i = (int) (Math.abs(timezone) * 60);
        String hour = String.format(Locale.getDefault(), "%02d", i / 60);
        String minute = String.format(Locale.getDefault(), "%02d", i % 60);

        String gmtTimeZoneString = (timezone < 0 ? "GMT-" : "GMT+") + hour + ":" + minute;
        return gmtTimeZoneString;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public void setRtcDevice(String rtcDevice) {
        this.rtcDevice = rtcDevice;
    }

    public void setRtcTimestamp(int rtcTimestamp) {
        this.rtcTimestamp = rtcTimestamp;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    /**
     * For "GMT+05:30": sign is plus, removing "GMT" leaves "+05:30", parts "+05" and "30" parse to
     * 5 and 30, giving 5 + 30/60 = 5.5, so timezone becomes 5.5 and "5.5" is returned; "GMT-03:30"
     * gives -3.5.
     */
    public String setTimezoneByGMTString(String gmtTimeZone) {
        // Empty or colon-less input returns "8.00" and leaves timezone unchanged.
        if (TextUtils.isEmpty(gmtTimeZone) || !gmtTimeZone.contains(":")) {
            LogUtil.e(TAG, "异常数据 setTimezoneByGMTString: " + " gmtTimeZone=" + gmtTimeZone);
            return "8.00";
        }
        // Any "-" anywhere in the text makes the result negative; the numeric parts themselves are
        // taken as absolute values.
        boolean isPlus = !gmtTimeZone.contains("-");
        String trimGMTTimeZone = gmtTimeZone.replace("GMT", "");
        String[] timeArray = trimGMTTimeZone.split(":");
        int hour = Math.abs(Integer.parseInt(timeArray[0]));
        int minute = Math.abs(Integer.parseInt(timeArray[1]));
        // Built by float-to-string, so a whole hour like "GMT+05:00" returns "5.0"; non-numeric
        // parts make parseInt throw NumberFormatException before this point.
        gmtTimeZone = (isPlus ? "" : "-") + (hour + ((float) minute / 60)) + "";
        this.timezone = Float.parseFloat(gmtTimeZone);
        LogUtil.d(TAG, "setTimezoneByGMTString() called " + "gmtTimeZone=" + gmtTimeZone + "timezone=" + this.timezone);
        return gmtTimeZone;
    }

    @Override
    public String toString() {
        return "DayLight{" +
                "rtcDevice='" + rtcDevice + '\'' +
                ", rtcTimestamp=" + rtcTimestamp +
                ", enable=" + enable +
                ", timezone=" + timezone +
                ", offsetTime=" + offsetTime +
                ", mode=" + mode +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                '}';
    }
}

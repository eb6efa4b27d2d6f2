/*
 * Holds a device's day/night setting: a mode choosing date or week rules, an on/off flag, start
 * and end DateTime values, a timezone in hours and device clock fields. The picker-string getters
 * fall back to a default built from the current calendar when a date is null or empty. The
 * show-string getters guard only against null. The two timezone methods convert the float hours to
 * and from "GMT+HH:MM" text.
 */
package com.dradafen.iot.data.cmd.req;

import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.StringUtil;

import java.util.Calendar;
import java.util.Locale;

/**
 * 设备上的白天黑夜
 *
 */
public class DayLight {
    /** debug */
    private static final String TAG = "DayLight";
    /** 按时间 */
    public static final int MODE_DATE_METHOD = 1;
    /** 按星期 */
    public static final int MODE_WEEK_METHOD = 0;

    public static final int ENABLE = 1;
    public static final int DISABLE = 0;

    /**模式*/
    private int mode = MODE_WEEK_METHOD;
    /**开启关闭*/
    private int enable = DISABLE;
    /**开始时间距离当前日期时差 秒*/
    private int offsetTime = 0;
    /** 开始时间 */
    private DateTime startDate = new DateTime();
    /** 结束时间 */
    private DateTime endDate = new DateTime();

    /**
     * Only stored and read here; getRtcDevice turns null into an empty string.
     */
    private String rtcDevice;
    private int rtcTimestamp;
    private float timezone;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getEnable() {
        return enable;
    }

    /**
     * True only for ENABLE (1); any other value reads as disabled.
     */
    public boolean getEnableBoolean() {
        return enable == ENABLE;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public float getTimezone() {
        return timezone;
    }

    public void setTimezone(float timezone) {
        this.timezone = timezone;
    }

    public int getOffsetTime() {
        return offsetTime;
    }

    public void setOffsetTime(int offsetTime) {
        this.offsetTime = offsetTime;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public String getRtcDevice() {
        return rtcDevice == null ? "":rtcDevice;
    }

    public void setRtcDevice(String rtcDevice) {
        this.rtcDevice = rtcDevice;
    }

    public int getRtcTimestamp() {
        return rtcTimestamp;
    }

    public void setRtcTimestamp(int rtcTimestamp) {
        this.rtcTimestamp = rtcTimestamp;
    }

    public String getStartDialogDateString() {
        // A fresh DayLight holds DateTime objects with month 0, which count as empty, so it gets
        // the default string.
        if (startDate == null||startDate.isEmpty()) {
            return getDefaultDialogDateString();
        }
        return startDate.getDialogDateString();
    }

    public String getEndDialogDateString() {
        if (endDate == null||endDate.isEmpty()) {
            return getDefaultDialogDateString();
        }
        return endDate.getDialogDateString();
    }

    @NonNull
    public static String getDefaultDialogDateString() {
        // Calendar.MONTH is 0-based, so July is read as 6 and printed from 7. The minute part is
        // always "00".
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        String  selectDateTime = "";
        selectDateTime += StringUtil.getLengthFormat(calendar.get(Calendar.MONTH) + 1) + "_" + StringUtil.getLengthFormat(date)+"_"+StringUtil.getLengthFormat(hour)+"_00";
        Log.d(TAG, "getStartDialogDateString() called " + "dateString="+selectDateTime);
        return selectDateTime;
    }

    public String getStartDialogWeekString() {
        if (startDate == null||startDate.isEmpty()) {
            return getDefaultDialogWeekString();
        }
        return startDate.getDialogWeekString();
    }

    public String getEndDialogWeekString() {
        if (endDate == null||endDate.isEmpty()) {
            return getDefaultDialogWeekString();
        }
        return endDate.getDialogWeekString();
    }

    @NonNull
    public static String getDefaultDialogWeekString() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String  selectDateTime = "";
        selectDateTime += StringUtil.getLengthFormat(calendar.get(Calendar.MONTH) + 1) + "_01_01_"+StringUtil.getLengthFormat(hour);
        return selectDateTime;
    }

    public String getStartShowDateString(){
        // Only null is checked, so an empty date still formats, as "00/00   00:00".
        if (startDate==null)return "";
        return startDate.getItemShowDateString();
    }

    public String getEndShowDateString(){
        if (endDate==null)return "";
        return endDate.getItemShowDateString();
    }

    public String getStartShowWeekString(){
        if (startDate==null)return "";
        return startDate.getItemShowWeekString();
    }

    public String getEndShowWeekString(){
        if (endDate==null)return "";
        return endDate.getItemShowWeekString();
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
    /**
     * 设备时区获得 GMT+08:00 +08:00小时一小时零0分
     */
    public String getTimezoneGMTString(){
        // Works on whole minutes of the absolute value: 5.5 gives 330, printed "GMT+05:30", and -8
        // gives "GMT-08:00". The int cast drops any fraction of a minute.
        int time = (int) (Math.abs(timezone) * 60);
        int hour = time /60;
        int minute = time %60;
        String symbol = "GMT+";
        if (timezone<0){
            symbol = "GMT-";
        }
        return symbol+String.format(Locale.getDefault(),"%02d",hour)+":"+String.format(Locale.getDefault(),"%02d",minute);
    }

    /**
     * 输入一个时区 GMT-08:00 -08:00小时0分
     */
    public String setTimezoneByGMTString( String gmtTimeZone){
        // Null, empty or colon-less input leaves timezone unchanged and returns the text "8.00".
        if (TextUtils.isEmpty(gmtTimeZone)||!gmtTimeZone.contains(":")){
            LogUtil.e(TAG, "异常数据 setTimezoneByGMTString: "+" gmtTimeZone="+gmtTimeZone );
            return "8.00";
        }
        // The sign comes from any "-" in the text. Math.abs strips it from both parts below, so it
        // is applied only once.
        boolean negativeTimeZone = gmtTimeZone.contains("-");
        String s = gmtTimeZone.replace("GMT", "");
        String[] split = s.split(":");
        // For "GMT+05:30" the parts "+05" and "30" parse to 5 and 30; a non-numeric part throws
        // NumberFormatException.
        int h = Math.abs(Integer.parseInt(split[0]));
        int m = Math.abs(Integer.parseInt(split[1]));
        // Minutes become a fraction of an hour, so "GMT-08:00" yields "-8.0" and "GMT+05:30"
        // yields "5.5". That text is both stored as the float timezone and returned.
        gmtTimeZone = (negativeTimeZone? "-":"")+ (h + m / 60.0f) + "";
        timezone = Float.parseFloat(gmtTimeZone);
        LogUtil.d(TAG, "setTimezoneByGMTString() called gmtTimeZone="+gmtTimeZone+"timezone="+timezone);
        return gmtTimeZone;
    }
    /**
     * Copies the start and end DateTime references and offsetTime into the given DayLight. The
     * dates are shared rather than copied, so later changes to those objects show in both.
     */
    public void copyToEmpty(DayLight daylight) {
        if (daylight == null){
            daylight = new DayLight();
        }
        daylight.setStartDate(startDate);
        daylight.setEndDate(endDate);
        daylight.setOffsetTime(offsetTime);
    }
}

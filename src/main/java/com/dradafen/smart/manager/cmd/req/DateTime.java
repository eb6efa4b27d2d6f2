/*
 * Holds a point in a yearly schedule in one of two shapes: by date (month, day, hour, minute) or
 * by week (month, week number, weekday, hour). Either shape renders as zero-padded strings for
 * dialogs and list items, and month 0 marks the value as unset.
 */
package com.dradafen.smart.manager.cmd.req;

import java.io.Serializable;

public class DateTime implements Serializable {

    private int month;
    private int date;

    private int hour;
    private int min;

    private int weekCount;  //第几周
    private int weekday;  //周几


    /**
     * Leaves every field 0, so isEmpty() reports true.
     */
    public DateTime() {
        super();
    }

    public DateTime(int month, int date, int hour) {
        this.month = month;
        this.date = date;
        this.hour = hour;
    }

    /**
     * Each string must be a decimal integer or Integer.parseInt throws NumberFormatException; min
     * stays 0.
     */
    public DateTime(String month, String date, String hour) {
        this.month = Integer.parseInt(month);
        this.date = Integer.parseInt(date);
        this.hour = Integer.parseInt(hour);
    }

    public DateTime(int month, int weekCount, int weekday, int hour) {
        this.month = month;
        this.weekCount = weekCount;
        this.weekday = weekday;
        this.hour = hour;
    }

    /**
     * Same parsing rule as the date form; date and min stay 0.
     */
    public DateTime(String month, String weekCount, String weekday, String hour) {
        this.month = Integer.parseInt(month);
        this.weekCount = Integer.parseInt(weekCount);
        this.weekday = Integer.parseInt(weekday);
        this.hour = Integer.parseInt(hour);
    }


    /**
     * Only month is checked, so a value with month 0 but other fields set still counts as empty.
     */
    public boolean isEmpty() {
        return month == 0;
    }

    /**
     * Reads indexes 0 to 3 as month, date, hour, min; a shorter array throws
     * ArrayIndexOutOfBoundsException, and weekCount and weekday keep their old values.
     */
    public void resetDate(int[] dateTimeArray) {
        this.month = dateTimeArray[0];
        this.date = dateTimeArray[1];
        this.hour = dateTimeArray[2];
        this.min = dateTimeArray[3];
    }

    /**
     * Reads indexes 0 to 3 as month, weekCount, weekday, hour; date and min are untouched.
     */
    public void resetWeek(int[] dateTimeArray) {
        this.month = dateTimeArray[0];
        this.weekCount = dateTimeArray[1];
        this.weekday = dateTimeArray[2];
        this.hour = dateTimeArray[3];
    }

    /**
     * Pads to at least two digits: 7 gives "07", 12 stays "12".
     */
    public String getFormat(int value) {
        return String.format("%02d", value);
    }


    /**
     * 日期模式下的时间串: 月_日_时_分, 各两位
     */
    public String getDialogDateString() {
        return getFormat(month) + "_" + getFormat(date) + "_" + getFormat(hour) + "_" + getFormat(min);
    }

    /**
     * E.g. month 3, date 15, hour 8, min 30 gives "03/15   08:30".
     */
    public String getItemShowDateString() {
        return getFormat(month) + "/" + getFormat(date) + "   " + getFormat(hour) + ":" + getFormat(min);
    }

    /**
     * Week-mode counterpart with no minute: month 3, week 2, weekday 5, hour 8 gives
     * "03_02_05_08".
     */
    public String getDialogWeekString() {
        return getFormat(month) + "_" + getFormat(weekCount) + "_" + getFormat(weekday) + "_" + getFormat(hour);
    }


    public int getMonth() {
        return month;
    }

    public int getDate() {
        return date;
    }

    public int getHour() {
        return hour;
    }

    public int getMin() {
        return min;
    }

    public int getWeekCount() {
        return weekCount;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    @Override
    public String toString() {
        return "DateTime{" +
                "month=" + month +
                ", date=" + date +
                ", hour=" + hour +
                ", min=" + min +
                ", weekCount=" + weekCount +
                ", weekday=" + weekday +
                '}';
    }
}

/*
 * Holds one effective time in one of two layouts that share month and hour. One is a calendar date
 * with date and min, the other a week rule with weekCount and weekday. Each layout has its own
 * constructors, an underscore-joined picker string, a readable list-item string and a reset method
 * taking an int array in the picker string's order. Only the readable week string uses localized
 * labels from app resources; the others print two-digit numbers.
 */
package com.dradafen.iot.data.cmd.req;

import com.dradafen.iot.App;
import com.dradafen.iot.R;

/**
 * 生效时间日期设置
 * 例如：两个日期 6.30 14:00
 * 一个星期2周1周2 14：00
 */
public class DateTime {

    private int month;
    private int date;
    private int hour;
    private int min;
    private int weekCount;
    private int weekday;

    public int getWeekCount() {
        return weekCount;
    }

    public void setWeekCount(int weekCount) {
        this.weekCount = weekCount;
    }

    public int getWeekday() {
        return weekday;
    }

    public void setWeekday(int weekday) {
        this.weekday = weekday;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDate() {
        return date;
    }

    public void setDate(int date) {
        this.date = date;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * The numeric constructors leave min at 0, so the item strings show minute 00 until setMin
     * runs.
     */
    public DateTime(int month, int date, int hour) {
        this.month = month;
        this.date = date;
        this.hour = hour;
    }

    public DateTime(int month, int weekCount, int weekday, int hour) {
        this.month = month;
        this.weekCount = weekCount;
        this.weekday = weekday;
        this.hour = hour;
    }

    /**
     * Each part goes through Integer.parseInt, so "06" becomes 6, and a null or non-numeric part
     * throws NumberFormatException.
     */
    public DateTime(String month, String date, String hour) {
        this.month = Integer.parseInt(month);
        this.date = Integer.parseInt(date);
        this.hour = Integer.parseInt(hour);
    }

    public DateTime(String month, String weekCount, String weekday, String hour) {
        this.month = Integer.parseInt(month);
        this.weekCount = Integer.parseInt(weekCount);
        this.weekday = Integer.parseInt(weekday);
        this.hour = Integer.parseInt(hour);
    }

    public DateTime(){}

    /**
     * June 30 at 14:05 gives "06_30_14_05".
     */
    public String getDialogDateString(){
        String selectDateTime = "";
        selectDateTime +=getFormat(month) +"_"+ getFormat(date)+"_"+getFormat(hour)+"_"+getFormat(min);
        return selectDateTime;
    }

    /**
     * Has no minute: month 6, weekCount 2, weekday 1 and hour 14 give "06_02_01_14".
     */
    public String getDialogWeekString(){
        String selectWeekTime = "";
        selectWeekTime +=getFormat(month) +"_"+ getFormat(weekCount)+"_"+getFormat(weekday)+"_"+getFormat(hour);
        return selectWeekTime;
    }

    public String getItemShowDateString(){
        String dateTime = "";
        dateTime +=getFormat(month) +"/"+ getFormat(date)+"   "+getFormat(hour)+":"+getFormat(min);
        return dateTime;
    }

    /**
     * Unlike the week picker string this includes min. A month, weekCount or weekday out of range
     * becomes an empty label, leaving only the separators.
     */
    public String getItemShowWeekString(){
        String weekTime = "";
        weekTime +=getMonthString(month) +"/"+ getWeekcountString(weekCount)+"/"+getWeekdayString(weekday)+"  "+getFormat(hour)+":"+getFormat(min);
        return weekTime;
    }

    /**
     * Month is 1-based, and anything outside 1 to 12, including the 0 of an empty instance, gives
     * an empty string.
     */
    private String getMonthString(int month){
        String[] monthArr = {getString(R.string.device_timer_list_month_1),getString(R.string.device_timer_list_month_2)
                ,getString(R.string.device_timer_list_month_3),getString(R.string.device_timer_list_month_4)
                ,getString(R.string.device_timer_list_month_5),getString(R.string.device_timer_list_month_6)
                ,getString(R.string.device_timer_list_month_7),getString(R.string.device_timer_list_month_8)
                ,getString(R.string.device_timer_list_month_9),getString(R.string.device_timer_list_month_10)
                ,getString(R.string.device_timer_list_month_11),getString(R.string.device_timer_list_month_12)};
        if (month>0&&month<13){
            return monthArr[month - 1];
        }else {
            return "";
        }
    }

    private String getWeekcountString(int week){
        String[] weekArr = {getString(R.string.device_timer_list_week_1),getString(R.string.device_timer_list_week_2)
                ,getString(R.string.device_timer_list_week_3),getString(R.string.device_timer_list_week_4)
                ,getString(R.string.device_timer_list_week_5)};
        if (week>0&&week<6){
            return weekArr[week - 1];
        }else {
            return "";
        }
    }

    /**
     * Unlike month and weekCount, weekday is 0-based: 0 picks the first of the seven labels and 6
     * the last.
     */
    private String getWeekdayString(int weekday){
        String[] daysArr = {getString(R.string.device_timer_page_date_1),getString(R.string.device_timer_page_date_2)
                ,getString(R.string.device_timer_page_date_3),getString(R.string.device_timer_page_date_4)
                ,getString(R.string.device_timer_page_date_5),getString(R.string.device_timer_page_date_6)
                ,getString(R.string.device_timer_page_date_7)};
        if (weekday>=0&&weekday<=6){
            return daysArr[weekday];
        }else {
            return "";
        }
    }

    private String getString(int id) {
        return App.getApp().getString(id);
    }

    /**
     * Pads with a leading zero to at least two digits, so 7 becomes "07" and 123 stays "123".
     */
    public String getFormat(int num){
        return String.format("%02d",num);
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

    /**
     * Only month is checked, so month 0 counts as empty even if other fields are set; DayLight
     * falls back to default strings on this.
     */
    public boolean isEmpty() {
        return month == 0;
    }

    /**
     * Expects month, date, hour, min in the order of getDialogDateString; an array shorter than
     * four throws ArrayIndexOutOfBoundsException.
     */
    public void resetDate(int[] date) {
        month = date[0];
        this.date = date[1];
        hour = date[2];
        min = date[3];
    }

    /**
     * Expects month, weekCount, weekday, hour in getDialogWeekString's order, and leaves min
     * unchanged.
     */
    public void resetWeek(int[] date) {
        month = date[0];
        weekCount = date[1];
        weekday = date[2];
        hour = date[3];
    }
}

/*
 * Turns a repeat bit mask and an hour:minute start string into a repeat name, a day-flag string
 * and a TimeBean. The constructor looks the mask up in the TimingRepeat singleton and fills time.
 * model and days are protected so that WisdomEffectiveTime derives them the same way.
 */
package com.dradafen.smart.bean.result;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.smart.manager.TimingRepeat;

import java.util.Calendar;

public class TimeInfo {
    /**
     * These parse to 0, 127, 31, 96 and 128; EVERYDAY is WORKDAY | WEEKEND (31 + 96 = 127).
     */
    public static final int REPEAT_ONCE =       Integer.parseInt("00000000", 2);
    public static final int REPEAT_EVERYDAY =   Integer.parseInt("01111111", 2);
    public static final int REPEAT_WORKDAY =    Integer.parseInt("00011111", 2);
    public static final int REPEAT_WEEKEND =    Integer.parseInt("01100000", 2);
    public static final int REPEAT_DIV =        Integer.parseInt("10000000", 2);

    protected String model;
    protected String days;

    /**
     * TimeInfo's constructor writes the private year, month and date fields directly, which Java
     * allows inside the enclosing class.
     */
    public static class TimeBean {
        private int year;
        private int month;
        private int date;
        public int min;
        public int hour;

        public int getDate() {
            return date;
        }

        public int getHour() {
            return hour;
        }

        public int getMin() {
            return min;
        }

        public int getMonth() {
            return month;
        }

        public int getYear() {
            return year;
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

        public void setMonth(int month) {
            this.month = month;
        }

        public void setYear(int year) {
            this.year = year;
        }
    }

    private TimeBean time;

    public TimeInfo() {
    }

    public String getDays() {
        return days;
    }

    public String getModel() {
        return model;
    }

    public TimeBean getTime() {
        return time;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setTime(TimeBean time) {
        this.time = time;
    }

    public TimeInfo(int timeIndex, String startInfo) {
        time = new TimeBean();
        String[] times = startInfo.split(":");
        int str = TimingRepeat.getInstance().indexOfMask(timeIndex);
        if (str == -1) {
            // 未匹配到重复类型时取最后一项
            str = TimingRepeat.getInstance().getRepeatNames().length - 1;
        }
        model = TimingRepeat.getInstance().getRepeatNames()[str];
        // The byte cast keeps the low 8 bits of timeIndex; substring(1) drops the first character
        // of the resulting string.
        days = CommonUtils.byteToBinaryString((byte) timeIndex).substring(1);

        // 仅执行一次时记录执行日期，isTimeLess 成立时顺延一天
         if (timeIndex == TimeInfo.REPEAT_ONCE){
             // The date fields are read after the add, so a roll past Dec 31 yields Jan 1 of the
             // next year; Calendar.MONTH counts from 0, hence the + 1.
             Calendar calendar = Calendar.getInstance();
             if (TimeUtil.isTimeLess(startInfo)) {
                 calendar.add(Calendar.DAY_OF_MONTH,1);
             }
            time.year = calendar.get(Calendar.YEAR);
            time.month = calendar.get(Calendar.MONTH) + 1;
            time.date = calendar.get(Calendar.DATE);
        }


        // "08:30" gives hour 8 and min 30, and a string without ':' throws
        // ArrayIndexOutOfBoundsException. For any mask other than REPEAT_ONCE, year, month and
        // date stay 0.
        time.hour = Integer.parseInt(times[0]);
        time.min = Integer.parseInt(times[1]);
    }
}

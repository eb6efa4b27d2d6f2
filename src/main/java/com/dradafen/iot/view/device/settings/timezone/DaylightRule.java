/*
 * Holds one row of the daylight-saving settings list: a label, a date-time string in
 * underscore-separated form, a position and an index. The string is split into parts to build
 * DateTime objects and display text. Position picks the row background, and bottom rows show the
 * raw string with a minute unit. Index 0 shows month, week, weekday and time from string
 * resources, and other indexes show the DateTime's own date string.
 */
package com.dradafen.iot.view.device.settings.timezone;

import android.text.TextUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.manager.cmd.req.DateTime;

import java.util.Locale;

class DaylightRule {
    private String dateTime; //1970_1_1_00
    private String label;
    private int position; //zero : top  , 1 : center , 2 : bottom , 3 : single
    private int index; // 0 :  custom , 1 :  年月日

    public DaylightRule(String label, String dateTime, int position, int index) {
        this.label = label;
        this.dateTime = dateTime;
        this.position = position;
        this.index = index;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDateTime() {
        return dateTime;
    }

    /**
     * Returns null unless the string splits into exactly four parts. The fourth (hour) part is
     * required but dropped, so "1970_1_1_00" gives a DateTime from "1970", "1" and "1".
     */
    public DateTime toDate() {
        String[] split = dateTime.split("_");
        if (split.length != 4) {
            return null;
        }
        return new DateTime(split[0], split[1], split[2]);
    }

    /**
     * Same four-part check as toDate, but all four parts, hour included, go into the DateTime.
     */
    public DateTime toDateTime() {
        String[] split = dateTime.split("_");
        if (split.length != 4) {
            return null;
        }
        return new DateTime(split[0], split[1], split[2], split[3]);
    }


    public int getIndex() {
        return index;
    }

    public String getDisplayText() {
        // An empty or null string shows the unset text before any splitting is tried.
        if (TextUtils.isEmpty(dateTime)) {
            return App.getInstance().getString(R.string.common_clock_page_un_set);
        } else {
            // Position 2 shows the raw string, a blank space and the minute unit, with no
            // four-part check.
            if (position == 2) {
                return dateTime + App.getInstance().getString(R.string.blank_space) + App.getInstance().getString(R.string.minute);
            } else {
                String[] split = dateTime.split("_");

                if (split.length != 4) {
                    return App.getInstance().getString(R.string.common_clock_page_un_set);
                }
                // Index 0 builds "month/week/weekday  HH:mm" from the DateTime getters. Month and
                // week count are 1-based and weekday is 0-based, and any value out of range leaves
                // an empty slot but keeps its separator.
                if (index == 0) {
                    final DateTime dateTime = new DateTime(split[0], split[1], split[2], split[3]);
                    StringBuilder sb = new StringBuilder();
                    final int month = dateTime.getMonth();
                    String[] months = new String[]{getResString(R.string.device_timer_list_month_1), getResString(R.string.device_timer_list_month_2), getResString(R.string.device_timer_list_month_3), getResString(R.string.device_timer_list_month_4), getResString(R.string.device_timer_list_month_5), getResString(R.string.device_timer_list_month_6), getResString(R.string.device_timer_list_month_7), getResString(R.string.device_timer_list_month_8), getResString(R.string.device_timer_list_month_9), getResString(R.string.device_timer_list_month_10), getResString(R.string.device_timer_list_month_11), getResString(R.string.device_timer_list_month_12)};
                    // Example: month 3 picks months[2]. Month 0 or 13 appends only "/".
                    sb.append(month > 0 && month < 13 ? months[month - 1] : "").append("/");
                    final int weekCount = dateTime.getWeekCount();
                    String[] weekStr = new String[]{getResString(R.string.device_timer_list_week_1), getResString(R.string.device_timer_list_week_2), getResString(R.string.device_timer_list_week_3), getResString(R.string.device_timer_list_week_4), getResString(R.string.device_timer_list_week_5)};
                    // Week count 1 to 5 maps to weekStr[0] to weekStr[4].
                    sb.append(weekCount > 0 && weekCount < 6 ? weekStr[weekCount - 1] : "").append("/");
                    final int weekDay = dateTime.getWeekday();
                    String[] weekDayStr = new String[]{getResString(R.string.device_timer_page_date_1), getResString(R.string.device_timer_page_date_2), getResString(R.string.device_timer_page_date_3), getResString(R.string.device_timer_page_date_4), getResString(R.string.device_timer_page_date_5), getResString(R.string.device_timer_page_date_6), getResString(R.string.device_timer_page_date_7)};
                    // Weekday 0 to 6 indexes weekDayStr directly. Two spaces separate the date
                    // part from the time.
                    sb.append(weekDay >= 0 && weekDay <= 6 ? weekDayStr[weekDay] : "").append("  ");
                    String time = formatTwoDigits(dateTime.getHour()) + ":" + formatTwoDigits(dateTime.getMin());
                    sb.append(time);
                    return sb.toString();
                } else {
                    // Any nonzero index uses only the first three parts and leaves formatting to
                    // DateTime.
                    return new DateTime(split[0], split[1], split[2]).getItemShowDateString();
                }


            }
        }
    }

    public String getLabel() {
        return label;
    }

    private String getResString(int res) {
        return App.getInstance().getString(res);
    }

    /**
     * Unknown positions fall through to case 3, so they get the single-row background.
     */
    public int getBackgroundRes() {
        switch (position) {
            default:
            case 3:
                return R.mipmap.bg_item_single;
            case 0:
                return R.mipmap.bg_item_top;
            case 1:
                return R.mipmap.bg_item_center;
            case 2:
                return R.mipmap.bg_item_bottom;
        }
    }

    /**
     * Zero-pads to at least two digits with ASCII digits: 7 gives "07" and 12 stays "12".
     */
    public String formatTwoDigits(int value) {
        return AppHelper.formatLocale(Locale.ENGLISH, "%02d", value);
    }

    /**
     * Leaves every field null or zero. getDisplayText then returns the unset text, and
     * getBackgroundRes gives the top background for position 0.
     */
    public DaylightRule() {
    }
}

/*
 * Holds one selectable time zone entry: a list index, a GMT offset string such as GMT+03:30, a
 * first letter, a city name, a checked flag and three cached numbers. The three parse methods read
 * the offset string again on every call. The cached fields change only through their setters, so a
 * caller fills them from the parse results after setting the string.
 */
package com.dradafen.iot.view.device.settings.timezone;

import java.io.Serializable;

public class TimeZoneBean implements Serializable {
    private int index;
    private String GMTTimeZone;
    private String firstLetter; //首字母
    private String cityName; //城市名称

    private boolean checked;
    /**
     * Total signed offset in minutes, copied from getTimeZoneToMinute by the caller. It is not
     * recomputed if the offset string is changed later.
     */
    private int TimeZoneMinute; //timeZone的分钟值
    private int timeHour; //时区的小时
    private int timeMinute;//时区的分钟

    public String getCityName() {
        return cityName;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getGMTTimeZone() {
        return GMTTimeZone;
    }

    public int getIndex() {
        return index;
    }

    public int getTimeHour() {
        return timeHour;
    }

    public int getTimeMinute() {
        return timeMinute;
    }

    /**
     * Returns the signed hour part. "GMT+03:30" becomes "+03:30", splits into "+03" and "30", and
     * parses to 3; "GMT-05:00" keeps the minus and parses to -5. A null offset gives 0.
     */
    public int getTimeZoneH() {
        if (GMTTimeZone == null) {
            return 0;
        }
        //GMT+03:30
        String replace = GMTTimeZone.replace("GMT", "");
        // +03:30-->+3 30
        String[] split = replace.split(":");
        int h = Integer.parseInt(split[0].replace("+", ""));
        return h;
    }
    /**
     * Returns the unsigned minute part from the text after the colon, so both GMT+03:30 and
     * GMT-03:30 give 30. A string without a colon throws when split[1] is read.
     */
    public int getTimeZoneM() {
        if (GMTTimeZone == null) {
            return 0;
        }
        //GMT+03:30
        String replace = GMTTimeZone.replace("GMT", "");
        // +03:30-->+3 30
        String[] split = replace.split(":");
        return Integer.parseInt(split[1].replace("+", ""));
    }

    public int getTimeZoneMinute() {
        return TimeZoneMinute;
    }

    /**
     * Combines both parts into total signed minutes, subtracting the minute part when the hour
     * text starts with a minus. For example, GMT+03:30 gives 180 + 30 = 210 and GMT-03:30 gives
     * -180 - 30 = -210. GMT-00:30 gives 0 - 30 = -30, a case that checking the sign of the parsed
     * hour alone would not catch.
     */
    public int getTimeZoneToMinute() {
        if (GMTTimeZone == null) {
            return 0;
        }
        //GMT+03:30
        String replace = GMTTimeZone.replace("GMT", "");
        // +03:30-->+3 30
        String[] split = replace.split(":");
        //3*60
        int h = Integer.parseInt(split[0].replace("+", "")) * 60;
        //h+30
        int m = Integer.parseInt(split[1].replace("+", ""));
        return split[0].trim().startsWith("-") ? h - m : h + m;
    }


    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    public void setGMTTimeZone(String GMTTimeZone) {
        this.GMTTimeZone = GMTTimeZone;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTimeHour(int timeHour) {
        this.timeHour = timeHour;
    }

    public void setTimeMinute(int timeMinute) {
        this.timeMinute = timeMinute;
    }

    public void setTimeZoneMinute(int timeZoneMinute) {
        TimeZoneMinute = timeZoneMinute;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("TimeZoneBean{");
        sb.append("index=").append(index);
        sb.append(", GMTTimeZone='").append(GMTTimeZone).append('\'');
        sb.append(", firstLetter='").append(firstLetter).append('\'');
        sb.append(", cityName='").append(cityName).append('\'');
        sb.append(", checked=").append(checked);
        sb.append(", TimeZoneMinute=").append(TimeZoneMinute);
        sb.append(", timeHour=").append(timeHour);
        sb.append(", timeMinute=").append(timeMinute);
        sb.append('}');
        return sb.toString();
    }
}

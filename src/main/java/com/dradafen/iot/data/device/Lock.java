/*
 * Record for a lock: an id, the time of an event held as separate strings from year to second, and
 * the way the lock was opened. The lock has no on/off state, so isOnOff always returns false.
 */
package com.dradafen.iot.data.device;

public class Lock extends BaseDeviceState {

    private String id;
    private String sec;
    private String year;
    private String mon;
    private String day;
    private String hour;
    private String minute;
    /**
     * How the lock was opened: "0" key, "1" password, "2" fingerprint, "3" phone, "4" card.
     */
    private String mode;

    public String getDay() {
        return day;
    }

    public String getHour() {
        return hour;
    }

    public String getId() {
        return id;
    }

    public String getMode() {
        return mode;
    }

    public String getMinute() {
        return minute;
    }

    public String getMon() {
        return mon;
    }

    public String getSec() {
        return sec;
    }

    public String getYear() {
        return year;
    }

    @Override
    public void initType(){
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public void setMon(String mon) {
        this.mon = mon;
    }

    public void setSec(String sec) {
        this.sec = sec;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Always false, whatever the inherited status holds.
     */
    @Override
    public boolean isOnOff() {
        return false;
    }
}

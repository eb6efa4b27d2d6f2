/*
 * Holds the smart screen's sensor readings grouped into three series: per day, per week and per
 * month. The outer object only wraps a DataBean. Each of its three lists holds History readings,
 * and any list may be null when it was not set.
 */
package com.dradafen.smart.bean.result;

import java.util.List;

/**
 * The smart screen's sensor history, by day, week and month.
 */
public class SmartScreenHistory {
    /**
     * Null until set, so callers check it before reading any of the three series.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each series is a separate list; nothing here ties their lengths or times together.
     */
    public static class DataBean {
        private List<History> dataForDay;
        private List<History> dataForWeek;
        private List<History> dataForMonth;

        public List<History> getDataForDay() {
            return dataForDay;
        }

        public void setDataForDay(List<History> dataForDay) {
            this.dataForDay = dataForDay;
        }

        public List<History> getDataForWeek() {
            return dataForWeek;
        }

        public void setDataForWeek(List<History> dataForWeek) {
            this.dataForWeek = dataForWeek;
        }

        public List<History> getDataForMonth() {
            return dataForMonth;
        }

        public void setDataForMonth(List<History> dataForMonth) {
            this.dataForMonth = dataForMonth;
        }
    }

    /**
     * One reading; the values are text as the screen reports them, time is a date string.
     */
    public static class History {
        /**
         * Kept as strings, so a reading such as "23.5" must be parsed before any sum or
         * comparison.
         */
        private String temperature;
        private String humidity;
        private String luminance;
        /**
         * A string, not a number, so readings sort by text unless the value is parsed first.
         */
        private String time;

        public String getTemperature() {
            return temperature;
        }

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public String getHumidity() {
            return humidity;
        }

        public void setHumidity(String humidity) {
            this.humidity = humidity;
        }

        public String getLuminance() {
            return luminance;
        }

        public void setLuminance(String luminance) {
            this.luminance = luminance;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}

/*
 * Describes a timed entry as plain data: an id, three String settings, and a start and end
 * TimeInfoBean, each pairing a time with a trigger. The nested TimeBean fills its numeric fields
 * from an int array, and the array's length picks the layout. TriggerBean just wraps one String.
 * Nothing ties start to end or checks that either is set, so both stay null until their setters
 * run.
 */
package com.dradafen.iot.data.request;

public class ClockAdd {

    private int id;
    private String dtDays;
    private String dtMode;
    private String dtName;
    private TimeInfoBean startInfo;
    private TimeInfoBean endInfo;

    public String getDtDays() {
        return dtDays;
    }

    public String getDtMode() {
        return dtMode;
    }

    public String getDtName() {
        return dtName;
    }

    public TimeInfoBean getEndInfo() {
        return endInfo;
    }

    public int getId() {
        return id;
    }

    public TimeInfoBean getStartInfo() {
        return startInfo;
    }

    public void setDtDays(String dtDays) {
        this.dtDays = dtDays;
    }

    public void setDtMode(String dtMode) {
        this.dtMode = dtMode;
    }

    public void setDtName(String dtName) {
        this.dtName = dtName;
    }

    public void setEndInfo(TimeInfoBean endInfo) {
        this.endInfo = endInfo;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStartInfo(TimeInfoBean startInfo) {
        this.startInfo = startInfo;
    }

    /**
     * Pairs a TimeBean with a TriggerBean. Either part may be null, since only the setters fill
     * them.
     */
    public static class TimeInfoBean {

        private TimeBean time;
        private TriggerBean trigger;

        public TimeBean getTime() {
            return time;
        }

        public TriggerBean getTrigger() {
            return trigger;
        }

        public void setTime(TimeBean time) {
            this.time = time;
        }

        public void setTrigger(TriggerBean trigger) {
            this.trigger = trigger;
        }

        /**
         * Numeric time with no validation: hour, min, year, month and date may hold any int,
         * including negative or out-of-range values, and setters can change them after
         * construction. The array constructor is the only one, so building an instance needs an
         * int array.
         */
        public static class TimeBean {

            private int hour;
            private int min;
            private int year;
            private int month;
            private int date;

            // 2 values: hour, min; 5 values: year, month, date, hour, min
            public TimeBean(int[] ints) {
                // Any length other than 2 or 5 matches no case, so every field keeps its default
                // 0. A null array throws NullPointerException on ints.length. Example: {7, 30}
                // sets hour 7 and min 30 and leaves year, month and date at 0, while {1, 2, 3, 4,
                // 5} sets year 1, month 2, date 3, hour 4 and min 5.
                switch (ints.length) {
                    case 2:
                        hour = ints[0];
                        min = ints[1];
                        break;
                    case 5:
                        year = ints[0];
                        month = ints[1];
                        date = ints[2];
                        hour = ints[3];
                        min = ints[4];
                        break;
                }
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

        /**
         * Wraps one String. The constructor is the only way to create it, and it stores null
         * unchanged.
         */
        public static class TriggerBean {

            private String onoff;

            public TriggerBean(String onoff) {
                this.onoff = onoff;
            }

            public String getOnoff() {
                return onoff;
            }

            public void setOnoff(String onoff) {
                this.onoff = onoff;
            }
        }
    }
}

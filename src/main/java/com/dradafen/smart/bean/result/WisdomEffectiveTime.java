/*
 * Extends TimeInfo with a start TimeBean, an end TimeBean and a type, all filled by parsing two
 * hour:minute strings in one constructor.
 */
package com.dradafen.smart.bean.result;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.smart.manager.TimingRepeat;

public class WisdomEffectiveTime extends TimeInfo{

    /**
     * The constructor stores type as passed; nothing checks it against these four values.
     */
    public final static int EFFECTIVE_ALL_DAY = 1;
    public final static int EFFECTIVE_DAYTIME = 2;
    public final static int EFFECTIVE_NIGHT = 3;
    public final static int EFFECTIVE_DIV = 4;

    /**
     * Field initializers run after the implicit TimeInfo() call and before the constructor body,
     * so both beans exist when parsing starts; their year, month and date stay 0.
     */
    TimeBean startInfo = new TimeBean();
    TimeBean endInfo = new TimeBean();
    int type;


    /**
     * The implicit TimeInfo() call leaves the inherited time null, while model and days follow
     * TimeInfo's rules. Start and end are parsed independently, so "22:00" to "06:30" is accepted
     * exactly as given.
     */
    public WisdomEffectiveTime(int timeIndex, String startInfoT, String endInfoT, int type) {
        int str = TimingRepeat.getInstance().indexOfMask(timeIndex);
        if (str == -1) {
            // 未匹配到重复类型时取最后一项
            str = TimingRepeat.getInstance().getRepeatNames().length - 1;
        }
        model = TimingRepeat.getInstance().getRepeatNames()[str];
        days = CommonUtils.byteToBinaryString((byte) timeIndex).substring(1);
        this.type = type;

        String[] sTimes = startInfoT.split(":");
        String[] eTimes = endInfoT.split(":");
        startInfo.hour = Integer.parseInt(sTimes[0]);
        startInfo.min = Integer.parseInt(sTimes[1]);

        endInfo.hour = Integer.parseInt(eTimes[0]);
        endInfo.min = Integer.parseInt(eTimes[1]);
    }

    public TimeBean getEndInfo() {
        return endInfo;
    }

    public TimeBean getStartInfo() {
        return startInfo;
    }

    public int getType() {
        return type;
    }

    public void setEndInfo(TimeBean endInfo) {
        this.endInfo = endInfo;
    }

    public void setStartInfo(TimeBean startInfo) {
        this.startInfo = startInfo;
    }

    public void setType(int type) {
        this.type = type;
    }
}

/*
 * Holds the state of a lamp: the inherited status, three further status values, brightness, and a
 * timing period with its remaining time. getCachedState rebuilds an instance from a JSON string
 * that SPUtil stores under a per-model key, and falls back to a default Lamp. copy moves every own
 * field plus status between instances.
 */
package com.dradafen.iot.data.device;

import android.text.TextUtils;

import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.JsonUtils;

@SuppressWarnings("unused")
public class Lamp extends BaseDeviceState {

    private int status2;
    private int status3;
    private int status4;
    private int brightness;
    private int timing_period;
    private int timing_period_remain;

    /**
     * Copies status and all six own fields; deviceId and type stay unchanged.
     */
    public void copy(Lamp lamp) {
        this.status = lamp.status;
        this.status2 = lamp.status2;
        this.status3 = lamp.status3;
        this.status4 = lamp.status4;
        this.brightness = lamp.brightness;
        this.timing_period = lamp.timing_period;
        this.timing_period_remain = lamp.timing_period_remain;
    }

    public int getBrightness() {
        return brightness;
    }

    @Override
    public int getStatus() {
        return status;
    }

    public int getStatus2() {
        return status2;
    }

    public int getStatus3() {
        return status3;
    }

    public int getStatus4() {
        return status4;
    }

    public int getTiming_period() {
        return timing_period;
    }

    public int getTiming_period_remain() {
        return timing_period_remain;
    }

    @Override
    public boolean isOnOff() {
        return this.status == 1;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStatus2(int status2) {
        this.status2 = status2;
    }

    public void setStatus3(int status3) {
        this.status3 = status3;
    }

    public void setStatus4(int status4) {
        this.status4 = status4;
    }

    public void setTiming_period(int timing_period) {
        this.timing_period = timing_period;
    }

    public void setTiming_period_remain(int timing_period_remain) {
        this.timing_period_remain = timing_period_remain;
    }

    /**
     * Leaves out status4 and timing_period_remain, so log lines do not show them.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Lamp{");
        sb.append("status=").append(this.status);
        sb.append(", status2=").append(this.status2);
        sb.append(", status3=").append(this.status3);
        sb.append(", brightness=").append(this.brightness);
        sb.append(", timing_period=").append(this.timing_period);
        sb.append('}');
        return sb.toString();
    }

    @Override
    public void initType() {

    }

    /**
     * Builds the key from a fixed prefix and the model id; modelId 12 gives "BaseDeviceState12".
     * ToshibaToplight uses the same prefix, so a given model's stored JSON is parsed as whichever
     * class asks for it.
     */
    public static Lamp getCachedState(int modelId) {
        String tag = "BaseDeviceState" + modelId;
        //判断是不是已经有缓存了
        if (SPUtil.contains2(App.getInstance(), tag)) {
            // The stored string is read here only to test for emptiness; the parse below reads it
            // a second time.
            String stateString = (String) SPUtil.get(App.getInstance(), tag, "");
            if (!TextUtils.isEmpty(stateString)) {
                try {
                    // A parse failure is printed and swallowed, so a missing key, an empty string
                    // or bad JSON all end in a new Lamp with every field at 0.
                    return (Lamp) JsonUtils.parseJson(Lamp.class, (String) SPUtil.get(App.getInstance(), tag, ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return new Lamp();
    }
}

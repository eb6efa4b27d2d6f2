/*
 * Holds one device timing for display and editing, built either from a name and hint or from a
 * Timing record. Conversion copies ids, status and flags directly and parses the startInfo and
 * endInfo JSON strings. The trigger text becomes the target, and the "time" object gives an
 * hour:minute string and, from the start info only, a year/month/date day. Time and day are read
 * only when a trigger other than the text "{}" is present. getStartTargetMap later turns the start
 * target text back into a flat string map.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.smart.bean.result.Timing;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TimingBean implements Serializable {
    public static final String KEY = "TimingBean";

    /**
     * The two-string constructor sets name and hint. toBean overwrites name from the Timing and
     * leaves hint unchanged.
     */
    private String name;
    private String hint;


    private int dtId;//timingId
    /**
     * timeStart and timeEnd hold the hour and minute joined by a colon, or are empty when the info
     * has no usable time.
     */
    private String timeStart;
    private String timeEnd;
    /**
     * startTarget and endTarget are the raw trigger text from the info JSON, and are empty when it
     * is absent or cannot be parsed.
     */
    private String startTarget;
    private String endTarget;
    private int repeatType;
    private List<Integer> repeatDay;
    private boolean isOnOff;
    private long createTime;
    private int userId;
    private int deviceId;
    private int dtStatus;
    private int supportLocal;
    /**
     * day stays null unless the start info's time object has a year.
     */
    private String day;

    public TimingBean(String name, String hint) {
        this.name = name;
        this.hint = hint;
    }

    /**
     * Fills this instance in place and returns it, while hint, repeatDay and isOnOff keep their
     * defaults. A dtDays value that is not a valid base-2 number throws NumberFormatException out
     * of the constructor.
     */
    private TimingBean toBean(Timing dev) {
        setDtId(dev.getDtid());
        setName(dev.getDtName());
        setTimeStart(getTime(dev.getStartInfo()));
        setTimeEnd(getTime(dev.getEndInfo()));
        setStartTarget(getTarget(dev.getStartInfo()));
        setEndTarget(getTarget(dev.getEndInfo()));
        // dtDays is read as a base-2 string, e.g. "0000011" gives 3. A missing or empty one gives 0.
        setRepeatType(dev.getDtDays() == null || dev.getDtDays().trim().isEmpty() ? 0 : Integer.parseInt(dev.getDtDays().trim(), 2));

        setCreateTime(dev.getCreateTime());
        setUserId(dev.getUserId());
        setDeviceId(dev.getDeviceId());
        setDtStatus(dev.getDtStatus());
        setSupportLocal(dev.getSupportLocal());
        setDay(getDay(dev.getStartInfo()));
        return this;
    }

    /**
     * Returns year/month/date without zero padding, e.g. year 5, month 3, date 9 gives "5/3/9". A
     * missing month or date, invalid JSON, or a missing or "{}" trigger all leave the result null.
     */
    private String getDay(String startInfo) {
        String day = null;
        try {
            JSONObject json = new JSONObject(startInfo);
            if (json.has("time") && isNoTarget(json)) {
                JSONObject json2 = json.getJSONObject("time");
                if (json2.has("year")) {
                    int year = json2.getInt("year");
                    int month = json2.getInt("month");
                    int date = json2.getInt("date");
                    day = year + "/" + month + "/" + date;
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return day;
    }

    /**
     * Needs both hour and min. Each one passes through TimeUtil.zero before they are joined with a
     * colon, and any JSONException is printed and leaves the empty string.
     */
    private String getTime(String startInfo) {
        String time = "";
        try {
            JSONObject json = new JSONObject(startInfo);
            if (json.has("time") && isNoTarget(json)) {
                JSONObject json2 = json.getJSONObject("time");
                int h = json2.getInt("hour");
                int m = json2.getInt("min");
                time = (TimeUtil.zero(h) + ":" + TimeUtil.zero(m));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * Does not check for "{}", so an empty trigger object still comes back as "{}". getString also
     * returns a nested object as its JSON text.
     */
    private String getTarget(String startInfo) {
        String s = "";
        try {
            JSONObject json = new JSONObject(startInfo);
            if (json.has("trigger")) {
                s = json.getString("trigger");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Returns true only when trigger exists and its text is not exactly "{}". A missing trigger
     * throws inside, is printed and gives false, so the callers skip time parsing.
     */
    private boolean isNoTarget(JSONObject json) {
        try {
            String s = json.getString("trigger");
            if (s != null && !s.equals("{}")) {
                return true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Leaves every field at its Java default.
     */
    public TimingBean() {
    }
    /**
     * Delegates to toBean and discards its return value, since toBean already fills this instance.
     */
    public TimingBean(Timing timing) {
        toBean(timing);
    }


    public long getCreateTime() {
        return createTime;
    }

    public String getDay() {
        return day;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public int getDtId() {
        return dtId;
    }

    public int getDtStatus() {
        return dtStatus;
    }

    public String getEndTarget() {
        return endTarget;
    }

    public String getHint() {
        return hint;
    }

    public String getName() {
        return name;
    }

    public List<Integer> getRepeatDay() {
        return repeatDay;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getStartTarget() {
        return startTarget;
    }

    /**
     * Never returns null for empty input. Primitive values keep their JSON text; nested values
     * are stored as their JSON text. Text that contains both braces but is not valid JSON makes
     * Gson throw.
     */
    public Map<String,String> getStartTargetMap() {
        Map<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(startTarget))
            return map;

        // Text without both braces is not parsed and gives the empty map, e.g. a bare word as the
        // trigger.
        if (startTarget.contains("{")&&startTarget.contains("}")){
            for (Map.Entry<String, JsonElement> entry : new Gson().fromJson(startTarget, JsonObject.class).entrySet()) {
                JsonElement value = entry.getValue();
                // A JSON null is stored as a null map value rather than as the text null.
                map.put(entry.getKey(), value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return map;
    }

    public int getSupportLocal() {
        return supportLocal;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isOnOff() {
        return isOnOff;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setDtId(int dtId) {
        this.dtId = dtId;
    }

    public void setDtStatus(int dtStatus) {
        this.dtStatus = dtStatus;
    }

    public void setEndTarget(String endTarget) {
        this.endTarget = endTarget;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOnOff(boolean onOff) {
        isOnOff = onOff;
    }

    public void setRepeatDay(List<Integer> repeatDay) {
        this.repeatDay = repeatDay;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setStartTarget(String startTarget) {
        this.startTarget = startTarget;
    }

    public void setSupportLocal(int supportLocal) {
        this.supportLocal = supportLocal;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}

/*
 * Stores one timer schedule as a LitePal row that can also be passed around as a Serializable
 * object. Next to plain accessors for its name, times, repeat settings, owner ids and target
 * strings, it derives two values: getStartTargetMap turns the JSON text in startTarget into a flat
 * string map, and getTimeTitle builds a display label from whichever times are set, using string
 * resources from the App singleton.
 */
package com.dradafen.iot.data.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dradafen.iot.App;
import com.dradafen.iot.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.LitePalSupport;

public class ClockModel extends LitePalSupport implements Serializable {
    /*数据库唯一*/
    private int id;
    private String name;
    private String hint;
    private boolean isOnOff;
    private String timeStart;
    private String timeEnd;
    private int repeatType;
    private List<Integer> repeatDay;
    private int userId;
    private int deviceId;
    private int dtId;
    private long createTime;
    private int dtStatus;
    private String startTarget;
    private String endTarget;

    public ClockModel(String name, String hint) {
        this.name = name;
        this.hint = hint;
    }

    /**
     * Leaves every field at its Java default, so ids are 0, isOnOff is false, and the strings and
     * repeatDay are null until set.
     */
    public ClockModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isOnOff() {
        return isOnOff;
    }

    public void setOnOff(boolean onOff) {
        isOnOff = onOff;
    }

    public String getTimeStart() {
        return timeStart;
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return timeEnd;
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public List<Integer> getRepeatDay() {
        return repeatDay;
    }

    public void setRepeatDay(List<Integer> repeatDay) {
        this.repeatDay = repeatDay;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public int getDtId() {
        return dtId;
    }

    public void setDtId(int dtId) {
        this.dtId = dtId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getDtStatus() {
        return dtStatus;
    }

    public void setDtStatus(int dtStatus) {
        this.dtStatus = dtStatus;
    }

    public String getStartTarget() {
        return startTarget;
    }

    public void setStartTarget(String startTarget) {
        this.startTarget = startTarget;
    }

    /**
     * Builds a new map on each call, so edits to the result never reach startTarget; null or empty
     * text gives an empty map.
     */
    public Map<String,String> getStartTargetMap(){
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(startTarget)){
            return map;
        }
        // Text lacking either brace is not parsed and also yields an empty map; text with braces
        // that Gson cannot read as a JSON object makes fromJson throw, and the exception reaches
        // the caller.
        if (startTarget.contains("{") && startTarget.contains("}")){
            for (Map.Entry<String, JsonElement> entry : new Gson().fromJson(startTarget, JsonObject.class).entrySet()) {
                JsonElement value = entry.getValue();
                // Each top-level value becomes a string: JSON null maps to a null entry, a
                // primitive to its text, and a nested object or array to its JSON form, so
                // {"onOff":1,"cfg":{"a":2}} gives onOff to "1" and cfg to {"a":2}.
                map.put(entry.getKey(), value.isJsonNull() ? null : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }
        return map;
    }

    public String getEndTarget() {
        return endTarget;
    }

    public void setEndTarget(String endTarget) {
        this.endTarget = endTarget;
    }

    /**
     *
     * @return 开始/结束时间的描述
     */
    public String getTimeTitle(){
        String timeTittle = "";
        // Only null counts as unset, so an empty string is still shown; start 08:00 alone gives
        // "08:00 " plus the open label, end alone gives the end time plus the close label, both
        // give "08:00 - 22:00", and neither gives an empty string.
        boolean isStart = timeStart != null;
        boolean isEnd = timeEnd != null;
        if (isStart && !isEnd){
            timeTittle = timeStart + " " + App.getApp().getString(R.string.common_timer_page_open);
        }else if (!isStart && isEnd){
            timeTittle = timeEnd + " " + App.getApp().getString(R.string.common_timer_page_close);
        }else if (isStart && isEnd) {
            timeTittle = timeStart + " - " + timeEnd;
        }
        return timeTittle;
    }
}

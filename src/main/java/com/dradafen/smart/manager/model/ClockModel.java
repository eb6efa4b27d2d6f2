/*
 * Serializable data holder for one record with ids, an on/off flag, name and hint, repeat
 * settings, start and end times, and start and end target text. Apart from plain accessors, the
 * only logic is getStartTargetMap, which reads the startTarget text as a JSON object and flattens
 * it into a map of strings.
 */
package com.dradafen.smart.manager.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClockModel implements Serializable {
    private int id;
    private int deviceId;
    private boolean isOnOff;
    private String name;
    private int dtStatus;
    private String hint;
    private long createTime;
    private List<Integer> repeatDay;
    private int repeatType;
    private String endTarget;
    private int dtId;
    private int userId;
    private String startTarget;
    /**
     * 结束时间
     */
    private String timeEnd;
    /**
     * 开始时间
     */
    private String timeStart;

    public ClockModel() {
    }

    public ClockModel(String name, String hint) {
        this.name = name;
        this.hint = hint;
    }

    public long getCreateTime() {
        return createTime;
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

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so edits made through it change this model.
     */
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
     * Builds a fresh map from the current startTarget on every call; changing the returned map
     * does not change startTarget. Example: {"power":"on","level":3,"ext":{"a":1},"x":null} gives
     * power to "on", level to "3", ext to the text {"a":1} and x to null.
     */
    public Map<String, String> getStartTargetMap() {
        Map<String, String> result = new HashMap<>();
        // Null or empty text gives an empty, modifiable map rather than null, so callers need no
        // null check.
        if (TextUtils.isEmpty(startTarget)) {
            return result;
        }

        // The brace check only screens out plain strings. Text with braces that is not valid JSON
        // still reaches Gson, which throws. Primitive values keep their JSON text; nested values
        // are stored as their JSON text.
        if (startTarget.contains("{") && startTarget.contains("}")) {
            // The target type is JsonObject, so the text is read as a single JSON object, with a
            // new Gson instance per call.
            JsonObject json = new Gson().fromJson(startTarget, JsonObject.class);
            for (Map.Entry<String, JsonElement> entry : json.entrySet()) {
                JsonElement value = entry.getValue();
                // HashMap accepts null values, so a JSON null is kept as a key mapped to null
                // instead of being dropped.
                result.put(entry.getKey(), value.isJsonNull() ? null
                        : value.isJsonPrimitive() ? value.getAsString() : value.toString());
            }
        }

        // Text without both braces, such as a plain word, falls through to here and yields an
        // empty map.
        return result;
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

    public void setId(int id) {
        this.id = id;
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

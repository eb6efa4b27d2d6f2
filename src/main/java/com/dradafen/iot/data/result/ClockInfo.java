/*
 * Server form of a device timer, turned into a ClockModel by toModel. startInfo and endInfo hold
 * JSON text. The private helpers parse each one separately through JsonDataParse to pull out its
 * trigger and, when that trigger is not empty, an hour:minute time. dtDays becomes an int by
 * reading it in base 2. JSON errors are printed and produce empty strings rather than exceptions.
 */
package com.dradafen.iot.data.result;

import com.lorretra.applib.utils.TimeUtil;
import com.dradafen.iot.data.model.ClockModel;
import com.dradafen.iot.manager.protocol.JsonDataParse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器闹钟对象
 */
public class ClockInfo {
    private int dtid;
    private String dtName;
    private String startInfo;//启动信息
    private String endInfo;//结束信息
    private String dtMode;
    private String dtDays;
    private long createTime;
    private int userId;
    private int deviceId;
    private int dtStatus;//状态

    /**
     * Returns "" unless the text parses, has a time key, and isNoTarget accepts its trigger. It
     * then reads time.hour and time.min as ints, passes each through TimeUtil.zero, and joins them
     * with a colon. A missing hour or min throws JSONException, which is printed and leaves the
     * result empty.
     */
    private String getTime(String obj) {
        String time = "";
        JSONObject object = JsonDataParse.getObject(obj);
        if (object != null) {
            if (object.has("time") && isNoTarget(object)) {
                try {
                    JSONObject joTime = object.getJSONObject("time");
                    int hour = joTime.getInt("hour");
                    int min = joTime.getInt("min");
                    time = TimeUtil.zero(hour) + ":" + TimeUtil.zero(min);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return time;
    }

    /**
     * Returns the trigger value as text, or "" when the JSON does not parse or has no trigger key.
     * Unlike getTime it does not reject an empty trigger, so an empty object comes back as {}.
     */
    private String getTarget(String obj) {
        String target = "";
        JSONObject object = JsonDataParse.getObject(obj);
        if (object != null) {
            if (object.has("trigger")) {
                try {
                    target = object.getString("trigger");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return target;
    }

    /**
     * 判定是不是属于定时
     */
    private boolean isNoTarget(JSONObject joStart) {
        boolean res = false;
        try {
            String strStart = joStart.getString("trigger");
            if (strStart != null && !strStart.equals("{}")) {
                res = true;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Builds a new ClockModel on each call. startInfo and endInfo are each parsed twice, once for
     * the time and once for the trigger. dtMode is not carried over to the model.
     */
    public ClockModel toModel() {
        ClockModel clockModel = new ClockModel();
        clockModel.setDtId(dtid);
        clockModel.setName(dtName);
        clockModel.setTimeStart(getTime(startInfo));
        clockModel.setTimeEnd(getTime(endInfo));
        clockModel.setStartTarget(getTarget(startInfo));
        clockModel.setEndTarget(getTarget(endInfo));
        // dtDays 为二进制字符串
        clockModel.setRepeatType(dtDays == null || dtDays.trim().isEmpty() ? 0 : Integer.parseInt(dtDays.trim(), 2));
        clockModel.setCreateTime(createTime);
        clockModel.setUserId(userId);
        clockModel.setDeviceId(deviceId);
        clockModel.setDtStatus(dtStatus);
        return clockModel;
    }

    public int getDtid() {
        return dtid;
    }

    public void setDtid(int dtid) {
        this.dtid = dtid;
    }

    public String getDtName() {
        return dtName;
    }

    public void setDtName(String dtName) {
        this.dtName = dtName;
    }

    public String getStartInfo() {
        return startInfo;
    }

    public void setStartInfo(String startInfo) {
        this.startInfo = startInfo;
    }

    public String getEndInfo() {
        return endInfo;
    }

    public void setEndInfo(String endInfo) {
        this.endInfo = endInfo;
    }

    public String getDtMode() {
        return dtMode;
    }

    public void setDtMode(String dtMode) {
        this.dtMode = dtMode;
    }

    public String getDtDays() {
        return dtDays;
    }

    public void setDtDays(String dtDays) {
        this.dtDays = dtDays;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public int getDtStatus() {
        return dtStatus;
    }

    public void setDtStatus(int dtStatus) {
        this.dtStatus = dtStatus;
    }
}

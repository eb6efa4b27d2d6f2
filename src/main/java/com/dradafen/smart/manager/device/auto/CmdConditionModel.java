/*
 * Automation condition entry with type 0, built either at level 0 or, with a parent id, at level
 * 1. Its id joins the name, value and appointment, and the condition-named accessors delegate to
 * the inherited fields.
 */
package com.dradafen.smart.manager.device.auto;

public class CmdConditionModel extends BaseCmdModel {

    private String cmdAppointment;

    // 当前级别为 0
    public CmdConditionModel(int ihint, String iconText, String strValue, String iappoin) {
        level = 0;
        cmdHint = ihint;
        cmdName = iconText;
        cmdValue = strValue;
        cmdAppointment = iappoin;
        cmdType = 0;
    }

    /**
     * Plain concatenation with no separator: name "temp", value "25", appointment "gt" gives
     * "temp25gt". A null part becomes the text "null".
     */
    public String getCmdId() {
        cmdId = cmdName + cmdValue + cmdAppointment;
        return cmdId;
    }

    public String getConditionAppointment() {
        return cmdAppointment;
    }

    public int getConditionHint() {
        return cmdHint;
    }

    /**
     * Recomputes the id through getCmdId on every call.
     */
    public String getConditionId() {
        return getCmdId();
    }

    public String getConditionName() {
        return cmdName;
    }

    public String getConditionValue() {
        return cmdValue;
    }

    public int getLevel() {
        return level;
    }

    public void setConditionAppointment(String iappoin) {
        cmdAppointment = iappoin;
    }

    public void setConditionHint(int ihint) {
        cmdHint = ihint;
    }

    /**
     * Writes cmdId directly, but the next getConditionId or getCmdId call recomputes it from name,
     * value and appointment and replaces this value.
     */
    public void setConditionId(String conditionId) {
        cmdId = conditionId;
    }

    public void setConditionName(String conditionName) {
        cmdName = conditionName;
    }

    public void setConditionValue(String conditionValue) {
        cmdValue = conditionValue;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    // 当前级别为 1，带父级ID
    public CmdConditionModel(int ihint, String iconText, String strValue, String iappoin, String thirdSID) {
        level = 1;
        cmdHint = ihint;
        cmdName = iconText;
        cmdValue = strValue;
        cmdAppointment = iappoin;
        parentId = thirdSID;
        cmdType = 0;
    }
}

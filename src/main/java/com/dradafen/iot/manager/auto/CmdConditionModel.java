/*
 * Describes one automation condition a device can report. It reuses the base command fields, with
 * the hint as a string resource id and name and value as text, and adds an appointment string,
 * which getConditionData sends as the comparison. Its id is always rebuilt from name, value and
 * appointment, so two conditions with the same three parts share an id.
 */
package com.dradafen.iot.manager.auto;

import com.dradafen.smart.manager.device.auto.BaseCmdModel;

public  class CmdConditionModel extends  BaseCmdModel {
    private String cmdAppointment;

    /**
     * Top-level condition: level 0, with cmdType 0 marking it as a condition, as in
     * AutoCmdManager.getCmdList.
     */
    public CmdConditionModel(int name, String cmdName, String cmdValue, String cmdAppointment) {
        this.level=0;
        this.cmdHint = name;
        this.cmdName = cmdName;
        this.cmdValue = cmdValue;
        this.cmdAppointment = cmdAppointment;
        this.cmdType=0;
    }

    /**
     * Child condition: level 1, with parentId holding the id of the condition it belongs under.
     */
    public CmdConditionModel(int name, String cmdName, String cmdValue, String cmdAppointment,String parentCmdId) {
        this.level=1;
        this.cmdHint = name;
        this.cmdName = cmdName;
        this.cmdValue = cmdValue;
        this.cmdAppointment = cmdAppointment;
        this.parentId=parentCmdId;
        this.cmdType=0;
    }

    public int getConditionHint() {
        return cmdHint;
    }

    public void setConditionHint(int conditionHint) {
        this.cmdHint = conditionHint;
    }

    public String getConditionName() {
        return cmdName;
    }

    public void setConditionName(String conditionName) {
        this.cmdName = conditionName;
    }

    public String getConditionValue() {
        return cmdValue;
    }

    public void setConditionValue(String conditionValue) {
        this.cmdValue = conditionValue;
    }

    public String getConditionAppointment() {
        return cmdAppointment;
    }

    public void setConditionAppointment(String conditionAppointment) {
        this.cmdAppointment = conditionAppointment;
    }

    @Override
    public String getCmdId() {
        cmdId= cmdName+ cmdValue+ cmdAppointment;
        return cmdId;
    }

    public String getConditionId() {
        return getCmdId();
    }

    public void setConditionId(String conditionId) {
        this.cmdId = conditionId;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}

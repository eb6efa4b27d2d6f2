/*
 * Holds the shared state of a timing action: a display name, a command and the command's value,
 * plus a checked flag that only its setter changes. The subclasses add no fields and only pass the
 * three strings up, so these getters and setters serve all of them.
 */
package com.dradafen.iot.data.bean;

/**
 * 抽离事件动作的bean
 *
 */
public abstract class BaseTimingActionBean {

    protected String actionName;
    protected String actionCmd;
    protected String actionCmdValue;
    protected boolean checked;

    public BaseTimingActionBean(String actionName, String actionCmd, String actionCmdValue) {
        this.actionName = actionName;
        this.actionCmd = actionCmd;
        this.actionCmdValue = actionCmdValue;
    }

    /**
     * Leaves all three strings null and checked false until the setters run.
     */
    public BaseTimingActionBean() {
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setActionCmd(String actionCmd) {
        this.actionCmd = actionCmd;
    }

    public void setActionCmdValue(String actionCmdValue) {
        this.actionCmdValue = actionCmdValue;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionCmd() {
        return actionCmd;
    }

    public String getActionCmdValue() {
        return actionCmdValue;
    }

    public boolean isChecked() {
        return checked;
    }
}

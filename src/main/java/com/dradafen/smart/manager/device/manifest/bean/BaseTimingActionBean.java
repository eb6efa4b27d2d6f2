/*
 * Serializable holder for one timed action: a display name, a command and that command's value,
 * plus a checked flag. All four fields are protected, so subclasses can read and write them
 * directly.
 */
package com.dradafen.smart.manager.device.manifest.bean;

import java.io.Serializable;

public class BaseTimingActionBean implements Serializable {
    public BaseTimingActionBean(String actionName, String actionCmd, String actionCmdValue) {
        this.actionName = actionName;
        this.actionCmd = actionCmd;
        this.actionCmdValue = actionCmdValue;
    }
    /**
     * Neither constructor sets this flag, so every new bean starts unchecked until setChecked is
     * called.
     */
    protected boolean checked;
    protected String actionName;
    protected String actionCmd;// cmd
    protected String actionCmdValue;// value

    public String getActionCmd() {
        return actionCmd;
    }

    public String getActionCmdValue() {
        return actionCmdValue;
    }

    public String getActionName() {
        return actionName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setActionCmd(String actionCmd) {
        this.actionCmd = actionCmd;
    }

    public void setActionCmdValue(String actionCmdValue) {
        this.actionCmdValue = actionCmdValue;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Leaves the three strings null and the flag false.
     */
    public BaseTimingActionBean() {
    }

}

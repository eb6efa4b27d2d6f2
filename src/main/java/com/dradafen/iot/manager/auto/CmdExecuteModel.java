/*
 * Holds one execute command in the inherited command fields, exposes them through execute-named
 * accessors, and derives its id from its name and value.
 */
package com.dradafen.iot.manager.auto;

import com.dradafen.smart.manager.device.auto.BaseCmdModel;

public class CmdExecuteModel extends BaseCmdModel {

    public CmdExecuteModel(int hint, String name, String value) {
        this.cmdHint = hint;
        this.cmdName = name;
        this.cmdValue = value;
        // Every instance built here is marked as command type 1.
        this.cmdType = 1;
    }

    public int getExecuteHint() {
        return cmdHint;
    }

    public void setExecuteHint(int mExecuteHint) {
        this.cmdHint = mExecuteHint;
    }

    public String getExecuteName() {
        return cmdName;
    }

    public void setExecuteName(String mExecuteName) {
        this.cmdName = mExecuteName;
    }

    public String getExecuteValue() {
        return cmdValue;
    }

    public void setExecuteValue(String mExecuteValue) {
        this.cmdValue = mExecuteValue;
    }

    /**
     * 执行cmd相关的id
     */
    public String getExecuteId() {
        return getCmdId();
    }

    public void setExecuteId(String mExecuteId) {
        this.cmdId = mExecuteId;
    }

    @Override
    public String getCmdId() {
        // The id is rebuilt on each call, so a value stored by setExecuteId is overwritten. For
        // example, name "power" with value "on" gives "poweron", and a null part becomes the text
        // "null".
        this.cmdId = cmdName + cmdValue;
        return cmdId;
    }
}

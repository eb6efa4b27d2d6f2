/*
 * Shared state for smart-automation command entries, both conditions and executions. Subclasses
 * fill the protected name and value fields and decide in getCmdId how the identifier is built.
 */
package com.dradafen.smart.manager.device.auto;

import java.io.Serializable;

public abstract class BaseCmdModel implements Serializable {
    protected String cmdName;
    protected String cmdValue;
    protected String cmdId;
    /**
     * 0 for CmdConditionModel and 1 for CmdExecuteModel, as set by their constructors.
     */
    public int cmdType;
    public boolean hasNextPage;
    public String nextPageName;
    public String parentId;
    public int cmdHint;

    //功能对应级别
    public int level;

    public boolean supportMesh;

    public String getCmdName() {
        return cmdName;
    }

    public String getCmdValue() {
        return cmdValue;
    }

    public void setCmdName(String cmdName) {
        this.cmdName = cmdName;
    }

    public void setCmdValue(String cmdValue) {
        this.cmdValue = cmdValue;
    }

    /**
     * Both shown subclasses rebuild cmdId from the current fields on each call, replacing any
     * value stored earlier.
     */
    public abstract String getCmdId();
}

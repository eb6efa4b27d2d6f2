/*
 * Automation execution entry with type 1, whose id is the name joined with the value. It also
 * records whether choosing it opens a further page and, in one constructor, whether mesh is
 * supported.
 */
package com.dradafen.smart.manager.device.auto;

public class CmdExecuteModel extends BaseCmdModel{
    /**
     * The third argument becomes cmdValue. supportMesh keeps its default false here.
     */
    public CmdExecuteModel(int ihint, String iStr, String iappoin) {
        cmdHint = ihint;
        cmdName = iStr;
        cmdValue = iappoin;
        cmdType = 1;
    }

    /**
     * Rebuilt on each call, for example name "power" and value "on" give "poweron", so
     * setExecuteId is replaced by the next call.
     */
    public String getCmdId() {
        cmdId = cmdName + cmdValue;
        return cmdId;
    }

    public int getExecuteHint() {
        return cmdHint;
    }

    public String getExecuteId() {
        return getCmdId();
    }

    public String getExecuteName() {
        return cmdName;
    }

    public String getExecuteValue() {
        return cmdValue;
    }

    public String getNextPageName() {
        return nextPageName;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public void setExecuteHint(int ihint) {
        cmdHint = ihint;
    }

    public void setExecuteId(String id) {
        cmdId = id;
    }

    public void setExecuteName(String name) {
        cmdName = name;
    }

    public void setExecuteValue(String value) {
        cmdValue = value;
    }

    public void setHasNextPage(boolean hasNext) {
        hasNextPage = hasNext;
    }

    /**
     * Setting a page name also marks hasNextPage true; a later setHasNextPage(false) can clear the
     * flag while the name stays stored.
     */
    public void setNextPageName(String nextPgName) {
        nextPageName = nextPgName;
        hasNextPage = true;
    }

    /**
     * Same as the three-argument constructor but also records mesh support.
     */
    public CmdExecuteModel(int i, String conditionName, String conditionValue, boolean isMesh) {
        cmdHint = i;
        cmdName = conditionName;
        cmdValue = conditionValue;
        cmdType = 1;

        supportMesh = isMesh;
    }



}

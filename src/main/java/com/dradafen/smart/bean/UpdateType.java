package com.dradafen.smart.bean;

/**
 * What a group update changes. HttpManager.updateGroup switches on the ordinal: 0 renames,
 * 1 replaces the members, 2 does both; getCodeType() is the "updateType" sent to the server.
 */
public enum UpdateType {
    /**
     * 只修改名称
     */
    UPDATE_INFO(1),
    /**
     * 只修改设备
     */
    UPDATE_DEVICE(2),
    /**
     * 名称和设备都修改
     */
    UPDATE_ALL(3);

    private int codeType;

    UpdateType(int codeType) {
        this.codeType = codeType;
    }

    public int getCodeType() {
        return codeType;
    }
}

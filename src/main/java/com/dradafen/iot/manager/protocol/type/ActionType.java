/*
 * Enumerates the action names carried in protocol packets, each with a wire string and a short
 * hint, and resolves a received action string back to its constant by scanning every value.
 */
package com.dradafen.iot.manager.protocol.type;

public enum ActionType {
    GET("get", "查询"),

    SET("set", "设置"),

    CONTROL("control", "控制"),

    INFORM("inform", "上报"),

    LOGIN("login", "登录"),

    RESET("reset", "重置"),

    FACTORY_RESET("factoryReset", "工厂重置"),

    HEARTBEAT("heartbeat", "心跳"),

    UPGRADE("upgrade", "升级"),

    ADD_OBJECT("addObject", "添加智能/定时/倒计时"),

    EVENT("event", "事件"),

    DELETE_OBJECT("deleteObject", "删除智能/定时/倒计时"),

    QUERY_OBJECT("queryObject", "查询智能/定时/倒计时"),

    DIFFLOGIN("diffLogin", "被挤下线"),

    NOTIFY("notify", "服务通知刷新设备列表"),

    DISCONN("disconn", "设备离线"),

    SCAN_BLE("scanBle", "网关扫描蓝牙"),

    POLLING_BLE("pollBle", "查询网关下设备"),

    NOTIFY_BLE("notifyBle", "网关上报新加入设备"),

    INFORM_BLE("informBle", "网关上报设备下线"),

    SET_BLE_PASSWORD("setBlePassword", "设置蓝牙设备密码"),

    REMOVE("remove", "删除设备"),

    SET_BLE_DID("setBleDid", "设置网关下蓝牙设备id"),

    GET_ALL_BLE("getAllBle", "得到网关位置"),

    ADD_BLE("addBle", "添加设备"),

    MCU_INFO("getMcuInfo", "查询macInfo"),//!<zh MCU信息

    SET_DAYLIGHT("setDaylight", "setDaylight"),

    GET_DAYLIGHT("getDaylight", "getDaylight"),

    MESSAGE_NOTICE("messageNotice", "服务器消息通知");

    /**
     * Wire string compared in getType; it differs from the constant name, e.g. FACTORY_RESET
     * travels as "factoryReset" and MCU_INFO as "getMcuInfo".
     */
    private String name;
    private String hint;

    ActionType(String name, String hint) {
        this.name = name;
        this.hint = hint;
    }

    public String getName() {
        return name;
    }

    /**
     * Case-sensitive exact match on the wire string; returns null for an unknown or null action,
     * so callers must check before switching on the result.
     */
    public static ActionType getType(String actionName) {
        ActionType[] types = values();
        for (ActionType type : types) {
            if (type.name.equals(actionName)) {
                return type;
            }
        }
        return null;
    }
}

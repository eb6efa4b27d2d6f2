/*
 * Maps the action strings used in device command messages to enum constants, each paired with a
 * readable hint label. getType scans every constant in declaration order, compares the requested
 * string with each constant's wire name (not its Java name), and falls back to OTHER when nothing
 * matches.
 */
package com.dradafen.smart.manager.cmd.type;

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
    MCU_INFO("getMcuInfo", "查询macInfo"),
    SET_DAYLIGHT("setDaylight", "setDaylight"),
    GET_DAYLIGHT("getDaylight", "getDaylight"),
    INFORM_BLE_ONLINE("informBleOnline", "上报网关下ble设备在线状态"),
    QUERY_BLE_ONLINE("queryBleOnline", "查询网关下ble设备在线状态"),
    SET_FUNCTION("setFunction", "设置设备特性功能"),
    GET_FUNCTION("getFunction", "查询设备特性功能"),
    START_BLE_CONFIG("startBleConfig", "开始蓝牙配网"),
    GET_BLE_MESH_INFO("getBleMeshInfo", "查询网关mesh信息"),
    GET_BLE_VER("getBleVer", "查询蓝牙版本号"),
    GET_BLE_ATTR("getBleAttr", "查询蓝牙能力值"),
    BUSINESS_NOTICE("businessNotice", "服务器业务通知"),
    MESSAGE_NOTICE("messageNotice", "服务器消息通知"),
    GW_RETAIN_MSG("gwRetainMsg", "边缘终端断开外网"),
    GW_CONN_MSG("gwConnMsg", "边缘终端连接外网"),
    INFORM_IR_CODE("informIRcode", "上报红外码信息"),
    SYNC_DEV_INFO("syncDevInfo", "同步设备信息"),
    GROUP_INFORM("groupInform", "群组设备状态上报"),
    SET_BLE_FUNCTION("setBleFunction", "设置蓝牙设备功能"),
    GET_BLE_FUNCTION("getBleFunction", "查询蓝牙设备功能"),
    ADD_GATT_DEV_INFO("addGattDevInfo", "添加直连设备信息到网关"),
    QUERY_GATT_DEV("queryGattDev", "查询直连设备切换状态"),
    OTHER("other", "其他");
    /**
     * Wire-format action string such as "factoryReset"; it differs from the constant's name(), and
     * getName returns this string, not the Java identifier.
     */
    private String name;

    public String getName() {
        return name;
    }

    /**
     * Descriptive label stored by the constructor; getType ignores it.
     */
    private String hint;


    /**
     * Linear, case-sensitive lookup: getType("factoryReset") returns FACTORY_RESET, but
     * "FactoryReset" or null fall through to OTHER, because equals is called on the stored name
     * and is false for a null argument. OTHER is therefore never null, and the string "other" maps
     * to it too.
     */
    public static ActionType getType(String name) {
        for (ActionType state : ActionType.values()) {
            if (state.name.equals(name))
                return state;
        }

        return ActionType.OTHER;
    }

    ActionType(String name, String hint) {
        this.name = name;
        this.hint = hint;
    }
}

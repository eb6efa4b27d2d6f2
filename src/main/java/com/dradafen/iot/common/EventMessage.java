/*
 * Event object passed between parts of the app. Its integer code, what, selects a readable hint
 * from a static code-to-text table, and the public fields carry the payload. The table is filled
 * once in the static initializer, and the constructor copies in the matching hint when a message
 * is built. Codes are grouped by range: 100s for status and connection reports, 10000s for
 * loading, 20000s and 21000s for requests and device setup, 22000s for data changes, 30000s for
 * refreshes, 40000s for alarm selection, and 50000 and 60000s for app-level notices.
 */
package com.dradafen.iot.common;

import android.util.SparseArray;

public class EventMessage {

    /**
     * Keys are event codes and values are the hint texts; SparseArray stores int keys without
     * boxing. It is written only in the static initializer, and the constructor only reads it.
     */
    private static SparseArray<String> hintTable = new SparseArray<>();

    /**
     * Event code; the hint is chosen from it at construction, so assigning a new value to what
     * later leaves hint describing the old code.
     */
    public int what;

    /**
     * 事件提示
     */
    public String hint;

    /**
     * 要传递的信息数据
     */
    public String message;

    /**
     * Untyped payload whose runtime type is whatever the sender stored; receivers cast it
     * according to what.
     */
    public Object object;

    /**
     * General boolean payload; toString prints it under the label "is".
     */
    public boolean flag;

    /**
     * 来自哪个
     */
    public String source;

    /**
     * Secondary code whose meaning is left to sender and receiver; no hint is looked up for it.
     */
    public int subType;


    static {
        // Codes 100 to 108, with 104 absent, label status and connection events such as wifi,
        // network and device reports.
        hintTable.put(100, "wifi状态改变");
        hintTable.put(101, "用户他处登录");
        hintTable.put(102, "设备状态上报");
        hintTable.put(103, "服务器通知设备刷新");
        hintTable.put(105, "网络状态改变");
        hintTable.put(106, "设备登录服务器成功");
        hintTable.put(107, "设备纯状态上报");
        hintTable.put(108, "批量设备状态上报");

        //加载	10000 +index
        hintTable.put(10000, "加载常用设备数据");
        // Load events use 10000 plus an index and run from 10000 to 10005.
        hintTable.put(10001, "加载房间设备数据");
        hintTable.put(10002, "加载房间数据");
        hintTable.put(10003, "加载闹钟数据");
        hintTable.put(10004, "加载智能条件数据");
        hintTable.put(10005, "加载摄像头数据");

        //请求	20000 +index
        hintTable.put(20000, "请求家庭列表");
        // Request events use 20000 plus an index and run from 20000 to 20005.
        hintTable.put(20001, "请求房间列表");
        hintTable.put(20002, "请求设备列表");
        hintTable.put(20003, "请求设备添加");
        hintTable.put(20004, "请求设备删除");
        hintTable.put(20005, "请求网关下设备添加");


        // Codes 21001 to 21021 cover UDP, airkiss and gateway device setup, device update results,
        // MQTT connection and OSS initialization; gaps such as 21004 to 21006 and 21013 have no
        // entry, so messages built with them get a null hint.
        hintTable.put(21001, "udp配置发送airkiss");
        hintTable.put(21002, "udp配置发送设备id");
        hintTable.put(21003, "udp扫描设备信息");

        hintTable.put(21007, "airkiss添加单个设备完成");
        hintTable.put(21008, "airkiss添加流程完成");
        hintTable.put(21009, "airkiss未扫描到设备");

        hintTable.put(21010, "网关添加单个设备完成");
        hintTable.put(21011, "网关添加流程完成");
        hintTable.put(21012, "网关未扫描到设备");

        hintTable.put(21014, "udp扫描到设备");
        hintTable.put(21015, "udp扫描设备结束");
        hintTable.put(21016, "网关设置设备id");
        hintTable.put(21017, "网关配置消息");

        hintTable.put(21018, "更新设备成功");
        hintTable.put(21019, "更新设备失败");

        hintTable.put(21020, "MQTT连接成功");

        hintTable.put(21021, "OSS初始化");

        //改变	22000 +index
        hintTable.put(22000, "房间类型设备数据改变");
        // Change notifications run from 22000 to 22032; 22001 and 22004 carry the same text, so
        // the hint alone cannot tell them apart.
        hintTable.put(22001, "设备类型设备数据改变");
        hintTable.put(22002, "智能数据改变");
        hintTable.put(22003, "更新房间设备");
        hintTable.put(22004, "设备类型设备数据改变");
        hintTable.put(22005, "家庭背景改变");
        hintTable.put(22006, "用户信息改变");
        hintTable.put(22007, "初始化设备状态");
        hintTable.put(22008, "定位数据改变");
        hintTable.put(22009, "倒计时数据改变");
        hintTable.put(22010, "天气预报数据改变");
        hintTable.put(22011, "添加智能成功");
        hintTable.put(22012, "网关查询配置蓝牙设备");
        hintTable.put(22013, "查询摄像头设备成功");
        hintTable.put(22014, "摄像头修改名称成功");
        hintTable.put(22015, "常用设备改变成功");
        hintTable.put(22016, "产品数据改变");
        hintTable.put(22017, "智能状态更新");
        hintTable.put(22018, "wifi开启通知");
        hintTable.put(22019, "wifi关闭通知");
        hintTable.put(22020, "常用设备选择发生改变");
        hintTable.put(22021, "mcuInfo数据更新");
        hintTable.put(22022, "删除智能成功");
        hintTable.put(22023, "更新智能名称成功");
        hintTable.put(22024, "更新智能成功");
        hintTable.put(22025, "服务器资源更新");
        hintTable.put(22026, "定位信息国家");
        hintTable.put(22027, "地区选择变更");
        hintTable.put(22028, "时区选择变更");
        hintTable.put(22029, "分享列表发生变更");
        hintTable.put(22030, "当前家庭发生变更");
        hintTable.put(22031, "家庭名称发生变更");
        hintTable.put(22032, "当前消息发生变更");

        // Codes 22220 to 22230 cover device and room add, delete, update and move events, plus
        // home switching, home updates, home deletion and member removal.
        hintTable.put(22220, "青禾设备添加");
        hintTable.put(22221, "青禾设备删除");
        hintTable.put(22222, "青禾设备更新");
        hintTable.put(22223, "青禾设备移动房间");
        hintTable.put(22224, "青禾设备房间添加");
        hintTable.put(22225, "青禾设备房间删除");
        hintTable.put(22226, "青禾设备房间更新");
        hintTable.put(22227, "家庭需要切换,用于删除家庭后指定默认的家庭");
        hintTable.put(22228, "家庭更新");
        hintTable.put(22229, "家庭被删除");
        hintTable.put(22230, "移除成员成功");


        //push消息推送    消息数据	22300
        hintTable.put(22300, "接收到服务器端的消息推送");

        // Codes 30000 to 30006 cover refreshes of common devices, rooms, alarms and countdowns,
        // default room loading and firmware version updates.
        hintTable.put(30000, "刷新常用设备");
        hintTable.put(30001, "刷新房间设备");
        hintTable.put(30002, "刷新房间");
        hintTable.put(30003, "刷新闹钟");
        hintTable.put(30004, "刷新倒计时");
        hintTable.put(30005, "加载默认房间数据");

        hintTable.put(30006, "更新固件版本");

        //闹钟事件	40000 +index
        hintTable.put(40000, "闹钟重复选择");
        // Alarm selection events continue the 40000-plus-index series up to 40004.
        hintTable.put(40001, "闹钟自定义选择");
        hintTable.put(40002, "闹钟开始选择");
        hintTable.put(40003, "闹钟结束选择");
        hintTable.put(40004, "闹钟重复选择new");

        hintTable.put(50000, "发送提示消息");

        // Codes 60000 and 60001 label app-level notices about foreground state and network
        // availability.
        hintTable.put(60000, "app当前是否处于前台");
        hintTable.put(60001, "app当前网络是否可以");


    }

    /**
     * Package-private, so messages can only be built inside com.dradafen.iot.common. A code with no
     * table entry leaves hint as null.
     */
    EventMessage(int what) {
        this.what = what;
        this.hint = hintTable.get(what);
    }

    @Override
    public String toString() {
        // The printed labels differ from the field names (msg, is, sourceFrom); null strings and a
        // null payload print as null, and a non-null object is printed through its own toString.
        return new StringBuffer("EventMsgObject{")
                .append("what=").append(what)
                .append(", hint='").append(hint).append('\'')
                .append(", msg='").append(message).append('\'')
                .append(", object=").append(object)
                .append(", is=").append(flag)
                .append(", sourceFrom=").append(source)
                .append(", subType=").append(subType)
                .append('}').toString();
    }
}

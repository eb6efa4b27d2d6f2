/*
 * Event message passed between parts of the app: an integer code plus optional text, an untyped
 * payload, a flag, a source label and a subtype. A static table is built once when the class
 * loads, and the constructor copies the hint for its code out of that table. Only the code and
 * hint are set at creation; every other field is public and filled in by the sender afterwards.
 * toString prints all fields for logging.
 */
package com.dradafen.smart.manager.event;

import android.util.SparseArray;

public class EventMsgObject {
    /**
     * Filled only in the static block and only read afterwards in the shown code; SparseArray.get
     * returns null for a key that was never put, so an unlisted code gets a null hint.
     */
    private static SparseArray<String> hints = new SparseArray<>();

    static {
        // Codes sit in separate numeric ranges (100s, 10000s, 20000s, 21000s, 22000s, 30000s,
        // 40000s, 50000, 60000s). SparseArray.put replaces any existing entry, so reusing a key
        // for a new event would silently overwrite the earlier hint.
        hints.put(100, "wifi状态改变");
        hints.put(101, "用户他处登录");
        hints.put(102, "设备状态上报");
        hints.put(103, "服务器通知设备刷新");
        hints.put(105, "网络状态改变");
        hints.put(106, "设备登录服务器成功");
        hints.put(107, "设备纯状态上报");
        hints.put(108, "批量设备状态上报");
        hints.put(10000, "加载常用设备数据");
        hints.put(10001, "加载房间设备数据");
        hints.put(10002, "加载房间数据");
        hints.put(10003, "加载闹钟数据");
        hints.put(10004, "加载智能条件数据");
        hints.put(10005, "加载摄像头数据");

        //请求
        hints.put(20000, "请求家庭列表");
        hints.put(20001, "请求房间列表");
        hints.put(20002, "请求设备列表");
        hints.put(20003, "请求设备添加");
        hints.put(20004, "请求设备删除");
        hints.put(20005, "请求网关下设备添加");
        //消息
        hints.put(21001, "udp配置发送airkiss");
        hints.put(21002, "udp配置发送设备id");
        hints.put(21003, "udp扫描设备信息");
        hints.put(21007, "airkiss添加单个设备完成");
        hints.put(21008, "airkiss添加流程完成");
        hints.put(21009, "airkiss未扫描到设备");
        hints.put(21010, "网关添加单个设备完成");
        hints.put(21011, "网关添加流程完成");
        hints.put(21012, "网关未扫描到设备");
        hints.put(21014, "udp扫描到设备");
        hints.put(21015, "udp扫描设备结束");
        hints.put(21016, "网关设置设备id");
        hints.put(21017, "网关配置消息");
        hints.put(21018, "更新设备成功");
        hints.put(21019, "更新设备失败");

        hints.put(21020, "MQTT连接成功");
        hints.put(21021, "OSS初始化");

        hints.put(22000, "房间类型设备数据改变");
        hints.put(22001, "设备类型设备数据改变");
        hints.put(22002, "智能数据改变");
        hints.put(22003, "更新房间设备");
        hints.put(22004, "设备类型设备数据改变");
        hints.put(22005, "家庭背景改变");
        hints.put(22006, "用户信息改变");
        hints.put(22007, "初始化设备状态");
        hints.put(22008, "定位数据改变");
        hints.put(22009, "倒计时数据改变");
        hints.put(22010, "天气预报数据改变");
        hints.put(22011, "添加智能成功");
        hints.put(22012, "网关查询配置蓝牙设备");
        hints.put(22013, "查询摄像头设备成功");
        hints.put(22014, "摄像头修改名称成功");
        hints.put(22015, "常用设备改变成功");
        hints.put(22016, "产品数据改变");
        hints.put(22017, "智能状态更新");
        hints.put(22018, "wifi开启通知");
        hints.put(22019, "wifi关闭通知");
        hints.put(22020, "常用设备选择发生改变");
        hints.put(22021, "mcuInfo数据更新");
        hints.put(22022, "删除智能成功");
        hints.put(22023, "更新智能名称成功");
        hints.put(22024, "更新智能成功");
        hints.put(22025, "服务器资源更新");
        hints.put(22026, "定位信息国家");
        hints.put(22027, "地区选择变更");
        hints.put(22028, "时区选择变更");
        hints.put(22029, "分享列表发生变更");
        hints.put(22030, "当前家庭发生变更");
        hints.put(22031, "家庭名称发生变更");
        hints.put(22032, "当前消息发生变更");


        hints.put(22220, "Acme设备添加");
        hints.put(22221, "Acme设备删除");
        hints.put(22222, "Acme设备更新");
        hints.put(22223, "Acme设备移动房间");
        hints.put(22224, "Acme设备房间添加");
        hints.put(22225, "Acme设备房间删除");
        hints.put(22226, "Acme设备房间更新");
        hints.put(22227, "家庭需要切换,用于删除家庭后指定默认的家庭");
        hints.put(22228, "家庭更新");
        hints.put(22229, "家庭被删除");
        hints.put(22230, "移除成员成功");
        hints.put(22300, "接收到服务器端的消息推送");



        hints.put(30000, "刷新常用设备");
        hints.put(30001, "刷新房间设备");
        hints.put(30002, "刷新房间");
        hints.put(30003, "刷新闹钟");
        hints.put(30004, "刷新倒计时");
        hints.put(30005, "加载默认房间数据");
        hints.put(30006, "更新固件版本");

        hints.put(40000, "闹钟重复选择");
        hints.put(40001, "闹钟自定义选择");
        hints.put(40002, "闹钟开始选择");
        hints.put(40003, "闹钟结束选择");
        hints.put(40004, "闹钟重复选择new");
        hints.put(50000, "发送提示消息");
        // app是否处于前台
        hints.put(60000, "app当前是否处于前台");

        hints.put(60001, "app当前网络是否可以");




    }

    public int what;//消息编号
    public String hint;//消息提示
    public String msg;//消息文本
    /**
     * Untyped payload, so a receiver must cast it to whatever type the sender stored.
     */
    public Object object;
    public boolean flag;
    public String sourceFrom;//消息来源
    public int subType;

    /**
     * Package-private, so code outside this package builds instances through
     * EventMsgFactory.create. For example, code 20001 picks up its hint from the table, while 104,
     * which is not listed, leaves hint null.
     */
    EventMsgObject(int what) {
        this.what = what;
        this.hint = hints.get(what);
    }


    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("EventMsgObject{");
        sb.append("what=").append(what);
        // A null hint or msg is appended as the text null, so the log shows hint='null'.
        sb.append(", hint='").append(hint).append('\'');
        sb.append(", msg='").append(msg).append('\'');
        sb.append(", object=").append(object);
        // The flag field is printed under the label is, so log lines show is=true or is=false
        // rather than flag=.
        sb.append(", is=").append(flag);
        sb.append(", sourceFrom=").append(sourceFrom);
        sb.append(", subType=").append(subType);
        sb.append('}');
        return sb.toString();
    }
}

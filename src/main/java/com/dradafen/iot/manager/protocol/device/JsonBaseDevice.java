/*
 * Builds the JSON command strings that the app sends to devices; nothing here sends them. Each
 * public method builds a body, from a JsonDataPackage helper, a key-to-value map, or a parsed
 * message, and passes it with an action type to normal. normal adds a header and an append section
 * and serializes the packet. The header takes the user id from the GoodTimeSmartSDK singleton,
 * plus the static transferType, packetType and version fields. Subclasses reuse control and the
 * other helpers, so changing those static fields changes every packet built afterwards by any of
 * these classes.
 */
package com.dradafen.iot.manager.protocol.device;

import com.dradafen.iot.data.cmd.Append;
import com.dradafen.iot.data.cmd.Header;
import com.dradafen.iot.data.cmd.req.DayLight;
import com.dradafen.iot.manager.protocol.JsonDataPackage;
import com.dradafen.iot.manager.protocol.JsonDataParse;
import com.dradafen.iot.manager.protocol.type.ActionType;
import com.dradafen.iot.manager.protocol.type.PacketType;
import com.dradafen.iot.manager.protocol.type.ProductClassType;
import com.dradafen.iot.manager.protocol.type.TransferType;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonBaseDevice {

    /**
     * Written into every header by normal and normalMaxSeqId. Static fields belong to this class
     * alone, so a subclass cannot hold its own copy.
     */
    protected static String version = "0.0.1";

    protected static ProductClassType productClass = ProductClassType.WIFI_DEVICE;

    /**
     * 传输 类型
     */
    protected static TransferType transferType = TransferType.TRANSFER_TRANSPARENCY;
    /**
     * 包类型
     */
    protected static PacketType packetType = PacketType.REQUEST;

    /**
     * 查询属性
     *
     * @param devId 设备id
     * @param names 属性keys
     */
    public static String get(int devId, String[] names) {
        // "specific" asks only for the listed names. getAll instead passes "all" with no names.
        JSONObject body = JsonDataPackage.packageBodyNames("specific", names);
        return normal("d/", devId, ActionType.GET, body);
    }


    /**
     * heartBeat
     */
    public static String heartBeat(int devId) {
        // The body stays empty, so a heartbeat carries only the header and the append section.
        JSONObject body = new JSONObject();
        String heartBeat = normal("d/", devId, ActionType.HEARTBEAT,
            body);
        return heartBeat;
    }

    /**
     * 获取所有 属性
     */
    protected static String getAll(int devId) {
        // Reached publicly through getStatus, which makes this the way to read every property.
        JSONObject body = JsonDataPackage.packageBodyNames("all", null);
        return normal("d/", devId, ActionType.GET, body);
    }

    public static String clearSeqId(int devId) {
        JSONObject body = JsonDataPackage.packageBodyNames("clear", null);
        // Same body style as getAll, but built through normalMaxSeqId, which overwrites the
        // header's message sequence id with a fixed value.
        return normalMaxSeqId("d/", devId, ActionType.GET, body);
    }


    /**
     * 设置属性
     */
    protected static String set(int devId, Map<String, String> m) {
        // set and control build identical bodies and differ only in the ActionType written to the
        // header.
        JSONObject body = JsonDataPackage.packageBodyMap(m);
        return normal("d/", devId, ActionType.SET, body);
    }

    /**
     * 控制操作
     */
    public static String control(int devId, Map<String, String> m) {
        JSONObject body = JsonDataPackage.packageBodyMap(m);
        return normal("d/", devId, ActionType.CONTROL, body);
    }

    /**
     * 控制操作
     */
    public static String control(int devId, String name, String parame) {
        // Wraps one name/value pair so it takes the same map path as the other control overload.
        Map<String, String> map = new HashMap<>();
        map.put(name, parame);
        JSONObject body = JsonDataPackage.packageBodyMap(map);
        return normal("d/", devId, ActionType.CONTROL, body);
    }

    /**
     * 添加 对象
     */
    protected static String addObject(int devId, JSONObject body) {
        // setTimer reaches this with a timer body, so timers are created as ADD_OBJECT packets.
        return normal("d/", devId, ActionType.ADD_OBJECT, body);
    }


    /**
     * 删除 对象
     */
    protected static String deleteObject(int devId, JSONObject body) {
        // stopTimer routes here.
        return normal("d/", devId, ActionType.DELETE_OBJECT, body);
    }

    /**
     * 查询 对象
     */
    protected static String queryObject(int devId, JSONObject body) {
        // queryTimer routes here.
        return normal("d/", devId, ActionType.QUERY_OBJECT, body);
    }

    @Deprecated
    public static String event(long eventCode) {
        // Reads the user id from the SDK singleton, the same source normal uses for the header.
        JSONObject body = JsonDataPackage.packageBodyEvent(eventCode,
            GoodTimeSmartSDK.getInstance().getUserId());
        // The "w/" path replaces "d/". The event code is cast to int and used in the device-id
        // slot. The narrowing cast keeps only the low 32 bits, so codes above Integer.MAX_VALUE
        // wrap around.
        return normal("w/", (int) eventCode, ActionType.EVENT, body);
    }


    public static String event(long eventCode, int userId) {
        // The caller's userId goes only into the body. The header still gets the SDK's user id
        // inside normal.
        JSONObject body = JsonDataPackage.packageBodyEvent(eventCode, userId);
        return normal("w/", (int) eventCode, ActionType.EVENT, body);
    }

    /////////////////////////////////////////////////////////////
    /////////////////////////// 通用部分 ///////////////////////////
    ////////////////////////////////////////////////////////////
    public static String scanBle(int devId, String msg) {
        // The message text is parsed and forwarded as the body without any changes.
        JSONObject jsonObject = JsonDataParse.getObject(msg);
        return normal("d/", devId, ActionType.SCAN_BLE, jsonObject);
    }


    public static String queryBle(int devId, String msg) {
        JSONObject jsonObject = JsonDataParse.getObject(msg);
        return normal("d/", devId, ActionType.POLLING_BLE, jsonObject);
    }

    public static String setBlePwd(int devId, String msg) {
        JSONObject jsonObject = JsonDataParse.getObject(msg);
        return normal("d/", devId, ActionType.SET_BLE_PASSWORD, jsonObject);
    }

    public static String getAllBle(int devId) {
        JSONObject jsonObject = new JSONObject();
        return normal("d/", devId, ActionType.GET_ALL_BLE, jsonObject);
    }


    public static String addBle(int devId, String mac, String pid, String did, String addr) {
        JSONObject jsonObject = new JSONObject();
        // org.json drops a key whose value is null, so null arguments leave that field out. A
        // JSONException is printed, and the packet is still built from whatever keys were already
        // put.
        try {
            jsonObject.put("mac", mac);
            jsonObject.put("pid", pid);
            jsonObject.put("did", did);
            jsonObject.put("addr", addr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return normal("d/", devId, ActionType.ADD_BLE, jsonObject);
    }

    public static String getMcuInfo(int devId) {
        JSONObject jsonObject = new JSONObject();
        return normal("d/", devId, ActionType.MCU_INFO, jsonObject);
    }

    public static String getDaylight(int devId) {
        JSONObject jsonObject = new JSONObject();
        return normal("d/", devId, ActionType.GET_DAYLIGHT, jsonObject);
    }

    public static String setDaylight(int devId, DayLight dayLight) {
        JSONObject jsonObject = new JSONObject();
        // A null DayLight still produces a SET_DAYLIGHT packet, with an empty body.
        if (dayLight != null) {
            try {
                jsonObject.put("enable", dayLight.getEnable());
                jsonObject.put("mode", dayLight.getMode());
                // timezone is the only value converted to a string; the others go in as the
                // getters return them.
                jsonObject.put("timezone", String.valueOf(dayLight.getTimezone()));
                jsonObject.put("offsetTime", dayLight.getOffsetTime());
                // start and end are filled with the same six keys, taken from getStartDate and
                // getEndDate respectively.
                JSONObject start = new JSONObject();
                start.put("month", dayLight.getStartDate().getMonth());
                start.put("date", dayLight.getStartDate().getDate());
                start.put("hour", dayLight.getStartDate().getHour());
                start.put("min", dayLight.getStartDate().getMin());
                start.put("weekcount", dayLight.getStartDate().getWeekCount());
                start.put("weekday", dayLight.getStartDate().getWeekday());
                JSONObject end = new JSONObject();
                end.put("month", dayLight.getEndDate().getMonth());
                end.put("date", dayLight.getEndDate().getDate());
                end.put("hour", dayLight.getEndDate().getHour());
                end.put("min", dayLight.getEndDate().getMin());
                end.put("weekcount", dayLight.getEndDate().getWeekCount());
                end.put("weekday", dayLight.getEndDate().getWeekday());
                // startDate and endDate are attached only after both objects are complete. Any
                // failure while building them leaves both keys absent.
                jsonObject.put("startDate", start);
                jsonObject.put("endDate", end);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return normal("d/", devId, ActionType.SET_DAYLIGHT, jsonObject);
    }

    public static String setBleDid(int devId, String mac, String pid, String did) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mac", mac);
            jsonObject.put("pid", pid);
            jsonObject.put("did", did);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return normal("d/", devId, ActionType.SET_BLE_DID, jsonObject);
    }

    public static String removeDevice(int devId) {
        JSONObject body = new JSONObject();
        // Removing a device is sent as a FACTORY_RESET action with an empty body.
        return normal("d/", devId, ActionType.FACTORY_RESET,body);
    }

    /////////////////////////////////////////////////////////////
    /////////////////////////// 通用部分 ///////////////////////////
    ////////////////////////////////////////////////////////////
    /**
     * 组装 头部、数据体 与 附加数据 为报文字符串
     *
     * @param path   路径 与 devId 拼接
     * @param devId  设备id
     * @param type   action_type
     * @param jsonObject 数据体
     */
    private static String normal(String path, int devId, ActionType type, JSONObject jsonObject) {
        // Read on every call, so each packet carries the SDK's user id as it is at build time.
        int userId =  GoodTimeSmartSDK.getInstance().getUserId();
        Header h = JsonDataPackage.packageHeader(transferType, packetType, type, userId, path,
                devId, version);
        Append append = JsonDataPackage.packageAppend();
        // Returns the serialized packet text; sending it is left to the caller.
        return JsonDataPackage.packager(h, jsonObject, append);
    }

    private static String normalMaxSeqId(String path, int devId, ActionType type, JSONObject jsonObject) {
        int userId =  GoodTimeSmartSDK.getInstance().getUserId();
        Header h = JsonDataPackage.packageHeader(transferType, packetType, type, userId, path,
                devId, version);
        // Overwrites whatever sequence id packageHeader assigned with a constant ten below
        // Integer.MAX_VALUE. This is the only step that differs from normal.
        h.msgSeqId = 2147483637;
        Append append = JsonDataPackage.packageAppend();
        return JsonDataPackage.packager(h, jsonObject, append);
    }

    //opt 0代表关，1代表开
    public static String onOff(int devId, boolean opt) {
        Map<String, String> map = new HashMap<>();
        // Produces the same body as setMutilSwitchOnOff with index 0.
        map.put("onoff", opt ? "1" : "0");
        return control(devId, map);
    }

    /**
     * 获取 设备状态
     */
    public static String getStatus(int deviceId) {
        // Gives public access to the protected getAll. JsonDeviceLightStrip hides this with its
        // own static getStatus.
        return JsonBaseDevice.getAll(deviceId);
    }

    /**
     * 控制 灯组 亮度
     */
    public static String lightBrightness(int deviceId, int value) {
        Map m = new HashMap<>();
        // The int is sent as a decimal string; for example, 80 becomes {"set_brightness":"80"}.
        m.put("set_brightness", "" + value);
        return control(deviceId, m);
    }


    /**
     * 控制 灯组 色温
     *
     * @param deviceId 设备id
     * @param deivice  色温
     */
    public static String lightColor(int deviceId, int deivice) {
        Map m = new HashMap<>();
        // Despite the method name, the key sent is set_cct.
        m.put("set_cct", "" + deivice);
        return control(deviceId, m);
    }

    /**
     * 灯灯模式 设置
     *
     * @param devid 设备id
     * @param mode  模式值
     */
    public static String lightMode(int devid, int mode) {
        Map<String, String> m = new HashMap<>();
        m.put("set_mode", "" + mode);
        return control(devid, m);
    }

    /**
     * 灯带 设置 色相 饱和度 亮度   (色彩模式)
     */
    public static String downLightHsl(int deviceId, String deivice) {
        Map m = new HashMap<>();
        // The string is passed through unchanged, so the caller must supply it already formatted.
        m.put("set_hsl", deivice);
        return control(deviceId, m);
    }

    /**
     * 灯带 设置 色温
     */
    public static String downLightTemp(int deviceId, int deivice) {
        Map m = new HashMap<>();
        m.put("set_temp", "" + deivice);
        return control(deviceId, m);
    }

    /**
     * 灯带 设置 亮度
     */
    public static String downLightLightness(int deviceId, int deivice) {
        Map m = new HashMap<>();
        m.put("set_lightness", "" + deivice);
        return control(deviceId, m);
    }

    /**
     * 灯带 设置 场景
     */
    public static String downLightScene(int deviceId, int deivice) {
        Map m = new HashMap<>();
        m.put("set_scene", "" + deivice);
        return control(deviceId, m);
    }


    /**
     * 设置 定时 公用
     *
     * @param property eg:onoff
     */
    public static String setTimer(int deiceId, String time, Map<String, String> property) {
        // packageBodyTimer receives the device id, the time string and the property map. The
        // result is sent through addObject as ADD_OBJECT.
        JSONObject body = JsonDataPackage.packageBodyTimer(deiceId, time, property);
        return addObject(deiceId, body);
    }

    /**
     * 设置定时  打开 关闭操作
     *
     * @param onOff   开关
     */
    public static String setTimer(int deiceId, String time, boolean onOff) {
        Map<String, String> map = new HashMap<>();
        map.put("onoff", onOff ? "1" : "0");// 0代表关，1代表开
        return setTimer(deiceId, time, map);
    }

    /**
     * 停止定时
     */
    public static String stopTimer(int deviceId) {
        // Only the device id goes into the delete body; no individual timer is named in the
        // arguments.
        JSONObject body = JsonDataPackage.packageBodyDeleteTimer(deviceId);
        return deleteObject(deviceId, body);
    }

    /**
     * 查询定时
     */
    public static String queryTimer(int deviceId) {
        JSONObject body = JsonDataPackage.packageBodyQueryTimer();
        return queryObject(deviceId, body);
    }

    /**
     * 浴霸 开关
     *
     * @param opt      true 开 false 关
     */
    public static String LamOnOff(int deviceid, boolean opt) {
        Map<String, String> map = new HashMap<>();
        // Uses key light_ctrl, with "1" for on and "0" for off.
        map.put("light_ctrl", opt ? "1" : "0");
        return control(deviceid, map);
    }

    /**
     * 浴霸 温控器开关
     *
     * @param deviceId 设备id
     * @param opt      true 开 false 关
     */
    public static String mostatOnOff(int deviceId, boolean opt) {
        Map<String, String> map = new HashMap<>();
        // Uses key thermostat_ctrl, with "1" for on and "0" for off.
        map.put("thermostat_ctrl", opt ? "1" : "0");
        return control(deviceId, map);
    }

    /**
     * 风扇 风速
     */
    public static String fanSpeed(int deviceId, int deivice) {
        Map m = new HashMap<>();
        m.put("wind_speed", "" + deivice);
        return control(deviceId, m);
    }


    /**
     * 风扇 转向
     */
    public static String fanReversal(int devid,boolean index) {
        Map<String,String> map = new HashMap<>();
        // Uses key reversal, with "1" for true and "0" for false.
        map.put("reversal", index?"1":"0");
        return control(devid, map);
    }


    /**
     * 风扇 模式
     */
    public static String fanMode(int devid, int mode) {
        Map m = new HashMap<>();
        m.put("mode", "" + mode);
        return control(devid, m);
    }


    /**
     * 窗帘 开关
     */
    public static String curtainOnOff(int devId, boolean onOff) {
        Map<String, String> map = new HashMap<>();
        // The command is carried by the key; the value is an empty string. For example, true sends
        // {"open":""}.
        String key = (onOff) ? "open" : "close";
        map.put(key, "");
        return control(devId, map);
    }

    public static String curtainStop(int devId) {
        Map<String, String> map = new HashMap<>();
        String key = "stop";
        // Stop follows the same key-only form as open and close.
        map.put(key, "");
        return control(devId, map);
    }

    /**
     * 设置 窗帘 进度
     */
    public static String curtainProgress(int devId, int progress) {
        String key = "fix_to";
        Map<String, String> map = new HashMap<>();
        // No range check is applied; the int goes out as a decimal string.
        map.put(key, String.valueOf(progress));
        return control(devId, map);
    }


    /**
     * 设置彩灯 c
     *
     * @param deivceId 设置id
     * @param newValue 设置的值
     */
    public static String setColorLightC(int deivceId, int newValue) {
        String s = "setc";
        Map<String, String> map = new HashMap<>();
        map.put(s, String.valueOf(newValue));
        return control(deivceId, map);
    }

    /**
     * 设置彩灯 w
     *
     * @param deivceId 设置id
     * @param newValue 设置的值
     */
    public static String setColorLightW(int deivceId, int newValue) {
        String s = "setw";
        Map<String, String> map = new HashMap<>();
        map.put(s, String.valueOf(newValue));
        return control(deivceId, map);
    }

    /**
     * 设置彩灯 rgb
     *
     * @param deivceId 设置id
     * @param newValue 设置的值
     */
    public static String setColorLightRGB(int deivceId, int newValue) {
        String s = "setrgb";
        Map<String, String> map = new HashMap<>();
        map.put(s, String.valueOf(newValue));
        return control(deivceId, map);
    }

    /**
     * 彩灯 灯模式
     */
    public static String setColorLightMode(int devId, int index) {
        String s = "set_mode";
        Map<String, String> map = new HashMap<>();
        map.put(s, String.valueOf(index));
        return control(devId, map);
    }

    /**
     * 设置 lum 值
     */
    public static String setCWLightLum(int devId, int newValue) {
        String s = "setlum";
        Map<String, String> map = new HashMap<>();
        map.put(s, String.valueOf(newValue));
        return control(devId, map);
    }

    /**
     * 设置 cw 值
     */
    public static String setCWLightCw(int devId, int newValue) {
        String s = "setcw";
        Map<String, String> map = new HashMap<>();
        map.put(s, String.valueOf(newValue));
        return control(devId, map);
    }

    /**
     * 插座 一路开关
     */
    public static String setSwitchOnOff(int devId, boolean onoff) {
        // The single-channel form always targets channel 1.
        int index = 1;
        return setSwitchOnOff(devId, onoff, index);
    }

    public static String setSwitchOnOff(int devId, boolean onoff, int index) {
        Map map = new HashMap<>();
        // Here the key carries on or off and the value carries the channel. For example, channel 2
        // on gives {"open":"2"}. setMutilSwitchOnOff does the reverse, putting the channel in the
        // key and the state in the value.
        String key = onoff ? "open" : "close";
        map.put(key, "" + index);
        return control(devId, map);
    }


    /**
     * 插座 多路开关
     */
    public static String setMutilSwitchOnOff(int devId, boolean onoff, int index) {
        String key = null;
        Map<String, String> map = new HashMap<>();
        // Index 0 maps to the all-channel key "onoff", and 1 to 3 map to "onoff1" to "onoff3". For
        // example, index 2 with true gives {"onoff2":"1"}.
        switch (index) {
            case 0:/*一键开关*/
                key = "onoff";
                break;
            case 1:
                key = "onoff1";
                break;
            case 2:
                key = "onoff2";
                break;
            case 3:
                key = "onoff3";
                break;
        }
        // 未知的路数发送空的控制参数
        if (key != null) {
            map.put(key, onoff ? "1" : "0");
        }
        return control(devId, map);
    }

}

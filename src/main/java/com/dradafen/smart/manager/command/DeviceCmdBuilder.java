/*
 * Builds the JSON request strings sent to devices, each shaped as
 * {"header":…,"body":…,"append":…}. Every public builder assembles only the body for one
 * ActionType. It then hands that body, with a target prefix and id, to packRequest. packRequest
 * adds a header made by MessageFactory from the shared static transfer type, packet type and
 * protocol version plus the SDK's current user id and home key, and a default PacketAppend. Most
 * builders use the prefix "d/"; those taking a role switch to "g/" for any role other than 0,
 * buildControl takes its prefix from the caller and buildEvent uses "w/". When filling a body
 * throws, the error is printed and the partly built body is still sent, except in
 * buildDelayTimeQuery, which returns an empty string.
 */
package com.dradafen.smart.manager.command;

import com.google.gson.Gson;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.manager.cmd.bean.Header;
import com.dradafen.smart.manager.cmd.bean.PacketAppend;
import com.dradafen.smart.manager.cmd.req.DayLight;
import com.dradafen.smart.manager.cmd.type.ActionType;
import com.dradafen.iot.manager.protocol.type.PacketType;
import com.dradafen.iot.manager.protocol.type.TransferType;
import com.dradafen.smart.manager.parse.JsonHelper;
import com.dradafen.smart.manager.parse.MessageFactory;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.sdk.SmartSdk;
import com.dradafen.smart.common.GsonUtil;

public class DeviceCmdBuilder {
    /**
     * Shared by every packet built here; these static fields are not final, so reassigning one
     * changes the header of all later requests.
     */
    protected static TransferType transferType = TransferType.TRANSFER_TRANSPARENCY;
    protected static PacketType packetType = PacketType.REQUEST;
    protected static String protocolVersion = "0.0.3";

    /**
     * 查询延时信息
     *
     * @param role 0 发往 d/，其他发往 g/
     * @param id   目标id
     * @param str  要查询的参数名
     * @return the string
     */
    public static String buildDelayTimeQuery(int role, int id, String[] str) {
        try {
            JSONObject body = new JSONObject();
            // Each name in str becomes one array element, so the body reads
            // {"parmNames":{"delayTime":[names…]}}.
            JSONArray jsonArray = new JSONArray(str);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("delayTime", jsonArray);
            body.put("parmNames", jsonObject);

            // Role 0 targets the "d/" prefix; any other value, negative ones included, targets
            // "g/".
            if (role == 0)
                return packRequest("d/", id, ActionType.GET, body);

            return packRequest("g/", id, ActionType.GET, body);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the body or packing throws; the caller then gets an empty
        // string, not null.
        return "";
    }

    public static String buildBleVersionQuery(int id) {
        JSONObject body = new JSONObject();
        return packRequest("d/", id, ActionType.GET_BLE_VER, body);
    }


    /**
     * 设置设备功能的发送建造
     * <p>
     * 设备指令:{@link ActionType#SET_FUNCTION}
     *
     * @param id                    设备id
     * @param functionCode          功能码
     * @param functionMapsParamsMap 参数key-value map
     * @return the string
     */
    public static String buildSetFunction(int id, String functionCode, Map<String, String> functionMapsParamsMap) {
        JSONObject body = new JSONObject();
        try {
            body.put("name", functionCode);
            // MessageFactory.mapToJson turns the string map into the functionMaps object, while
            // the function code travels separately under "name".
            JSONObject functionMaps = MessageFactory.mapToJson(functionMapsParamsMap);
            body.put("functionMaps", functionMaps);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Packing runs even after a failure above, so the body may then hold "name" without
        // "functionMaps".
        return packRequest("d/", id, ActionType.SET_FUNCTION, body);
    }

    public static String buildBleMeshInfoQuery(int id) {
        JSONObject body = new JSONObject();
        try {
            // The body is always {"getUnicast":1}; nothing from the caller changes it.
            body.put("getUnicast", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packRequest("d/", id, ActionType.GET_BLE_MESH_INFO, body);
    }


    public static String buildStartBleConfig(int id, String name) {
        JSONObject body = new JSONObject();
        try {
            body.put("reqInfo", JsonHelper.parseObject(name));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packRequest("d/", id, ActionType.START_BLE_CONFIG, body);
    }


    /**
     * 查询设备信息
     *
     * @return the string
     */
    public static String buildGetAllAttr(int deviceId) {
        JSONObject body = new JSONObject();
        try {
            // Asks for every attribute at once with the fixed target "all" under the generic GET
            // action.
            body.put("attrTarget", "all");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packRequest("d/", deviceId, ActionType.GET, body);
    }

    /**
     * 发送心跳包
     *
     * @return the string
     */
    public static String buildHeartbeat(int targetId) {
        JSONObject body = new JSONObject();
        return packRequest("d/", targetId, ActionType.HEARTBEAT, body);
    }


    /**
     * 查询BLE是否在线
     */
    public static String buildQueryBleOnline(int targetId) {
        JSONObject body = new JSONObject();
        return packRequest("d/", targetId, ActionType.QUERY_BLE_ONLINE, body);
    }

    /**
     * 查询Object
     *
     * @return the string
     */
    public static String buildQueryObject(int id) {
        JSONObject body = new JSONObject();
        try {
            // Both the query and buildDeleteObject mark the body with the fixed role "cd".
            body.put("role", "cd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return packRequest("d/", id, ActionType.QUERY_OBJECT, body);
    }

    /**
     * 删除Object
     *
     * @return the string
     */
    public static String buildDeleteObject(int targeId) {
        JSONObject body = new JSONObject();
        try {
            JSONObject obj = new JSONObject();
            // The same id serves twice: as the header target and inside obj.id, so the object
            // removed is named on that same target.
            obj.put("id", targeId);
            body.put("role", "cd");
            body.put("obj", obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return packRequest("d/", targeId, ActionType.DELETE_OBJECT, body);
    }

    public static String buildQueryGattDev(int id, SwitchTask task) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The did is sent as text, e.g. a did of 42 becomes "42"; a null task throws here, the
            // catch absorbs it and an empty body is sent.
            jsonObject.put("did", "" + task.getDid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packRequest("d/", id, ActionType.QUERY_GATT_DEV, jsonObject);
    }

    public static String buildSetBlePassword(int id, String blePassword) {
        // The string is parsed by JsonHelper.parseObject and the result becomes the whole body
        // with no wrapping key; buildScanBle and buildPollingBle work the same way.
        return packRequest("d/", id, ActionType.SET_BLE_PASSWORD, JsonHelper.parseObject(blePassword));
    }


    public static String buildMcuInfoQuery(int id) {
        return packRequest("d/", id, ActionType.MCU_INFO, new JSONObject());
    }


    public static String buildScanBle(int id, String ssid) {
        return packRequest("d/", id, ActionType.SCAN_BLE, JsonHelper.parseObject(ssid));
    }

    /**
     * 定时器添加消息
     *
     * @param id       设备Id
     * @param type     设备操作类型
     * @param paramMap 参数
     * @return the string
     */
    public static String buildAddObject(int id, String type, Map<String, String> paramMap) {
        // The whole body comes from MessageFactory.buildTimerBody, which receives the same id that
        // addresses the header.
        JSONObject body = MessageFactory.buildTimerBody(id, type, paramMap);

        return packRequest("d/", id, ActionType.ADD_OBJECT, body);
    }

    /**
     * Same body shape as buildSetFunction ("name" plus "functionMaps"), sent under GET_FUNCTION
     * instead of SET_FUNCTION.
     */
    public static String buildGetFunction(int id, String type, Map<String, String> paramMap) {
        JSONObject body = new JSONObject();
        try {
            body.put("name", type);
            JSONObject param = MessageFactory.mapToJson(paramMap);
            body.put("functionMaps", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packRequest("d/", id, ActionType.GET_FUNCTION, body);
    }

    public static String buildGetDaylight(int id) {
        return packRequest("d/", id, ActionType.GET_DAYLIGHT, new JSONObject());
    }

    /**
     * Generic entry for any ActionType with a caller-built body; role 0 means "d/", anything else
     * "g/".
     */
    public static String buildRequest(int role, int targetId, ActionType actionType, JSONObject object) {

        if (role == 0)
            return packRequest("d/", targetId, actionType, object);
        return packRequest("g/", targetId, actionType, object);
    }

    public static String buildSet(int targetId, Map<String, Object> paramsMap) {
        // The map is written as text by Gson and read back into an org.json object, so nested
        // values end up as JSON; if that parse fails, jsonObject stays null and is still passed
        // on.
        String json = GsonUtil.getGson().toJson(paramsMap);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject body = MessageFactory.wrapParmMaps(jsonObject);
        // Unlike buildSetFromMap, this always targets "d/" and lets MessageFactory do the
        // wrapping.
        return packRequest("d/", targetId, ActionType.SET, body);
    }

    public static String buildPollingBle(int targetId, String macId) {
        return packRequest("d/", targetId, ActionType.POLLING_BLE, JsonHelper.parseObject(macId));
    }

    public static String buildSetFromMap(int role, int id, Map<String, Object> paramsMap) {
        String json = GsonUtil.getGson().toJson(paramsMap);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Wrapping under "parmMaps" and choosing the prefix from role are both left to
        // buildSetParmMaps.
        return buildSetParmMaps(role, id, jsonObject);
    }

    /**
     * 设置参数发送建造
     * <p>
     * 设备指令:{@link ActionType#SET}
     *
     * @param parmMaps 参数
     */
    public static String buildSetParmMaps(int role, int id, JSONObject parmMaps) {
        JSONObject body = new JSONObject();
        try {
            // With a null parmMaps, org.json's put removes the key instead of storing it, so the
            // body goes out as {}.
            body.put("parmMaps", parmMaps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (role == 0)
            return packRequest("d/", id, ActionType.SET, body);
        return packRequest("g/", id, ActionType.SET, body);
    }


    public static String buildBleAttrQuery(int id) {
        JSONObject body = new JSONObject();
        return packRequest("d/", id, ActionType.GET_BLE_ATTR, body);
    }


    /**
     * 添加网关设备参数的创建
     *
     * @return the string
     */
    public static String buildAddGattDevInfo(int id, SwitchTask task) {
        JSONObject body = new JSONObject();
        try {
            body.put("did", String.valueOf(task.getDid()));
            body.put("mac", task.getMac());
            // The boolean is sent as the string "1" or "0" under the key lowerPower, while
            // elementCnt and pid keep the types their getters return.
            body.put("lowerPower", task.isLowPower() ? "1" : "0");
            body.put("elementCnt", task.getEleNum());
            body.put("pid", task.getPid());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packRequest("d/", id, ActionType.ADD_GATT_DEV_INFO, body);
    }

    /**
     * 控制发送建造
     *
     * @param targetAddr         设备id or 广播地址
     * @param functionCode       目标地址前缀
     * @param functionMapsParams 参数map
     * @return the string
     */
    public static String buildControl(int targetAddr, String functionCode, Map<String, String> functionMapsParams) {
        JSONObject body = new JSONObject();
        try {
            JSONObject functionMaps = MessageFactory.mapToJson(functionMapsParams);
            body.put("parmMaps", functionMaps);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // functionCode is not put in the body; it reaches MessageFactory.createHeader as the
        // prefix in place of "d/".
        return packRequest(functionCode, targetAddr, ActionType.CONTROL, body);
    }

    /**
     * 自定义场景查询发送建造
     *
     * @return the string
     */
    public static String buildCustomSceneQuery(int id, int index) {
        JSONObject body = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("scene", index);
            body.put("customScene", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // MessageFactory.wrapParmNames wraps {"customScene":{"scene":index}} for the GET, as the
        // DIY-mode and AC-info queries below also do.
        return packRequest("d/", id, ActionType.GET, MessageFactory.wrapParmNames(body));
    }

    /**
     * DIY模式查询
     *
     * @return the string
     */
    public static String buildDiyModeQuery(int id, int mode, int type) {
        JSONObject body = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("mode", mode);
            param.put("type", type);
            body.put("DIYMode", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packRequest("d/", id, ActionType.GET, MessageFactory.wrapParmNames(body));
    }

    /**
     * 临时事件上报
     *
     * @return the string
     */
    public static String buildEvent(long deviceId, int visitoridentity) {
        JSONObject body = new JSONObject();
        try {
            // Visitor identity 3 and device 12 give the eventCode "u/3,12"; the status is always
            // "arrive".
            body.put("eventCode", "u/" + visitoridentity + "," + deviceId);
            body.put("status", "arrive");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The id is narrowed to int for the header, while eventCode above keeps the full long
        // value.
        return packRequest("w/", (int) deviceId, ActionType.EVENT, body);
    }

    /**
     * 空调信息查询发送建造
     *
     * @return the string
     */
    public static String buildAcInfoQuery(int id, String keyName) {
        JSONObject body = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("addr", keyName);
            body.put("acInfo", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packRequest("d/", id, ActionType.GET, MessageFactory.wrapParmNames(body));
    }

    /**
     * 设置夏令时 发送建造
     *
     * @return the string
     */
    public static String buildSetDaylight(int id, DayLight dayLight) {
        JSONObject body = new JSONObject();
        // With a null dayLight, an empty body is still sent under SET_DAYLIGHT.
        if (null != dayLight) {
            try {
                body.put("enable", dayLight.getEnable());
                body.put("mode", dayLight.getMode());
                // Only the timezone is converted to its string form; the other fields keep the
                // types their getters return.
                body.put("timezone", String.valueOf(dayLight.getTimezone()));
                body.put("offsetTime", dayLight.getOffsetTime());

                JSONObject beginObject = new JSONObject();
                beginObject.put("month", dayLight.getStartDate().getMonth());
                beginObject.put("date", dayLight.getStartDate().getDate());
                beginObject.put("hour", dayLight.getStartDate().getHour());
                beginObject.put("min", dayLight.getStartDate().getMin());
                beginObject.put("weekcount", dayLight.getStartDate().getWeekCount());
                beginObject.put("weekday", dayLight.getStartDate().getWeekday());
                JSONObject endObject = new JSONObject();
                endObject.put("month", dayLight.getEndDate().getMonth());
                endObject.put("date", dayLight.getEndDate().getDate());
                endObject.put("hour", dayLight.getEndDate().getHour());
                endObject.put("min", dayLight.getEndDate().getMin());
                endObject.put("weekcount", dayLight.getEndDate().getWeekCount());
                endObject.put("weekday", dayLight.getEndDate().getWeekday());
                body.put("startDate", beginObject);
                body.put("endDate", endObject);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return packRequest("d/", id, ActionType.SET_DAYLIGHT, body);
    }

    /**
     * 包装请求数据: {"header":{...},"body":{...},"append":{...}}
     */
    private static String packRequest(String sendPre, int sendId, ActionType actionType, JSONObject body) {
        // Read from the SDK singleton on each call, so every packet carries the user and home key
        // current at build time.
        int userId = SmartSdk.getInstance().getUserId();
        String sessionKey = SmartSdk.getInstance().getHomeKey();
        Header header = MessageFactory.createHeader(transferType, packetType, actionType, userId, sendPre, sendId, protocolVersion, sessionKey);
        PacketAppend append = new PacketAppend();
        JSONObject json = new JSONObject();
        try {
            // Gson serialises the header and append objects, and they are parsed back into
            // JSONObjects so the whole packet is one org.json tree.
            String headerJson = new Gson().toJson(header);
            String appendJson = new Gson().toJson(append);
            json.put("header", new JSONObject(headerJson));
            json.put("body", body);
            json.put("append", new JSONObject(appendJson));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Every backslash in the serialised text is dropped, e.g. an escaped slash "\/" becomes
        // "/".
        return json.toString().replace("\\", "");
    }
}

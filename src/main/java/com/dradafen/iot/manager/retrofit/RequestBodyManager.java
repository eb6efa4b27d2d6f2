/*
 * Builds the HTTP request bodies the app sends to its server, one static method per call. Almost
 * every method writes its arguments into an org.json JSONObject or JSONArray, or converts a bean
 * with Gson and reparses it. It hands the result to getRequestJsonBody, which nests it under hG in
 * an envelope of fixed fields, the build time, a language flag and, when given, the token; getBody
 * then wraps that text as a JSON RequestBody. The timing builders chain through overloads to two
 * full versions that derive the repeat mode from RepeatManager and StringManager and encode times
 * through getTimeInfoJson. The class keeps no mutable state, so calls need no particular order.
 */
package com.dradafen.iot.manager.retrofit;

import com.google.gson.Gson;
import com.lorretra.applib.utils.BitUtil;
import com.lorretra.applib.utils.LanguageUtils;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.RoomNameBean;
import com.dradafen.iot.data.request.AutoAdd;
import com.dradafen.iot.data.request.DeviceAdd;
import com.dradafen.iot.data.request.DeviceAddNew;
import com.dradafen.iot.manager.RepeatManager;
import com.dradafen.iot.manager.resource.StringManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyManager {
    private final static String TAG = "RequestBodyManager";

    /**
     * 邮箱验证码获取 body
     *
     * @param account  邮箱
     * @param codetype 验证码类型
     */
    public static RequestBody getEmailCheckCodeBody(String account, String codetype) {
        // Sent without a token, so the envelope carries no hC field. As in most builders here, a
        // JSONException is printed and the method falls through to return null, so callers must be
        // ready for a null body.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", account);
            jsonObject.put("codeType", codetype);
            return getRequestJsonBody(null, jsonObject);
        } catch (JSONException e) {
            // printStackTrace only logs; the null returned below is the sole error signal the
            // caller sees.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用户登陆
     */
    @Deprecated
    public static RequestBody getUserLoginBody(String name, String passwd) {
        // Uses the same account and password keys as the region-aware login below but has no
        // serviceRegionCode. The token is null because no session exists yet.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", name);
            jsonObject.put("password", passwd);
            return getRequestJsonBody(null, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 用户登陆 byServiceRegionCode
     *
     * @param name              账号
     * @param passwd            密码
     * @param serviceRegionCode 服务区代码
     */
    public static RequestBody getUserLoginWithServiceRegionCodeBody(String name, String passwd, String serviceRegionCode) {
        // Adds serviceRegionCode beside account and password. org.json's put removes a key whose
        // value is null, so a null region code is left out of the payload rather than sent as
        // null.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", name);
            jsonObject.put("password", passwd);
            jsonObject.put("serviceRegionCode", serviceRegionCode);
            return getRequestJsonBody(null, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 注册用户
     *
     * @param code          验证码
     * @param userName      用户名
     * @param userPersonPwd 密码
     */
    @Deprecated
    public static RequestBody getUserRegisterBody(String code, String userName, String userPersonPwd) {
        // Builds the registration payload from account, password and checkCode. The four-argument
        // overload below builds the same payload and adds one key.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", userName);
            jsonObject.put("password", userPersonPwd);
            jsonObject.put("checkCode", code);
            return getRequestJsonBody(null, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 注册用户
     *
     * @param code            验证码
     * @param userName        用户名
     * @param userPersonPwd   密码
     * @param serviceRegionCode 服务区代码
     */
    public static RequestBody getUserRegisterBody(String code, String userName, String userPersonPwd, String serviceRegionCode) {
        // Identical to the three-argument overload except for serviceRegionCode, and it is still
        // sent without a token.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", userName);
            jsonObject.put("password", userPersonPwd);
            jsonObject.put("checkCode", code);
            jsonObject.put("serviceRegionCode", serviceRegionCode);
            return getRequestJsonBody(null, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取家庭列表参数
     *
     * @param token User Token
     */
    public static RequestBody getHomeList(String token) {
        // An empty payload still goes through the envelope, so the server receives "hG":{}
        // together with the token.
        try {
            JSONObject jsonObject = new JSONObject();
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Gives the same result as getHomeList: the envelope with the token and an empty hG object.
     */
    public static RequestBody getEmptyBodyWithToken(String token) {
        try {
            JSONObject object = new JSONObject();
            return getRequestJsonBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Sends no payload fields and no token, only the fixed envelope fields, the timestamp and the
     * language flag.
     */
    public static RequestBody getEmptyBody() {
        try {
            JSONObject object = new JSONObject();
            return getRequestJsonBody(null, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取设备列表
     *
     * @param id    id
     * @param token token
     */
    public static RequestBody getDeviceList(int id, String token) {
        // The id is written as a JSON number, giving {"id": n}.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param id    家庭id
     * @param token User Token
     */
    public static RequestBody getRoomList(int id, String token) {
        // Same shape as getDeviceList ({"id": n}); which endpoint the caller posts it to decides
        // what the id refers to.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 分享设备
     * @param token      Token
     * @param userInfo   被分享用户的用户名
     * @param deviceId   设备id
     */
    public static RequestBody userAddDeviceShare(String token, String userInfo,int deviceId){
        // userInfo is sent as a string and deviceId as a number. A null userInfo drops its key
        // from the payload.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userInfo", userInfo);
            jsonObject.put("deviceId", deviceId);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询设备分享列表
     * @param token      Token
     * @param deviceId   设备id
     */
    public static RequestBody userShareList(String token,int deviceId){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceId);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 取消分享
     *
     * @param token  Token
     * @param userId 用户ID
     * @param nudId  分享关系ID
     */
    public static RequestBody userDeleteDeviceShare(String token, int userId, int nudId) {
        // Both ids are sent as numbers under their own names, userId and nudId.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("nudId", nudId);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 添加设备
     *
     * @param classification 设备类型
     * @param productID      添加设备的id
     * @param roomId         房间id
     * @param deviceWifiSSID 设备所连WiFi的SSID
     * @param token          token
     * @param addDeviceBean  设备信息
     */
    public static RequestBody addDevice(int classification, int productID, int roomId, String deviceWifiSSID, String token, DeviceAdd.AddDeviceDTOListBean addDeviceBean) {
        // Wraps the single bean in a one-element list and delegates. Single-device and
        // multi-device adds therefore produce the same JSON shape and the same null-on-error
        // behaviour.
        List<DeviceAdd.AddDeviceDTOListBean> addDeviceDTOListBeans = new ArrayList<>();
        addDeviceDTOListBeans.add(addDeviceBean);
        return addDeviceList(classification, productID, roomId, deviceWifiSSID, token, addDeviceDTOListBeans);
    }

    /**
     * 添加设备最新版
     *
     * @param token            token
     * @param addDeviceDTOList 设备列表
     */
    public static RequestBody addDeviceNew(String token, List<DeviceAddNew> addDeviceDTOList) {
        // Gson serializes the whole list to JSON array text, which is reparsed into an org.json
        // JSONArray so it can be nested under addDeviceDTOList. With default Gson settings, null
        // bean fields are skipped, so unset fields are absent rather than null.
        Gson gson = new Gson();
        String json = gson.toJson(addDeviceDTOList);
        try {
            // A JSONException from reparsing lands in the catch below, and the method returns
            // null.
            JSONArray jsonObject = new JSONArray(json);
            JSONObject body = new JSONObject();
            body.put("addDeviceDTOList", jsonObject);
            return getRequestJsonBody(token, body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 多联添加设备
     *
     * @param classification 设备类型
     * @param productID      添加设备的id
     * @param roomId         房间id
     * @param deviceWifiSSID 设备所连WiFi的SSID
     * @param token          token
     * @param deviceInfoList 多个设备的列表
     */
    public static RequestBody addDeviceList(int classification, int productID, int roomId, String deviceWifiSSID, String token, List<DeviceAdd.AddDeviceDTOListBean> deviceInfoList) {
        // The bean is filled before serialization, so the payload keys are whatever Gson produces
        // for DeviceAdd's fields rather than literal strings written here.
        DeviceAdd deviceAdd = new DeviceAdd();
        deviceAdd.setId(productID);
        deviceAdd.setRoomId(roomId);
        deviceAdd.setClassification(classification);
        deviceAdd.setDeviceWifiSSID(deviceWifiSSID);
        deviceAdd.setAddDeviceDTOList(deviceInfoList);

        Gson gson = new Gson();
        // The round trip through a string turns Gson's output into a JSONObject, which
        // getRequestJsonBody can nest under hG.
        String json = gson.toJson(deviceAdd);
        try {
            JSONObject jsonObject = new JSONObject(json);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除设备
     *
     * @param token     token
     * @param productID 设备id
     */
    public static RequestBody deleteDevice(String token, int productID) {
        // The parameter named productID is sent under the key id.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", productID);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 多联删除设备
     *
     * @param token     token
     * @param deviceIds 删除设备的id串
     */
    public static RequestBody deleteDeviceList(String token, List<Integer> deviceIds) {
        // Each id becomes a numeric element of the devices array, in list order. An empty list
        // sends an empty array. A null list throws NullPointerException from the loop, which this
        // JSONException catch does not handle.
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (Integer bean : deviceIds) {
                jsonArray.put(bean);
            }
            jsonObject.put("devices", jsonArray);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加自动化
     *
     * @param token   token
     * @param autoAdd 自动化具体实体类
     */
    public static RequestBody addAuto(String token, AutoAdd autoAdd) {
        // The AutoAdd bean goes through a Gson round trip, so the payload mirrors what Gson emits
        // for its fields. updateAuto below builds its payload the same way.
        try {
            Gson gson = new Gson();
            String json = gson.toJson(autoAdd);

            JSONObject jsonObject = new JSONObject(json);

            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 得到自动化列表
     *
     * @param token token
     */
    public static RequestBody getDeviceAutoList(String token) {
        // This no-argument overload sends an empty payload with the token; the overload below adds
        // a deviceId filter.
        try {
            JSONObject jsonObject = new JSONObject();
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 得到单个设备关联的自动化列表
     *
     * @param token    token
     * @param deviceID deviceID 设备id
     */
    public static RequestBody getDeviceAutoList(String token, int deviceID) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceID);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取绑定自动化的ble设备
     * @param token    token
     * @param pid  设备id
     */
    public static RequestBody getBindBleDevcieList(String token, int pid) {
        // Builds the same payload as getDeviceAutoList(token, deviceID): one deviceId key, here
        // holding pid.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", pid);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据wisdomId获取单个设备自动化详情
     *
     * @param token    token
     * @param wisdomID wisdomID 智慧id
     */
    public static RequestBody getAuto(String token, int wisdomID) {
        try {
            JSONObject jsonObject = new JSONObject();
            // wisdomID is sent under the key wisdomId, with a lower-case d.
            jsonObject.put("wisdomId", wisdomID);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取在首页显示的自动化
     * @param token token
     */
    public static RequestBody getSupportHomePageAuto(String token) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Always sends supportHomePage = 1; no parameter allows another value.
            jsonObject.put("supportHomePage", 1);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 删除自动化
     *
     * @param token  token
     * @param autoID 自动化id
     */
    public static RequestBody deleteAuto(String token, long autoID) {
        try {
            JSONObject jsonObject = new JSONObject();
            // autoID is a long, and org.json stores it as a long, so ids above int range are kept
            // intact.
            jsonObject.put("id", autoID);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改自动化执行开关状态
     */
    public static RequestBody setAutoOnOff(String token, long autoID,boolean onOff) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id",autoID);
            // The boolean becomes 1 for on and 0 for off. setTimingOnOff uses 9, not 0, for its
            // off state.
            jsonObject.put("status",onOff?1:0);
            return getRequestJsonBody(token,jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 编辑自动化
     *
     * @param autoAdd 自动化具体实体类
     */
    public static RequestBody updateAuto(String token, AutoAdd autoAdd) {
        try {
            // Same Gson round trip as addAuto, so the payload has the same shape for the same
            // bean.
            Gson gson = new Gson();
            String json = gson.toJson(autoAdd);

            JSONObject jsonObject = new JSONObject(json);

            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加房间
     *
     * @param name     房间名
     * @param roomIcon 房间图标
     */
    public static RequestBody addRoom(String token, int id, String name, String roomIcon) {
        try {
            // addRoom and updateRoomInfo build identical {id, name, roomIcon} payloads; only the
            // endpoint the caller posts to tells add from update. A null name or roomIcon drops
            // its key.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("roomIcon", roomIcon);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改房间信息
     *
     * @param id       房间id
     * @param name     房间名
     * @param roomIcon 房间图标
     */
    public static RequestBody updateRoomInfo(String token, int id, String name, String roomIcon) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("name", name);
            jsonObject.put("roomIcon", roomIcon);

            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除房间
     *
     * @param id    房间id
     */
    public static RequestBody deleteRoom(String token, int id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加设备给房间
     *
     * @param bodys Map<RoomId, List<DeviceID>> 房间id deviceid的map
     */
    public static RequestBody addRoomDevice(String token, Map<Integer, List<Integer>> bodys) {
        try {
            // The payload is a JSONArray, not an object, so hG carries a list of per-room entries.
            JSONArray jsonArray = new JSONArray();
            // Adds one entry per map key, in the map's own iteration order. For {5:[1,2,3]} the
            // entry is {"deviceIds":"1,2,3","id":5}; deviceIds is a string, not an array.
            for (Integer roomId : bodys.keySet()) {
                List<Integer> deviceIds = bodys.get(roomId);
                JSONObject jsonObjectRoom = new JSONObject();
                StringBuffer strDeviceIds = new StringBuffer();
                // Joins ids with commas and no trailing comma, because the separator is appended
                // only when k is not the last index. An empty list gives "". A null list throws
                // NullPointerException, which is not caught here.
                for (int k = 0; k < deviceIds.size(); k++) {
                    strDeviceIds.append(deviceIds.get(k));
                    if (k != deviceIds.size() - 1) {
                        strDeviceIds.append(",");
                    }
                }
                jsonObjectRoom.put("deviceIds", strDeviceIds.toString());
                jsonObjectRoom.put("id", roomId);
                jsonArray.put(jsonObjectRoom);

            }
            // getRequestJsonBody takes Object for hG, which is why a JSONArray is accepted here.
            return getRequestJsonBody(token, jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 添加定时
     *
     * @param id        设备编号
     * @param repeat    重复天
     * @param name      定时名字
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static RequestBody addTiming(String token, int id, int repeat, String name, String startTime, String endTime) {
        // In this convenience overload, a start time gets the trigger {"onoff":"1"} and an end
        // time gets {"onoff":"0"}. A missing time leaves its trigger null, which later becomes an
        // empty trigger object.
        LinkedHashMap<String, String> startTrigger = null;
        LinkedHashMap<String, String> endTrigger = null;
        if (startTime != null) {
            startTrigger = new LinkedHashMap<String, String>();
            // onoff 固定为1即打开
            startTrigger.put("onoff", "1");
        }
        if (endTime != null) {
            endTrigger = new LinkedHashMap<String, String>();
            // The value is the string "0", not a number; getTimeTriggerJson copies it unchanged.
            endTrigger.put("onoff", "0");
        }
        return addTiming(token, id, repeat, name, startTime, startTrigger, endTime, endTrigger);
    }


    /**
     * 添加定时
     *
     * @param id           设备编号
     * @param repeat       重复天
     * @param name         定时名字
     * @param startTime    开始时间
     * @param startTrigger 开始时间附加条件
     */
    public static RequestBody addTiming(String token, int id, int repeat, String name, String startTime, LinkedHashMap<String, String> startTrigger) {
        // Start-only variant with a null end time and null end trigger. endInfo is still sent,
        // built from the default time and an empty trigger.
        return addTiming(token, id, repeat, name, startTime, startTrigger, null, null);
    }

    /**
     * 添加定时
     *
     * @param id           设备编号
     * @param repeat       重复天
     * @param name         定时名字
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param startTrigger 开始时间附加条件
     * @param endTrigger   结束时间附加条件
     */
    public static RequestBody addTiming(String token, int id, int repeat, String name, String startTime, LinkedHashMap<String, String> startTrigger, String endTime, LinkedHashMap<String, String> endTrigger) {
        try {
            JSONObject jsonObject = new JSONObject();
            // RepeatManager maps the repeat value to an index into StringManager's repeat strings.
            // A result of -1 means no match and falls back to the last string; for example, with
            // four strings, -1 becomes index 3.
            int timeRepeatNum = RepeatManager.getInstance().getRepeatIndex(repeat);
            timeRepeatNum = timeRepeatNum == -1 ? StringManager.getInstance().getTimeRepeatStrings().length - 1 : timeRepeatNum;
            String timeMode = StringManager.getInstance().getTimeRepeatStrings()[timeRepeatNum];
            // The cast keeps only the low 8 bits of repeat. The first character of
            // BitUtil.bitToString's result is dropped, and the rest is sent as dtDays.
            jsonObject.put("dtDays", BitUtil.bitToString((byte) repeat).substring(1));
            jsonObject.put("dtMode", timeMode);
            jsonObject.put("dtName", name);
            jsonObject.put("id", id);
            // startInfo and endInfo are always sent, even for a null time, because getTimeInfoJson
            // substitutes a default time and an empty trigger.
            jsonObject.put("startInfo", getTimeInfoJson(startTime, startTrigger));
            jsonObject.put("endInfo", getTimeInfoJson(endTime, endTrigger));
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改定时
     *
     * @param id        设备编号
     * @param DTID      定时序号
     * @param repeat    重复天
     * @param name      定时名字
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    public static RequestBody updateTiming(String token, int id, int DTID, int repeat, String name, String startTime, String endTime) {
        // Uses the same trigger defaults as the addTiming string overload; the payload differs
        // only by carrying DTID as dtId.
        LinkedHashMap<String, String> startTrigger = null;
        LinkedHashMap<String, String> endTrigger = null;
        if (startTime != null) {
            startTrigger = new LinkedHashMap<String, String>();
            // onoff 固定为1即打开
            startTrigger.put("onoff", "1");
        }
        if (endTime != null) {
            endTrigger = new LinkedHashMap<String, String>();
            endTrigger.put("onoff", "0");
        }
        return updateTiming(token, id, DTID, repeat, name, startTime, startTrigger, endTime, endTrigger);
    }


    /**
     * 修改定时
     *
     * @param id           设备编号
     * @param DTID         定时序号
     * @param repeat       重复天
     * @param name         定时名字
     * @param startTime    开始时间
     * @param startTrigger 开始时间附加条件
     */
    public static RequestBody updateTiming(String token, int id, int DTID, int repeat, String name, String startTime, LinkedHashMap<String, String> startTrigger) {
        // Start-only update: endInfo is still sent with the default time and an empty trigger.
        return updateTiming(token, id, DTID, repeat, name, startTime, startTrigger, null, null);
    }

    /**
     * 修改定时开关
     *
     * @param id        定时编号
     * @param isEnabled true 时 status 为1，false 时为9
     */
    public static RequestBody setTimingOnOff(String token, int id, boolean isEnabled) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("status", isEnabled ? 1 : 9);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改定时
     *
     * @param id           设备编号
     * @param DTID         定时序号
     * @param repeat       重复天
     * @param name         定时名字
     * @param startTime    开始时间
     * @param startTrigger 开始时间附加条件
     * @param endTime      结束时间
     * @param endTrigger   结束时间附加条件
     */
    public static RequestBody updateTiming(String token, int id, int DTID, int repeat, String name, String startTime, LinkedHashMap<String, String> startTrigger, String endTime, LinkedHashMap<String, String> endTrigger) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Repeats addTiming's handling of repeat: an index lookup with fallback to the last
            // string, then the low byte as a bit string without its first character. If the
            // encoding changes, keep both methods in step.
            int timeRepeatNum = RepeatManager.getInstance().getRepeatIndex(repeat);
            timeRepeatNum = timeRepeatNum == -1 ? StringManager.getInstance().getTimeRepeatStrings().length - 1 : timeRepeatNum;
            String timeMode = StringManager.getInstance().getTimeRepeatStrings()[timeRepeatNum];
            String binStr = BitUtil.bitToString((byte) repeat).substring(1);
            jsonObject.put("id", id);
            jsonObject.put("dtId", DTID);
            jsonObject.put("dtDays", binStr);
            jsonObject.put("dtMode", timeMode);
            jsonObject.put("dtName", name);
            jsonObject.put("startInfo", getTimeInfoJson(startTime, startTrigger));
            jsonObject.put("endInfo", getTimeInfoJson(endTime, endTrigger));
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取完整时间格式
     * 2018:01:01:00:00
     * @param time    时间
     * @param trigger 时间触发器
     */
    private static JSONObject getTimeInfoJson(String time, LinkedHashMap<String, String> trigger) throws JSONException {
        // Produces {"time":{...},"trigger":{...}}. Time parsing is delegated to the
        // single-argument overload and trigger copying to getTimeTriggerJson.
        JSONObject timeJson = new JSONObject();
        timeJson.put("time", getTimeInfoJson(time));
        timeJson.put("trigger", getTimeTriggerJson(trigger));
        return timeJson;
    }

    /**
     * 获取时间触发器
     */
    private static JSONObject getTimeTriggerJson(LinkedHashMap<String, String> timeTrigger) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // A null trigger yields an empty object instead of leaving the key out, so trigger is
        // always present.
        if (timeTrigger != null) {
            // Copies entries in the LinkedHashMap's insertion order. Values stay strings, so "1"
            // is sent as a string, not a number.
            for (String key : timeTrigger.keySet()) {
                jsonObject.put(key, timeTrigger.get(key));
            }
        }
        return jsonObject;
    }

    /**
     * 获取完整时间格式
     * 2018:01:01:00:00
     * 只有部分字段时从 hour 开始填充
     */
    private static JSONObject getTimeInfoJson(String time) throws JSONException {
        JSONObject timeJson = new JSONObject();
        // A null time is replaced by a fixed five-field default, so the full year-to-minute path
        // runs.
        time = time == null?"2018:01:01:01:01":time;
        String timeInfos[] = time.split(":");
        String names[] = {"year", "month", "date", "hour", "min"};
        // Fields are matched to names by position. Exactly five fields fill year, month, date,
        // hour and min; for example, "1:2:3:4:5" sets year 1 and min 5.
        for (int i = 0; i < timeInfos.length; i++) {
            int index = i;
            // Any field count other than five shifts the index by 3, so parsing starts at hour.
            // For example, "08:30" gives hour 8 and min 30, and a single field "7" sets only hour
            // 7.
            if (names.length != timeInfos.length) {
                index += 3;
            }
            // Once the shifted index passes min, the remaining fields are ignored. For example,
            // "1:2:3:4" sets hour 1 and min 2, then returns at i = 2.
            if (index < names.length) {
                // Integer.valueOf parses decimal, so "08" becomes 8. An empty or non-numeric
                // field, including the empty string, throws NumberFormatException, which is not a
                // JSONException and escapes the callers' catch blocks.
                timeJson.put(names[index], Integer.valueOf(timeInfos[i]));
            } else {
                return timeJson;
            }

        }
        return timeJson;
    }

    /**
     * 删除定时
     *
     * @param id 定时器编号
     */
    public static RequestBody deleteTiming(String token, int id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取定时列表
     *
     * @param id 设备编号
     */
    public static RequestBody getTimingList(String token, int id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改设备信息
     *
     * @param productID   设备唯一编号
     * @param iconDevName 设备图标文件名称
     * @param devName     设备名称
     */
    public static RequestBody updateDeviceInfo(String token, int productID, String iconDevName, String devName) {
        try {
            JSONObject jsonObject = new JSONObject();
            // productID is sent under id, and devName under the key remarkes.
            jsonObject.put("id", productID);
            jsonObject.put("deviceIcon", iconDevName);
            jsonObject.put("remarkes", devName);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取设备日志
     *
     * @param currentPage 请求的页数
     * @param id          设备ID
     */
    public static RequestBody getDeviceLog(String token, int currentPage, int id) {
        try {
            JSONObject jsonObject = new JSONObject();
            // pageNum is passed through as given; no lower bound is checked here.
            jsonObject.put("deviceId", id);
            jsonObject.put("pageNum", currentPage);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改密码
     *
     * @param newPwd 新密码
     * @param oldPwd 旧密码
     */
    public static RequestBody updatePwd(String token, String newPwd, String oldPwd) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("newPassword", newPwd);
            jsonObject.put("oldPassword", oldPwd);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static RequestBody resetPwd(String name, String code, String newPwd) {
        try {
            // Sent without a token, like login and registration, so the envelope has no hC field.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account", name);
            jsonObject.put("checkCode", code);
            jsonObject.put("password", newPwd);
            return getRequestJsonBody(null, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改头像
     *
     * @param file  图片文件
     */
    public static RequestBody updateUserIcon(String token, File file) {

        // Builds a multipart form instead of JSON. The envelope fields are sent as separate text
        // parts, not wrapped around an hG object. hE is 1 here instead of 3, and no hI language
        // part is added.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        multipartBodyBuilder.addFormDataPart("hA", String.valueOf(10000));
        // The timestamp is taken when the body is built, as in getRequestJsonBody.
        multipartBodyBuilder.addFormDataPart("hB", String.valueOf(System.currentTimeMillis()));
        multipartBodyBuilder.addFormDataPart("hE", String.valueOf(1));
        multipartBodyBuilder.addFormDataPart("hH", "0.0.1");
        // Unlike the JSON envelope, the token part is added without a null check.
        multipartBodyBuilder.addFormDataPart("hC", token);
        multipartBodyBuilder.addFormDataPart("hF", String.valueOf(0));

        // The file is sent as the userIcon part under its own file name, with multipart/form-data
        // as the part's media type. OkHttp reads the file when the body is written, so the file
        // must still exist when the call runs.
        multipartBodyBuilder.addFormDataPart("userIcon", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));

        return multipartBodyBuilder.build();
    }

    /**
     * 修改头像  这里传图片的 ObjectKey
     *
     * @param token     Token
     * @param ObjectKey 图片的 ObjectKey
     */
    public static RequestBody updateUserIconUserOssObjectKey(String token, String ObjectKey) {
        try {

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("objectKey", ObjectKey);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 修改常用设备
     *
     * @param deviceIds 常用设备id集合
     */
    public static RequestBody updateUserCommonDevice(String token, int[] deviceIds) {
        try {
            // Copies each int of the array, in order, into the didList array. An empty array sends
            // [].
            JSONArray jsonArray = new JSONArray(deviceIds);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("didList", jsonArray);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取灯当前状态
     *
     * @param deviceId 设备id
     */
    public static RequestBody getLampSwitchData(String token, int deviceId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deviceId", deviceId);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改用户信息
     *
     * @param token  User Token
     * @param name   用户名
     */
    public static RequestBody updateUserInfo(String token,String name){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 意见反馈
     *
     * @param token           User Token
     * @param contactWay      联系方式
     * @param feedbackContent 意见内容
     */
    public static RequestBody setFeedback(String token,String contactWay,String feedbackContent){
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("contactWay", contactWay);
            jsonObject.put("feedbackContent", feedbackContent);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取产品列表
     *
     * @param token Token
     */
    public static RequestBody getProductList(String token) {
        try {
            JSONObject jsonObject = new JSONObject();
            // brand_id is a fixed string, so its leading zeros survive; a number would lose them.
            jsonObject.put("brand_id", "0001");
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改自动化名称
     *
     * @param token      Token
     * @param wid        自动化ID
     * @param wisdomName 任务名
     */
    public static RequestBody setAutoName(String token, int wid, String wisdomName) {
        try {
            JSONObject jsonObject = new JSONObject();
            // wid is an int here, while setAutoNameAndSupportHomepage takes a long for the same
            // key.
            jsonObject.put("wid", wid);
            jsonObject.put("wisdomName", wisdomName);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /***
     * 修改自动化名称and首页显示开关
     */
    public static RequestBody setAutoNameAndSupportHomepage(String token, long wid, String wisdomName, int supportHomepage) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("wid", wid);
            jsonObject.put("wisdomName", wisdomName);
            // supportHomepage is sent as given under the key supportHomePage, the same key
            // getSupportHomePageAuto always sets to 1.
            jsonObject.put("supportHomePage", supportHomepage);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 更新设备
     *
     * @param token Token
     * @param did   设备ID
     */
    public static RequestBody updateDevice(String token, int did) {
        try {
            JSONObject jsonObject = new JSONObject();
            // updateDevice and getDeviceUpgradeInfo send the same {did} payload; only the endpoint
            // differs.
            jsonObject.put("did", did);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取设备升级信息
     *
     * @param did   设备ID
     */
    public static RequestBody getDeviceUpgradeInfo(String token, int did) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("did", did);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取请求body（加入token成分，其他参数放到hG）
     *
     * @param token    用户操作的Token
     * @param jsonData 请求数据
     * @return 返回RequestBody
     */
    private static RequestBody getRequestJsonBody(String token, Object jsonData) throws JSONException {
        // Every JSON builder ends here. The payload goes under hG, surrounded by fixed fields and
        // the current time in milliseconds under hB. The result has the shape
        // {"hA":10000,"hB":now,"hE":3,"hH":"0.0.1","hF":0,"hG":{...},"hI":...,"hC":token}.
        JSONObject params = new JSONObject();
        params.put("hA", 10000);
        params.put("hB", System.currentTimeMillis());
        params.put("hE", 3);
        params.put("hH", "0.0.1");
        params.put("hF", 0);
        // jsonData may be a JSONObject or a JSONArray; org.json nests either one as it is.
        params.put("hG", jsonData);
        try {
            // This put has its own try, so a JSONException here only leaves out hI and a body is
            // still returned.
            params.put("hI", LanguageUtils.isLunarSetting(App.getApp())?"cn":"en");//cn 中文 en 英文
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // hC is present only when a token is given. Unauthenticated calls pass null, so the key is
        // absent rather than null.
        if (token != null) {
            params.put("hC", token);
        }

        // The envelope is turned into a string once, so hB records when the body was built, not
        // when it is sent.
        return getBody(params.toString());
    }

    private static RequestBody getRequestJsonBody2(String token, Object jsonData) throws JSONException {
        // Builds the same envelope as getRequestJsonBody except that no hI field is added.
        JSONObject params = new JSONObject();
        params.put("hA", 10000);
        params.put("hB", System.currentTimeMillis());
        params.put("hE", 3);
        params.put("hH", "0.0.1");
        params.put("hF", 0);
        params.put("hG", jsonData);

        if (token != null) {
            params.put("hC", token);
        }

        return getBody(params.toString());
    }


    private static RequestBody getBody(String json) {
        // Declares application/json with UTF-8, and OkHttp encodes the string in that charset.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), json);
    }


    /**
     * 天气预报参数
     *
     * @param xinZhiKey 心知天气key
     */
    public static HashMap<String, String> getWeatherBody(String location, String xinZhiKey) {

        // Returns a plain string map rather than a RequestBody. lang and unit are fixed at "zh"
        // and "m" whatever the app's language setting, unlike hI in the JSON envelope.
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("location", location);
        paramsMap.put("key", xinZhiKey);
        paramsMap.put("lang", "zh");
        paramsMap.put("unit", "m");

        return paramsMap;
    }


    /**
     * 获取反馈列表
     *
     * @param token  token
     */
    public static RequestBody getFeedList(String token) {
        try {
            // Sends an empty payload with the token; getQuestionList and userGetMessageInfos build
            // the same body.
            return getRequestJsonBody(token, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取反馈详情
     *
     * @param id   反馈ID
     */
    public static RequestBody getFeedDetails(String token, int id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取FAQ 列表
     */
    public static RequestBody getQuestionList(String token) {
        try {
            return getRequestJsonBody(token, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取热门FAQ 列表
     *
     * @param questionNum 热门问题的条目
     */
    public static RequestBody getQuestionTopList(String token, int questionNum) {
        try {
            JSONObject jsonObject = new JSONObject();
            // questionNum is sent as given, with no bounds check.
            jsonObject.put("questionNum", questionNum);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取FAQ 详情
     */
    public static RequestBody getQuestionDetail(String token, int questionId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("questionId", questionId);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * @param homeLocation 家庭位置
     * @param homeNmae     家庭名称
     * @param roomNames    房间集合
     */
    public static RequestBody addHome(String token, String homeLocation, String homeNmae, List<RoomNameBean> roomNames) {
        try {
            // Each room becomes a {roomName, roomIcon} object, in list order. A null list gives an
            // empty room array, so room is always sent.
            JSONArray jsonArray = new JSONArray();
            if (roomNames != null)
                for (RoomNameBean roomNameBean : roomNames) {
                    JSONObject room = new JSONObject();
                    room.put("roomName", roomNameBean.getRoomName());
                    room.put("roomIcon", roomNameBean.getRoomIconName());
                    jsonArray.put(room);
                }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("homeLocation", homeLocation);
            // homeNmae is sent under the key name, the same key updateHome uses.
            jsonObject.put("name", homeNmae);
            jsonObject.put("room", jsonArray);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取家庭详情
     *
     * @param token User Token
     * @param hid   家庭ID
     */
    public static RequestBody homeDetails(String token, int hid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hid", hid);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改家庭信息
     *
     * @param token        User Token
     * @param hid          家庭ID
     * @param homeLocation 地理位置
     * @param homeNmae     家庭名称
     */
    public static RequestBody updateHome(String token, int hid, String homeLocation, String homeNmae) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hid", hid);
            jsonObject.put("homeLocation", homeLocation);
            jsonObject.put("name", homeNmae);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除家庭
     *
     * @param token User Token
     * @param hid   家庭ID
     */
    public static RequestBody deleteHome(String token, int hid) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hid", hid);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 切换家庭（切换默认家庭）
     *
     * @param token User Token
     * @param hid   家庭ID
     */
    public static RequestBody switchHome(String token, int hid) {
        try {
            JSONObject jsonObject = new JSONObject();
            // homeDetails, deleteHome and switchHome all send the same {hid} payload; only the
            // endpoint the caller uses tells them apart.
            jsonObject.put("hid", hid);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 添加家庭成员
     *
     * @param token         User Token
     * @param hid           家庭ID
     * @param memberAccount 被邀请的用户名
     * @param memberName    成员备注名称
     * @param userType      用户类型
     */
    public static RequestBody addHomeShareMember(String token, int hid, String memberAccount, String memberName, int userType) {
        try {
            JSONObject jsonObject = new JSONObject();
            // hid and userType are sent as numbers. memberAccount or memberName is dropped from
            // the payload if null.
            jsonObject.put("hid", hid);
            jsonObject.put("memberAccount", memberAccount);
            jsonObject.put("memberName", memberName);
            jsonObject.put("userType", userType);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询家庭成员详情
     *
     * @param token  User Token
     * @param hid    家庭ID
     * @param userId 家庭成员ID
     */
    public static RequestBody homeMemberDetails(String token, int hid, int userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hid", hid);
            jsonObject.put("userId", userId);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改家庭成员
     *
     * @param token      User Token
     * @param hid        家庭ID
     * @param userId     家庭成员ID
     * @param memberName 成员备注名称
     * @param userType   用户类型
     */
    public static RequestBody updateHomeMember(String token, int hid, int userId, String memberName, int userType) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hid", hid);
            jsonObject.put("userId", userId);
            jsonObject.put("memberName", memberName);
            jsonObject.put("userType", userType);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除家庭成员
     *
     * @param token  User Token
     * @param hid    家庭ID
     * @param userId 家庭成员ID
     */
    public static RequestBody deleteHomeMember(String token, int hid, int userId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hid", hid);
            jsonObject.put("userId", userId);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 对家庭邀请做出响应
     *
     * @param token                 User Token
     * @param hid                   家庭ID
     * @param hRelationStatus       响应状态
     */
    public static RequestBody acceptInvitations(String token, int hid, int hRelationStatus) {
        try {
            JSONObject jsonObject = new JSONObject();
            // hRelationStatus is passed through unchanged; its values are not checked here.
            jsonObject.put("hid", hid);
            jsonObject.put("hRelationStatus", hRelationStatus);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 分页拉取消息列表
     *
     * @param token       User Token
     * @param msgType     消息类型
     * @param pageNum     页码
     * @param pageSize    每页条数
     */
    public static RequestBody userGetMessageList(String token, ArrayList<Integer> msgType, int pageNum, int pageSize) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // msgType must not be null, or the for-each throws NullPointerException, which the
            // JSONException catch does not handle. An empty list sends an empty array.
            for (Integer bean : msgType) {
                jsonArray.put(bean);
            }
            jsonObject.put("msgType", jsonArray);
            jsonObject.put("pageNum", pageNum);
            jsonObject.put("pageSize", pageSize);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     *  批量删除消息
     *
     * @param token         User Token
     * @param deleteType    删除类型
     * @param msgIds        消息ID集合
     */
    public static RequestBody userBatchDeleteMessage(String token, int deleteType, List<Integer> msgIds) {
        try {
            JSONArray jsonArray = new JSONArray();
            // Follows the same rule as msgType: msgIds must be non-null, and the ids keep their
            // list order.
            for (Integer bean : msgIds) {
                jsonArray.put(bean);
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("deleteType", deleteType);
            jsonObject.put("msgIds", jsonArray);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 修改消息免打扰状态
     *
     * @param token     User Token
     * @param status    免打扰状态
     */
    public static RequestBody userSetIgnoreMessage(String token, int status) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询各种消息信息
     *
     * @param token User Token
     */
    public static RequestBody userGetMessageInfos(String token) {
        try {
            return getRequestJsonBody(token, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 查询最新版本信息
     *
     * @param appId    App ID
     * @param serviceRegionCode    服务区代码
     * @param token    User Token
     */
    public static RequestBody appVersion(String appId,String serviceRegionCode,String token) {
        try {
            // The token may be null, in which case the envelope leaves out hC. A null appId or
            // serviceRegionCode drops that key.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appId", appId);
            jsonObject.put("serviceRegionCode", serviceRegionCode);
            return getRequestJsonBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}

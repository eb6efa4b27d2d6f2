/*
 * Builds OkHttp JSON request bodies for a server API, one static factory per call shape. Each
 * public factory fills a JSONObject, or in a few cases a JSONArray, with the caller's values under
 * fixed key names. It then hands that payload to createRequestBody, which nests it under "hG" in a
 * common envelope with header values, a timestamp, SDK values and, when non-null, the token.
 * Several factories serialize beans with Gson and parse the text back into org.json so the beans
 * nest as structures rather than strings. Timer factories share buildTimeObject, buildTriggerInfo
 * and TimingRepeat lookups. Every factory catches JSONException, prints it and returns null, so
 * callers must check for null.
 */
package com.dradafen.smart.manager.retrofit.api;

import android.text.TextUtils;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.google.gson.Gson;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.VirtualUpdate;
import com.dradafen.smart.bean.WisdomSet;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.bean.request.DeviceQuery;
import com.dradafen.smart.bean.request.DisplayData;
import com.dradafen.smart.bean.request.RemoteBind;
import com.dradafen.smart.bean.request.SortData;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.GroupDIYScene;
import com.dradafen.smart.bean.result.GroupMixDIY;
import com.dradafen.smart.bean.result.RoomData;
import com.dradafen.smart.bean.result.WisdomImplement;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.TimingRepeat;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.IRButton;
import com.dradafen.smart.manager.model.RoomModel;
import com.dradafen.smart.manager.model.VirtualDevice;
import com.dradafen.smart.manager.parse.JsonHelper;
import com.dradafen.smart.manager.sigmesh.controller.GroupSubTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.helper.AppHelper;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no fields; every factory is static and builds a fresh body per call. Most public methods
 * take the session token first, but several take it last or not at all, so check the signature
 * before reordering arguments. Many factories produce identical payloads under different names.
 */
public class RequestBodyManager {
    /**
     * Payload {"wid": wid}. As in every factory here, a JSONException is printed and turned into a
     * null return, so the caller must check the result before enqueuing a request with it.
     */
    public static RequestBody createWidRequest(String token, int wid) {
        try {
            JSONObject object = new JSONObject();
            object.put("wid", wid);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends the home id under "hid". createHomeInfoRequest, createHomeSummaryRequest,
     * createHomeLinkRequest and createHomeOnlyRequest build the same payload; only the "hB"
     * timestamp in the envelope differs between calls.
     */
    public static RequestBody createHomeIdRequest(String token, int hid) {
        try {
            JSONObject object = new JSONObject();
            object.put("hid", hid);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The homeId argument still goes under the key "hid", not "homeId", so the payload matches
     * createHomeIdRequest.
     */
    public static RequestBody createHomeInfoRequest(String token, int homeId) {
        try {
            JSONObject object = new JSONObject();
            object.put("hid", homeId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Payload {"groupId": groupId}. createGroupIdOnlyRequest, createGroupQueryRequest and
     * createGroupOnlyRequest produce the same shape.
     */
    public static RequestBody createGroupIdRequest(String token, int groupId) {
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only "hid" is sent, the same payload as createHomeIdRequest.
     */
    public static RequestBody createHomeSummaryRequest(String token, int hid) {
        try {
            JSONObject object = new JSONObject();
            object.put("hid", hid);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Payload {"did": did}. The same single-key body comes from createDidInfoRequest,
     * createDidOnlyRequest, createDidQueryRequest, createDeviceOnlyRequest and
     * createDeviceStatusRequest's sibling factories that use "did".
     */
    public static RequestBody createDidRequest(String token, int did) {
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createDidInfoRequest(String token, int did) {
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The int status is sent unchanged. Compare createIdStatusRequest and createStatusBoolRequest,
     * which turn a boolean into a number first.
     */
    public static RequestBody createStatusRequest(String token, int status) {
        try {
            JSONObject object = new JSONObject();
            object.put("status", status);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the key "deviceId", not "did", so this body is not interchangeable with
     * createDidRequest even though both take one int.
     */
    public static RequestBody createDeviceIdRequest(String token, int deviceId) {
        try {
            JSONObject object = new JSONObject();
            object.put("deviceId", deviceId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Argument order is wid, groupId, token, unlike most factories. wid is a long, so values above
     * Integer.MAX_VALUE reach the JSON number without truncation.
     */
    public static RequestBody createGroupWidRequest(long wid, int groupId, String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            object.put("wid", wid);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each id in msgIds is appended in list order, so the server receives a JSON array of numbers;
     * an empty list sends "msgIds": []. msgIds must not be null: the for-each would throw
     * NullPointerException, which the JSONException catch does not handle.
     */
    public static RequestBody createDeleteMessagesRequest(String token, int deleteType, List<Long> msgIds) {
        try {
            // 创建JSON数组来存储msgIds
            JSONArray msgIdsArray = new JSONArray();
            for (Long msgId : msgIds) {
                msgIdsArray.put(msgId);
            }

            // 创建JSON对象，并将deleteType和msgIds数组放入其中
            JSONObject object = new JSONObject();
            object.put("deleteType", deleteType);
            object.put("msgIds", msgIdsArray);

            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * All three fields are written together. A null homeLocation or name leaves that key out,
     * because org.json's put drops a mapping whose value is null.
     */
    public static RequestBody createHomeLocationRequest(String token, int hid, String homeLocation, String name) {
        try {
            JSONObject object = new JSONObject();
            object.put("hid", hid);
            object.put("homeLocation", homeLocation);
            object.put("name", name);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The payload is an empty object {}, so only the envelope fields carry information.
     * createSessionRequest, createLogoutRequest, createBareRequest, createPingRequest,
     * createNoParamRequest and createSimpleRequest build the same thing.
     */
    public static RequestBody createEmptyRequest(String token) {
        try {
            return createRequestBody(token, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same "hid"-only payload as createHomeIdRequest.
     */
    public static RequestBody createHomeLinkRequest(String token, int hid) {
        try {
            JSONObject object = new JSONObject();
            object.put("hid", hid);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Joins the addresses into one comma-separated string rather than a JSON array: ["A1", "B2",
     * "C3"] becomes "A1,B2,C3" with no trailing comma, and an empty list becomes "". A null
     * element is appended as the text "null" by StringBuilder.
     */
    public static RequestBody createDeviceAddressesRequest(String token, List<String> devices) {
        try {
            StringBuilder deviceAddressBuilder = new StringBuilder();
            for (int i = 0; i < devices.size(); i++) {
                deviceAddressBuilder.append(devices.get(i));
                // last is the index of the final element; the separator is skipped only there, so
                // n addresses get n-1 commas.
                int last = devices.size() - 1;
                if (i != last) {
                    deviceAddressBuilder.append(",");
                }
            }
            JSONObject object = new JSONObject();
            object.put("deviceAddress", deviceAddressBuilder.toString());
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Turns a colon-separated time string into an object of integer fields keyed year, month,
     * date, hour and min. A null time falls back to the fixed default string, whose five parts
     * fill all five keys. Callers that pass null therefore still get a complete time object.
     */
    private static JSONObject buildTimeObject(String time) throws JSONException {
        JSONObject timeObj = new JSONObject();
        if (time == null) {
            time = "2018:01:01:01:01";
        }
        // split(":") with no limit drops trailing empty strings, so "12:30:" yields two parts, not
        // three.
        String[] split = time.split(":");
        String[] keys = new String[]{"year", "month", "date", "hour", "min"};
        for (int i = 0; i < split.length; i++) {
            int index = i;
            // When the part count is not five, the parts are aligned to "hour" instead of "year":
            // "12:30" gives hour=12 and min=30; "1:2:3" gives hour=1, min=2, and the loop breaks
            // before using the third part. Six or more parts also map only the first two.
            if (keys.length != split.length) {
                index = i + 3;
                if (index >= keys.length) {
                    break;
                }
            }
            // Integer.valueOf throws NumberFormatException on a non-numeric part such as "ab";
            // that is not a JSONException, so it escapes the callers' catch blocks. Leading zeros
            // are accepted, so "05" becomes 5.
            timeObj.put(keys[index], Integer.valueOf(split[i]));
        }
        return timeObj;
    }

    public static RequestBody createSessionRequest(String token) {
        try {
            return createRequestBody(token, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createLogoutRequest(String token) {
        try {
            return createRequestBody(token, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends hid and userId together; createHomeUserQueryRequest builds the same payload.
     */
    public static RequestBody createHomeUserRequest(String token, int hid, int userId) {
        try {
            JSONObject object = new JSONObject();
            object.put("hid", hid);
            object.put("userId", userId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both ids go through unchanged as JSON numbers.
     */
    public static RequestBody createFeedbackSolveRequest(String token, int feedbackId, int solveStatus) {
        try {
            JSONObject object = new JSONObject();
            object.put("feedbackId", feedbackId);
            object.put("solveStatus", solveStatus);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createUserNudRequest(String token, int userId, int nudId) {
        try {
            JSONObject object = new JSONObject();
            object.put("userId", userId);
            object.put("nudId", nudId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createDidOnlyRequest(String token, int did) {
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Key "edgeDeviceId"; createEdgeDidsRequest sends the same key plus a "dids" array.
     */
    public static RequestBody createEdgeDeviceRequest(String token, int edgeDeviceId) {
        try {
            JSONObject object = new JSONObject();
            object.put("edgeDeviceId", edgeDeviceId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createFeedbackIdRequest(String token, int feedbackId) {
        try {
            JSONObject object = new JSONObject();
            object.put("feedbackId", feedbackId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same payload as createGroupIdRequest.
     */
    public static RequestBody createGroupIdOnlyRequest(String token, int groupId) {
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createGroupQueryRequest(String token, int groupID) {
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupID);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A hid of 0 is treated as no home: the key is left out and the payload is {}. Any other
     * value, including a negative one, is sent as given.
     */
    public static RequestBody createOptionalHomeRequest(String token, int hid) {
        try {
            JSONObject object = new JSONObject();
            if (hid != 0) {
                object.put("hid", hid);
            }
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createCityRequest(String token, int cityId) {
        try {
            JSONObject object = new JSONObject();
            object.put("cityId", cityId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createDeviceTypeRequest(String token, int deviceType) {
        try {
            JSONObject object = new JSONObject();
            object.put("deviceType", deviceType);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same "deviceId"-only payload as createDeviceIdRequest and createDeviceStatusRequest.
     */
    public static RequestBody createDeviceIdOnlyRequest(String token, int deviceId) {
        try {
            JSONObject object = new JSONObject();
            object.put("deviceId", deviceId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createQuestionIdRequest(String token, int questionId) {
        try {
            JSONObject object = new JSONObject();
            object.put("questionId", questionId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createQuestionNumRequest(String token, int questionNum) {
        try {
            JSONObject object = new JSONObject();
            object.put("questionNum", questionNum);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createDidQueryRequest(String token, int did) {
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * createIdRequest, createIdOnlyRequest, createIdQueryRequest, createIdDetailRequest,
     * createIdBodyRequest, createIdWithUrlRequest and createIdTokenRequest all produce {"id": id};
     * the last two take the token as the second argument.
     */
    public static RequestBody createIdRequest(String token, int id) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createUpdateNumRequest(String token, int updateNum) {
        try {
            JSONObject object = new JSONObject();
            object.put("updateNum", updateNum);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends id, name and roomIcon; createRoomUpdateRequest builds the same three keys. A null name
     * or icon leaves that key out.
     */
    public static RequestBody createRoomRequest(String token, int id, String name, String roomIcon) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("name", name);
            object.put("roomIcon", roomIcon);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The third argument is written under "queryType", not "time", whatever the caller means by
     * it.
     */
    public static RequestBody createDeviceQueryRequest(String token, int did, int time) {
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            object.put("queryType", time);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The String from Gson.toJson is parsed back into a JSONArray, so sortList nests as an array rather
     * than a quoted string. Text that is not an array throws JSONException and the method returns
     * null.
     */
    public static RequestBody createSortListRequest(String token, List<SortData> list) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(list);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sortList", new JSONArray(jsonStr));
            return createRequestBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies entries in the map's iteration order into a nested object under "sortMap". A null
     * value leaves that key out, since org.json's put drops null values, and an empty map sends
     * "sortMap": {}. A null map throws NullPointerException outside the catch.
     */
    public static RequestBody createSortMapRequest(String token, Map<String, Integer> sort) {
        try {
            JSONObject sortObj = new JSONObject();
            for (Map.Entry<String, Integer> entry : sort.entrySet()) {
                sortObj.put(entry.getKey(), entry.getValue());
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("sortMap", sortObj);
            return createRequestBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * name is written as "groupName", the int array becomes the "dids" JSON array through the
     * JSONArray array constructor, and from is sent as "linkType".
     */
    public static RequestBody createGroupCreateRequest(String token, String name, String groupPid, int from, int[] group) {
        try {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray(group);
            object.put("groupName", name);
            object.put("groupPid", groupPid);
            object.put("groupPid", groupPid);
            object.put("dids", jsonArray);
            object.put("linkType", from);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createIdOnlyRequest(String token, int id) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Despite the parameter name id, the value is sent under "hid", matching createHomeIdRequest.
     */
    public static RequestBody createHomeOnlyRequest(String token, int id) {
        try {
            JSONObject object = new JSONObject();
            object.put("hid", id);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The id is sent under "did", matching createDidRequest.
     */
    public static RequestBody createDeviceOnlyRequest(String token, int id) {
        try {
            JSONObject object = new JSONObject();
            object.put("did", id);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends no token header, because createRequestBody receives null. The parameter names do not
     * match the keys: the second argument is written as "codeType", the third as
     * "serviceRegionCode", and the last argument goes into authenticateSig as "scene" rather than
     * into the envelope.
     */
    public static RequestBody createLoginRequest(String email, String password, String language, String code, String token) {
        try {
            JSONObject loginBody = new JSONObject();
            loginBody.put("account", email);
            loginBody.put("codeType", password);
            loginBody.put("serviceRegionCode", language);

            // authenticateSig is added only when code is non-empty. code is parsed as JSON and its
            // "sessionid", "sig" and "nc_token" entries are copied under the keys sessionId, sig
            // and token respectively.
            if (!TextUtils.isEmpty(code)) {
                JSONObject json = JsonHelper.parseObject(code);
                JSONObject authenticateSig = new JSONObject();
                authenticateSig.put("sessionId", JsonHelper.getString("sessionid", json));
                authenticateSig.put("sig", JsonHelper.getString("sig", json));
                authenticateSig.put("token", JsonHelper.getString("nc_token", json));
                authenticateSig.put("scene", token);
                loginBody.put("authenticateSig", authenticateSig);
            }

            return createRequestBody(null, loginBody);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    public static RequestBody createIdQueryRequest(String token, int id) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createHomeUserQueryRequest(String token, int hid, int userId) {
        try {
            JSONObject object = new JSONObject();
            object.put("hid", hid);
            object.put("userId", userId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Key "wtId"; createWtTimeRequest and createWtStatusRequest send the same key alongside other
     * fields.
     */
    public static RequestBody createWtIdRequest(String token, int wtId) {
        try {
            JSONObject object = new JSONObject();
            object.put("wtId", wtId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both passwords are plain string fields of the payload; a null value leaves its key out.
     */
    public static RequestBody createChangePasswordRequest(String token, String newPassword, String oldPassword) {
        try {
            JSONObject object = new JSONObject();
            object.put("newPassword", newPassword);
            object.put("oldPassword", oldPassword);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createIdDetailRequest(String token, int id) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same "deviceId"-only payload as createDeviceIdRequest.
     */
    public static RequestBody createDeviceStatusRequest(String token, int deviceId) {
        try {
            JSONObject object = new JSONObject();
            object.put("deviceId", deviceId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null name produces an empty payload {}, because put drops null values.
     */
    public static RequestBody createNameRequest(String token, String name) {
        try {
            JSONObject object = new JSONObject();
            object.put("name", name);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The last argument is sent as "dataType"; createDisplayDataRequest uses the same key together
     * with a data list.
     */
    public static RequestBody createDataTypeRequest(String token, int did, int i) {
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            object.put("dataType", i);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Unlike most factories, the payload under "hG" is a JSON array, not an object: the Gson text
     * of the list is parsed back so each RoomData nests as an object. A null list serializes to
     * "null", which the JSONArray constructor rejects with JSONException, so the method returns
     * null.
     */
    public static RequestBody createRoomListRequest(String token, List<RoomData> rooms) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(rooms);
            return createRequestBody(token, new JSONArray(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Token is the last argument here, after appId and serviceRegionCode.
     */
    public static RequestBody createAppRegionRequest(String appId, String serviceRegionCode, String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("appId", appId);
            object.put("serviceRegionCode", serviceRegionCode);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Always sends the fixed string "0001" under "brand_id", quoted as text rather than a number;
     * nothing from the caller goes into the payload.
     */
    public static RequestBody createBrandRequest(String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("brand_id", "0001");
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * id and dtType are sent as two independent numbers.
     */
    public static RequestBody createDtTypeRequest(String token, int id, int dtType) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("dtType", dtType);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * msgType is copied element by element into a JSON array in list order; a null list throws
     * NullPointerException outside the catch. pageNum and pageSize are sent unchanged, with no
     * range check.
     */
    public static RequestBody createMsgTypePageRequest(String token, ArrayList<Integer> msgType, int pageNum, int pageSize) {
        try {
            JSONObject object = new JSONObject();
            JSONArray msgTypeJson = new JSONArray();
            for (Integer i : msgType) {
                msgTypeJson.put(i);
            }
            object.put("msgType", msgTypeJson);
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * The ids are sent as a JSON array under "groupIdList", in list order.
     */
    public static RequestBody createGroupIdListRequest(String token, List<Integer> groupIds) {
        try {
            JSONObject object = new JSONObject();
            object.put("groupIdList", new JSONArray(groupIds));
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createBareRequest(String token) {
        try {
            return createRequestBody(token, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each DeviceMode is serialized with the shared GsonUtil instance, so any settings configured
     * there apply, then parsed into a JSONObject so it nests as an object rather than a quoted
     * string. If any mode's JSON is not an object, JSONException aborts the whole call and it
     * returns null.
     */
    public static RequestBody createDeviceModeListRequest(String token, List<DeviceMode> list) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (DeviceMode mode : list) {
                String json = GsonUtil.getGson().toJson(mode);
                jsonArray.put(new JSONObject(json));
            }
            jsonObject.put("deviceModeList", jsonArray);
            return createRequestBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * pageNum and pageSize are sent as given; no defaults are filled in for zero.
     */
    public static RequestBody createPageRequest(String token, int pageNum, int pageSize) {
        try {
            JSONObject object = new JSONObject();
            object.put("pageNum", pageNum);
            object.put("pageSize", pageSize);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createPingRequest(String token) {
        try {
            return createRequestBody(token, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * showId is sent as "showId"; createMixShowRequest sends the same argument as "mixShowId".
     */
    public static RequestBody createGroupShowRequest(String token, int groupId, int showId) {
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            object.put("showId", showId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createQrCodeRequest(String token, String qrCode) {
        try {
            JSONObject object = new JSONObject();
            object.put("qrCode", qrCode);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Device ids go under "devices", not "dids" or "didList" as in other factories; a null list
     * throws NullPointerException outside the catch.
     */
    public static RequestBody createDeviceListRequest(String token, List<Integer> dids) {
        try {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (Integer did : dids) {
                jsonArray.put(did);
            }
            object.put("devices", jsonArray);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createIdWithUrlRequest(int id, String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * messageId is a long, so large message ids keep all 64 bits in the JSON number.
     */
    public static RequestBody createMessageRelationRequest(String token, int hid, long messageId, int hRelationStatus) {
        try {
            JSONObject object = new JSONObject();
            object.put("hid", hid);
            object.put("messageId", messageId);
            object.put("hRelationStatus", hRelationStatus);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keys are copied one by one with a lookup per key; a key mapped to null is left out. The loop
     * here has no fixed keys to override, unlike createGroupTypeMapRequest.
     */
    public static RequestBody createMapBodyRequest(String token, Map<String, String> params) {
        try {
            JSONObject object = new JSONObject();
            for (String key : params.keySet()) {
                object.put(key, params.get(key));
            }
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same Gson-to-JSONArray round trip as createSortListRequest, placed under "queryList".
     */
    public static RequestBody createQueryListRequest(String token, List<DeviceQuery> list) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(list);
            JSONArray jsonArray = new JSONArray(jsonStr);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("queryList", jsonArray);
            return createRequestBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The device id goes under "deviceId". firmwareVersion and bleMcuVersion are sent only when
     * non-null, so an empty string is still sent, and bleAttribute only when non-zero; a call with
     * (did, null, null, 0) sends just deviceId.
     */
    public static RequestBody createFirmwareVersionRequest(String token, int did, String firmwareVersion, String bleMcuVersion, int bleAttribute) {
        try {
            JSONObject object = new JSONObject();
            object.put("deviceId", did);
            if (firmwareVersion != null) {
                object.put("firmwareVersion", firmwareVersion);
            }
            if (bleMcuVersion != null) {
                object.put("bleMcuVersion", bleMcuVersion);
            }
            if (bleAttribute != 0) {
                object.put("bleAttribute", bleAttribute);
            }
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The pid argument is sent under "productShowId".
     */
    public static RequestBody createProductShowRequest(String token, String pid) {
        try {
            JSONObject object = new JSONObject();
            object.put("productShowId", pid);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * memberId is written as "userId", the same key createHomeUserRequest uses, and homeId as
     * "hid".
     */
    public static RequestBody createMemberRequest(String token, int homeId, int memberId, String memberName, int userType) {
        try {
            JSONObject object = new JSONObject();
            object.put("hid", homeId);
            object.put("userId", memberId);
            object.put("memberName", memberName);
            object.put("userType", userType);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createMixShowRequest(String token, int groupId, int showId) {
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            object.put("mixShowId", showId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Argument order is pageNum then deviceId, the reverse of the key order in the payload.
     */
    public static RequestBody createDevicePageRequest(String token, int pageNum, int deviceId) {
        try {
            JSONObject object = new JSONObject();
            object.put("deviceId", deviceId);
            object.put("pageNum", pageNum);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * appendWisdomIds runs first and changes the caller's WisdomModel in place, so the updated
     * relationWids and bindWids are part of the Gson text. createWisdomRequest does the same.
     */
    public static RequestBody createWisdomModelRequest(String token, WisdomModel wisdomModel) {
        try {
            appendWisdomIds(wisdomModel);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(wisdomModel);
            return createRequestBody(token, new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The groupId argument is sent under "gyId"; createGmIdRequest sends it under "gmId".
     */
    public static RequestBody createGyIdRequest(String token, int groupId) {
        try {
            JSONObject object = new JSONObject();
            object.put("gyId", groupId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The email argument is written as "memberAccount" and userName as "memberName".
     */
    public static RequestBody createMemberInviteRequest(String token, int homeId, String email, String userName, int userType) {
        try {
            JSONObject object = new JSONObject();
            object.put("hid", homeId);
            object.put("memberAccount", email);
            object.put("memberName", userName);
            object.put("userType", userType);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * "didList" holds the ints in array order.
     */
    public static RequestBody createDidArrayRequest(String token, int[] dids) {
        try {
            JSONArray jsonArray = new JSONArray(dids);
            JSONObject object = new JSONObject();
            object.put("didList", jsonArray);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Maps dtMask to a repeat name through TimingRepeat and sends the low bits of the mask as
     * dtDays. dtType is sent under "dtId" here, while createTimerUpdateRequest sends it as
     * "dtType". A JSONException leaves body null, which is the return value.
     */
    public static RequestBody createTimerRequest(String token, int id, int dtType, int dtMask, String timingName, String startTime, LinkedHashMap<String, String> parameter, String obj) {
        RequestBody body = null;
        try {
            JSONObject jsonObject = new JSONObject();
            // indexOfMask gets the full int, while dtDays only sees the low 8 bits: a dtMask of
            // 300 is passed whole here but cast to the byte 44 below.
            int dtMode = TimingRepeat.getInstance().indexOfMask(dtMask);
            // Without this fallback an unknown mask would give index -1 and the array lookup below
            // would throw ArrayIndexOutOfBoundsException; instead the last repeat name is used.
            if (dtMode == -1) {
                dtMode = TimingRepeat.getInstance().getRepeatNames().length - 1;
            }
            String mode = TimingRepeat.getInstance().getRepeatNames()[dtMode];
            // The byte cast keeps only the low 8 bits of dtMask before CommonUtils.byteToBinaryString. The first character
            // of the result is dropped before it is sent as dtDays.
            String binaryString = CommonUtils.byteToBinaryString((byte) dtMask);
            String mask = binaryString.substring(1);
            jsonObject.put("id", id);
            jsonObject.put("dtId", dtType);
            jsonObject.put("dtDays", mask);
            jsonObject.put("dtMode", mode);
            jsonObject.put("dtName", timingName);
            // startInfo carries startTime and the caller's trigger parameters; endInfo is built
            // from nulls, so its time comes from buildTimeObject's default string and its trigger
            // is an empty object.
            jsonObject.put("startInfo", buildTriggerInfo(startTime, parameter));
            jsonObject.put("endInfo", buildTriggerInfo(null, null));
            // obj must be JSON object text; anything else throws JSONException and the method
            // returns null. When obj is null the key is simply left out.
            if (obj != null) {
                jsonObject.put("obj", new JSONObject(obj));
            }
            body = createRequestBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    public static RequestBody createNoParamRequest(String token) {
        try {
            return createRequestBody(token, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null roomList sends an empty "room" array; each room contributes only roomName and
     * roomIcon. homeWallpaper is omitted only when null, so an empty string is sent, while
     * timezone is omitted when null or empty.
     */
    public static RequestBody createHomeRoomsRequest(String token, String homeLocation, String homeName, String timezone, String homeWallpaper, List<RoomModel> roomList) {
        try {
            JSONArray jsonArray = new JSONArray();
            if (roomList != null) {
                for (RoomModel roomListBean : roomList) {
                    JSONObject room = new JSONObject();
                    room.put("roomName", roomListBean.getRoomName());
                    room.put("roomIcon", roomListBean.getRoomIcon());
                    jsonArray.put(room);
                }
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("homeLocation", homeLocation);
            jsonObject.put("name", homeName);
            jsonObject.put("room", jsonArray);
            if (homeWallpaper != null) {
                jsonObject.put("homeWallpaper", homeWallpaper);
            }
            if (timezone != null && !timezone.equals("")) {
                jsonObject.put("timezone", timezone);
            }
            return createRequestBody(token, jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The current epoch milliseconds are sent under "date" as a string, not a number, so the value
     * is quoted in the JSON.
     */
    public static RequestBody createAppVersionRequest(String token, String appId, String appVersionName) {
        try {
            JSONObject appVersionObj = new JSONObject();
            appVersionObj.put("appId", appId);
            appVersionObj.put("appVersion", appVersionName);
            appVersionObj.put("date", System.currentTimeMillis() + "");
            return createRequestBody(token, appVersionObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Serializes any object with a default Gson and parses it back as the payload. The object must
     * serialize to a JSON object: a list, string or number throws JSONException and the method
     * returns null. A default Gson leaves out fields that are null.
     */
    public static RequestBody createObjectRequest(String token, Object hG) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(hG);
            return createRequestBody(token, new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * deviceId is written as "id", and forgetOldRemarks under the key "remarkes" exactly as
     * spelled.
     */
    public static RequestBody createDeviceIconRequest(String token, int deviceId, String deviceIcon, String forgetOldRemarks) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", deviceId);
            object.put("deviceIcon", deviceIcon);
            object.put("remarkes", forgetOldRemarks);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The groupId argument is sent under "gmId".
     */
    public static RequestBody createGmIdRequest(String token, int groupId) {
        try {
            JSONObject object = new JSONObject();
            object.put("gmId", groupId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends no token header. An empty or null serviceRegionCode is replaced by the integer 86,
     * which lands in JSON as a number while a supplied code stays a string. isInitMesh is
     * inverted: true sends 0 and false sends 1.
     */
    public static RequestBody createRegisterRequest(String account, String password, String serviceRegionCode, String clientId, boolean isInitMesh) {
        try {
            JSONObject object = new JSONObject();
            object.put("account", account);
            object.put("password", password);
            object.put("serviceRegionCode", TextUtils.isEmpty(serviceRegionCode) ? 86 : serviceRegionCode);
            object.put("clientId", clientId);
            object.put("isInitMesh", isInitMesh ? 0 : 1);
            return createRequestBody(null, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Entries are copied by the JSONObject map constructor rather than by one put per key.
     */
    public static RequestBody createMapObjectRequest(String token, Map<String, Object> params) {
        try {
            JSONObject object = new JSONObject(params);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sent without a token; all four fields are strings and null ones drop out.
     */
    public static RequestBody createCheckCodeRequest(String account, String checkCode, String password, String serviceRegionCode) {
        try {
            JSONObject object = new JSONObject();
            object.put("account", account);
            object.put("checkCode", checkCode);
            object.put("password", password);
            object.put("serviceRegionCode", serviceRegionCode);
            return createRequestBody(null, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends no token header. timeZone is included only when non-null; the other fields are always
     * written, and a null value leaves its key out.
     */
    public static RequestBody createLoginByCodeRequest(String checkCode, String account, String password, String serviceRegionCode, String clientId, String timeZone) {
        try {
            JSONObject object = new JSONObject();
            object.put("account", account);
            object.put("password", password);
            object.put("checkCode", checkCode);
            object.put("clientId", clientId);
            object.put("serviceRegionCode", serviceRegionCode);
            if (timeZone != null) {
                object.put("timeZone", timeZone);
            }
            return createRequestBody(null, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Builds one entry per GroupSub with the device id looked up from its mesh address.
     * groupDeviceStatus is 1 on success of either sub type. A failed type-0 sub gives 5 when its
     * errorCode equals Error.MESH_ERROR_5's code, otherwise 2; a failed sub of any other type
     * gives 4. Example: subType 0, subResult false and a different error code give 2.
     */
    public static RequestBody createGroupSyncRequest(String token, List<GroupSubTask.GroupSub> groupSubs, int mGroupId) {
        try {
            JSONObject baseObject = new JSONObject();
            JSONArray groupArray = new JSONArray();
            for (GroupSubTask.GroupSub groupSub : groupSubs) {
                JSONObject entity = new JSONObject();
                int did = DeviceDataManager.getInstance().getMeshDeviceIdByLocalDid(groupSub.meshAddress);
                int status = 1;
                if (groupSub.subType == 0) {
                    if (!groupSub.subResult) {
                        status = (groupSub.errorCode == com.dradafen.sdk.common.Error.MESH_ERROR_5.getCode()) ? 5 : 2;
                    }
                } else {
                    if (!groupSub.subResult) {
                        status = 4;
                    }
                }
                entity.put("did", did);
                entity.put("groupDeviceStatus", status);
                groupArray.put(entity);
            }
            // The list and groupId are placed side by side at the top of the payload; an empty
            // groupSubs list still sends "syncGroupDeviceList": [].
            baseObject.put("syncGroupDeviceList", groupArray);
            baseObject.put("groupId", mGroupId);
            return createRequestBody(token, baseObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Empty payload and no token header, so the envelope has no "hC" key at all.
     */
    public static RequestBody createDefaultRequest() {
        try {
            return createRequestBody(null, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createIdTokenRequest(int id, String token) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Integer.valueOf boxes the id; the JSON output is the same as putting the int directly.
     */
    public static RequestBody createGroupOnlyRequest(String token, int groupId) {
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", Integer.valueOf(groupId));
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * clientId is written under "userInfo" and id under "deviceId".
     */
    public static RequestBody createUserDeviceRequest(String token, String clientId, int id) {
        try {
            JSONObject object = new JSONObject();
            object.put("userInfo", clientId);
            object.put("deviceId", id);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * groupId and type are put first and map entries afterwards, so a map key named "groupId" or
     * "type" replaces those values. Null map values drop their keys, and a null map throws
     * NullPointerException outside the catch.
     */
    public static RequestBody createGroupTypeMapRequest(String token, int groupId, int type, Map<String, String> bleDeviceInfo) {
        try {
            JSONObject object = new JSONObject();
            object.put("groupId", groupId);
            object.put("type", type);
            for (String key : bleDeviceInfo.keySet()) {
                object.put(key, bleDeviceInfo.get(key));
            }
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gson runs before the try block; only the JSONArray parse and the puts are covered by the
     * catch. The list nests under "addDeviceDTOList".
     */
    public static RequestBody createAddDevicesRequest(String token, List<DeviceAddNew> devices) {
        Gson gson = new Gson();
        String jsonStr = gson.toJson(devices);
        try {
            JSONArray jsonArray = new JSONArray(jsonStr);
            JSONObject object = new JSONObject();
            object.put("addDeviceDTOList", jsonArray);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * newKey goes to "devicePwd" and oldKey to "deviceToken"; createDevicePasswdRequest uses
     * "devicePasswd" instead, so the two bodies are not interchangeable.
     */
    public static RequestBody createDeviceCredentialsRequest(String token, String mAddress, String newKey, String oldKey, String mAllowDevicePid) {
        try {
            JSONObject object = new JSONObject();
            object.put("deviceAddress", mAddress);
            object.put("devicePwd", newKey);
            object.put("deviceToken", oldKey);
            object.put("pid", mAllowDevicePid);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createIdBodyRequest(String token, int id) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Identical to createWisdomModelRequest, including the in-place change to wisdomModel before
     * serialization.
     */
    public static RequestBody createWisdomRequest(String token, WisdomModel wisdomModel) {
        try {
            appendWisdomIds(wisdomModel);
            Gson gson = new Gson();
            String jsonStr = gson.toJson(wisdomModel);
            return createRequestBody(token, new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createCameraRequest(String token, String cameraCode) {
        try {
            JSONObject object = new JSONObject();
            object.put("cameraCode", cameraCode);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Appends each implement's id to the wisdom's comma-separated id lists: bindWisdomType 1 goes
     * to relationWids, 2 to bindWids, and other types are skipped. The first id into an empty list
     * goes through AppHelper.concat; later ones follow a comma, so relationWids "3" plus type-1
     * ids 7 and 9 becomes "3,7,9". The model changes in place, so running this twice on one model
     * appends the same ids again. A null implement list throws NullPointerException.
     */
    private static void appendWisdomIds(WisdomModel wisdomModel) {
        List<WisdomImplement> implementList = wisdomModel.getWisdomImplements();
        for (WisdomImplement implement : implementList) {
            if (implement.getBindWisdomType() == 1) {
                int id = implement.getId();
                String relationWids = wisdomModel.getWisdom().getRelationWids();
                // TextUtils.isEmpty treats null and "" alike, so an unset list starts fresh
                // instead of gaining a leading comma.
                if (TextUtils.isEmpty(relationWids)) {
                    relationWids = AppHelper.concat("", id);
                } else {
                    relationWids = relationWids + "," + id;
                }
                wisdomModel.getWisdom().setRelationWids(relationWids);
            } else if (implement.getBindWisdomType() == 2) {
                int id = implement.getId();
                String bindRelationWids = wisdomModel.getWisdom().getBindWids();
                if (TextUtils.isEmpty(bindRelationWids)) {
                    bindRelationWids = AppHelper.concat("", id);
                } else {
                    bindRelationWids = bindRelationWids + "," + id;
                }
                wisdomModel.getWisdom().setBindWids(bindRelationWids);
            }
        }
    }

    /**
     * Builds a timeInfo object holding "days", "model" and "time"; mask handling matches
     * createTimerRequest, and dtTime goes through buildTimeObject, so a null dtTime uses its
     * default. Identical to createWidTimeRequest except that the id key is "wtId".
     */
    public static RequestBody createWtTimeRequest(String token, int did, int dtMode, String dtTime) {
        try {
            JSONObject object = new JSONObject();
            object.put("wtId", did);
            JSONObject timeInfo = new JSONObject();

            int dtModeNum = TimingRepeat.getInstance().indexOfMask(dtMode);
            // An unknown mask falls back to the last repeat name, which keeps the array index in
            // range.
            if (dtModeNum == -1) {
                dtModeNum = TimingRepeat.getInstance().getRepeatNames().length - 1;
            }
            String dtModel = TimingRepeat.getInstance().getRepeatNames()[dtModeNum];
            String dtDays = CommonUtils.byteToBinaryString((byte) dtMode);
            dtDays = dtDays.substring(1);

            timeInfo.put("days", dtDays);
            timeInfo.put("model", dtModel);
            timeInfo.put("time", buildTimeObject(dtTime));
            object.put("timeInfo", timeInfo);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Token is the last argument. Non-array values are put as they are, array values are copied
     * element by element into a JSON array, and null values end up absent. Array values must be
     * int[]: any other array type fails the cast with ClassCastException, which the JSONException
     * catch does not handle.
     */
    public static RequestBody createMapEntityRequest(Map<String, Object> params, String token) {
        try {
            JSONObject object = new JSONObject();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    if (!entry.getValue().getClass().isArray()) {
                        object.put(entry.getKey(), entry.getValue());
                        continue;
                    }
                    JSONArray jsonArray = new JSONArray();
                    int[] devices = (int[]) entry.getValue();
                    for (int i = 0; i < devices.length; i++) {
                        jsonArray.put(devices[i]);
                    }
                    object.put(entry.getKey(), jsonArray);
                    continue;
                }
                // Reached only for a null value; the put leaves the key absent rather than writing
                // JSON null.
                object.put(entry.getKey(), entry.getValue());
            }
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The ids are sent in array order under "feedbackIds".
     */
    public static RequestBody createFeedbackIdsRequest(String token, int[] ids) {
        try {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray(ids);
            object.put("feedbackIds", jsonArray);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null list leaves "didList" out, giving {}; an empty list sends "didList": [].
     */
    public static RequestBody createDidListRequest(String token, List<Integer> dids) {
        try {
            JSONObject object = new JSONObject();
            if (dids != null) {
                object.put("didList", new JSONArray(dids));
            }
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * filed is a long, so the id keeps all 64 bits.
     */
    public static RequestBody createLongIdRequest(String token, long filed) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", filed);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Every map entry becomes a string field of the payload via the JSONObject map constructor.
     */
    public static RequestBody createStringMapRequest(String token, Map<String, String> fields) {
        try {
            JSONObject object = new JSONObject(fields);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * status true sends 1 and false sends 0; id is a long.
     */
    public static RequestBody createIdStatusRequest(String token, long id, boolean status) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("status", status ? 1 : 0);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same behavior as createObjectRequest: the object must serialize to a JSON object or the
     * method returns null.
     */
    public static RequestBody createObjectBodyRequest(String token, Object obj) {
        try {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(obj);
            return createRequestBody(token, new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same three keys as createRoomRequest.
     */
    public static RequestBody createRoomUpdateRequest(String token, int id, String name, String icon) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("name", name);
            object.put("roomIcon", icon);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createRoomDeviceRequest(String token, int id, String name, String icon, List<Integer> list) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("name", name);
            object.put("roomIcon", icon);

            JSONObject extend = new JSONObject();

            StringBuffer stringBuilder = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                Integer did = list.get(i);
                stringBuilder.append(did);
                if (i != list.size() - 1) {
                    stringBuilder.append(",");
                }
            }
            extend.put("deviceIds", stringBuilder.toString());
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An explicit loop fills the array; the output is a plain JSON array of ints under "roomIds".
     */
    public static RequestBody createRoomIdsRequest(String token, int[] ids) {
        try {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            for (int id : ids) {
                jsonArray.put(id);
            }
            object.put("roomIds", jsonArray);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The payload under "hG" is a JSON array with one object per map key; device ids are
     * comma-joined into a string. {3: [10, 11]} becomes [{"deviceIds":"10,11","id":3}]. Order
     * follows the map's key iteration, and a null device list for a key throws
     * NullPointerException outside the catch.
     */
    public static RequestBody createRoomDevicesMapRequest(String token, Map<Integer, List<Integer>> fields) {
        try {
            JSONArray baseArray = new JSONArray();
            for (Integer id : fields.keySet()) {
                List<Integer> devices = fields.get(id);
                JSONObject room = new JSONObject();

                StringBuffer stringBuilder = new StringBuffer();
                for (int i = 0; i < devices.size(); i++) {
                    Integer did = devices.get(i);
                    stringBuilder.append(did);
                    if (i != devices.size() - 1) {
                        stringBuilder.append(",");
                    }
                }

                room.put("deviceIds", stringBuilder.toString());
                room.put("id", id);
                baseArray.put(room);
            }
            return createRequestBody(token, baseArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same mask, repeat-name, trigger and obj handling as createTimerRequest, but dtType is sent
     * under "dtType" rather than "dtId". A JSONException leaves body null.
     */
    public static RequestBody createTimerUpdateRequest(String token, int id, int dtType, int dtMask, String timingName, String startTime, LinkedHashMap<String, String> parameter, String obj) {
        RequestBody body = null;
        try {
            JSONObject object = new JSONObject();

            int dtMode = TimingRepeat.getInstance().indexOfMask(dtMask);
            // Fallback to the last repeat name keeps the lookup below in range when indexOfMask
            // returns -1.
            if (dtMode == -1) {
                dtMode = TimingRepeat.getInstance().getRepeatNames().length - 1;
            }
            String mode = TimingRepeat.getInstance().getRepeatNames()[dtMode];
            String binaryString = CommonUtils.byteToBinaryString((byte) dtMask);
            String mask = binaryString.substring(1);

            object.put("dtDays", mask);
            object.put("dtMode", mode);
            object.put("dtName", timingName);
            object.put("id", id);
            object.put("startInfo", buildTriggerInfo(startTime, parameter));
            object.put("endInfo", buildTriggerInfo(null, null));
            object.put("dtType", dtType);

            if (obj != null) {
                object.put("obj", new JSONObject(obj));
            }
            body = createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return body;
    }

    /**
     * true sends 1 and false sends 9, unlike createIdStatusRequest, which sends 0 for false.
     */
    public static RequestBody createStatusBoolRequest(String token, int id, boolean status) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("status", status ? 1 : 9);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns {"time": ..., "trigger": {...}}. The trigger object copies parameter entries in the
     * LinkedHashMap's insertion order, and a null parameter leaves it empty. A
     * NumberFormatException from buildTimeObject passes through uncaught.
     */
    private static JSONObject buildTriggerInfo(String startTime, LinkedHashMap<String, String> parameter) throws JSONException {
        JSONObject baseObj = new JSONObject();
        JSONObject timeObj = buildTimeObject(startTime);
        baseObj.put("time", timeObj);
        JSONObject triggerObj = new JSONObject();
        if (parameter != null) {
            for (String key : parameter.keySet()) {
                triggerObj.put(key, parameter.get(key));
            }
        }
        baseObj.put("trigger", triggerObj);
        return baseObj;
    }

    /**
     * wid is a long; wisdomName is dropped from the payload when null.
     */
    public static RequestBody createWisdomNameRequest(String token, long wid, String wisdomName) {
        try {
            JSONObject object = new JSONObject();
            object.put("wid", wid);
            object.put("wisdomName", wisdomName);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Adds supportHomePage to the fields of createWisdomNameRequest.
     */
    public static RequestBody createWisdomHomePageRequest(String token, long wid, String wisdomName, int supportHomePage) {
        try {
            JSONObject object = new JSONObject();
            object.put("wid", wid);
            object.put("wisdomName", wisdomName);
            object.put("supportHomePage", supportHomePage);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Like createGroupCreateRequest, with the product id as "groupPid" and the extra fields
     * groupType and showType; from is still sent as "linkType".
     */
    public static RequestBody createGroupWithTypeRequest(String token, int[] didList, String groupName, String productId, int groupType, int showType, int from) {
        try {
            JSONObject object = new JSONObject();
            JSONArray jsonArray = new JSONArray(didList);
            object.put("dids", jsonArray);
            object.put("groupName", groupName);
            object.put("groupPid", productId);
            object.put("groupType", groupType);
            object.put("showType", showType);
            object.put("linkType", from);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A null addList or deleteList becomes an empty JSON array, so "addDids" and "delDids" are
     * always present. type is written as "updateType".
     */
    public static RequestBody createGroupUpdateRequest(String token, int groupId, int[] addList, int[] deleteList, String groupName, int type) {
        try {
            JSONObject object = new JSONObject();
            JSONArray addJson = new JSONArray(addList == null ? new int[0] : addList);
            object.put("addDids", addJson);
            JSONArray deleteJson = new JSONArray(deleteList == null ? new int[0] : deleteList);
            object.put("delDids", deleteJson);
            object.put("groupId", groupId);
            object.put("groupName", groupName);
            object.put("updateType", type);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Pairs dids[i] with localIds[i] by index. localIds must be at least as long as dids or the
     * loop throws ArrayIndexOutOfBoundsException; extra localIds are ignored.
     */
    public static RequestBody createEntitiesRequest(String token, int masterId, int[] dids, int[] localIds) {
        try {
            JSONObject object = new JSONObject();
            object.put("mainDeviceId", masterId);

            JSONArray entities = new JSONArray();
            for (int i = 0; i < dids.length; i++) {
                JSONObject entity = new JSONObject();
                entity.put("did", dids[i]);
                entity.put("localId", localIds[i]);
                entities.put(entity);
            }
            object.put("entities", entities);

            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The did argument is written as "edgeDeviceId" and the array as "dids".
     */
    public static RequestBody createEdgeDidsRequest(String token, int did, int[] group) {
        try {
            JSONObject object = new JSONObject();
            object.put("edgeDeviceId", did);
            JSONArray jsonArray = new JSONArray(group);
            object.put("dids", jsonArray);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Wraps a payload, a JSONObject or JSONArray, in the common envelope: fixed numbers under
     * "hA", "hE" and "hF", a fixed version string under "hH", the current time in milliseconds
     * under "hB", SYSdk.getSdkAttribute() under "hJ", SYSdk.getLanguage() under "hI" and the
     * payload under "hG". Because "hB" changes per call, two bodies built from the same arguments
     * differ.
     */
    private static RequestBody createRequestBody(String token, Object body) throws JSONException {
        JSONObject baseObj = new JSONObject();
        baseObj.put("hA", 10000);
        baseObj.put("hB", System.currentTimeMillis());
        baseObj.put("hE", 3);
        baseObj.put("hH", "0.0.1");
        baseObj.put("hF", 0);
        baseObj.put("hG", body);
        baseObj.put("hJ", SYSdk.getSdkAttribute());
        // A JSONException from putting the language is printed and the body is still built without
        // "hI"; failures from the other puts propagate to the calling factory, which returns null.
        try {
            baseObj.put("hI", SYSdk.getLanguage());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Login, register and code requests pass null, so their envelope has no "hC" key.
        if (token != null) {
            baseObj.put("hC", token);
        }
        // Every backslash is removed from the serialized text; for example, a "/" that org.json
        // writes as "\/" is sent as "/".
        String str = baseObj.toString().replace("\\", "");
        // The body holds tokens and passwords, so it is not written to the log
        LogUtil.d("RequestBodyManager", "getRequestGsonBody() called");
        // The text goes out with the media type application/json;charset=UTF-8.
        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), str);
    }

    /**
     * did and type are put first and map entries afterwards, so a map key named "did" or "type"
     * replaces those values; a null map throws NullPointerException outside the catch.
     */
    public static RequestBody createDidTypeMapRequest(String token, int did, int type, Map<String, String> parameter) {
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            object.put("type", type);
            for (String key : parameter.keySet()) {
                object.put(key, parameter.get(key));
            }
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createAppIdRequest(String token, String appId) {
        try {
            JSONObject object = new JSONObject();
            object.put("appId", appId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The map is serialized with GsonUtil's Gson and parsed back; groupId is put afterwards, so it
     * replaces any "groupId" entry in the map.
     */
    public static RequestBody createGroupMapRequest(String token, int groupId, Map<String, Object> map) {
        try {
            String json = GsonUtil.getGson().toJson(map);
            JSONObject object = new JSONObject(json);
            object.put("groupId", groupId);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * data is parsed from Gson text into a JSON array under "dataList", and type is sent as
     * "dataType".
     */
    public static RequestBody createDisplayDataRequest(String token, int did, int type, List<DisplayData> data) {
        try {
            String json = GsonUtil.getGson().toJson(data);
            JSONArray jsonArray = new JSONArray(json);
            JSONObject object = new JSONObject();
            object.put("did", did);
            object.put("dataType", type);
            object.put("dataList", jsonArray);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Uses the key "devicePasswd"; oldPwd is written as "deviceToken".
     */
    public static RequestBody createDevicePasswdRequest(String token, String address, String password, String oldPwd, String mAllowDevicePid) {
        try {
            JSONObject object = new JSONObject();
            object.put("deviceAddress", address);
            object.put("devicePasswd", password);
            object.put("deviceToken", oldPwd);
            object.put("pid", mAllowDevicePid);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * validateCode is omitted when null; serialNo is always written.
     */
    public static RequestBody createSerialRequest(String token, String serialNo, String validateCode) {
        try {
            JSONObject object = new JSONObject();
            object.put("serialNo", serialNo);
            if (validateCode != null) {
                object.put("validateCode", validateCode);
            }
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same as createWtTimeRequest but the id goes under "wid".
     */
    public static RequestBody createWidTimeRequest(String token, int did, int dtMode, String dtTime) {
        try {
            JSONObject object = new JSONObject();
            object.put("wid", did);
            JSONObject timeInfo = new JSONObject();

            int dtModeNum = TimingRepeat.getInstance().indexOfMask(dtMode);
            if (dtModeNum == -1) {
                dtModeNum = TimingRepeat.getInstance().getRepeatNames().length - 1;
            }
            String dtModel = TimingRepeat.getInstance().getRepeatNames()[dtModeNum];
            String dtDays = CommonUtils.byteToBinaryString((byte) dtMode);
            dtDays = dtDays.substring(1);

            timeInfo.put("days", dtDays);
            timeInfo.put("model", dtModel);
            timeInfo.put("time", buildTimeObject(dtTime));
            object.put("timeInfo", timeInfo);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The id argument is written as "wtId" next to status.
     */
    public static RequestBody createWtStatusRequest(String token, int id, int status) {
        try {
            JSONObject object = new JSONObject();
            object.put("wtId", id);
            object.put("status", status);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A feedbackId of 0 is treated as no id and left out; fdPicture is sent only when neither null
     * nor empty. Title, content and contact are always written, and a null value drops its key.
     */
    public static RequestBody createFeedbackRequest(String token, FeedbackBean feedbackBean) {
        try {
            JSONObject object = new JSONObject();
            if (feedbackBean.getFeedbackId() != 0) {
                object.put("feedbackId", feedbackBean.getFeedbackId());
            }
            if (!TextUtils.isEmpty(feedbackBean.getFdPicture())) {
                object.put("fdPicture", feedbackBean.getFdPicture());
            }
            object.put("feedbackTitle", feedbackBean.getFeedbackTitle());
            object.put("fdContent", feedbackBean.getFdContent());
            object.put("contactWay", feedbackBean.getContactWay());
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The type argument is written as "updateType", bleType and firmwareVersion as their own keys.
     */
    public static RequestBody createFirmwareUpdateRequest(String token, int did, int type, int bleType, String firmwareVersion) {
        try {
            JSONObject object = new JSONObject();
            object.put("did", did);
            object.put("updateType", type);
            object.put("firmwareVersion", firmwareVersion);
            object.put("bleType", bleType);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static RequestBody createSimpleRequest(String token) {
        try {
            return createRequestBody(token, new JSONObject());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Sends hid with the wallpaper string; a null wallpaper leaves only "hid".
     */
    public static RequestBody createHomeWallpaperRequest(String token, int hid, String homeWallpaper) {
        try {
            JSONObject object = new JSONObject();
            object.put("hid", hid);
            object.put("homeWallpaper", homeWallpaper);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One object per map entry with did and type; upgradeType goes under "isCancelUpgrade". Order
     * follows the map's key iteration, so a HashMap gives no fixed order.
     */
    public static RequestBody createUpgradeListRequest(String token, Map<Integer, Integer> didTypeMap, int upgradeType) {
        try {
            JSONObject object = new JSONObject();

            JSONArray jsonArray = new JSONArray();
            for (Integer did : didTypeMap.keySet()) {
                JSONObject deviceObj = new JSONObject();
                deviceObj.put("did", did);
                deviceObj.put("type", didTypeMap.get(did));
                jsonArray.put(deviceObj);
            }
            object.put("upgradeDeviceList", jsonArray);
            object.put("isCancelUpgrade", upgradeType);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Zero means not set for startTime, endTime and msg_type, and such fields are left out, while
     * deviceId and pageNum are always sent. Example: (5, 1, 0, 0, 0) sends only deviceId 5 and
     * pageNum 1.
     */
    public static RequestBody createMessageQueryRequest(String token, int did, int pageNum, long startTime, long endTime, int msg_type) {
        try {
            JSONObject object = new JSONObject();
            object.put("deviceId", did);
            object.put("pageNum", pageNum);
            if (startTime != 0) {
                object.put("startTime", startTime);
            }
            if (endTime != 0) {
                object.put("endTime", endTime);
            }
            if (msg_type != 0) {
                object.put("msgType", msg_type);
            }
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * type is written as "configType".
     */
    public static RequestBody createVersionConfigRequest(String token, String version, String type, String pid) {
        try {
            JSONObject object = new JSONObject();
            object.put("version", version);
            object.put("configType", type);
            object.put("pid", pid);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * bindDeviceIds becomes the "bindIds" array, and did is sent as "deviceId".
     */
    public static RequestBody createBindRequest(String token, int[] bindDeviceIds, int bindType, String mAllowDevicePid, int did) {
        try {
            JSONObject object = new JSONObject();
            object.put("bindIds", new JSONArray(bindDeviceIds));
            object.put("bindType", bindType);
            object.put("pid", mAllowDevicePid);
            object.put("deviceId", did);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * remoteType is written as "type".
     */
    public static RequestBody createRemoteIdsRequest(String token, List<Integer> remoteIds, int remoteType) {
        try {
            JSONObject object = new JSONObject();
            object.put("remoteIds", new JSONArray(remoteIds));
            object.put("type", remoteType);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Only the id, room, name, remote id, IR hub, and each button's name and pulse are copied into
     * the update. A null button list is sent as an empty list.
     */
    public static RequestBody createVirtualDeviceRequest(String token, VirtualDevice virtualDevice) {
        try {
            VirtualUpdate virtualDeviceDto = new VirtualUpdate();
            virtualDeviceDto.setId(virtualDevice.getVirtualId());
            virtualDeviceDto.setRoomId(virtualDevice.getRoomId());
            virtualDeviceDto.setDeviceName(virtualDevice.getDeviceName());
            virtualDeviceDto.setRemoteId(virtualDevice.getRemoteId());
            virtualDeviceDto.setMainDeviceId(virtualDevice.getMainDeviceId());
            List<VirtualUpdate.CustomizeInfoListBean> customizeInfoListBeans = new ArrayList<>();
            if (virtualDevice.getCustomizeInfoList() != null) {
                for (IRButton customizeInfoBean : virtualDevice.getCustomizeInfoList()) {
                    VirtualUpdate.CustomizeInfoListBean customizeInfoList = new VirtualUpdate.CustomizeInfoListBean();
                    customizeInfoList.setButtonName(customizeInfoBean.getButtonName());
                    customizeInfoList.setPulse(customizeInfoBean.getPulse());
                    customizeInfoListBeans.add(customizeInfoList);
                }
            }
            virtualDeviceDto.setCustomizeInfoList(customizeInfoListBeans);
            Gson json = new Gson();
            String jsonStr = json.toJson(virtualDeviceDto);
            return createRequestBody(token, new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each filter is sent only when non-zero, so with all four at 0 the payload is {}. brandId
     * uses the key "brandID" with a capital ID.
     */
    public static RequestBody createBrandRegionRequest(String token, int brandId, int deviceType, int spId, int cityId) {
        try {
            JSONObject object = new JSONObject();
            if (brandId != 0) {
                object.put("brandID", brandId);
            }
            if (deviceType != 0) {
                object.put("deviceType", deviceType);
            }
            if (spId != 0) {
                object.put("spId", spId);
            }
            if (cityId != 0) {
                object.put("cityId", cityId);
            }
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The Gson text of the scene bean is parsed back as the payload object.
     */
    public static RequestBody createGroupDiyRequest(String token, GroupDIYScene groupDiyScene) {
        try {
            Gson json = new Gson();
            String jsonStr = json.toJson(groupDiyScene);
            return createRequestBody(token, new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same Gson round trip as createGroupDiyRequest for a GroupMixDIY bean.
     */
    public static RequestBody createGroupMixDiyRequest(String token, GroupMixDIY groupDiy) {
        try {
            Gson json = new Gson();
            String jsonStr = json.toJson(groupDiy);
            return createRequestBody(token, new JSONObject(jsonStr));
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * isDC is written as a JSON boolean rather than 1 or 0.
     */
    public static RequestBody createRemoteBindRequest(String token, RemoteBind remoteDto) {
        try {
            JSONObject object = new JSONObject();
            object.put("did", remoteDto.getDid());
            object.put("rcId", remoteDto.getRcId());
            object.put("name", remoteDto.getName());
            object.put("list", new JSONArray(remoteDto.getList()));
            object.put("isDC", remoteDto.isDC());
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * isHard is sent as the JSON boolean "reset", not as 1 or 0.
     */
    public static RequestBody createDeviceResetRequest(String token, List<Integer> deviceIds, boolean isHard) {
        try {
            JSONObject object = new JSONObject();
            object.put("deviceIds", new JSONArray(deviceIds));
            object.put("reset", isHard);
            return createRequestBody(token, object);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Each WisdomSet is serialized with GsonUtil's Gson and parsed into its own object in list
     * order; a null list throws NullPointerException outside the catch.
     */
    public static RequestBody createWisdomSetRequest(String token, int did, List<WisdomSet> list) {
        try {
            JSONObject baseObj = new JSONObject();
            baseObj.put("did", did);
            JSONArray jsonArray = new JSONArray();
            for (WisdomSet wisdomSet : list) {
                String json = GsonUtil.getGson().toJson(wisdomSet);
                jsonArray.put(new JSONObject(json));
            }
            baseObj.put("list", jsonArray);
            return createRequestBody(token, baseObj);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

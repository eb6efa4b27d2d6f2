/*
 * Builds JSON request bodies. A device list is serialized with Gson, wrapped as addDeviceDTOList
 * and placed in a common envelope that also carries a timestamp, the SDK language and an optional
 * hC value; the result is then logged and sent as UTF-8 JSON.
 */
package com.dradafen.smart.manager.retrofit.request;

import com.google.gson.Gson;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DeviceAddNew;
import com.dradafen.smart.common.LogUtil;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyBuilder {

    public static RequestBody createDeviceAddBody(String str, List<DeviceAddNew> deviceAdds) {
        // The Gson output is reparsed into a JSONArray so that it nests as an array under
        // addDeviceDTOList rather than as a quoted string. If anything throws JSONException, null
        // is returned.
        String gsonString = new Gson().toJson(deviceAdds);
        try {
            JSONArray devicesArray = new JSONArray(gsonString);
            JSONObject devicesBody = new JSONObject();
            devicesBody.put("addDeviceDTOList", devicesArray);
            return createRequestBody(str, devicesBody);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Wraps the payload in the common request envelope.
    private static RequestBody createRequestBody(String str, Object o) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("hA", 10000);
        jsonObject.put("hB", System.currentTimeMillis());
        jsonObject.put("hE", 3);
        jsonObject.put("hH", "0.0.1");
        jsonObject.put("hF", 0);
        jsonObject.put("hG", o);
        jsonObject.put("hI", SYSdk.getLanguage());
        // hC is left out entirely when str is null, rather than written as null.
        if (str != null)
            jsonObject.put("hC", str);

        String body = jsonObject.toString();

        LogUtil.e("RequestBodyManager", "getRequestGsonBody() called with: str = [" + body + "]");

        return RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), body);
    }


}

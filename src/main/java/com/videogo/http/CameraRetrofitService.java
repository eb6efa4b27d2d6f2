/*
 * Declares the cloud device endpoints as form-encoded POSTs that return the raw response text as
 * Call<String>. Every method sends the access token and device serial as form fields, and some add
 * fields such as channelNo, enable or type. The string converter leaves the body untouched, so
 * CameraRequestCallback does all JSON parsing. CameraRequestManager fills these fields from its
 * own arguments and turns booleans into 1 or 0.
 */
package com.videogo.http;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CameraRetrofitService {
    @FormUrlEncoded
    @POST("api/lapp/device/info")
    Call<String> getDeviceInfo(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);


    /**
     * int fields such as channelNo are written as decimal text through Retrofit's default string
     * conversion.
     */
    @FormUrlEncoded
    @POST("/api/lapp/device/status/get")
    Call<String> getDeviceStatusInfo(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("channelNo") int channelNo);


    @FormUrlEncoded
    @POST("/api/lapp/device/delete")
    Call<String> deleteDevice(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);


    @FormUrlEncoded
    @POST("/api/lapp/device/encrypt/off")
    Call<String> encryptOff(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("validateCode") String code);


    @FormUrlEncoded
    @POST("/api/lapp/device/encrypt/on")
    Call<String> encryptOn(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);

    @FormUrlEncoded
    @POST("/api/lapp/device/fullday/record/switch/status")
    Call<String> getFullDayRecordSwitchStatus(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);

    @FormUrlEncoded
    @POST("/api/lapp/device/mobile/status/get")
    Call<String> getMobileStatus(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);

    @FormUrlEncoded
    @POST("/api/lapp/device/mobile/status/set")
    Call<String> setMobileStatus(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("enable") int status, @Field("channelNo") int channelNo);


    @FormUrlEncoded
    @POST("/api/lapp/device/light/switch/status")
    Call<String> getLightSwitchStatus(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);


    @FormUrlEncoded
    @POST("/api/lapp/device/light/switch/set")
    Call<String> setLightSwitchStatus(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("enable") int enable, @Field("channelNo") int channelNo);


    @FormUrlEncoded
    @POST("/api/lapp/device/defence/set")
    Call<String> setDefence(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("isDefence") int isDefence);


    @FormUrlEncoded
    @POST("/api/lapp/device/defence/plan/get")
    Call<String> getDefencePlan(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("channelNo") int channelNo);


    @FormUrlEncoded
    @POST("/api/lapp/device/defence/plan/set")
    Call<String> setDefencePlan(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("channelNo") String channelNo, @Field("startTime") String startTime, @Field("stopTime") String stopTime, @Field("period") String period, @Field("enable") String enable);


    @FormUrlEncoded
    @POST("/api/lapp/device/alarm/sound/set")
    Call<String> setAlarmSound(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("type") int type);

    @FormUrlEncoded
    @POST("/api/lapp/device/ptz/mirror")
    Call<String> mirror(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("channelNo") int channelNo, @Field("command") int command);


    @FormUrlEncoded
    @POST("/api/lapp/device/fullday/record/switch/set")
    Call<String> seFullDayRecodeSwitch(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("enable") int isopen, @Field("channelNo") int channelNo);


    @FormUrlEncoded
    @POST("/api/lapp/device/algorithm/config/get")
    Call<String> getAlgorithmConfig(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial);


    @FormUrlEncoded
    @POST("/api/lapp/device/algorithm/config/set")
    Call<String> setAlgorithmConfig(@Field("accessToken") String accessToken, @Field("deviceSerial") String deviceSerial, @Field("channelNo") int channelNo, @Field("type") int type, @Field("value") int value);
}

/*
 * Declares the server endpoints as Retrofit calls; RetrofitHelper turns the interface into a proxy
 * whose methods build HTTP requests. Every method except getWeather is a POST that sends a
 * caller-built RequestBody unchanged to a relative path resolved against the configured base URL.
 * One interface therefore covers the u-app, u-feedback, u-timing and u-wisdom prefixes on the same
 * host. All methods return Call<String>, so replies come back as raw text for RequestCallback to
 * parse, and getWeather is a GET to an absolute URL, which Retrofit uses in place of the base URL,
 * with query parameters taken from the map.
 */
package com.dradafen.iot.manager.retrofit;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Each method returns an unexecuted Call, which the caller runs with enqueue or execute; a Call
 * can run only once, so clone it to retry.
 */
public interface RetrofitService {
    /**
     * Paths have no leading slash, so Retrofit appends them to the path of the base URL instead of
     * to the host root.
     */
    @POST("u-app/auth/user/register.do")
    Call<String> userRegister(@Body RequestBody body);

    /**
     * The reply is raw text; RequestCallback reads its hRA, hRC and hRD fields.
     */
    @POST("u-app/auth/user/login.do")
    Call<String> userLogin(@Body RequestBody body);

    /**
     * Only this path carries a v1 segment; paths are sent exactly as written.
     */
    @POST("u-app/auth/v1/appVersion/get/list.do")
    Call<String> appVersion(@Body RequestBody body);

    @POST("u-app/auth/user/update/info.do")
    Call<String> updateUserInfo(@Body RequestBody body);

    /**
     * The image is sent as a plain RequestBody, not as a multipart part, so the caller sets the
     * content type and encoding.
     */
    @POST("u-app/auth/user/upload/head/image.do")
    Call<String> updateUserIcon(@Body RequestBody body);

    /**
     * 获取阿里OSS token
     *
     * @param body
     * @return
     */
    @POST("u-app/auth/user/get/aliOssToken")
    Call<String> getAliOssToken(@Body RequestBody body);

    /********************   Home  ********************/

    @POST("u-app/auth/home/user/get/list.do")
    Call<String> getHomeList(@Body RequestBody body);

    /**
     * Differs from getHomeList only by path (homeList.do against list.do); both accept any
     * RequestBody, so nothing here checks which body fits which path.
     */
    @POST("u-app/auth/home/user/get/homeList.do")
    Call<String> getHomeList2(@Body RequestBody body);

    @POST("u-app/auth/home/user/add/home.do")
    Call<String> addHome(@Body RequestBody body);

    @POST("u-app/auth/home/user/update/home.do")
    Call<String> updateHome(@Body RequestBody body);

    @POST("u-app/auth/home/user/delete/home.do")
    Call<String> deleteHome(@Body RequestBody body);

    @POST("u-app/auth/home/user/switch/home.do")
    Call<String> switchHome(@Body RequestBody body);

    /**
     * This path and a few others have no .do suffix; keep each one exactly as the server expects.
     */
    @POST("u-app/auth/home/user/get/homeDetails")
    Call<String> homeDetails(@Body RequestBody body);


    /********************   homeShare  ********************/
    @POST("u-app/auth/homeShare/user/addHomeShareMember.do")
    Call<String> addHomeShareMember(@Body RequestBody body);

    @POST("u-app/auth/homeShare/user/acceptInvitations.do")
    Call<String> acceptInvitations(@Body RequestBody body);

    /**
     * 用户更新家庭成员信息
     * @param body
     * @return
     */
    @POST("u-app/auth/homeShare/user/update/homeMember.do")
    Call<String> updateHomeMember(@Body RequestBody body);

    @POST("u-app/auth/homeShare/user/get/homeMemberDetails")
    Call<String> homeMemberDetails(@Body RequestBody body);

    @POST("u-app/auth/homeShare/user/delete/homeMember.do")
    Call<String> deleteHomeMember(@Body RequestBody body);

    /********************   Device  ********************/

    @POST("u-app/auth/device/user/get/list.do")
    Call<String> getDeviceList(@Body RequestBody body);

    /**
     * Unlike the other device calls, this path has no user segment.
     */
    @POST("u-app/auth/device/upgrade/device")
    Call<String> updateDevice(@Body RequestBody body);

    @POST("u-app/auth/device/user/update.do")
    Call<String> updateDeviceInfo(@Body RequestBody body);

    /**
     * deleteList.do and delete.do are separate endpoints; the body format for each is left to the
     * caller.
     */
    @POST("u-app/auth/device/user/deleteList.do")
    Call<String> deleteDeviceList(@Body RequestBody body);

    @POST("u-app/auth/device/user/delete.do")
    Call<String> deleteDevice(@Body RequestBody body);

    @POST("u-app/auth/device/user/add/list.do")
    Call<String> addDeviceList(@Body RequestBody body);

    /**
     * Sits next to addDeviceList but posts to add/deviceList.do instead of add/list.do.
     */
    @POST("u-app/auth/device/user/add/deviceList.do")
    Call<String> addDeviceNew(@Body RequestBody body);

    /**
     * Lives under device/user/device, a deeper path than most device calls.
     */
    @POST("u-app/auth/device/user/device/getBluetoothDeviceForDevice.do")
    Call<String> getBluetoothDeviceList(@Body RequestBody body);

    /**
     * Posted under the product segment, not the device one.
     */
    @POST("u-app/auth/product/user/query/productList.do")
    Call<String> getProductList(@Body RequestBody body);

    @POST("u-app/auth/device/user/get/deviceLog/list.do")
    Call<String> getDeviceLog(@Body RequestBody body);

    /**
     * 获取开关设备数据
     *
     * @param body
     * @return
     */
    @POST("u-app/auth/device/user/device/getSwitchData.do")
    Call<String> getLampSwitchData(@Body RequestBody body);

    /********************   Room  ********************/

    @POST("u-app/auth/room/user/get/list.do")
    Call<String> getRoomList(@Body RequestBody body);

    @POST("u-app/auth/room/user/add.do")
    Call<String> addRoom(@Body RequestBody body);

    @POST("u-app/auth/room/user/add/device.do")
    Call<String> addRoomDevice(@Body RequestBody body);

    @POST("u-app/auth/room/user/delete.do")
    Call<String> deleteRoom(@Body RequestBody body);

    @POST("u-app/auth/room/user/update.do")
    Call<String> updateRoomInfo(@Body RequestBody body);

    /**
     * Grouped with the room calls, but its path lies under the user segment.
     */
    @POST("u-app/auth/user/get/checkCode.do")
    Call<String> getEmailCheckCode(@Body RequestBody body);

    /********************   设备升级信息  ********************/
    @POST("u-app/auth/device/user/get/device/upgradeDetails")
    Call<String> getDeviceUpgradeInfo(@Body RequestBody body);

    /********************   密码恢复  ********************/
    @POST("u-app/auth/user/update/resetPasswd.do")
    Call<String> ResetPwd(@Body RequestBody body);

    /********************   修改密码  ********************/
    @POST("u-app/auth/user/update/passwd.do")
    Call<String> updatePwd(@Body RequestBody body);

    /********************   用户反馈  ********************/
    @POST("u-feedback/auth/feedback/add/feedback.do")
    Call<String> setFeedback(@Body RequestBody body);

    /********************   反馈列表  ********************/
    @POST("u-feedback/auth/feedback/user/feedback/list.do")
    Call<String> feedList(@Body RequestBody body);

    /********************   反馈详情  ********************/
    @POST("u-feedback/auth/feedback/user/get/feedback.do")
    Call<String> feedDetail(@Body RequestBody body);

    /********************   帮助与反馈  ********************/
    @POST("u-feedback/auth/help/list/topQuestionList.do")
    Call<String> topQuestionList(@Body RequestBody body);

    /********************   帮助与反馈问题列表  ********************/
    @POST("u-feedback/auth/help/list/questionList.do")
    Call<String> questionList(@Body RequestBody body);

    /********************   问题详情  ********************/
    @POST("u-feedback/auth/help/detail/questionDetail.do")
    Call<String> questionDetail(@Body RequestBody body);

    /********************   服务资源  ********************/
    @POST("u-app/auth/serviceResources/user/get/list.do")
    Call<String> serviceResources(@Body RequestBody body);

    /********************   消息中心   ********************/
    /**
     * 用户批量删除消息
     *
     * @param body
     */
    @POST("u-app/auth/message/delete/userBatchDeleteMessage.do")
    Call<String> userBatchDeleteMessage(@Body RequestBody body);

    /**
     * 用户获取消息列表信息
     *
     * @param body
     */
    @POST("u-app/auth/message/get/userGetMessageList.do")
    Call<String> userGetMessageList(@Body RequestBody body);

    /**
     * 获取消息详细信息
     *
     * @param body
     */
    @POST("u-app/auth/message/get/userGetMessageInfos.do")
    Call<String> userGetMessageInfos(@Body RequestBody body);

    /**
     * 用户设置消息忽略状态
     *
     * @param body
     */
    @POST("u-app/auth/message/set/userSetIgnoreMessage.do")
    Call<String> userSetIgnoreMessage(@Body RequestBody body);


    /********************   常用设备  ********************/
    @POST("u-app/auth/device/user/add/CommonlyUsedDevice.do")
    Call<String> updateUserCommonDevice(@Body RequestBody body);

    /********************   设备分享  ********************/
    /**
     * 用户添加设备（用于设备分享）
     * @param body
     * @return
     */
    @POST("u-app/auth/deviceShare/add/userAddDeviceShare.do")
    Call<String> userAddDeviceShare(@Body RequestBody body);

    /**
     * 用户删除设备（用于设备分享）
     * @param body
     * @return
     */
    @POST("u-app/auth/deviceShare/delete/userDeleteDeviceShare.do")
    Call<String> userDeleteDeviceShare(@Body RequestBody body);

    /**
     * 用户获取设备分享列表
     * @param body
     * @return
     */
    @POST("u-app/auth/deviceShare/get/userShareList.do")
    Call<String> userShareList(@Body RequestBody body);

    /********************   天气  ********************/
    @GET("https://free-api.heweather.com/s6/weather/now")
    Call<String> getWeather(@QueryMap Map<String, String> params);

    /******************** 定时管理  ********************/
    @POST("u-timing/auth/timing/user/add.do")
    Call<String> addTiming(@Body RequestBody body);

    /**
     * Timing calls use the u-timing prefix but go to the same host, with the client and timeouts
     * of whichever Retrofit instance created the proxy.
     */
    @POST("u-timing/auth/timing/user/delete.do")
    Call<String> deleteTiming(@Body RequestBody body);

    @POST("u-timing/auth/timing/user/update.do")
    Call<String> updateTiming(@Body RequestBody body);

    @POST("u-timing/auth/timing/user/query/list.do")
    Call<String> getTimingList(@Body RequestBody body);

    @POST("u-timing/auth/timing/user/on/off.do")
    Call<String> setTimingOnOff(@Body RequestBody body);


    /********************   智慧   ********************/

    @POST("u-wisdom/auth/wisdom/user/get/list.do")
    Call<String> getAutoList(@Body RequestBody body);

    /**
     * Automation calls share the u-wisdom prefix; like the others, they only build requests, so
     * nothing is sent until the Call runs.
     */
    @POST("u-wisdom/auth/wisdom/user/delete.do")
    Call<String> deleteAuto(@Body RequestBody body);

    @POST("u-wisdom/auth/wisdom/user/add.do")
    Call<String> addAuto(@Body RequestBody body);

    @POST("u-wisdom/auth/wisdom/user/update/info.do")
    Call<String> updateAuto(@Body RequestBody body);

    /**
     * A separate path updates only the name, next to the broader update/info.do.
     */
    @POST("u-wisdom/auth/wisdom/user/update/wisdomName.do")
    Call<String> setAutoName(@Body RequestBody body);

    @POST("u-wisdom/auth/wisdom/user/on/off.do")
    Call<String> setAutoOnOff(@Body RequestBody body);

}

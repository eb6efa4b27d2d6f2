/*
 * A Retrofit service interface for the smart-home backend, covering accounts, homes, rooms,
 * devices, sharing, messages, feedback, versions, groups, scenes, timers, infrared and camera
 * devices. Each method maps one HTTP endpoint. Almost all are POSTs whose caller-built RequestBody
 * is sent unchanged, and each returns Call<String>, so the raw response text reaches the caller
 * unparsed. For that, the Retrofit instance must have a converter that can produce String, because
 * Retrofit's built-in converters do not. Calls come from Retrofit.create(SmartApi.class), and each
 * Call object can be executed or enqueued only once; clone it to retry.
 */
package com.dradafen.smart.manager.retrofit.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface SmartApi
{
    //region s用户相关
    //region s用户信息相关
    /**
     * 认证相关
     */
    @POST("u-app/auth/sy/v1/user/encryption/userLogin.do")
    Call<String> loginEncrypted(@Body RequestBody info);
    /**
     * 注册
     */
    @POST("u-app/auth/sy/v1/user/register.do")
    Call<String> registerUser(@Body RequestBody info);
    /**
     * 账号注销
     */
    @POST("u-app/auth/sy/v1/user/disableAccount.do")
    Call<String> disableAccount(@Body RequestBody info);
    /**
     * 退出登录
     */
    @POST("u-app/auth/user/login/out.do")
    Call<String> logout(@Body RequestBody info);
    /**
     * 获取校检码
     */
    @POST("u-app/auth/user/get/checkCode.do")
    Call<String> checkCode(@Body RequestBody info);
    /**
     * 重置密码
     */
    @POST("u-app/auth/user/update/resetPasswd.do")
    Call<String> resetPassword(@Body RequestBody info);
    /**
     * 修改密码
     */
    @POST("u-app/auth/user/update/passwd.do")
    Call<String> updatePassword(@Body RequestBody info);
    /**
     * 修改用户信息
     */
    @POST("u-app/auth/user/update/info.do")
    Call<String> updateUserInfo(@Body RequestBody info);
    /**
     * 云厂商登录
     */
    @POST("u-thirdparty/user/thirdparty/login")
    Call<String> thirdPartyAccountLogin(@Body RequestBody info);
    /**
     * 第三方登录
     */
    @POST("u-app/auth/sy/v1/user/encryption/thirdpartyuserLogin.do")
    Call<String> thirdPartyLogin(@Body RequestBody info);
    /**
     * 第三方账号绑定<类似微信、qq之类>
     */
    @POST("u-thirdparty/user/thirdparty/bind")
    Call<String> bindThirdParty(@Body RequestBody info);
    /**
     * 第三方账号解绑
     */
    @POST("u-thirdparty/user/thirdparty/unbind")
    Call<String> unbindThirdParty(@Body RequestBody info);
    /**
     * 我已绑定的第三方平台列表
     */
    @POST("u-thirdparty/user/thirdparty/list")
    Call<String> getThirdPartyList(@Body RequestBody info);
    //endregion

    //region s家庭相关
    /**
     * 创建新家庭
     */
    @POST("u-app/auth/sy/v1/home/user/add/home.do")
    Call<String> addHome(@Body RequestBody info);
    /**
     * 迁移家庭
     */
    @POST("u-app-v3/auth/sy/v1/home/user/transfer/home")
    Call<String> transferHome(@Body RequestBody info);

    /**
     * 修改家庭信息
     */
    @POST("u-app/auth/sy/v1/home/user/update/home.do")
    Call<String> updateHome(@Body RequestBody info);

    /**
     * 删除家庭
     */
    @POST("u-app/auth/sy/v1/home/user/delete/home.do")
    Call<String> deleteHome(@Body RequestBody info);
    /**
     * 切换家庭 （更改当前家庭 首页）
     */
    @POST("u-app/auth/home/user/switch/home.do")
    Call<String> switchHome(@Body RequestBody info);
    /**
     * 获取家庭列表
     */
    @POST("u-app/auth/sy/v1/home/user/get/homeList.do")
    Call<String> getHomeList(@Body RequestBody info);
    /**
     * 获取家庭简要信息
     */
    @POST("u-app/auth/sy/v1/home/user/get/homeList2")
    Call<String> getHomeList2(@Body RequestBody info);
    /**
     * 家庭分享 获取二维码内容
     */
    @POST("/u-app-v3/auth/homeShare/get/qrCode")
    Call<String> getHomeShareQrCode(@Body RequestBody info);

    /**
     * 家庭分享 添加成员
     */
    @POST("/u-app-v3/auth/homeShare/add/homeShareMember")
    Call<String> addShareMember(@Body RequestBody info);

    /**
     * 家庭分享 添加成员
     */
    @POST("u-app/auth/sy/v1/homeShare/user/addHomeShareMember.do")
    Call<String> addHomeShareMember(@Body RequestBody info);

    /**
     * 家庭分享 查看成员信息
     */
    @POST("u-app/auth/homeShare/user/get/homeMemberDetails")
    Call<String> getHomeMemberDetails(@Body RequestBody info);

    /**
     * 更改家庭壁纸
     */
    @POST("u-app/auth/home/user/update/homeWallpaper")
    Call<String> updateHomeWallpaper(@Body RequestBody info);
    /**
     * 家庭分享 修改成员信息
     */
    @POST("u-app/auth/sy/v1/homeShare/user/update/homeMember.do")
    Call<String> updateHomeMember(@Body RequestBody info);
    /**
     * 家庭分享 删除分享
     */
    @POST("u-app/auth/sy/v1/homeShare/user/delete/homeMember.do")
    Call<String> deleteHomeMember(@Body RequestBody info);
    /**
     * 获取家庭详情
     */
    @POST("u-app/auth/home/user/get/homeDetails")
    Call<String> getHomeDetails(@Body RequestBody info);
    //endregion家庭相关

    //region s房间相关
    /**
     * 新增房间
     */
    @POST("u-app/auth/sy/v1/room/user/add.do")
    Call<String> addRoom(@Body RequestBody info);
    /**
     * 修改房间信息
     */
    @POST("u-app/auth/sy/v1/room/user/update.do")
    Call<String> updateRoom(@Body RequestBody info);

    /**
     * 排序房间
     */
    @POST("u-app/auth/sy/v1/room/user/update/roomSort.do")
    Call<String> updateRoomSort(@Body RequestBody info);

    /**
     * 删除房间
     */
    @POST("u-app/auth/sy/v1/room/user/delete.do")
    Call<String> deleteRoom(@Body RequestBody info);

    /**
     * 批量删除房间
     */
    @POST("u-app/auth/sy/v1/room/user/batchDelete.do")
    Call<String> batchDeleteRoom(@Body RequestBody info);

    /**
     * 获取房间列表
     */
    @POST("u-app/auth/room/user/get/list.do")
    Call<String> getRoomList(@Body RequestBody info);

    /**
     * 添加房间和设备
     */
    @POST("u-app/auth/sy/v1/room/user/addRoomAndDevice.do")
    Call<String> addRoomAndDevice(@Body RequestBody info);

    /**
     * 操作房间
     */
    @POST("u-app/auth/room/user/operatingRoom")
    Call<String> operatingRoom(@Body RequestBody info);
    //endregion房间相关

    //region s设备相关
    /**
     * 删除设备
     */
    @POST("u-app/auth/sy/v1/device/user/delete.do")
    Call<String> deleteDevice(@Body RequestBody info);
    /**
     * 获取设备详情
     */
    @POST("u-app/auth/device/user/device/getSwitchData.do")
    Call<String> getDeviceSwitchData(@Body RequestBody info);
    /**
     * 修改设备信息
     */
    @POST("u-app/auth/sy/v1/device/user/update.do")
    Call<String> updateDevice(@Body RequestBody info);


    /**
     * 批量获取设备信息
     */
    @POST("u-app/auth/device/user/get/list.do")
    Call<String> getUserDeviceList(@Body RequestBody info);
    /**
     * 获取第三方蓝牙信息
     */
    @POST("u-app/auth/sy/v1/device/user/device/getAligenieTriple.do")
    Call<String> getAligenieTriple(@Body RequestBody info);

    /**
     * 获取设备的蓝牙设备
     */
    @POST("u-app/auth/device/user/device/getBluetoothDeviceForDevice.do")
    Call<String> getBluetoothDeviceForDevice(@Body RequestBody info);

    /**
     * 添加设备
     */
    @POST("u-app/auth/sy/v1/device/user/add/deviceList.do")
    Call<String> addDeviceList(@Body RequestBody info);
    /**
     * 更新设备固件
     */
    @POST("u-app/auth/sy/v1/device/user/update/deviceFirmware.do")
    Call<String> updateDeviceFirmware(@Body RequestBody info);

    /**
     * 删除设备
     */
    @POST("u-app/auth/sy/v1/device/user/deleteList.do")
    Call<String> deleteDeviceList(@Body RequestBody info);

    /**
     * 获取设备日志列表
     */
    @POST("u-app/auth/device/user/get/deviceLog/list.do")
    Call<String> getDeviceLogList(@Body RequestBody info);

    /**
     * 修改设备wifi
     */
    @POST("u-app-v3/auth/sy/v1/device/user/change/wifi")
    Call<String> changeDeviceWifi(@Body RequestBody info);
    //endregion设备相关

    //region s分享相关
    /**
     * 设备分享
     */
    @POST("u-app/auth/deviceShare/add/userAddDeviceShare.do")
    Call<String> addDeviceShare(@Body RequestBody info);

    /**
     * 分享接受
     */
    @POST("u-app/auth/sy/v1/homeShare/user/acceptInvitations.do")
    Call<String> acceptHomeShareInvitations(@Body RequestBody info);

    /**
     * 家庭分享设备列表
     */
    @POST("u-app/auth/deviceShare/get/homeShareDeviceList.do")
    Call<String> getHomeShareDeviceList(@Body RequestBody info);

    /**
     * 删除分享设备
     */
    @POST("u-app/auth/deviceShare/delete/userDeleteDeviceShare.do")
    Call<String> deleteDeviceShare(@Body RequestBody info);
    //endregion分享相关

    //region s消息相关
    /**
     * 消息列表，包含已读未读
     */
    @POST("u-app/auth/message/get/userGetMessageList.do")
    Call<String> getMessageList(@Body RequestBody info);

    /**
     * 消息详情
     */
    @POST("u-app/auth/message/get/userGetMessageInfos.do")
    Call<String> getMessageInfos(@Body RequestBody info);

    /**
     * 忽略消息
     */
    @POST("u-app/auth/message/set/userSetIgnoreMessage.do")
    Call<String> setIgnoreMessage(@Body RequestBody info);

    /**
     * 批量删除消息
     */
    @POST("u-app/auth/message/delete/userBatchDeleteMessage.do")
    Call<String> batchDeleteMessages(@Body RequestBody info);
    //endregion消息相关

    //region s反馈信息相关
    /**
     * 获取帮助列表
     */
    @POST("u-feedback/auth/help/list/helpList.do")
    Call<String> getHelpList(@Body RequestBody info);
    /**
     * 获取常使用问题列表
     */
    @POST("u-feedback/auth/help/list/topQuestionList.do")
    Call<String> getTopQuestionList(@Body RequestBody info);
    /**
     * 获取问题详情
     */
    @POST("u-feedback/auth/help/detail/questionDetail.do")
    Call<String> getQuestionDetail(@Body RequestBody info);

    /**
     * 获取反馈信息列表
     */
    @POST("u-feedback-v3/auth/feedback/list")
    Call<String> getFeedbackList(@Body RequestBody info);

    /**
     * 获取反馈详情
     */
    @POST("u-feedback-v3/auth/feedback/details")
    Call<String> getFeedbackDetails(@Body RequestBody info);

    /**
     * 修改反馈信息
     */
    @POST("u-feedback-v3/auth/feedback/update/info")
    Call<String> updateFeedbackInfo(@Body RequestBody info);

    /**
     * 修改反馈解决状态
     */
    @POST("u-feedback-v3/auth/feedback/update/solveStatus")
    Call<String> updateFeedbackSolveStatus(@Body RequestBody info);

    /**
     * 修改反馈已读状态
     */
    @POST("u-feedback-v3/auth/feedback/update/readStatus")
    Call<String> updateFeedbackReadStatus(@Body RequestBody info);
    //endregion反馈信息相关

    //region s云服务相关
    /**
     * 获取阿里OSS云鉴权
     */
    @POST("u-app/auth/user/get/aliOssToken")
    Call<String> getAliOssToken(@Body RequestBody info);

    /**
     * 上传图片
     */
    @POST("u-app/auth/sy/v1/user/upload/image")
    Call<String> uploadImage(@Body RequestBody info);

    /**
     * 获取服务资源列表
     */
    @POST("u-app/auth/serviceResources/user/get/list.do")
    Call<String> getServiceResourcesList(@Body RequestBody info);
    //endregion云服务相关
    //endregion用户相关

    //region s版本相关
    /**
     * 新版本信息检测
     */
    @POST("u-constant/constant/version/checkVersion")
    Call<String> checkVersion(@Body RequestBody info);

    /**
     * 检测网络是否可用
     */
    @GET("http://baidu.com")
    Call<String> checkNetwork();

    /**
     * 检测服务器是否可用: the server's root answers while the server is up.
     */
    @GET("/")
    Call<String> checkServer();
    /**
     * app版本信息
     */
    @POST("u-app/auth/v1/appVersion/get/list.do")
    Call<String> getAppVersionList(@Body RequestBody info);

    /**
     * 固件版本信息
     */
    @POST("u-constant/constant/version/checkDeviceVersion")
    Call<String> checkDeviceVersion(@Body RequestBody info);

    /**
     * 固件版本下载信息
     */
    @POST("u-app/auth/device/user/get/device/upgradeDetails")
    Call<String> getDeviceUpgradeDetails(@Body RequestBody info);

    /**
     * 固件版本升级信息
     */
    @POST("u-app/auth/sy/v1/device/user/get/device/versionUpgradeDetails")
    Call<String> getDeviceVersionUpgradeDetails(@Body RequestBody info);
    //endregion版本相关

    //region s设备分组相关
    /**
     * 设备添加到房间
     */
    @POST("u-app/auth/sy/v1/room/user/add/device.do")
    Call<String> addDeviceToRoom(@Body RequestBody info);

    /**
     * 设备分组修改排序
     */
    @POST("u-app/auth/sy/v1/home/user/deviceGroup/sort.do")
    Call<String> sortHomeDeviceGroup(@Body RequestBody info);

    /**
     * 常用设备
     */
    @POST("u-app/auth/device/user/add/CommonlyUsedDevice.do")
    Call<String> addCommonlyUsedDevice(@Body RequestBody info);

    /**
     * 获取产品列表
     */
    @POST("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
    Call<String> querySimpleProductList(@Body RequestBody info);

    /**
     * 获取产品列表
     */
    @POST("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
    Call<String> getSimpleProductList(@Body RequestBody info);

    /**
     * 查询产品品牌
     */
    @POST("u-app-v2/auth/sy/v1/product/query/brand")
    Call<String> queryProductBrand(@Body RequestBody info);


    /**
     * 查询设备配置
     */
    @POST("u-app/auth/product/query/config/list")
    Call<String> queryProductConfigList(@Body RequestBody info);

    /**
     * 释放删除列表的设备
     */
    @POST("u-device-v3/auth/sy/device/usr/device/del/list")
    Call<String> deleteDeviceDelList(@Body RequestBody info);
    //endregion设备分组相关

    //region s分组相关
    /**
     * 蓝牙分组信息
     */
    @POST("u-group/auth/sy/v1/group/get/bleGroupLocalId.do")
    Call<String> getBleGroupLocalId(@Body RequestBody info);
    /**
     * 添加分组
     */
    @POST("u-group/auth/sy/v1/group/add/info.do")
    Call<String> addGroupInfo(@Body RequestBody info);

    /**
     * 修改分组
     */
    @POST("u-group/auth/sy/v1/group/update/info.do")
    Call<String> updateGroupInfo(@Body RequestBody info);

    /**
     * 删除分组
     */
    @POST("u-group/auth/sy/v1/group/delete/info.do")
    Call<String> deleteGroupInfo(@Body RequestBody info);

    /**
     * 设备加入分组
     */
    @POST("u-group/auth/sy/v1/group/sync/groupDevice.do")
    Call<String> syncGroupDevice(@Body RequestBody info);

    /**
     * 批量删除组
     */
    @POST("u-group/auth/sy/v1/group/delete/groupList.do")
    Call<String> deleteGroupList(@Body RequestBody info);

    /**
     * 修复分组
     */
    @POST("u-group-v2/auth/sy/group/user/repair/group")
    Call<String> repairGroup(@Body RequestBody info);
    //endregion分组相关

    //region s产品信息相关
    /**
     * 产品信息
     */
    @POST("u-app/auth/sy/v1/product/user/query/productInfo.do")
    Call<String> getProductInfo(@Body RequestBody info);
    //endregion产品信息相关

    //region s场景相关
    /**
     * 新增场景
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/add.do")
    Call<String> addWisdom(@Body RequestBody info);
    /**
     * 新增场景
     */
    @POST("u-wisdom-v3/auth/sy/dc/wisdom/setInfo")
    Call<String> setWisdomInfo(@Body RequestBody info);

    /**
     * 获取mesh
     */
    @POST("u-app/auth/sy/v1/home/user/get/mesh.do")
    Call<String> getMesh(@Body RequestBody info);

    /**
     * 场景设备信息
     */
    @POST("u-wisdom-v3/auth/sy/dc/wisdom/getInfoList")
    Call<String> getWisdomInfoList(@Body RequestBody info);

    /**
     * 修改场景详细
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/update/info.do")
    Call<String> updateWisdomInfo(@Body RequestBody info);
    /**
     * 修改场景名字
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/update/wisdomName.do")
    Call<String> updateWisdomName(@Body RequestBody info);
    /**
     * 修改场景开关
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/on/off.do")
    Call<String> onOffWisdom(@Body RequestBody info);

    /**
     * 删除场景
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/delete.do")
    Call<String> deleteWisdom(@Body RequestBody info);
    /**
     * 获取场景分组列表
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/group/list.do")
    Call<String> getWisdomGroupList(@Body RequestBody info);

    /**
     * 获取背景音乐列表
     */
    @POST("u-thirdPartyServices-v3/auth/sy/backGroundMusic/wisdom/user/get/list")
    Call<String> getWisdomBackgroundMusicList(@Body RequestBody info);

    /**
     * 修改背景音乐排序
     */
    @POST("u-thirdparty/auth/sy/backGroundMusic/wisdom/user/set/sort")
    Call<String> setWisdomBackgroundMusicSort(@Body RequestBody info);

    /**
     * 获取场景列表
     */
    @POST("u-wisdom-v2/auth/sy/wisdom/user/get/list.do")
    Call<String> getWisdomList(@Body RequestBody info);

    /**
     * 新增定时器
     */
    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/add/wisdomTiming")
    Call<String> addWisdomTiming(@Body RequestBody info);


    /**
     * 删除定时器
     */
    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/delete/wisdomTiming")
    Call<String> deleteWisdomTiming(@Body RequestBody info);

    /**
     * 更新定时器
     */
    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/update/wisdomTiming")
    Call<String> updateWisdomTiming(@Body RequestBody info);

    /**
     * 获取定时器列表
     */
    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/query/wisdomTimingList")
    Call<String> getWisdomTimingList(@Body RequestBody info);

    /**
     * 更改定时器的状态
     */
    @POST("u-wisdom-v3/auth/sy/wisdomTiming/user/change/wisdomTimingStatus")
    Call<String> changeWisdomTimingStatus(@Body RequestBody info);


    //endregion场景相关

    //region s定时器相关
    /**
     * 新增自定时器
     */
    @POST("u-timing/auth/timing/user/add.do")
    Call<String> addTiming(@Body RequestBody info);

    /**
     * 修改定时器
     */
    @POST("u-timing/auth/timing/user/update.do")
    Call<String> updateTiming(@Body RequestBody info);

    /**
     * 删除定时器
     */
    @POST("u-timing/auth/timing/user/delete.do")
    Call<String> deleteTiming(@Body RequestBody info);

    /**
     * 开关定时器
     */
    @POST("u-timing/auth/timing/user/on/off.do")
    Call<String> onOffTiming(@Body RequestBody info);

    /**
     * 查询定时器列表
     */
    @POST("u-timing/auth/timing/user/query/list.do")
    Call<String> queryTimingList(@Body RequestBody info);

    //endregion定时器相关

    //region s扫描二维码作用
    /**
     * 上报扫描结果
     */
    @POST("u-thirdPartyServices-v3/auth/backGroundMusic/user/scanCode/add/device.do")
    Call<String> scanCodeAddDevice(@Body RequestBody info);
    //endregion扫描二维码作用

    //region s第三方云作用
    /**
     * 米家，获取可支持产品的分类信息
     */
    @POST("u-thirdparty/mi/getProductList")
    Call<String> getMiProductList(@Body RequestBody info);

    /**
     * 获取第三方设备信息
     */
    @POST("u-thirdPartyServices-v3/auth/get/deviceBinding")
    Call<String> getDeviceBinding(@Body RequestBody info);
    //endregion 处理第三方信息的作用


    //region 处理智慧屏的注册和推送
    /**
     * 操作智慧屏设备
     */
    @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/operate/device")
    Call<String> operateSmartScreenDevice(@Body RequestBody info);

    /**
     * 获取该家庭已经注册的推送关系
     */
    @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/get/list")
    Call<String> getSmartScreenUserList(@Body RequestBody info);

    /**
     * 查询统计信息
     */
    @POST("u-thirdPartyServices-v3/auth/sy/smartScreen/user/query/queryDeviceStatisticsInfo")
    Call<String> querySmartScreenStatistics(@Body RequestBody info);
    //endregion

    //region 用户配置
    /**
     * 设置锁定屏密码
     */
    @POST("u-user-v3/auth/system/user/set/touch")
    Call<String> setTouch(@Body RequestBody info);

    /**
     * 获取锁定屏信息
     */
    @POST("u-user-v3/auth/system/user/get/touch")
    Call<String> getTouch(@Body RequestBody info);

    //endregion

    //region 设备控制信息

    @POST("u-device-v3/auth/sy/device/upgrade/ble")
    Call<String> upgradeDeviceBle(@Body RequestBody info);

    /**
     * 蓝牙升级
     */
    @POST("u-device-v3/auth/sy/device/user/bleUpgrade")
    Call<String> bleUpgrade(@Body RequestBody info);


    /**
     * The path ends in a slash, which Retrofit keeps, so the request goes to ".../upgrade/"
     * exactly, and dropping the slash would change the URL. It differs from upgradeDeviceBle
     * (".../device/upgrade/ble") and bleUpgrade (".../user/bleUpgrade"), even though all three
     * take the same RequestBody and return the raw response string.
     */
    @POST("u-device-v3/auth/sy/device/user/upgrade/")
    Call<String> upgradeDevice(@Body RequestBody info);

    /**
     * This goes to the u-app service rather than u-device-v3, so it is a separate endpoint from
     * upgradeDevice above even though both carry "upgrade" and take the same RequestBody body. Moving a
     * call between the two changes the server that receives it.
     */
    @POST("u-app/auth/device/upgrade/device")
    Call<String> upgradeDeviceFromApp(@Body RequestBody info);

    /**
     * 升级mcu
     */
    @POST("u-app/auth/sy/v1/device/upgrade/mcu")
    Call<String> upgradeMcu(@Body RequestBody info);

    /**
     * 修改拆分组合/控制设备情景
     */
    @POST("u-device-v3/auth/sy/device/user/mode/set")
    Call<String> setDeviceMode(@Body RequestBody info);

    /**
     * 获取拆分组合/控制设备情景
     */
    @POST("u-device-v3/auth/sy/device/user/mode/get")
    Call<String> getDeviceMode(@Body RequestBody info);

    /**
     * 获取设备运行记录
     */
    @POST("u-device-v3/auth/sy/device/user/device/status/record/list")
    Call<String> getDeviceStatusRecordList(@Body RequestBody info);

    /**
     * 获取设备运行记录次数
     */
    @POST("u-device-v3/auth/sy/device/user/device/status/record/count")
    Call<String> getStatusRecordCount(@Body RequestBody info);

    /**
     * 添加摄像头设备
     */
    @POST("u-device-v3/auth/sy/device/user/add/cameraDeviceList")
    Call<String> addCameraDeviceList(@Body RequestBody info);

    /**
     * 设置rc信息
     */
    @POST("u-device-v3/auth/sy/device/user/rc/set")
    Call<String> setRc(@Body RequestBody info);

    /**
     * rc操作
     */
    @POST("u-device-v3/auth/sy/device/user/rc/update")
    Call<String> updateRc(@Body RequestBody info);

    /**
     * 获取rc列表
     */
    @POST("u-device-v3/auth/sy/device/user/rc/get/list")
    Call<String> getRcList(@Body RequestBody info);

    /**
     * 获取rc信息
     */
    @POST("u-device-v3/auth/sy/device/user/rc/get")
    Call<String> getRcInfo(@Body RequestBody info);

    //endregion 设备控制信息


    //region 控制普通分组相关

    /**
     * 查询的分组列表
     */
    @POST("u-group-v3/auth/group/selete/showAndMixList")
    Call<String> getShowAndMixList(@Body RequestBody info);

    /**
     * 查询普通分组详细信息
     */
    @POST("u-group-v3/auth/group/selete/showDetails")
    Call<String> showGroupDetails(@Body RequestBody info);

    /**
     * 查询新版分组详细信息
     */
    @POST("u-group-v3/auth/group/selete/mixDetails")
    Call<String> getMixGroupDetails(@Body RequestBody info);

    /**
     * 添加新版组
     */
    @POST("u-group-v3/auth/group/add/mix")
    Call<String> addMixGroup(@Body RequestBody info);

    /**
     * 删除新版组
     */
    @POST("u-group-v3/auth/group/delete/mix")
    Call<String> deleteMixGroup(@Body RequestBody info);

    /**
     * 修改新版组
     */
    @POST("u-group-v3/auth/group/update/mix")
    Call<String> updateMixGroup(@Body RequestBody info);

    /**
     * 删除自定义组
     */
    @POST("u-group-v3/auth/group/delete/diy")
    Call<String> deleteDiyGroup(@Body RequestBody info);

    /**
     * 添加普通组
     */
    @POST("u-group-v3/auth/group/add/show")
    Call<String> addGroupShow(@Body RequestBody info);

    /**
     * 修改普通组信息
     */
    @POST("u-group-v3/auth/group/update/show")
    Call<String> updateGroupShow(@Body RequestBody info);

    /**
     * 删除普通组
     */
    @POST("u-group-v3/auth/group/delete/show")
    Call<String> deleteGroupShow(@Body RequestBody info);

    /**
     * 查询组合模式列表
     */
    @POST("u-group-v3/auth/group/query/diyList")
    Call<String> queryDiyList(@Body RequestBody info);

    /**
     * 新增/修改组合模式
     */
    @POST("u-group-v3/auth/group/update/diyMixMode")
    Call<String> updateDiyMixMode(@Body RequestBody info);

    /**
     * 删除组合模式
     */
    @POST("u-group-v3/auth/group/delete/diyMixMode")
    Call<String> deleteDiyMixMode(@Body RequestBody info);

    /**
     * 关联设备和分组
     */
    @POST("u-group-v3/auth/sy/group/bind/single/or/group")
    Call<String> bindSingleOrGroup(@Body RequestBody info);

    /**
     * 获取分组详细信息
     */
    @POST("u-group-v3/auth/sy/group/get/single/or/group")
    Call<String> getSingleOrGroup(@Body RequestBody info);

    /**
     * 修改分组属性
     */
    @POST("u-group-v3/auth/sy/group/update/groupAttribuates")
    Call<String> updateGroupAttributes(@Body RequestBody info);
    /**
     * 修改设备属性
     */
    @POST("u-app/auth/sy/v1/device/user/update/deviceAttribuates.do")
    Call<String> updateDeviceAttributes(@Body RequestBody info);

    /**
     * 获取自定义模式列表
     */
    @POST("u-group-v3/auth/sy/group/get/customModeList")
    Call<String> getCustomModeList(@Body RequestBody info);

    /**
     * 设置自定义模式
     */
    @POST("u-group-v3/auth/sy/group/customMode")
    Call<String> updateCustomMode(@Body RequestBody info);

    /**
     * 修改自定义组
     */
    @POST("u-group-v3/auth/group/update/diy")
    Call<String> updateDiyGroup(@Body RequestBody info);

    //endregion

    //region 获取设备相关信息

    /**
     * 获取设备所有分享人
     */
    @POST("u-app/auth/deviceShare/get/userShareList.do")
    Call<String> getDevUserShareList(@Body RequestBody info);

    /**
     * 查询用户日志列表
     */
    @POST("u-common-v3/auth/sy/logger/query/userQueryLoggerList")
    Call<String> queryUserLoggerList(@Body RequestBody info);

    /**
     * 获取设备网络信息
     */
    @POST("u-device-v3/auth/sy/device/user/edge/list")
    Call<String> getDevEdgeList(@Body RequestBody info);

    /**
     * 切换设备网络
     */
    @POST("u-device-v3/auth/sy/device/user/edge/switch")
    Call<String> switchEdge(@Body RequestBody info);

    /**
     * 编辑红外虚拟设备
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/virtual/edit")
    Call<String> editInfraredVirtual(@Body RequestBody info);

    /**
     * 获取红外设备品牌列表
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/type/brand/list")
    Call<String> getInfraredBrandList(@Body RequestBody info);

    /**
     * 获取红外设备设备列表
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/virtual/remote/id/list")
    Call<String> getInfraredVirtualRemoteIdList(@Body RequestBody info);

    /**
     * 获取红外设备码值列表
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/code/list")
    Call<String> getInfraredCodeList(@Body RequestBody info);

    /**
     * 获取红外设备列表
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/virtual/list")
    Call<String> getInfraredVirtualList(@Body RequestBody info);

    /**
     * 获取红外服务商列表
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/service/provider/list")
    Call<String> getInfraredServiceProviderList(@Body RequestBody info);

    /**
     * 删除红外虚拟设备
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/virtual/del")
    Call<String> deleteInfraredVirtual(@Body RequestBody info);


    /**
     * 添加红外虚拟设备
     */
    @POST("u-device-v3/auth/sy/device/user/device/infrared/virtual/add")
    Call<String> addInfraredVirtual(@Body RequestBody info);

    /**
     * 获取摄像头设备信息
     */
    @POST("u-device-v3/auth/sy/device/user/get/cameraInfo")
    Call<String> getCameraInfo(@Body RequestBody info);

    /**
     * V3模式的gateway快速添加
     */
    @POST("u-device-v3/auth/sy/dc_device/to_gateway")
    Call<String> dcDeviceToGateway(@Body RequestBody info);

    //endregion
}

package com.dradafen.smart.manager.retrofit.api;

import okhttp3.b0;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.r.f;
import retrofit2.r.m;

public interface SmartApi
{
    //region s用户相关
    //region s用户信息相关
    /**
     * 认证相关
     */
    @m("u-app/auth/sy/v1/user/encryption/userLogin.do")
    Call<String> loginEncrypted(@Body b0 info);
    /**
     * 注册
     */
    @m("u-app/auth/sy/v1/user/register.do")
    Call<String> registerUser(@Body b0 info);
    /**
     * 账号注销
     */
    @m("u-app/auth/sy/v1/user/disableAccount.do")
    Call<String> disableAccount(@Body b0 info);
    /**
     * 退出登录
     */
    @m("u-app/auth/user/login/out.do")
    Call<String> logout(@Body b0 info);
    /**
     * 获取校检码
     */
    @m("u-app/auth/user/get/checkCode.do")
    Call<String> checkCode(@Body b0 info);
    /**
     * 重置密码
     */
    @m("u-app/auth/user/update/resetPasswd.do")
    Call<String> resetPassword(@Body b0 info);
    /**
     * 修改密码
     */
    @m("u-app/auth/user/update/passwd.do")
    Call<String> updatePassword(@Body b0 info);
    /**
     * 修改用户信息
     */
    @m("u-app/auth/user/update/info.do")
    Call<String> updateUserInfo(@Body b0 info);
    /**
     * 云厂商登录
     */
    @m("u-thirdparty/user/thirdparty/login")
    Call<String> thirdPartyAccountLogin(@Body b0 info);
    /**
     * 第三方登录
     */
    @m("u-app/auth/sy/v1/user/encryption/thirdpartyuserLogin.do")
    Call<String> thirdPartyLogin(@Body b0 info);
    /**
     * 第三方账号绑定<类似微信、qq之类>
     */
    @m("u-thirdparty/user/thirdparty/bind")
    Call<String> bindThirdParty(@Body b0 info);
    /**
     * 第三方账号解绑
     */
    @m("u-thirdparty/user/thirdparty/unbind")
    Call<String> unbindThirdParty(@Body b0 info);
    /**
     * 我已绑定的第三方平台列表
     */
    @m("u-thirdparty/user/thirdparty/list")
    Call<String> getThirdPartyList(@Body b0 info);
    //endregion

    //region s家庭相关
    /**
     * 创建新家庭
     */
    @m("u-app/auth/sy/v1/home/user/add/home.do")
    Call<String> addHome(@Body b0 info);
    /**
     * 迁移家庭
     */
    @m("u-app-v3/auth/sy/v1/home/user/transfer/home")
    Call<String> transferHome(@Body b0 info);

    /**
     * 修改家庭信息
     */
    @m("u-app/auth/sy/v1/home/user/update/home.do")
    Call<String> updateHome(@Body b0 info);

    /**
     * 删除家庭
     */
    @m("u-app/auth/sy/v1/home/user/delete/home.do")
    Call<String> deleteHome(@Body b0 info);
    /**
     * 切换家庭 （更改当前家庭 首页）
     */
    @m("u-app/auth/home/user/switch/home.do")
    Call<String> switchHome(@Body b0 info);
    /**
     * 获取家庭列表
     */
    @m("u-app/auth/sy/v1/home/user/get/homeList.do")
    Call<String> getHomeList(@Body b0 info);
    /**
     * 获取家庭简要信息
     */
    @m("u-app/auth/sy/v1/home/user/get/homeList2")
    Call<String> getHomeList2(@Body b0 info);
    /**
     * 家庭分享 获取二维码内容
     */
    @m("/u-app-v3/auth/homeShare/get/qrCode")
    Call<String> getHomeShareQrCode(@Body b0 info);

    /**
     * 家庭分享 添加成员
     */
    @m("/u-app-v3/auth/homeShare/add/homeShareMember")
    Call<String> addShareMember(@Body b0 info);

    /**
     * 家庭分享 添加成员
     */
    @m("u-app/auth/sy/v1/homeShare/user/addHomeShareMember.do")
    Call<String> addHomeShareMember(@Body b0 info);

    /**
     * 家庭分享 查看成员信息
     */
    @m("u-app/auth/homeShare/user/get/homeMemberDetails")
    Call<String> getHomeMemberDetails(@Body b0 info);

    /**
     * 更改家庭壁纸
     */
    @m("u-app/auth/home/user/update/homeWallpaper")
    Call<String> updateHomeWallpaper(@Body b0 info);
    /**
     * 家庭分享 修改成员信息
     */
    @m("u-app/auth/sy/v1/homeShare/user/update/homeMember.do")
    Call<String> updateHomeMember(@Body b0 info);
    /**
     * 家庭分享 删除分享
     */
    @m("u-app/auth/sy/v1/homeShare/user/delete/homeMember.do")
    Call<String> deleteHomeMember(@Body b0 info);
    /**
     * 获取家庭详情
     */
    @m("u-app/auth/home/user/get/homeDetails")
    Call<String> getHomeDetails(@Body b0 info);
    //endregion家庭相关

    //region s房间相关
    /**
     * 新增房间
     */
    @m("u-app/auth/sy/v1/room/user/add.do")
    Call<String> addRoom(@Body b0 info);
    /**
     * 修改房间信息
     */
    @m("u-app/auth/sy/v1/room/user/update.do")
    Call<String> updateRoom(@Body b0 info);

    /**
     * 排序房间
     */
    @m("u-app/auth/sy/v1/room/user/update/roomSort.do")
    Call<String> updateRoomSort(@Body b0 info);

    /**
     * 删除房间
     */
    @m("u-app/auth/sy/v1/room/user/delete.do")
    Call<String> deleteRoom(@Body b0 info);

    /**
     * 批量删除房间
     */
    @m("u-app/auth/sy/v1/room/user/batchDelete.do")
    Call<String> batchDeleteRoom(@Body b0 info);

    /**
     * 获取房间列表
     */
    @m("u-app/auth/room/user/get/list.do")
    Call<String> getRoomList(@Body b0 info);

    /**
     * 添加房间和设备
     */
    @m("u-app/auth/sy/v1/room/user/addRoomAndDevice.do")
    Call<String> addRoomAndDevice(@Body b0 info);

    /**
     * 操作房间
     */
    @m("u-app/auth/room/user/operatingRoom")
    Call<String> operatingRoom(@Body b0 info);
    //endregion房间相关

    //region s设备相关
    /**
     * 删除设备
     */
    @m("u-app/auth/sy/v1/device/user/delete.do")
    Call<String> deleteDevice(@Body b0 info);
    /**
     * 获取设备详情
     */
    @m("u-app/auth/device/user/device/getSwitchData.do")
    Call<String> getDeviceSwitchData(@Body b0 info);
    /**
     * 修改设备信息
     */
    @m("u-app/auth/sy/v1/device/user/update.do")
    Call<String> updateDevice(@Body b0 info);


    /**
     * 批量获取设备信息
     */
    @m("u-app/auth/device/user/get/list.do")
    Call<String> getUserDeviceList(@Body b0 info);
    /**
     * 获取第三方蓝牙信息
     */
    @m("u-app/auth/sy/v1/device/user/device/getAligenieTriple.do")
    Call<String> getAligenieTriple(@Body b0 info);

    /**
     * 获取设备的蓝牙设备
     */
    @m("u-app/auth/device/user/device/getBluetoothDeviceForDevice.do")
    Call<String> getBluetoothDeviceForDevice(@Body b0 info);

    /**
     * 添加设备
     */
    @m("u-app/auth/sy/v1/device/user/add/deviceList.do")
    Call<String> addDeviceList(@Body b0 info);
    /**
     * 更新设备固件
     */
    @m("u-app/auth/sy/v1/device/user/update/deviceFirmware.do")
    Call<String> updateDeviceFirmware(@Body b0 info);

    /**
     * 删除设备
     */
    @m("u-app/auth/sy/v1/device/user/deleteList.do")
    Call<String> deleteDeviceList(@Body b0 info);

    /**
     * 获取设备日志列表
     */
    @m("u-app/auth/device/user/get/deviceLog/list.do")
    Call<String> getDeviceLogList(@Body b0 info);

    /**
     * 修改设备wifi
     */
    @m("u-app-v3/auth/sy/v1/device/user/change/wifi")
    Call<String> changeDeviceWifi(@Body b0 info);
    //endregion设备相关

    //region s分享相关
    /**
     * 设备分享
     */
    @m("u-app/auth/deviceShare/add/userAddDeviceShare.do")
    Call<String> addDeviceShare(@Body b0 info);

    /**
     * 分享接受
     */
    @m("u-app/auth/sy/v1/homeShare/user/acceptInvitations.do")
    Call<String> acceptHomeShareInvitations(@Body b0 info);

    /**
     * 家庭分享设备列表
     */
    @m("u-app/auth/deviceShare/get/homeShareDeviceList.do")
    Call<String> getHomeShareDeviceList(@Body b0 info);

    /**
     * 删除分享设备
     */
    @m("u-app/auth/deviceShare/delete/userDeleteDeviceShare.do")
    Call<String> deleteDeviceShare(@Body b0 info);
    //endregion分享相关

    //region s消息相关
    /**
     * 消息列表，包含已读未读
     */
    @m("u-app/auth/message/get/userGetMessageList.do")
    Call<String> getMessageList(@Body b0 info);

    /**
     * 消息详情
     */
    @m("u-app/auth/message/get/userGetMessageInfos.do")
    Call<String> getMessageInfos(@Body b0 info);

    /**
     * 忽略消息
     */
    @m("u-app/auth/message/set/userSetIgnoreMessage.do")
    Call<String> setIgnoreMessage(@Body b0 info);

    /**
     * 批量删除消息
     */
    @m("u-app/auth/message/delete/userBatchDeleteMessage.do")
    Call<String> batchDeleteMessages(@Body b0 info);
    //endregion消息相关

    //region s反馈信息相关
    /**
     * 获取帮助列表
     */
    @m("u-feedback/auth/help/list/helpList.do")
    Call<String> getHelpList(@Body b0 info);
    /**
     * 获取常使用问题列表
     */
    @m("u-feedback/auth/help/list/topQuestionList.do")
    Call<String> getTopQuestionList(@Body b0 info);
    /**
     * 获取问题详情
     */
    @m("u-feedback/auth/help/detail/questionDetail.do")
    Call<String> getQuestionDetail(@Body b0 info);

    /**
     * 获取反馈信息列表
     */
    @m("u-feedback-v3/auth/feedback/list")
    Call<String> getFeedbackList(@Body b0 info);

    /**
     * 获取反馈详情
     */
    @m("u-feedback-v3/auth/feedback/details")
    Call<String> getFeedbackDetails(@Body b0 info);

    /**
     * 修改反馈信息
     */
    @m("u-feedback-v3/auth/feedback/update/info")
    Call<String> updateFeedbackInfo(@Body b0 info);

    /**
     * 修改反馈解决状态
     */
    @m("u-feedback-v3/auth/feedback/update/solveStatus")
    Call<String> updateFeedbackSolveStatus(@Body b0 info);

    /**
     * 修改反馈已读状态
     */
    @m("u-feedback-v3/auth/feedback/update/readStatus")
    Call<String> updateFeedbackReadStatus(@Body b0 info);
    //endregion反馈信息相关

    //region s云服务相关
    /**
     * 获取阿里OSS云鉴权
     */
    @m("u-app/auth/user/get/aliOssToken")
    Call<String> getAliOssToken(@Body b0 info);

    /**
     * 上传图片
     */
    @m("u-app/auth/sy/v1/user/upload/image")
    Call<String> uploadImage(@Body b0 info);

    /**
     * 获取服务资源列表
     */
    @m("u-app/auth/serviceResources/user/get/list.do")
    Call<String> getServiceResourcesList(@Body b0 info);
    //endregion云服务相关
    //endregion用户相关

    //region s版本相关
    /**
     * 新版本信息检测
     */
    @m("u-constant/constant/version/checkVersion")
    Call<String> checkVersion(@Body b0 info);

    /**
     * 检测网络是否可用
     */
    @f("http://baidu.com")
    Call<String> checkNetwork();
    /**
     * app版本信息
     */
    @m("u-app/auth/v1/appVersion/get/list.do")
    Call<String> getAppVersionList(@Body b0 info);

    /**
     * 固件版本信息
     */
    @m("u-constant/constant/version/checkDeviceVersion")
    Call<String> checkDeviceVersion(@Body b0 info);

    /**
     * 固件版本下载信息
     */
    @m("u-app/auth/device/user/get/device/upgradeDetails")
    Call<String> getDeviceUpgradeDetails(@Body b0 info);

    /**
     * 固件版本升级信息
     */
    @m("u-app/auth/sy/v1/device/user/get/device/versionUpgradeDetails")
    Call<String> getDeviceVersionUpgradeDetails(@Body b0 info);
    //endregion版本相关

    //region s设备分组相关
    /**
     * 设备添加到房间
     */
    @m("u-app/auth/sy/v1/room/user/add/device.do")
    Call<String> addDeviceToRoom(@Body b0 info);

    /**
     * 设备分组修改排序
     */
    @m("u-app/auth/sy/v1/home/user/deviceGroup/sort.do")
    Call<String> sortHomeDeviceGroup(@Body b0 info);

    /**
     * 常用设备
     */
    @m("u-app/auth/device/user/add/CommonlyUsedDevice.do")
    Call<String> addCommonlyUsedDevice(@Body b0 info);

    /**
     * 获取产品列表
     */
    @m("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
    Call<String> querySimpleProductList(@Body b0 info);

    /**
     * 获取产品列表
     */
    @m("u-app/auth/sy/v1/product/user/query/simpleProductList.do")
    Call<String> getSimpleProductList(@Body b0 info);

    /**
     * 查询产品品牌
     */
    @m("u-app-v2/auth/sy/v1/product/query/brand")
    Call<String> queryProductBrand(@Body b0 info);


    /**
     * 查询设备配置
     */
    @m("u-app/auth/product/query/config/list")
    Call<String> queryProductConfigList(@Body b0 info);

    /**
     * 释放删除列表的设备
     */
    @m("u-device-v3/auth/sy/device/usr/device/del/list")
    Call<String> deleteDeviceDelList(@Body b0 info);
    //endregion设备分组相关

    //region s分组相关
    /**
     * 蓝牙分组信息
     */
    @m("u-group/auth/sy/v1/group/get/bleGroupLocalId.do")
    Call<String> getBleGroupLocalId(@Body b0 info);
    /**
     * 添加分组
     */
    @m("u-group/auth/sy/v1/group/add/info.do")
    Call<String> addGroupInfo(@Body b0 info);

    /**
     * 修改分组
     */
    @m("u-group/auth/sy/v1/group/update/info.do")
    Call<String> updateGroupInfo(@Body b0 info);

    /**
     * 删除分组
     */
    @m("u-group/auth/sy/v1/group/delete/info.do")
    Call<String> deleteGroupInfo(@Body b0 info);

    /**
     * 设备加入分组
     */
    @m("u-group/auth/sy/v1/group/sync/groupDevice.do")
    Call<String> syncGroupDevice(@Body b0 info);

    /**
     * 批量删除组
     */
    @m("u-group/auth/sy/v1/group/delete/groupList.do")
    Call<String> deleteGroupList(@Body b0 info);

    /**
     * 修复分组
     */
    @m("u-group-v2/auth/sy/group/user/repair/group")
    Call<String> repairGroup(@Body b0 info);
    //endregion分组相关

    //region s产品信息相关
    /**
     * 产品信息
     */
    @m("u-app/auth/sy/v1/product/user/query/productInfo.do")
    Call<String> getProductInfo(@Body b0 info);
    //endregion产品信息相关

    //region s场景相关
    /**
     * 新增场景
     */
    @m("u-wisdom-v2/auth/sy/wisdom/user/add.do")
    Call<String> addWisdom(@Body b0 info);
    /**
     * 新增场景
     */
    @m("u-wisdom-v3/auth/sy/dc/wisdom/setInfo")
    Call<String> setWisdomInfo(@Body b0 info);

    /**
     * 获取mesh
     */
    @m("u-app/auth/sy/v1/home/user/get/mesh.do")
    Call<String> getMesh(@Body b0 info);

    /**
     * 场景设备信息
     */
    @m("u-wisdom-v3/auth/sy/dc/wisdom/getInfoList")
    Call<String> getWisdomInfoList(@Body b0 info);

    /**
     * 修改场景详细
     */
    @m("u-wisdom-v2/auth/sy/wisdom/user/update/info.do")
    Call<String> updateWisdomInfo(@Body b0 info);
    /**
     * 修改场景名字
     */
    @m("u-wisdom-v2/auth/sy/wisdom/user/update/wisdomName.do")
    Call<String> updateWisdomName(@Body b0 info);
    /**
     * 修改场景开关
     */
    @m("u-wisdom-v2/auth/sy/wisdom/user/on/off.do")
    Call<String> onOffWisdom(@Body b0 info);

    /**
     * 删除场景
     */
    @m("u-wisdom-v2/auth/sy/wisdom/user/delete.do")
    Call<String> deleteWisdom(@Body b0 info);
    /**
     * 获取场景分组列表
     */
    @m("u-wisdom-v2/auth/sy/wisdom/user/group/list.do")
    Call<String> getWisdomGroupList(@Body b0 info);

    /**
     * 获取背景音乐列表
     */
    @m("u-thirdPartyServices-v3/auth/sy/backGroundMusic/wisdom/user/get/list")
    Call<String> getWisdomBackgroundMusicList(@Body b0 info);

    /**
     * 修改背景音乐排序
     */
    @m("u-thirdparty/auth/sy/backGroundMusic/wisdom/user/set/sort")
    Call<String> setWisdomBackgroundMusicSort(@Body b0 info);

    /**
     * 获取场景列表
     */
    @m("u-wisdom-v2/auth/sy/wisdom/user/get/list.do")
    Call<String> getWisdomList(@Body b0 info);

    /**
     * 新增定时器
     */
    @m("u-wisdom-v3/auth/sy/wisdomTiming/user/add/wisdomTiming")
    Call<String> addWisdomTiming(@Body b0 info);


    /**
     * 删除定时器
     */
    @m("u-wisdom-v3/auth/sy/wisdomTiming/user/delete/wisdomTiming")
    Call<String> deleteWisdomTiming(@Body b0 info);

    /**
     * 更新定时器
     */
    @m("u-wisdom-v3/auth/sy/wisdomTiming/user/update/wisdomTiming")
    Call<String> updateWisdomTiming(@Body b0 info);

    /**
     * 获取定时器列表
     */
    @m("u-wisdom-v3/auth/sy/wisdomTiming/user/query/wisdomTimingList")
    Call<String> getWisdomTimingList(@Body b0 info);

    /**
     * 更改定时器的状态
     */
    @m("u-wisdom-v3/auth/sy/wisdomTiming/user/change/wisdomTimingStatus")
    Call<String> changeWisdomTimingStatus(@Body b0 info);


    //endregion场景相关

    //region s定时器相关
    /**
     * 新增自定时器
     */
    @m("u-timing/auth/timing/user/add.do")
    Call<String> addTiming(@Body b0 info);

    /**
     * 修改定时器
     */
    @m("u-timing/auth/timing/user/update.do")
    Call<String> updateTiming(@Body b0 info);

    /**
     * 删除定时器
     */
    @m("u-timing/auth/timing/user/delete.do")
    Call<String> deleteTiming(@Body b0 info);

    /**
     * 开关定时器
     */
    @m("u-timing/auth/timing/user/on/off.do")
    Call<String> onOffTiming(@Body b0 info);

    /**
     * 查询定时器列表
     */
    @m("u-timing/auth/timing/user/query/list.do")
    Call<String> queryTimingList(@Body b0 info);

    //endregion定时器相关

    //region s扫描二维码作用
    /**
     * 上报扫描结果
     */
    @m("u-thirdPartyServices-v3/auth/backGroundMusic/user/scanCode/add/device.do")
    Call<String> scanCodeAddDevice(@Body b0 info);
    //endregion扫描二维码作用

    //region s第三方云作用
    /**
     * 米家，获取可支持产品的分类信息
     */
    @m("u-thirdparty/mi/getProductList")
    Call<String> getMiProductList(@Body b0 info);

    /**
     * 获取第三方设备信息
     */
    @m("u-thirdPartyServices-v3/auth/get/deviceBinding")
    Call<String> getDeviceBinding(@Body b0 info);
    //endregion 处理第三方信息的作用


    //region 处理智慧屏的注册和推送
    /**
     * 操作智慧屏设备
     */
    @m("u-thirdPartyServices-v3/auth/sy/smartScreen/user/operate/device")
    Call<String> operateSmartScreenDevice(@Body b0 info);

    /**
     * 获取该家庭已经注册的推送关系
     */
    @m("u-thirdPartyServices-v3/auth/sy/smartScreen/user/get/list")
    Call<String> getSmartScreenUserList(@Body b0 info);

    /**
     * 查询统计信息
     */
    @m("u-thirdPartyServices-v3/auth/sy/smartScreen/user/query/queryDeviceStatisticsInfo")
    Call<String> querySmartScreenStatistics(@Body b0 info);
    //endregion

    //region 用户配置
    /**
     * 设置锁定屏密码
     */
    @m("u-user-v3/auth/system/user/set/touch")
    Call<String> setTouch(@Body b0 info);

    /**
     * 获取锁定屏信息
     */
    @m("u-user-v3/auth/system/user/get/touch")
    Call<String> getTouch(@Body b0 info);

    //endregion

    //region 设备控制信息

    @m("u-device-v3/auth/sy/device/upgrade/ble")
    Call<String> upgradeDeviceBle(@Body b0 info);

    /**
     * 蓝牙升级
     */
    @m("u-device-v3/auth/sy/device/user/bleUpgrade")
    Call<String> bleUpgrade(@Body b0 info);


    /**
     * This path ends in a slash, and the slash is part of the string that is sent. Dropping it
     * yields a different path. Apart from that slash, the string shares its prefix with the
     * upgrade/ble path above. A segment appended here changes the target, so keep the three
     * upgrade paths in this service distinct.
     */
    @m("u-device-v3/auth/sy/device/user/upgrade/")
    Call<String> upgradeDevice(@Body b0 info);

    /**
     * This goes to the u-app service rather than u-device-v3, so it is a separate endpoint from
     * upgradeDevice above even though both carry "upgrade" and take the same b0 body. Moving a
     * call between the two changes the server that receives it.
     */
    @m("u-app/auth/device/upgrade/device")
    Call<String> upgradeDeviceFromApp(@Body b0 info);

    /**
     * 升级mcu
     */
    @m("u-app/auth/sy/v1/device/upgrade/mcu")
    Call<String> upgradeMcu(@Body b0 info);

    /**
     * 修改拆分组合/控制设备情景
     */
    @m("u-device-v3/auth/sy/device/user/mode/set")
    Call<String> setDeviceMode(@Body b0 info);

    /**
     * 获取拆分组合/控制设备情景
     */
    @m("u-device-v3/auth/sy/device/user/mode/get")
    Call<String> getDeviceMode(@Body b0 info);

    /**
     * 获取设备运行记录
     */
    @m("u-device-v3/auth/sy/device/user/device/status/record/list")
    Call<String> getDeviceStatusRecordList(@Body b0 info);

    /**
     * 获取设备运行记录次数
     */
    @m("u-device-v3/auth/sy/device/user/device/status/record/count")
    Call<String> getStatusRecordCount(@Body b0 info);

    /**
     * 添加摄像头设备
     */
    @m("u-device-v3/auth/sy/device/user/add/cameraDeviceList")
    Call<String> addCameraDeviceList(@Body b0 info);

    /**
     * 设置rc信息
     */
    @m("u-device-v3/auth/sy/device/user/rc/set")
    Call<String> setRc(@Body b0 info);

    /**
     * rc操作
     */
    @m("u-device-v3/auth/sy/device/user/rc/update")
    Call<String> updateRc(@Body b0 info);

    /**
     * 获取rc列表
     */
    @m("u-device-v3/auth/sy/device/user/rc/get/list")
    Call<String> getRcList(@Body b0 info);

    /**
     * 获取rc信息
     */
    @m("u-device-v3/auth/sy/device/user/rc/get")
    Call<String> getRcInfo(@Body b0 info);

    //endregion 设备控制信息


    //region 控制普通分组相关

    /**
     * 查询的分组列表
     */
    @m("u-group-v3/auth/group/selete/showAndMixList")
    Call<String> getShowAndMixList(@Body b0 info);

    /**
     * 查询普通分组详细信息
     */
    @m("u-group-v3/auth/group/selete/showDetails")
    Call<String> showGroupDetails(@Body b0 info);

    /**
     * 查询新版分组详细信息
     */
    @m("u-group-v3/auth/group/selete/mixDetails")
    Call<String> getMixGroupDetails(@Body b0 info);

    /**
     * 添加新版组
     */
    @m("u-group-v3/auth/group/add/mix")
    Call<String> addMixGroup(@Body b0 info);

    /**
     * 删除新版组
     */
    @m("u-group-v3/auth/group/delete/mix")
    Call<String> deleteMixGroup(@Body b0 info);

    /**
     * 修改新版组
     */
    @m("u-group-v3/auth/group/update/mix")
    Call<String> updateMixGroup(@Body b0 info);

    /**
     * 删除自定义组
     */
    @m("u-group-v3/auth/group/delete/diy")
    Call<String> deleteDiyGroup(@Body b0 info);

    /**
     * 添加普通组
     */
    @m("u-group-v3/auth/group/add/show")
    Call<String> addGroupShow(@Body b0 info);

    /**
     * 修改普通组信息
     */
    @m("u-group-v3/auth/group/update/show")
    Call<String> updateGroupShow(@Body b0 info);

    /**
     * 删除普通组
     */
    @m("u-group-v3/auth/group/delete/show")
    Call<String> deleteGroupShow(@Body b0 info);

    /**
     * 查询组合模式列表
     */
    @m("u-group-v3/auth/group/query/diyList")
    Call<String> queryDiyList(@Body b0 info);

    /**
     * 新增/修改组合模式
     */
    @m("u-group-v3/auth/group/update/diyMixMode")
    Call<String> updateDiyMixMode(@Body b0 info);

    /**
     * 删除组合模式
     */
    @m("u-group-v3/auth/group/delete/diyMixMode")
    Call<String> deleteDiyMixMode(@Body b0 info);

    /**
     * 关联设备和分组
     */
    @m("u-group-v3/auth/sy/group/bind/single/or/group")
    Call<String> bindSingleOrGroup(@Body b0 info);

    /**
     * 获取分组详细信息
     */
    @m("u-group-v3/auth/sy/group/get/single/or/group")
    Call<String> getSingleOrGroup(@Body b0 info);

    /**
     * 修改分组属性
     */
    @m("u-group-v3/auth/sy/group/update/groupAttribuates")
    Call<String> updateGroupAttributes(@Body b0 info);
    /**
     * 修改设备属性
     */
    @m("u-app/auth/sy/v1/device/user/update/deviceAttribuates.do")
    Call<String> updateDeviceAttributes(@Body b0 info);

    /**
     * 获取自定义模式列表
     */
    @m("u-group-v3/auth/sy/group/get/customModeList")
    Call<String> getCustomModeList(@Body b0 info);

    /**
     * 设置自定义模式
     */
    @m("u-group-v3/auth/sy/group/customMode")
    Call<String> updateCustomMode(@Body b0 info);

    /**
     * 修改自定义组
     */
    @m("u-group-v3/auth/group/update/diy")
    Call<String> updateDiyGroup(@Body b0 info);

    //endregion

    //region 获取设备相关信息

    /**
     * 获取设备所有分享人
     */
    @m("u-app/auth/deviceShare/get/userShareList.do")
    Call<String> getDevUserShareList(@Body b0 info);

    /**
     * 查询用户日志列表
     */
    @m("u-common-v3/auth/sy/logger/query/userQueryLoggerList")
    Call<String> queryUserLoggerList(@Body b0 info);

    /**
     * 获取设备网络信息
     */
    @m("u-device-v3/auth/sy/device/user/edge/list")
    Call<String> getDevEdgeList(@Body b0 info);

    /**
     * 切换设备网络
     */
    @m("u-device-v3/auth/sy/device/user/edge/switch")
    Call<String> switchEdge(@Body b0 info);

    /**
     * 编辑红外虚拟设备
     */
    @m("u-device-v3/auth/sy/device/user/device/infrared/virtual/edit")
    Call<String> editInfraredVirtual(@Body b0 info);

    /**
     * 获取红外设备品牌列表
     */
    @m("u-device-v3/auth/sy/device/user/device/infrared/type/brand/list")
    Call<String> getInfraredBrandList(@Body b0 info);

    /**
     * 获取红外设备设备列表
     */
    @m("u-device-v3/auth/sy/device/user/device/infrared/virtual/remote/id/list")
    Call<String> getInfraredVirtualRemoteIdList(@Body b0 info);

    /**
     * 获取红外设备码值列表
     */
    @m("u-device-v3/auth/sy/device/user/device/infrared/code/list")
    Call<String> getInfraredCodeList(@Body b0 info);

    /**
     * 获取红外设备列表
     */
    @m("u-device-v3/auth/sy/device/user/device/infrared/virtual/list")
    Call<String> getInfraredVirtualList(@Body b0 info);

    /**
     * 获取红外服务商列表
     */
    @m("u-device-v3/auth/sy/device/user/device/infrared/service/provider/list")
    Call<String> getInfraredServiceProviderList(@Body b0 info);

    /**
     * 删除红外虚拟设备
     */
    @m("u-device-v3/auth/sy/device/user/device/infrared/virtual/del")
    Call<String> deleteInfraredVirtual(@Body b0 info);


    /**
     * 添加红外虚拟设备
     */
    @m("u-device-v3/auth/sy/device/user/device/infrared/virtual/add")
    Call<String> addInfraredVirtual(@Body b0 info);

    /**
     * 获取摄像头设备信息
     */
    @m("u-device-v3/auth/sy/device/user/get/cameraInfo")
    Call<String> getCameraInfo(@Body b0 info);

    /**
     * V3模式的gateway快速添加
     */
    @m("u-device-v3/auth/sy/dc_device/to_gateway")
    Call<String> dcDeviceToGateway(@Body b0 info);

    //endregion
}

package com.dradafen.sdk.user;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.OTATask;
import com.dradafen.smart.bean.result.AppVersionInfo;
import com.dradafen.smart.bean.result.BrandResult;
import com.dradafen.smart.bean.result.FeedbackBean;
import com.dradafen.smart.bean.result.FeedbackInfo;
import com.dradafen.smart.bean.result.LoggerResult;
import com.dradafen.smart.bean.result.MessageInfoResult;
import com.dradafen.smart.bean.result.MessageResult;
import com.dradafen.smart.bean.result.QuestionInfo;
import com.dradafen.smart.bean.result.QuestionResult;
import com.dradafen.smart.bean.result.ThirdServiceResult;
import com.dradafen.smart.bean.result.UpdateInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * App-level services: version checks, feedback, help and questions, device OTA batches, messages,
 * settings and logs. Every method except isBleOTARunning and isEdgeEnable reports its result
 * through a callback, so results arrive later and never as a return value. getAppVersion and
 * checkAppVersion take identical arguments. startDeviceListOTA and cancelDeviceListOTA both answer
 * with a list of OTATask. Progress for those tasks arrives only through a registered
 * OnDeviceOTAListener. getUserMessageList pages its results with pageNum and rows.
 */
public interface ICommon {

    /**
     * 获取App版本信息
     *
     * @param appKey   App Key
     * @param callBack 结果回调
     */
    void getAppVersion(String appKey, String SDKVersion, ResultCallBack<AppVersionInfo> callBack);

    /**
     * 检查App版本信息
     *
     * @param appKey   App Key
     * @param callBack 结果回调
     */
    void checkAppVersion(String appKey, String SDKVersion, ResultCallBack<AppVersionInfo> callBack);

    /**
     * 添加反馈
     *
     * @param feedbackBean 反馈信息
     * @param callBack     结果回调
     */
    void addFeedback(FeedbackBean feedbackBean, ResultCallBack callBack);

    /**
     * 获取品牌列表
     *
     * @param countryCode 国家代码
     * @param callBack    结果回调
     */
    void getBrandList(String countryCode, ResultCallBack<BrandResult> callBack);

    /**
     * 获取帮助列表
     *
     * @param callBack 结果回调
     */
    void getHelpList(ResultCallBack<ThirdServiceResult> callBack);

    /**
     * 获取热点问题
     *
     * @param callBack 结果回调
     */
    void getQuestionTopList(ResultCallBack<QuestionResult> callBack);

    /**
     * 获取问题详情
     *
     * @param callBack 结果回调
     */
    void getQuestionDetail(int id, ResultCallBack<QuestionInfo> callBack);

    /**
     * 获取反馈列表
     *
     * @param callBack 反馈信息
     */
    void getFeedbackList(ResultCallBack<List<FeedbackInfo>> callBack);

    /**
     * 获取反馈详情
     *
     * @param callBack 结果回调
     */
    void getFeedbackDetails(int id, ResultCallBack<FeedbackInfo> callBack);

    /**
     * 解决反馈问题
     *
     * @param id       反馈信息id
     * @param solve    反馈问题是否被解决
     * @param callBack 结果回调
     */
    void solveFeedbackStatus(int id, int solve, ResultCallBack callBack);

    /**
     * 阅读反馈信息
     *
     * @param feedbackIds 反馈信息id
     */
    void readFeedbackStatus(int[] feedbackIds, ResultCallBack callBack);

    /**
     * 开始设备OTA
     *
     * @param requestList otaList
     * @param callback    结果回调
     */
    void startDeviceListOTA(List<OTATask> requestList, ResultCallBack<List<OTATask>> callback);

    /**
     * 取消设备OTA
     *
     * @param deviceList 需要取消的设备列表
     * @param callBack   结果回调
     */
    void cancelDeviceListOTA(List<OTATask> deviceList, ResultCallBack<List<OTATask>> callBack);

    /**
     * 注册设备OTA监听
     */
    void registerDeviceListOTAListener(OnDeviceOTAListener listener);

    /**
     * 注销设备OTA监听
     */
    void unRegisterDeviceListOTAListener(OnDeviceOTAListener listener);

    /**
     * Returns directly instead of through a callback, so it can be polled at any time, for example
     * before calling startDeviceListOTA again.
     */
    boolean isBleOTARunning();

    /**
     * 检查设备版本列表
     *
     * @param devIds   devIds
     * @param callBack 结果回调
     */
    void checkDeviceVersion(List<Integer> devIds, ResultCallBack<Map<String, List<UpdateInfoBean>>> callBack);

    /**
     * 切换注册服务器
     *
     * @param userId   userId
     * @param edge     是否是注册服务器
     * @param callBack 结果回调
     */
    void switchAppEdge(int userId, boolean edge, ResultCallBack callBack);

    /**
     * 获取注册服务器
     *
     * @return 是否启用
     */
    boolean isEdgeEnable();

    /**
     * 用户设置忽略
     *
     * @param id       用户消息id
     * @param callback 结果回调
     */
    void userSetIgnoreMessage(int id, ResultCallBack callback);

    /**
     * 批量删除消息
     *
     * @param callback 结果回调
     */
    void userBatchDeleteMessage(int otaType, List<Long> ids, ResultCallBack<MessageResult> callback);


    /**
     * 查看用户消息详情列表
     *
     * @param callback  结果回调
     */
    void getUserMessageList(ArrayList<Integer> typeArray, int pageNum, int rows, ResultCallBack<MessageResult> callback);

    /**
     * 用户获取消息记录
     *
     * @param callback 结果回调
     */
    void userGetMessageInfos(ResultCallBack<MessageInfoResult> callback);

    /**
     * 获取系统设置项
     */
    void getAppSetting(ResultCallBack<String> callback);

    /**
     * 设置系统设置项
     */
    void setAppSetting(Map<String,String> map,ResultCallBack<String> callback);


    /**
     * 获取日志列表
     */
    void getLoggerList(int rows, int isService, ResultCallBack<LoggerResult> callback);

}

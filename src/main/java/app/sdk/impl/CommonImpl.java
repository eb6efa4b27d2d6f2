/*
 * Exposes common SDK services, most of them forwarding straight to the HttpManager and OTAManager
 * singletons with the caller's callback, plus switching the MQTT connection between an edge server
 * and the user's server. A switch stores the caller's callback and target, points SmartSdk at the
 * new MQTT info and arms a 15 second timeout on a private handler thread. Whichever comes first, a
 * matching onMQTTConnected from the resource listener or the timeout, reports the result. The
 * shared switchDone flag, guarded by the instance lock, turns the other one into a no-op.
 */
package app.sdk.impl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import app.sdk.SmartSdk;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.resource.OnResourceStatusListener;
import com.dradafen.sdk.user.ICommon;
import com.dradafen.sdk.user.OnDeviceOTAListener;
import com.dradafen.smart.bean.MqttInfo;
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
import com.dradafen.smart.common.GsonUtil;
import com.dradafen.smart.common.SpUtil;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.OTAManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.Key;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CommonImpl implements ICommon {


    @Override
    public void getQuestionTopList(ResultCallBack<QuestionResult> callBack) {
        HttpManager.getInstance().getQuestionResult(callBack);
    }

    @Override
    public void getQuestionDetail(int questionsId, ResultCallBack<QuestionInfo> callBack) {
        HttpManager.getInstance().getQuestionInfo(questionsId, callBack);
    }

    @Override
    public void addFeedback(FeedbackBean bean, ResultCallBack callBack) {
        HttpManager.getInstance().submitFeedback(bean, callBack);
    }

    @Override
    public void getFeedbackList(ResultCallBack<List<FeedbackInfo>> callBack) {
        HttpManager.getInstance().getFeedbackList(callBack);
    }

    @Override
    public void getFeedbackDetails(int parentUserMessageId, ResultCallBack<FeedbackInfo> callBackResult) {
        HttpManager.getInstance().getFeedbackInfo(parentUserMessageId, callBackResult);
    }

    @Override
    public void checkAppVersion(String appCurrentVersion, String appPackageName, ResultCallBack<AppVersionInfo> callBackResult) {
        HttpManager.getInstance().getAppVersionByBoard(appCurrentVersion, appPackageName, callBackResult);
    }

    @Override
    public void checkDeviceVersion(List<Integer> deviceIds, ResultCallBack<Map<String, List<UpdateInfoBean>>> callBack) {
        HttpManager.getInstance().getUpdateInfoMap(deviceIds, callBack);
    }

    /**
     * Tasks are handed to OTAManager; cancelDeviceListOTA removes them through the same manager,
     * and isBleOTARunning reports its upgrading state.
     */
    @Override
    public void startDeviceListOTA(List<OTATask> bleTaskInfos, ResultCallBack<List<OTATask>> callBackResult) {
        OTAManager.getInstance().addUpgradeTasks(bleTaskInfos, callBackResult);
    }

    /**
     * Reads the flag that a completed switchAppEdge sets through onMQTTConnected below.
     */
    @Override
    public boolean isEdgeEnable() {
        return SmartSdk.getInstance().isEdgeEnabled();
    }

    @Override
    public void readFeedbackStatus(int[] ids, ResultCallBack callBack) {
        HttpManager.getInstance().deleteDevicesBatch(ids, callBack);
    }

    @Override
    public void solveFeedbackStatus(int feedbackId, int status, ResultCallBack callBack) {
        HttpManager.getInstance().updateDeviceStatus(feedbackId, status, callBack);
    }

    @Override
    public void getLoggerList(int habitId, int status, ResultCallBack<LoggerResult> callBackResult) {
        HttpManager.getInstance().getLoggerResult(habitId, status, callBackResult);
    }

    @Override
    public void userGetMessageInfos(ResultCallBack<MessageInfoResult> callBackResult) {
        HttpManager.getInstance().getMessageInfo(callBackResult);
    }

    @Override
    public void getUserMessageList(ArrayList<Integer> messageTypes, int page, int limit, ResultCallBack<MessageResult> callBackResult) {
        HttpManager.getInstance().getMessageResult(messageTypes, page, limit, callBackResult);
    }

    @Override
    public void userBatchDeleteMessage(int messageType, List<Long> ids, ResultCallBack<MessageResult> callBackResult) {
        HttpManager.getInstance().deleteScenes(messageType, ids, callBackResult);
    }

    @Override
    public void getAppVersion(String appPackageName, String appCurrentVersion, ResultCallBack<AppVersionInfo> callBackResult) {
        HttpManager.getInstance().getAppVersion(appPackageName, appCurrentVersion, callBackResult);
    }

    @Override
    public void getHelpList(ResultCallBack<ThirdServiceResult> callBackResult) {
        HttpManager.getInstance().getThirdServices(callBackResult);
    }

    @Override
    public void getBrandList(String brandType, ResultCallBack<BrandResult> resultCallBack) {
        HttpManager.getInstance().getBrandInfo(brandType, resultCallBack);
    }

    @Override
    public void userSetIgnoreMessage(int messageId, ResultCallBack callBackResult) {
        HttpManager.getInstance().sendRemoveRequest(messageId, callBackResult);
    }

    @Override
    public void registerDeviceListOTAListener(OnDeviceOTAListener OnDeviceOTAListener) {
        // The parameter shadows the type's name, but OnDeviceOTAListener.class still names the
        // interface, so listeners are stored with that interface as key;
        // unRegisterDeviceListOTAListener removes them with the same key.
        ListenerManager.getInstance().addListener(OnDeviceOTAListener.class, OnDeviceOTAListener);
    }

    @Override
    public void cancelDeviceListOTA(List<OTATask> bleTaskInfos, ResultCallBack<List<OTATask>> callBackResult) {
        OTAManager.getInstance().removeUpgradeTasks(bleTaskInfos, callBackResult);
    }

    @Override
    public boolean isBleOTARunning() {
        return OTAManager.getInstance().isUpgrading();
    }

    @Override
    public void setAppSetting(Map<String, String> key, ResultCallBack<String> callBackResult) {
        HttpManager.getInstance().queryStatus(key, callBackResult);
    }

    @Override
    public void getAppSetting(ResultCallBack<String> callBackResult) {
        HttpManager.getInstance().getConfig(callBackResult);
    }

    @Override
    public void unRegisterDeviceListOTAListener(OnDeviceOTAListener OnDeviceOTAListener) {
        ListenerManager.getInstance().removeListener(OnDeviceOTAListener.class, OnDeviceOTAListener);
    }


    /**
     * One handler thread per CommonImpl, started in the constructor; timeout messages are handled
     * on it, not on the caller's thread.
     */
    HandlerThread timeoutThread = new HandlerThread("common-timeout");
    /**
     * Callback of the switch in progress; each switchAppEdge replaces it, so an earlier caller
     * whose switch had not finished is never answered.
     */
    ResultCallBack resultCallback;
    Handler timeoutHandler;
    /**
     * Set once a switch has reported success or an error; the timeout, connection and exception
     * paths check it first, so each switch answers its callback at most once.
     */
    boolean switchDone = false;

    public CommonImpl() {
        timeoutThread.start();
        timeoutHandler = new Handler(timeoutThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Locks the same monitor as switchAppEdge and the connection listener, so a
                // timeout cannot interleave with a success report.
                synchronized (CommonImpl.this) {
                // switch timed out: report it and restore the previous MQTT server
                if (resultCallback != null && !switchDone) {
                    resultCallback.onError(Error.ERROR_102.getCodeStr(), Error.ERROR_102.getHint());
                    switchDone = true;
                    // Chooses the type opposite the requested target: a timed-out enable
                    // (edgeEnabled true) goes back to type 0, and a timed-out disable goes back to
                    // type 1.
                    MqttInfo mqttInfo2 = SmartSdk.getInstance().getMqttInfoForType(edgeEnabled ? 0 : 1);
                    SmartSdk.getInstance().setMqttInfo(mqttInfo2);
                    SpUtil.putValue("data_edge_flag_switch", false);

                }
                }
            }
        };
        // Before any switch, resultCallback is null, so connections are ignored until
        // switchAppEdge sets it.
        ListenerManager.getInstance().addListener(OnResourceStatusListener.class, new OnResourceStatusListener() {
            @Override
            public void onMQTTConnected(int mqttType) {
                synchronized (CommonImpl.this) {
                if (resultCallback != null) {

                    if(!switchDone) {
                        // Only the connection type matching the request finishes the switch:
                        // enabling needs type 1 and disabling needs type 0. Any other type returns
                        // early and leaves the timeout armed.
                        if (edgeEnabled && mqttType == 1) {
                            SmartSdk.getInstance().setEdgeEnabled(true);
                            // Saves the now-current edge MQTT info as JSON under the type 1 key,
                            // the same type the timeout reads when a later disable times out.
                            SpUtil.putValue(Key.getMqttInfoForType(1), GsonUtil.getGson().toJson(SmartSdk.getInstance().getMqttInfo()));
                        } else if (!edgeEnabled && mqttType == 0) {
                            SmartSdk.getInstance().setEdgeEnabled(false);
                        } else {
                            return;
                        }
                        resultCallback.onSuccess(null);
                        // Cancels the pending 15 second timeout so it cannot also report
                        // ERROR_102.
                        timeoutHandler.removeCallbacksAndMessages(null);
                        SpUtil.putValue("data_edge_flag_switch", false);
                        switchDone = true;
                    }
                }
                }
            }

            @Override
            public void onMQTTDisconnect(int mqttType) {

            }
        });
    }

    /**
     * Requested target of the current switch; the timeout handler and the connection listener read
     * it under the instance lock.
     */
    boolean edgeEnabled;

    @Override
    public void switchAppEdge(int deviceId, boolean enable, ResultCallBack callback) {

        try {
            synchronized (this) {
                // Drops any timeout left from an earlier switch before the new state is set, so it
                // cannot fire against this request.
                timeoutHandler.removeCallbacksAndMessages(null);
                switchDone = false;
                resultCallback = callback;
                edgeEnabled = enable;
            }
            // Marks a switch in progress in shared preferences; success, timeout, a missing target
            // and the exception path each set it back to false.
            SpUtil.putValue("data_edge_flag_switch", true);
            MqttInfo targetMqttInfo;
            if (enable) {
                DeviceModel device = DeviceDataManager.getInstance().getDevice(deviceId);
                // The device's object field must hold MqttInfo JSON; if the lookup or parsing
                // throws, the catch below reports ERROR_109. Server type 1 and the device id mark
                // the parsed info as the edge target.
                targetMqttInfo = GsonUtil.getGson().fromJson(device.getObj(), MqttInfo.class);
                targetMqttInfo.setServerType(1);
                targetMqttInfo.setEdgeId(deviceId);

            } else {
                // Disabling returns to the user's own MQTT info; a null result leads to ERROR_101
                // below.
                targetMqttInfo = SmartSdk.getInstance().getUserMqttInfo();
            }

            if (targetMqttInfo != null) {

                // The method returns here without waiting; the result comes later from
                // onMQTTConnected or from the timeout.
                SmartSdk.getInstance().setMqttInfo(targetMqttInfo);
                // fails with ERROR_102 unless the connection arrives within 15 seconds
                timeoutHandler.sendEmptyMessageDelayed(0, 15 * 1000);
            } else {
                SpUtil.putValue("data_edge_flag_switch", false);
                timeoutHandler.removeCallbacksAndMessages(null);
                // No target MQTT info gives ERROR_101 at once, and no timeout is left pending.
                callback.onError(Error.ERROR_101.getCodeStr(), Error.ERROR_101.getHint());
                switchDone = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            // Reports ERROR_109 only if no outcome has yet been recorded for this switch.
            if (!switchDone) {
                SpUtil.putValue("data_edge_flag_switch", false);
                callback.onError(Error.ERROR_109.getCodeStr(), Error.ERROR_109.getHint());
                timeoutHandler.removeCallbacksAndMessages(null);
                switchDone = true;
            }
        }
    }
}

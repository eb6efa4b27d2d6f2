/*
 * Keeps one process-wide device object that starts the MQTT connection once a user is logged in.
 * Each getInstance call retries startMqtt, which registers a callback with MQTTManager and starts
 * connecting only while no callback is stored yet. On connect success it posts three event
 * messages on the default EventBus. onDestroy tears down the manager and drops the singleton, so
 * the next getInstance builds a fresh object with no callback and connects again.
 */
package com.dradafen.iot.manager.mqtt;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.manager.mqtt.callback.IMqttCallback;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import org.greenrobot.eventbus.EventBus;

public class GoodtimeWifiDevice {

    private static final String TAG = "GoodtimeWifiDevice";
    /**
     * GoodtimeWifiDevice单例
     */
    private static volatile GoodtimeWifiDevice instance;

    /**
     * 获取GoodtimeWifiDevice单例
     */
    public static GoodtimeWifiDevice getInstance() {
        // Double-checked locking on the volatile field creates the instance only once, even under
        // concurrent first calls.
        if (instance == null) {
            synchronized (GoodtimeWifiDevice.class) {
                if (instance == null) {
                    instance = new GoodtimeWifiDevice();
                }
            }
        }
        // Runs on every call, including for an existing instance, so a login that happens later
        // still starts MQTT the next time getInstance is called.
        instance.startMqtt();
        return instance;
    }

    /**
     * 启动mqtt
     */
    private synchronized void startMqtt() {
        if (!GoodTimeSmartSDK.getInstance().isLogin()) {
            return;
        }

        // A stored callback means a connection was already started, so repeated calls do not start
        // a second one.
        if (mCallback != null) {
            return;
        }

        MQTTManager.getInstance().isRealConnect();
        // Resets the backoff so the first retry delay starts again from zero.
        MQRetryCounter.getInstance().clear();
        LogUtil.d(TAG, "startMqtt goodTime: ");
        initMqttCallbackAndBeginConnect(new IMqttCallback() {
            @Override
            public void onConnectSuccess() {
                LogUtil.i(TAG, "iMqttActionListener onConnectSuccess: ");
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22007));
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(21020));
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(20000).append(Integer.valueOf(10000)));
            }

            @Override
            public void onConnectError(int errorCode, String error) {
                LogUtil.e(TAG, "iMqttActionListener onConnectError() called with: code = [" + errorCode + "], error = [" + error + "]");
            }

            @Override
            public void onSubscribeSuccess(String data) {
            }

            @Override
            public void onSubscribeError(String data, int code, String messsage) {

            }
        });
    }

    private IMqttCallback mCallback;

    /**
     * 设置mqtt回调并开始连接
     */
    public void initMqttCallbackAndBeginConnect(IMqttCallback callback) {
        // Only the first callback is kept, and the connect attempt starts right after it is handed
        // to the manager.
        if (mCallback == null) {
            mCallback = callback;
            MQTTManager.getInstance().setCallback(mCallback);
            MQTTManager.getInstance().retryConnect();
        }
    }


    /**
     * 生命周期
     */
    public void onDestroy() {
        LogUtil.d(TAG, "GoodtimeWifiDevice onDestroy");
        MQTTManager.getInstance().onDestroy();
        // The instance is dropped but not its callback field, and any new instance starts with a
        // null callback.
        instance = null;
    }
}

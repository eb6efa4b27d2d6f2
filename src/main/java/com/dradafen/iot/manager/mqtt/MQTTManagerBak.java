/*
 * Keeps one shared Paho MQTT client for the app. connect builds a fresh client and options from
 * the stored user token and starts an asynchronous connect. Each completed connect or automatic
 * reconnect subscribes the user topics and posts event 22007 on EventBus. Incoming payloads are
 * decoded to strings and handed to ParseManager, while publishCmd and publishAuto send QoS 1
 * messages to per-user topics. The client field is replaced on every init, so all other methods
 * act on whichever client the latest connect built, and onDestory tears it down and drops the
 * singleton.
 */
package com.dradafen.iot.manager.mqtt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.manager.ParseManager;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.greenrobot.eventbus.EventBus;

public class MQTTManagerBak {

    private static final String TAG = "MQTTManager";

    /**
     * Single shared instance; onDestory sets it back to null so the next getInstance builds a new
     * manager.
     */
    private static MQTTManagerBak instance;
    /**
     * Application context, so the singleton never holds on to an activity.
     */
    private Context mContext;

    /**
     * Null until the first connect; publish, subscribe, unsubscribe, disconnect, close and
     * isConnected use it inside try blocks, so a call before then is logged rather than thrown.
     */
    private MqttAndroidClient client;

    private MqttConnectOptions conOpt;

    private String userName = "YOUR_MQTT_USERNAME";
    private String passWord = "YOUR_MQTT_PASSWORD";

    /**
     * Connection timeout and keep-alive interval, both in seconds as MqttConnectOptions expects.
     */
    private int timeOut = 10;
    private int keepAliveInterval = 30;

    private boolean canDoConnect = true;

    /**
     * Set true when a subscribe request succeeds, false when one fails or on onDestory.
     */
    private AtomicBoolean isSubscribe = new AtomicBoolean(false);

    /**
     * Completion listener passed to every subscribe call; it only records the outcome in
     * isSubscribe and logs failures.
     */
    IMqttActionListener subscribe = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            LogUtil.d(TAG,"subscribe onSuccess() called ");
            isSubscribe.set(true);
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            try{
                if(throwable != null && throwable.toString() != null)
                    LogUtil.d(TAG,"subscribe onFailure() exception = [" + (throwable == null ? "null" : throwable.toString() + "]"));
            }catch (Exception e){
                e.getMessage();
            }
            isSubscribe.set(false);
        }

    };

    /**
     * Completion listener for publish; success and failure are only logged, so a failed publish is
     * not retried.
     */
    IMqttActionListener publish = new IMqttActionListener() {

        @Override
        public void onSuccess(IMqttToken token) {
            LogUtil.d(TAG,"publish onSuccess() called");
        }

        @Override
        public void onFailure(IMqttToken token, Throwable throwable) {
            try{
                if(throwable != null && throwable.toString() != null)
                    LogUtil.d(TAG,"publish onFailure() exception = [" + (throwable == null ? "null" : throwable.toString() + "]"));
            }catch (Exception e){
                e.getMessage();
            }

        }

    };

    /**
     * Listener for the explicit connect call; success posts event 22007 and failure is only
     * logged.
     */
    private IMqttActionListener iMqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            LogUtil.e(TAG, "iMqttActionListener connect success ");
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22007));
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            LogUtil.i(TAG, "iMqttActionListener connect failed " + throwable.toString());
        }
    };

    /**
     * Paho calls connectComplete after the first connect and after each automatic reconnect, so
     * the topics are subscribed again every time a connection is made.
     */
    private MqttCallback mqttCallback = new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean b, String s) {
            LogUtil.e(TAG, "mqttCallback connect success ");

            subscribeIot();
            EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22007));
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) throws Exception {
            // Payload bytes are decoded with the platform default charset before parsing.
            String msg = new String(message.getPayload());
            LogUtil.e(TAG, "MQTT消息: topic = " + topic + " msg =" + msg);
            ParseManager.getInstance().parse(msg, 2);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            LogUtil.i(TAG, "deliveryComplete");
        }

        @Override
        public void connectionLost(Throwable cause) {
            // Only logged here; recovery relies on setAutomaticReconnect(true) set in init.
            LogUtil.i(TAG, "connectionLost");
        }
    };


    private MQTTManagerBak(Context context) {
        mContext = context.getApplicationContext();
    }

    public static MQTTManagerBak getInstance(Context context) {
        if (instance == null) {
            instance = new MQTTManagerBak(context);
        }
        return instance;
    }

    /**
     * Builds a fresh client for the SDK's server URL with clientId as the MQTT client identifier;
     * connect passes the user token here, so the token doubles as client id. MemoryPersistence
     * keeps in-flight QoS state only in memory.
     */
    private void init(String clientId) {
        // Any previous client releases its service binding and connection before it is replaced.
        if (client != null)
            close();
        client = new MqttAndroidClient(mContext.getApplicationContext(), GoodTimeSmartSDK.getInstance().getMqttServerUrl(), clientId, new MemoryPersistence());
        client.setCallback(mqttCallback);
        //常规链接参数设置
        conOpt = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions between sessions, which is why
        // connectComplete subscribes again after every reconnect.
        conOpt.setAutomaticReconnect(true);
        conOpt.setCleanSession(true);
        conOpt.setConnectionTimeout(timeOut);
        conOpt.setKeepAliveInterval(keepAliveInterval);
        conOpt.setUserName(userName);
        conOpt.setPassword(passWord.toCharArray());
    }

    /**
     * Reads the saved user token from shared preferences and connects only when it is non-empty;
     * with no stored token nothing happens.
     */
    public void initMQTT() {
        LogUtil.d(TAG, "initMQTT() called");
        final String token = (String) SPUtil.get(App.getApp(), "data_user_token","");
        if (!token.isEmpty())
            MQTTManagerBak.getInstance(mContext).connect(token);
    }

    /**
     * Always rebuilds the client through init, so the isConnected check runs against the new
     * client. The connect call is asynchronous, and its outcome arrives in iMqttActionListener and
     * mqttCallback.
     */
    public void connect(String token) {
        init(token);
        if (canDoConnect) {
            if (!client.isConnected()) {
                try {
                    client.connect(conOpt, null, iMqttActionListener);
                } catch (Exception e) {
                    LogUtil.d(TAG, "connect() e = [" + e.getMessage() + "]");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 发布消息
     *
     * @param msg     消息
     * @param topic   发布的目标
     * @param qos     服务质量保证
     *                qos = 0
     *                最多分发一次
     *                结果：丢包，不会重发，不会缓存消息，接收者不知道消息是否发送过来
     *                <p>
     *                qos = 1
     *                最少分发一次要求接收者必须收到消息，即使他们不得不超过一次
     *                结果：消息丢失的危险降到最小，同时消息有可能重发
     *                <p>
     *                qos = 2
     *                只分发1次保证消息仅到达一次
     *                结果：消息丢失和重复的危险会被清除
     */
    private void publish(String msg, String topic, int qos) {
        try {
            // Publishes only while connected, otherwise the message is dropped with just the log
            // below. An exception, such as from a null client, makes initMQTT rebuild and
            // reconnect before the stack trace is printed.
            if (client.isConnected())
                client.publish(topic, msg.getBytes(), qos, false, null, publish);
            LogUtil.d(TAG, "publish() called with: client.isConnected() = [" + client.isConnected() + "]");
        } catch (Exception e) {
            LogUtil.d(TAG, "发布MQTT消息异常");
            initMQTT();
            e.printStackTrace();
        }
    }

    public void publishCmd(int uid, String json) {
        // Command topic per user, e.g. uid 42 publishes to "d/42" at QoS 1.
        publish(json, "d/" + uid, 1);
    }

    public void publishAuto(long uid, String json) {
        // Same as publishCmd but with the "w/" prefix and a long uid, e.g. "w/42".
        publish(json, "w/" + uid, 1);
    }

    /**
     * 订阅消息
     *
     * @param topic 订阅的主题
     * @param qos   服务质量保证
     */
    public void subscribe(String[] topic, int[] qos) {
        try {
            LogUtil.i(TAG, "execute subscribe -- qos = " + topic.toString());
            // Paho pairs topic[i] with qos[i], so both arrays must have the same length; the
            // result reaches the subscribe listener.
            client.subscribe(topic, qos, null, subscribe);
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    public void unsubscribe(String[] topic) {
        try {
            LogUtil.i(TAG, "execute unsubscribe  = " + topic.toString());
            // No listener is passed, so the outcome of the unsubscribe is not observed.
            client.unsubscribe(topic);
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 中断连接
     */
    public void disconnect() {
        LogUtil.d(TAG, "disconnect() called");
        try {
            // Disconnect is only requested for a connected client; a null client ends in the
            // catch.
            if (client.isConnected())
                client.disconnect();
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
    }

    /**
     * 关闭连接
     */
    public void close() {
        try {
            // Service resources are released before disconnecting; if unregisterResources throws,
            // disconnect is skipped because both share one try block.
            client.unregisterResources();
            disconnect();
        } catch (Exception e) {
            LogUtil.e(TAG, e.toString());
        }
        LogUtil.d(TAG, "close() called");
    }

    public boolean isConnected() {
        try {
            // Returns false instead of throwing when no client has been built yet.
            return client.isConnected();
        } catch (Exception e) {
            LogUtil.i(TAG, e.toString());
        }
        return false;
    }

    /**
     * 订阅消息
     * 全局消息
     */
    public void subscribeIot() {
        final String token = (String) SPUtil.get(App.getApp(), "data_user_token","");
        int uid =GoodTimeSmartSDK.getInstance().getUserId();
        // Four topics at QoS 1 each: the user id, the stored token and two shared topics; for uid
        // 7 the first is "u/7".
        subscribe(new String[]{"u/" + uid, "u/" + token, "u/a", "u/all"}, new int[]{1, 1, 1, 1});
        LogUtil.d(TAG, "subscribeIot() called" + " uid = " + uid);
    }

    /**
     * 取消订阅
     */
    public void unsubscribeIot() {
        final String token = (String) SPUtil.get(App.getApp(), "data_user_token","");
        // Lists the same topics as subscribeIot so that it undoes exactly that subscription.
        unsubscribe(new String[]{"u/" + GoodTimeSmartSDK.getInstance().getUserId(), "u/" + token, "u/a", "u/all"});
        LogUtil.d(TAG, "unsubscribeIot() called");
    }

    /**
     * 判断当前网络是否正常
     */
    public boolean isConnectIsNormal() {
        // True when an active network is available, false when there is none or the connectivity
        // service is missing; the MQTT connection itself is not checked.
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null && info.isAvailable()) {
                String name = info.getTypeName();
                LogUtil.i(TAG, "MQTT current network name：" + name);
                return true;
            } else {
                LogUtil.i(TAG, "MQTT no network");
                return false;
            }
        } else {
            LogUtil.w(TAG, "connectivityManager is null");
            return false;
        }
    }

    /**
     * 关闭资源
     */
    public void onDestory() {
        // Closes the client before clearing the singleton so its resources are released; a later
        // getInstance starts with no client.
        close();
        instance = null;
        isSubscribe.set(false);
    }
}

/*
 * Keeps one MQTT connection per logged-in account, using the Paho Android client built from the
 * SDK's token and server URL, and drives reconnects through a handler on the main looper.
 * connect() first builds the client and options through doConnect, then starts an asynchronous
 * connect with a 60-second timeout message. The connect listener subscribes to user and home
 * topics on success and schedules a retry on failure. The retry delay comes from MQRetryCounter
 * when AppStatus allows connecting, and is 30 seconds otherwise. Device commands are published
 * directly, while state queries go through a bounded queue that a background thread sends one at a
 * time.
 */
package com.dradafen.iot.manager.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.data.model.HomeModel;
import com.dradafen.iot.manager.data.HomeDataManager;
import com.dradafen.iot.manager.mqtt.callback.AppStateCallback;
import com.dradafen.iot.manager.mqtt.callback.AppStatus;
import com.dradafen.iot.manager.mqtt.callback.IManager;
import com.dradafen.iot.manager.mqtt.callback.IMqttCallback;
import com.dradafen.iot.manager.mqtt.callback.SYMQCallback;
import com.dradafen.smart.bean.MqttInfo;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName MQTTManager
 * @Description 与设备、用户、家庭相关的mqtt连接管理,一个账号维护一个连接
 */

public class MQTTManager implements AppStateCallback, Handler.Callback, IManager {

    private static final String TAG = "MQTTManager";

    /**
     * Handler message codes. NO_INTERVAL calls connect() directly, while NO_NETWORK and
     * LONG_INTERVAL go through retryConnect(), which re-checks whether a reconnect is needed.
     */
    private static final int MESSAGE_CONNECT_NO_INTERVAL = 1;   //retry connect
    private static final int MESSAGE_CONNECT_NO_NETWORK = 2;    //retry connect but no network,longer interval than MESSAGE_CONNECT_NO_INTERVAL
    /**
     * Posted 60 seconds after a connect attempt starts. It acts as the attempt's timeout when
     * neither connect callback has removed it.
     */
    private static final int MESSAGE_CONNECT_LONG_INTERVAL = 3; //waiting if has in connecting, timeout, retry connect

    /**
     * Bound to the main looper, so all delayed reconnect work runs on the main thread.
     */
    private SafeHandler mSafeHandler;
    private IMqttCallback mIMqttCallback;
    private SYMQCallback mSYMQCallback;
    private IMqttActionListener mIMqttActionListener;
    private MQConnection mConnection;

    /**
     * True once doConnect has built a client and options, and false again after close(). It does
     * not mean the network link is up; isRealConnect() checks that.
     */
    private AtomicBoolean isConnecting;
    /**
     * Set while a connect attempt is in flight and cleared by either connect callback.
     * isNeedReconnect uses it to avoid starting a second attempt too early.
     */
    private AtomicBoolean isWaitingConnecting;
    /**
     * Start time of the latest connect attempt, compared against 60000 ms in isNeedReconnect.
     */
    private long lastConnectTimestamp;
    private AppStatus mAppStatus;
    private Context mContext;
    /**
     * Volatile for the double-checked locking in getInstance(). onDestroy() sets it back to null,
     * so the next getInstance() builds a fresh manager.
     */
    private static volatile MQTTManager instance;
    /**
     * Holds at most 30 pending state queries. put() blocks the caller of pushQueryDeviceState
     * while the queue is full.
     */
    private BlockingQueue<MqttQueryStateMessage> queryMessageQueue = new LinkedBlockingQueue<>(30);
    private SendQueryThread mSendQueryThread;
    private AtomicBoolean isSendQueryThreadRunning = new AtomicBoolean(false);
    /**
     * True while a state query publish is outstanding. The query thread sends nothing new until
     * the publishQueryState listener or a successful connect clears it.
     */
    private AtomicBoolean isPublishQuerying = new AtomicBoolean(false);
    private boolean subscribeHomeTopic;

    public MQConnection getConnection() {
        return mConnection;
    }


    /**
     * Registers this manager as AppStatus's callback, then runs init(). init() builds the
     * connection objects but does not open the network link; only connect() does that.
     */
    private MQTTManager(Context context) {
        mContext = context;
        mAppStatus = new AppStatus(mContext, this);
        init();
    }

    public static MQTTManager getInstance() {
        if (instance == null) {
            synchronized (MQTTManager.class) {
                if (instance == null) {
                    instance = new MQTTManager(GoodTimeSmartSDK.getApplication());
                }
            }
        }
        return instance;
    }

    private void init() {
        isConnecting = new AtomicBoolean(false);
        isWaitingConnecting = new AtomicBoolean(false);
        // Created before doConnect and connect can run, because connect() posts the timeout
        // message on this handler.
        mSafeHandler = new SafeHandler(Looper.getMainLooper(), this);
        mSYMQCallback = new SYMQCallback(mContext, this);
        mIMqttActionListener = new ConnectMqttActionListener();

        // The query thread starts here and runs until onDestroy stops it.
        mSendQueryThread = new SendQueryThread();
        mSendQueryThread.start();
        doConnect();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returns true for every message, so nothing else handles these codes. The timeout and
        // no-network codes pass through retryConnect so they are dropped when a connection is
        // already up or still fresh.
        switch (msg.what) {
            case MESSAGE_CONNECT_NO_INTERVAL:
                connect();
                break;
            case MESSAGE_CONNECT_LONG_INTERVAL:
            case MESSAGE_CONNECT_NO_NETWORK:
                retryConnect();
                break;
        }
        return true;
    }

    /**
     * If no client exists yet, tries to build one. If that fails because nobody is logged in, it
     * reports error code 1 and stops. With a client but no live link, it starts an asynchronous
     * connect. If the link is already up, it reports success at once.
     */
    public void connect() {
        if (!isConnecting.get()) {
            doConnect();
            if (!isConnecting.get() && mIMqttCallback != null) {
                mIMqttCallback.onConnectError(1, "没有登录");
            }
        }
        if (isConnecting.get()){
            if (!isRealConnect()) {
                LogUtil.d(TAG, "mqtt url=" + GoodTimeSmartSDK.getInstance().getMqttServerUrl());
                // The waiting flag, the timestamp and the 60-second timeout message are set before
                // the asynchronous connect. This way a callback that arrives quickly always finds
                // them to clear.
                isWaitingConnecting.set(true);
                lastConnectTimestamp = System.currentTimeMillis();
                mSafeHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_LONG_INTERVAL, 60000);
                mConnection.setConnectStatus(MQConnStatus.CONNECTING);
                try {
                    mConnection.getClient().connect(mConnection.getMqttConnectOptions(), null, mIMqttActionListener);
                } catch (MqttException e) {
                    LogUtil.e(TAG, "Failed to connect the client with the handle: " +
                            e.getMessage());
                }
            } else if (mIMqttCallback != null) {
                mIMqttCallback.onConnectSuccess();
            }
        }

    }

    /**
     * Any exception, such as a null connection before the first build, is treated as not
     * connected.
     */
    public boolean isRealConnect() {
        try {
            return isConnecting.get() && mConnection.getClient().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Receives the result of the connect started in connect(). Paho calls it back on its own
     * thread, while the retry messages it removes live on the main-looper handler.
     */
    private class ConnectMqttActionListener implements IMqttActionListener {

        @Override
        public void onSuccess(IMqttToken token) {
            LogUtil.d(TAG,"connect onSuccess mqtt="+instance);
            // A null instance means onDestroy already ran, so a late success is ignored rather
            // than subscribing on a torn-down manager.
            if(instance==null){
                return;
            }
            //清除connect消息
            mSafeHandler.removeMessages(MESSAGE_CONNECT_LONG_INTERVAL);
            mSafeHandler.removeMessages(MESSAGE_CONNECT_NO_INTERVAL);
            mSafeHandler.removeMessages(MESSAGE_CONNECT_NO_NETWORK);
            // Cleared so the query thread can send again; a query whose publish never got a
            // listener callback would otherwise leave it set.
            isPublishQuerying.set(false);
            // If close() cleared isConnecting while the attempt was in flight, the success is not
            // recorded and no subscriptions are made.
            if (isConnecting.get()) {
                // 连接成功
                isWaitingConnecting.set(false);
                mConnection.setConnectStatus(MQConnStatus.CONNECTED);
                subscribe();
                if (mIMqttCallback != null) {
                    mIMqttCallback.onConnectSuccess();
                }
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22007));
            }
        }

        @Override
        public void onFailure(IMqttToken token, Throwable throwable) {
            LogUtil.d(TAG,"connect onFailure");
            LogUtil.e(TAG, throwable != null ? throwable.getMessage() : "throwable == null");
            // Only the timeout is removed here; retryConnect below schedules the next attempt
            // itself.
            mSafeHandler.removeMessages(MESSAGE_CONNECT_LONG_INTERVAL);// 清除连接超时消息
            if (isConnecting.get()) {
                isWaitingConnecting.set(false);
                mConnection.setConnectStatus(MQConnStatus.DISCONNECTED);
                if (mIMqttCallback != null) {
                    mIMqttCallback.onConnectError(2,
                            throwable != null ? throwable.getMessage() : "");
                }
                // The waiting flag was just cleared and the client is not connected, so
                // isNeedReconnect returns true and a retry is always scheduled.
                retryConnect();
            }

        }
    }

    /**
     * Synchronized so two callers cannot both see isConnecting as false and each build a client.
     * It returns without building anything when no user is logged in.
     */
    private synchronized void doConnect() {
        boolean isLogin = GoodTimeSmartSDK.getInstance().isLogin();
        LogUtil.i(TAG, "doConnect isLogin=[" + isLogin + "]");
        if (!isLogin) {
            return;
        }
        if (!isConnecting.get()) {
            MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
            String token=GoodTimeSmartSDK.getInstance().getToken();
            String hostUrl=GoodTimeSmartSDK.getInstance().getMqttServerUrl();
            // The token doubles as the Paho client id.
            MqttAndroidClient mqttAndroidClient = getMqttAndroidClient(mContext,hostUrl,token);
            String key= hostUrl+token;
            mConnection = new MQConnection(mqttAndroidClient, mContext,
                    mqttConnectOptions,
                    key, token, hostUrl, 1883);
            // userName and passWord are read here, so a change made by resetMqttInfo applies only
            // to a client built after close() has cleared isConnecting.
            mConnection.setConnectStatus(MQConnStatus.CONNECTING);
            mqttConnectOptions.setCleanSession(true);
            mqttConnectOptions.setConnectionTimeout(timeOut);
            mqttConnectOptions.setKeepAliveInterval(keepAliveInterval);
            mqttConnectOptions.setMaxInflight(30);
            mqttConnectOptions.setUserName(userName);
            mqttConnectOptions.setPassword(passWord.toCharArray());
            // Paho's own reconnect is off because this class schedules every retry through its
            // handler and MQRetryCounter.
            mqttConnectOptions.setAutomaticReconnect(false);
            mqttAndroidClient.setCallback(mSYMQCallback);
            mConnection.setMqttConnectOptions(mqttConnectOptions);
            // Set last, after the connection and its options are fully built, because connect()
            // reads mConnection as soon as this flag is true.
            isConnecting.set(true);
        }
    }

    /**
     * Skipped when the link is not up. The status is set to DISCONNECTED before the asynchronous
     * disconnect, and the listener only logs the outcome.
     */
    private void disconnect() {
        if (isConnecting.get()&&isRealConnect()) {
            try {
                mConnection.setConnectStatus(MQConnStatus.DISCONNECTED);
                mConnection.getClient().disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken iMqttToken) {
                        LogUtil.d(TAG, "disconnect success");
                    }

                    @Override
                    public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
                        LogUtil.e(TAG, "disconnect onFailure", throwable);
                    }
                });
            } catch (MqttException e) {
                LogUtil.e(TAG, "Failed to disconnect the client with the handle: " +
                        e);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters here. The thread's flag is cleared before the interrupt so the woken take()
     * leaves the loop. Topics are unsubscribed while the client still exists, and close() then
     * tears down the handler and client.
     */
    public void onDestroy() {
        LogUtil.d(TAG,"onDestroy() called");
        isSendQueryThreadRunning.set(false);
        isPublishQuerying.set(false);
        if (mSendQueryThread != null) {
            mSendQueryThread.interrupt();
            mSendQueryThread=null;
        }
        unsubscribeIot();
        unsubscribeHomeTopics();
        subscribeHomeTopic=false;
        close();
        mAppStatus.onDestory();
        instance = null;
        this.mIMqttCallback=null;
    }

    public void close() {
        // Pending reconnect messages are removed and the handler destroyed before disconnecting,
        // so no retry fires against a closing client.
        if (mSafeHandler != null) {
            clearHandlerMessage();
            mSafeHandler.destroy();
        }
        disconnect();
        if (mConnection != null && mConnection.getClient() != null) {
            try {
                mConnection.getClient().close();
                // unregisterResources releases the Android client's service registration after
                // close().
                mConnection.getClient().unregisterResources();
            } catch (Exception e) {
                LogUtil.e(TAG, "close client", e);
            }
        }
        // Cleared so the next connect() goes through doConnect and builds a new client.
        isConnecting.set(false);
    }

    @Override
    public void appStateOk() {
        LogUtil.d(TAG, "appStateOk() called  this.mAppStatus.checkIfNeedConnect()="+ mAppStatus.checkIfNeedConnect());
        // When AppStatus says a connection is possible again, the retry counter is reset so the
        // next delay starts over rather than continuing a backoff.
        if (mAppStatus.checkIfNeedConnect()) {
            MQRetryCounter.getInstance().clear();
        }
        retryConnect();
    }


    private MqttAndroidClient getMqttAndroidClient(Context context, String hostUrl, String token) {
        return new MqttAndroidClient(context, hostUrl, token);
    }

    public MQTTManager setCallback(IMqttCallback iMqttCallback) {
        mIMqttCallback = iMqttCallback;
        return this;
    }


    // 订阅消息-- 我的设备, u, h/homeID
    private void subscribe() {
        if (isRealConnect()) {
            subscribeIot();
            subscribeHomeTopics();
        }
    }

    public void subscribe(String topic) {

    }

    public AtomicBoolean isConnecting() {
        return isConnecting;
    }

    /**
     * Reports error code 5 each time a reconnect is needed. It then schedules a counter-based
     * retry if AppStatus allows connecting, or the fixed 30-second retry otherwise.
     */
    public void retryConnect() {
        if (instance != null && isNeedReconnect()) {
            if (mIMqttCallback != null) {
                mIMqttCallback.onConnectError(5,
                        "connect lost.");
            }
            if (mAppStatus.checkIfNeedConnect()) {
                retryConnectMqttInterval();
            } else {
                retryConnectMqttNoNetwork();
            }
        } else {
            LogUtil.d(TAG, "has in connecting");
        }
    }

    private void retryConnectMqttInterval() {
        LogUtil.d(TAG, "retry connect mqtt");
        // All three messages are removed, including a pending timeout, so only the new delayed
        // connect remains.
        clearHandlerMessage();
        mSafeHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_NO_INTERVAL, MQRetryCounter.getInstance().getRetryTime());
    }

    /**
     * 不可连接的情况下,30秒重连一次
     */
    private void retryConnectMqttNoNetwork() {
        LogUtil.d(TAG, "retry connect mqtt with no network");
        // The LONG_INTERVAL timeout is left in place, so an attempt still in flight keeps its own
        // 60-second deadline.
        mSafeHandler.removeMessages(MESSAGE_CONNECT_NO_INTERVAL);
        mSafeHandler.removeMessages(MESSAGE_CONNECT_NO_NETWORK);
        mSafeHandler.sendEmptyMessageDelayed(MESSAGE_CONNECT_NO_NETWORK, 30000);
    }


    /**
     * Traces: no client built gives true. A live link gives false. A dead link with no attempt in
     * flight gives true. A dead link with an attempt started 20000 ms ago gives false, and one
     * started 60000 ms or more ago gives true. Any exception also gives true.
     */
    private boolean isNeedReconnect() {
        try {
            if (isConnecting.get()) {
                if (!mConnection.getClient().isConnected()) {
                    if (!isWaitingConnecting.get()) {
                        return true;
                    } else {
                        if (System.currentTimeMillis() - lastConnectTimestamp >= 60000) {
                            return true;
                        }
                    }
                }
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "isNeedReconnect ", e);
        }
        return true;
    }


    public AtomicBoolean isWaitingConnecting() {
        return isWaitingConnecting;
    }

    private void clearHandlerMessage() {
        mSafeHandler.removeMessages(MESSAGE_CONNECT_NO_INTERVAL);
        mSafeHandler.removeMessages(MESSAGE_CONNECT_LONG_INTERVAL);
        mSafeHandler.removeMessages(MESSAGE_CONNECT_NO_NETWORK);
    }

    private String userName = "MQTT_USERNAME";
    private String passWord = "MQTT_PASSWORD";
    private int timeOut = 10;
    private int keepAliveInterval = 30;

    /**
     * Only stores the new credentials; the open connection keeps the options it was built with.
     */
    public void resetMqttInfo(MqttInfo mqttInfo) {
        userName = mqttInfo.getUsername();
        passWord = mqttInfo.getPassword();
    }



    private IMqttActionListener publish = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            LogUtil.d(TAG, "publish onSuccess() called");
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            try {
                LogUtil.e(TAG, "publish onFailure() exception ", throwable);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    };

    /**
     * Clears isPublishQuerying on both success and failure, which lets the query thread send its
     * next message.
     */
    private IMqttActionListener publishQueryState= new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            LogUtil.d(TAG, "publishQueryState onSuccess() called");
            isPublishQuerying.set(false);
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            isPublishQuerying.set(false);
            try {
                LogUtil.e(TAG, "publishQueryState onFailure() exception ", throwable);
            } catch (Exception e) {
                e.getMessage();
            }
        }
    };

    private int connectCount = 0;
    private int connectSuccessCount = 0;
    private int connectFailedCount = 0;
    private int subscribeSuccessCount = 0;
    private int subscribeFailedCount = 0;
    private int publishSuccessCount = 0;
    private int publishFailedCount = 0;

    private void publish(String msg, String topic, int qos, IMqttActionListener listener) {
        // Each publish resets the retry counter, so a later reconnect starts from the counter's
        // first delay.
        MQRetryCounter.getInstance().clear();
        long start=System.currentTimeMillis();
        if (isConnecting.get() && isRealConnect()) {
            try {
                // Published with retained set to false and the given QoS. The listener reports the
                // outcome asynchronously.
                mConnection.getClient().publish(topic, msg.getBytes(), qos, false,
                        null, listener);
                LogUtil.d(TAG, "publish() called with: client.isConnected() = [" + mConnection.getClient().isConnected() + "]  发送用时: " + (System.currentTimeMillis() - start) + "毫秒");
            } catch (Exception e) {
                LogUtil.e(TAG, "发送MQTT消息异常 ", e);
            }

        } else {
            LogUtil.d(TAG, "publish Network Error isConnecting=[" + isConnecting + "]  ;isRealConnect=[" + isRealConnect() + "]  ;mqtt mgr=" + this + " ; connection=[" + getConnection() + "]");
            // Without a live link the message is not sent or kept. The call only triggers a
            // reconnect check.
            retryConnect();
        }
    }

    /**
     * Commands go to topic "d/<deviceId>" at QoS 1, so device 12 gets "d/12".
     */
    public void publishCmd(int deviceId, String cmd) {
        // 组装
        publish(cmd, "d/" + deviceId, 1,publish);
    }

    /**
     * Same as publishCmd but on topic "w/<deviceId>", taking a long id.
     */
    public void publishAuto(long deviceId, String cmd) {
        // 组装
        publish(cmd, "w/" + deviceId, 1,publish);
    }

    /**
     * filters and qos are matched by index and must have the same length. Any exception, including
     * a null connection, is only logged.
     */
    public void subscribe(String[] filters, int[] qos) {
        try {
            LogUtil.i(TAG, "execute subscribe -- qos = " + Arrays.toString(filters));
            mConnection.getClient().subscribe(filters, qos, null,
                    new MqttActionListener(filters, 1));
        } catch (Exception e) {
            LogUtil.e(TAG, "subscribe", e);
        }
    }

    private void unsubscribe(final String[] topic) {
        try {
            LogUtil.i(TAG, "execute unsubscribe  = " + Arrays.toString(topic));
            if (mConnection != null && mConnection.getClient() != null) {
                mConnection.getClient().unsubscribe(topic, null,
                        new MqttActionListener(topic, 2));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "unsubscribe", e);
        }
    }

    /**
     * Logs the outcome of a subscribe (type 1) or unsubscribe (any other type) along with its
     * topics.
     */
    private class MqttActionListener implements IMqttActionListener {
        private String[] topics;
        private int type;

        public MqttActionListener(String[] topics, int type) {
            this.topics = topics;
            this.type = type;
        }

        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            LogUtil.d(TAG, (type == 1 ? "subscribe" : "unsubscribe") + " onSuccess() called topics=" + Arrays.toString(topics) + "");
        }

        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            try {
                LogUtil.e(TAG, (type == 1 ? "subscribe" : "unsubscribe") + "onFailure() exception = [" +throwable.toString() + "] topics=" + Arrays.toString(topics) + "");
            } catch (Exception e) {
                e.getMessage();
            }
        }
    }

    //订阅单一ID的权限
    private void subscribeIot() {
        // Token and user id are read at call time. unsubscribeIot builds the same four topics, so
        // it matches only if both are unchanged.
        String token=GoodTimeSmartSDK.getInstance().getToken();
        int uid=GoodTimeSmartSDK.getInstance().getUserId();
        String topics[] = {
                "u/" +
                        uid,
                "u/" + token,
                "u/a",
                "u/all"};
        // One QoS per topic, matching the four entries above.
        int Qos[] = {1, 1, 1, 1};
        subscribe(topics, Qos);
        LogUtil.d(TAG, "subscribeIot() called uid = " + uid);

    }

    /**
     * Subscribes every home from HomeDataManager at QoS 1, with the qos array sized to match the
     * topics.
     */
    public void subscribeHomeTopics() {
        String[] topics = getHomeTopics();
        int[] qos = new int[topics.length];
        Arrays.fill(qos, 1);
        subscribe(topics, qos);
        LogUtil.d(TAG, "subscribeHomeTopics() called "+ " topics=" + Arrays.toString(topics));
    }

    @NonNull
    private String[] getHomeTopics() {
        List<HomeModel> homes = HomeDataManager.getInstance().getHomeList();
        List<String> topicArray = new ArrayList<>();
        try {
            // Homes with ids 3 and 7 give ["h/3", "h/7"]. If the loop throws, only the topics
            // collected so far are returned; a null list gives an empty array.
            for (int i = 0; i < homes.size() ; i++) {
                topicArray.add("h/" + homes.get(i).getHomeId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int length = topicArray.size();
        String[] topics = new String[length];
        topicArray.toArray(topics);
        return topics;
    }

    /**
     * Subscribes a single home topic, for example homeId 5 gives "h/5", at QoS 1.
     */
    public void subscribeHomeTopic(int homeId) {
        String[] topics = {"h/" + homeId};
        int[] qos = new int[topics.length];
        Arrays.fill(qos, 1);
        subscribe(topics, qos);
        LogUtil.d(TAG, "subscribeHomeTopic() called "+ " topics=" + Arrays.toString(topics));

    }


    public void unsubscribeHomeTopic(int homeId) {
        String[] topics = {"h/" + homeId};
        unsubscribe(topics);
    }

    /**
     * Rebuilds the topic list the same way as subscribeIot so the unsubscribe matches those
     * subscriptions.
     */
    private void unsubscribeIot() {
        LogUtil.d(TAG, "unsubscribeIot() called");
        String token=GoodTimeSmartSDK.getInstance().getToken();
        int uid=GoodTimeSmartSDK.getInstance().getUserId();
        String topics[] = {
                "u/" +
                        uid,
                "u/" + token,
                "u/a",
                "u/all"};
        unsubscribe(topics);
    }

    private void unsubscribeHomeTopics() {
        LogUtil.d(TAG, "unsubscribeHomeTopics() called");
        String[] topics = getHomeTopics();
        unsubscribe(topics);
    }

    /**
     * Takes one queued query at a time and publishes it, then stops sending once isPublishQuerying
     * is set. It resumes after a listener or a successful connect clears the flag.
     */
    class SendQueryThread extends Thread {
        @Override
        public void run() {
            isSendQueryThreadRunning.set(true);
            isPublishQuerying.set(false);
            LogUtil.d(TAG, "SendQueryThread run() called 开始");
            while (isSendQueryThreadRunning.get()) {
                try {
                    while (!isPublishQuerying.get()) {
                        // Blocks until a query is queued. onDestroy's interrupt ends this wait
                        // with InterruptedException, after which the outer loop exits.
                        MqttQueryStateMessage queryMessage = queryMessageQueue.take();
                        // Set before publish, because the publishQueryState listener may clear it
                        // from another thread before publish returns.
                        isPublishQuerying.set(true);
                        LogUtil.d(TAG,"SendQueryThread run() publishing  deviceId="+queryMessage.getDeviceId());
                        publish(queryMessage.getMessage(),
                                queryMessage.getTopic(),
                                queryMessage.getQos(),
                                publishQueryState);
                        // A 10 ms pause before the inner loop checks the flag again.
                        sleep(10);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            LogUtil.d(TAG, "SendQueryThread run() called 结束");
        }
    }


    /**
     * Queries go to "d/<deviceId>" at QoS 1. A query equal to one already queued, as judged by
     * MqttQueryStateMessage.equals, is dropped so the same device is not asked twice.
     */
    public void pushQueryDeviceState(int deviceId, String cmd) {
        MqttQueryStateMessage queryMessage = new MqttQueryStateMessage("d/" + deviceId, cmd, deviceId, 1);
        if (queryMessageQueue.contains(queryMessage)) {
            LogUtil.e(TAG, "pushQueryDeviceState: 当前已包含该设备的数据deviceId" + deviceId+" isPublishQuerying="+isPublishQuerying.get());
            return;
        }
        try {
            // Blocks while 30 queries are already queued. An interrupt during that wait drops this
            // query after logging it.
            queryMessageQueue.put(queryMessage);
        } catch (InterruptedException e) {
            e.printStackTrace();
            LogUtil.e(TAG, "pushQueryDeviceState: ", e);
        }
    }

    public boolean isSubscribeHomeTopic() {
        return subscribeHomeTopic;
    }

    /**
     * Only stored here. onDestroy resets it to false.
     */
    public void setSubscribeHomeTopic(boolean subscribeHomeTopic) {
        this.subscribeHomeTopic = subscribeHomeTopic;
    }

}

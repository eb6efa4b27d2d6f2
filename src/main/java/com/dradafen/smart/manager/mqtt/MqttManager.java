/*
 * Runs one MQTT session for the app: the singleton builds a Paho Android client when a user token
 * exists, then connects, subscribes and publishes through it. Handler message 1 starts a connect
 * attempt, 3 is posted as a 60-second timeout check and 2 as the no-network retry check;
 * reconnectIfNeeded decides whether to post 1 or 2 again. ConnectActionListener ends each attempt,
 * subscribing the user, current-home and device topics on success or scheduling a retry on
 * failure. The flags and subscribedTopics map are shared by these callbacks, the public methods
 * and a thread that publishes queued items one at a time.
 */
package com.dradafen.smart.manager.mqtt;

import com.dradafen.iot.manager.mqtt.MQConnStatus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.common.ReflectUtil;
import com.dradafen.smart.manager.cache.HomeDataManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.HomeModel;
import com.dradafen.smart.manager.mqtt.g.ConnectionCallback;
import com.dradafen.smart.manager.mqtt.g.ConnectionMonitor;
import com.dradafen.smart.manager.mqtt.g.MqttStateListener;
import com.dradafen.smart.manager.mqtt.g.MqttTaskListener;
import com.dradafen.smart.manager.mqtt.g.Reconnectable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.SocketFactory;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;

import app.sdk.SmartSdk;

/**
 * MQTT连接类
 */
public class MqttManager implements Reconnectable, Handler.Callback, MqttStateListener {
    /**
     * Volatile so the double-checked lock in getInstance never hands out a half-built manager;
     * destroy() sets it back to null, and the connect callbacks test it before calling
     * getInstance() so they do not build a new one.
     */
    private static volatile MqttManager instance;
    private SendQueryThread sendQueryThread;
    /**
     * Holds at most 30 pending items; SendQueryThread blocks on take() while it is empty.
     */
    private BlockingQueue<MqttConnectParams> sendQueue = new LinkedBlockingQueue<>(30); //消息缓存队列
    /**
     * running keeps SendQueryThread's outer loop alive until destroy() clears it; querying is true
     * while one queued publish awaits its result.
     */
    private AtomicBoolean running = new AtomicBoolean(false);
    private AtomicBoolean querying = new AtomicBoolean(false);
    /**
     * Seconds, passed to setConnectionTimeout; keepAliveInterval below is likewise in seconds.
     */
    private int connectTimeout = 10;
    private Context context;
    private MqttConnection connection;
    /**
     * True once doConnect2 has built a client and options, false again after disconnect(); it
     * marks a prepared client, not an attempt in progress, and handleMessage treats false as
     * having no client to connect.
     */
    private AtomicBoolean isConnecting;
    private IMqttActionListener connectActionListener;
    /**
     * True from the moment connect() is issued until ConnectActionListener reports the outcome;
     * reconnectIfNeeded leaves such an attempt alone for up to 60 seconds.
     */
    private AtomicBoolean isReconnecting;

    private int keepAliveInterval = 30;
    /**
     * Topics the broker has acknowledged: TopicActionListener adds a key on subscribe success and
     * removes it on unsubscribe success, so only the keys matter; the subscribeNew methods skip
     * topics already present.
     */
    Map<String, String> subscribedTopics = new HashMap<>();
    private MqttTaskListener connectionListener;
    /**
     * Set when message 1 issues connect(); reconnectIfNeeded compares its age against 60000 ms.
     */
    private long connectStartTime;
    private ConnectionMonitor networkStatus;
    private MqttHandler handler;
    /**
     * Shared by every direct publish and only logs the outcome.
     */
    private IMqttActionListener publishListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.mqttLog("MQTTManager", "publish onSuccess() called");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // The try covers a null exception, on which getMessage() would throw.
            try {
                LogUtil.mqttLog("MQTTManager", "publish onFailure() exception " + exception.getMessage());
            } catch (Exception x) {
                x.getMessage();
            }
        }
    };
    /**
     * Topic prefixes: device id 7 gives s/deviceSer/7 and home id 3 gives h/3.
     */
    private String deviceTopicPrefix = "s/deviceSer/";
    private String homeTopicPrefix = "h/";
    /**
     * Used only for items from sendQueue; clearing querying on either outcome is what lets
     * SendQueryThread take its next item.
     */
    private IMqttActionListener queryListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.mqttLog("MQTTManager", "publishQueryState onSuccess() called");
            querying.set(false);
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            querying.set(false);
            try {
                LogUtil.mqttLog("MQTTManager", "publishQueryState onFailure() exception " + exception.getMessage());
            } catch (Exception x) {
                x.getMessage();
            }
        }
    };

    /**
     * Only getInstance calls this. The send thread starts and doConnect2 prepares a client if
     * logged in, but nothing connects until handler message 1 is processed.
     */
    private MqttManager(Context context) {
        this.context = context;
        this.networkStatus = new ConnectionMonitor(this.context, this);
        this.isConnecting = new AtomicBoolean(false);
        this.isReconnecting = new AtomicBoolean(false);
        this.handler = new MqttHandler(Looper.getMainLooper(), this);
        this.connectActionListener = new ConnectActionListener();
        sendQueryThread = new SendQueryThread();
        sendQueryThread.start();
        doConnect2();
    }

    /**
     * 移除连接、超时和重连的Handler消息
     */
    private void removeRetryMessages() {
        // Clearing all three before a new message 1 is posted leaves a single pending connect or
        // check.
        handler.removeMessages(1);
        handler.removeMessages(3);
        handler.removeMessages(2);
    }

    /**
     * Synchronized and guarded by isConnecting so at most one client is built until disconnect()
     * clears the flag; it only prepares client, callback and options, and does nothing without a
     * user token or when a client exists. Callers check isConnecting afterwards to learn whether
     * anything was built.
     */
    private synchronized void doConnect2() {
        boolean isLogin = !TextUtils.isEmpty(SmartSdk.getInstance().getUserToken());
        LogUtil.mqttLog("MQTTManager", "doConnect isLogin=[" + isLogin + "]");
        if (isLogin && !this.isConnecting.get()) {

            // The TLS socket factory is applied only when it could be created and the SDK port is
            // 8883; otherwise the options carry no custom socket factory.
            SocketFactory certificateFactory = ReflectUtil.createTls12SocketFactory();
            MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
            if (certificateFactory != null && SmartSdk.getInstance().getPort() == 8883) {
                mqttConnectOptions.setSocketFactory(certificateFactory);
                LogUtil.mqttLog("MQTTManager", "doConnect() called" + "  conOpt.setSocketFactory");
            }

            // Client id is the user token plus the current time in whole seconds, e.g. token abc
            // at 12345678 ms gives abc/12345, so each rebuilt client gets a new id unless two
            // builds fall in the same second.
            String clientId = SmartSdk.getInstance().getUserToken() + "/" + System.currentTimeMillis() / 1000;

            String url = SmartSdk.getInstance().getUrl();

            MqttAndroidClient client = new MqttAndroidClient(this.context, url, clientId);
            String fullId = url + clientId;
            this.connection = new MqttConnection(client, this.context, mqttConnectOptions, fullId, clientId, url, SmartSdk.getInstance().getPort());
            this.connection.setStatus(MQConnStatus.CONNECTING);
            // With a clean session the broker keeps no subscriptions between connects, which is
            // why ConnectActionListener resubscribes every topic after each success.
            mqttConnectOptions.setCleanSession(true);
            mqttConnectOptions.setConnectionTimeout(this.connectTimeout);
            mqttConnectOptions.setKeepAliveInterval(this.keepAliveInterval);
            mqttConnectOptions.setMaxInflight(30);
            mqttConnectOptions.setUserName(SmartSdk.getInstance().getUsername());
            // getPassword() must not return null here, or toCharArray() throws before isConnecting
            // is set.
            mqttConnectOptions.setPassword(SmartSdk.getInstance().getPassword().toCharArray());
            // Paho's own reconnect is off; retries are scheduled by reconnectIfNeeded through
            // handler messages.
            mqttConnectOptions.setAutomaticReconnect(false);
            // The SDK-wide index grows by one for each client built and is handed to that client's
            // ConnectionCallback.
            int index = SmartSdk.getInstance().getIndex();
            index++;
            SmartSdk.getInstance().setIndex(index);
            ConnectionCallback callback = new ConnectionCallback(this.context, this, index);
            client.setCallback(callback);
            this.connection.setConnectOptions(mqttConnectOptions);
            // Set only after client, callback and options are in place; handleMessage and
            // reconnectIfNeeded read it to decide whether a client exists.
            this.isConnecting.set(true);
        }
    }

    /**
     * Builds h/<id> for each home whose homeCurrent is 1; a failure while walking the list, such
     * as a null list, keeps the topics gathered so far, so the array may be empty but is never
     * null.
     */
    private String[] getHomeTopics() {
        List<HomeModel> homeList = HomeDataManager.getInstance().getHomeList();
        List<String> listTopics = new ArrayList<>();

        try {
            for (int i = 0; i < homeList.size(); i++) {
                if (homeList.get(i).getHomeCurrent() == 1)/*1为当前家庭*/
                    listTopics.add(homeTopicPrefix + homeList.get(i).getHomeId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] array = new String[listTopics.size()];
        listTopics.toArray(array);
        return array;
    }

    /**
     * Lazy creation with the application context; after destroy() the next call builds a fresh
     * manager, with a new send thread and client.
     */
    public static MqttManager getInstance() {
        if (instance == null) {
            synchronized (MqttManager.class) {
                if (instance == null) {
                    instance = new MqttManager(SmartSdk.getApplication());
                }
            }
        }
        return instance;
    }

    /*取消订阅大家共用Iot模块的*/
    private void unsubscribeIotTopics() {
        // Removes the same four user topics that subscribeIotTopics adds.
        LogUtil.mqttLog("MQTTManager", "unsubscribeIot() called");
        String userToken = SmartSdk.getInstance().getUserToken();
        unsubscribe2(new String[]{
                "u/" + SmartSdk.getInstance().getUserId(),
                "u/" + userToken,
                "u/a",
                "u/all"
        });
    }

    /**
     * 处理Handler消息：1为连接，2和3为检查是否需要重连
     */
    @Override
    public boolean handleMessage(Message message) {
        // For 1 it prepares a client if none exists, reports code 1 when still none, reports
        // success when already connected, and otherwise starts an asynchronous connect guarded by
        // check message 3; 2 and 3 both go to reconnectIfNeeded. Returning true marks every
        // message handled.
        switch (message.what) {
            case 2:
            case 3:
                reconnectIfNeeded();
                break;
            case 1:
                if (!this.isConnecting.get()) {
                    this.doConnect2();
                    if (!this.isConnecting.get() && this.connectionListener != null/*没有登录*/) {
                        this.connectionListener.onConnectFailure(1, "没有登录");
                    }
                }

                // No client could be built, so there is nothing to connect.
                if (!this.isConnecting.get()) {
                    break;
                }

                if (this.isConnected2() && this.connectionListener != null) {
                    this.connectionListener.onConnectSuccess();
                    break;
                }

                LogUtil.mqttLog("MQTTManager", "mqtt url=" + SmartSdk.getInstance().getUrl());
                // Marks an attempt in flight so reconnectIfNeeded leaves it alone until
                // connectStartTime is 60 s old; message 3 triggers that check even if Paho never
                // calls back.
                this.isReconnecting.set(true);
                this.connectStartTime = System.currentTimeMillis();
                handler.sendEmptyMessageDelayed(3, 60000L);
                this.connection.setStatus(MQConnStatus.CONNECTING);

                try {
                    // The outcome arrives in ConnectActionListener. A synchronous MqttException is
                    // only logged and leaves isReconnecting true, so the pending message 3 is what
                    // schedules the next try.
                    this.connection.getClient().connect(this.connection.getConnectOptions(), null, this.connectActionListener);
                } catch (MqttException e) {
                    LogUtil.mqttLog("MQTTManager", "Failed to connect the client with the handle: " + e.getMessage());
                }
                break;
            default:
        }
        return true;
    }

    /**
     * With a connected client, or an attempt in flight for under 60 s, it only logs; with no
     * client, a client neither connected nor attempting, an attempt 60 s old or more, or any
     * exception such as a null connection, it reports code 5 and schedules a retry. Example:
     * isReconnecting true and connectStartTime 45 s ago gives no retry; at 61 s it retries. When
     * instance is null nothing is scheduled.
     */
    public void reconnectIfNeeded() {
        if (instance != null) {
            boolean isNeedReconnect = true;
            try {
                if (this.isConnecting.get()) {
                    isNeedReconnect = false;
                    if (!this.connection.getClient().isConnected()) {
                        if (!this.isReconnecting.get()) {
                            isNeedReconnect = true;
                        } else if (System.currentTimeMillis() - this.connectStartTime >= 60000L) {
                            isNeedReconnect = true;
                        }
                    }
                }
            } catch (Exception e) {
                LogUtil.mqttLog("MQTTManager", "isNeedReconnect Exception " + e.getMessage());
                e.printStackTrace();
                isNeedReconnect = true;
            }
            if (isNeedReconnect) {
                if (this.connectionListener != null) {
                    this.connectionListener.onConnectFailure(5, "connect lost.");
                }

                // With network available per the monitor, pending messages are cleared and message
                // 1 is posted after the next backoff delay, which is 0 ms first after a reset,
                // then 750, 1500 ms and so on.
                if (this.networkStatus.checkIfNeedConnect()) {
                    LogUtil.mqttLog("MQTTManager", "retry connect mqtt");
                    this.removeRetryMessages();
                    handler.sendEmptyMessageDelayed(1, RetryCounter.getInstance().getRetryTime2());
                } else {
                    RetryCounter.getInstance().getMaxRetryTime();
                    LogUtil.mqttLog("MQTTManager", "retry connect mqtt with no network retryTime = " + 10000L);
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(2, 10000L);
                }

                return;
            }
        }

        // Reached when no retry is needed or the manager has been destroyed.
        LogUtil.mqttLog("MQTTManager", "has in connecting");
    }

    /**
     * 订阅用户、当前家庭和设备的Topic
     */
    public void subscribeIotTopics() {
        // Subscribes nothing unless a built client reports connected; ConnectActionListener calls
        // it after each successful connect.
        if (!isConnected2()) {
            return;
        }

        /*1.订阅用户的Topic*/
        String userToken = SmartSdk.getInstance().getUserToken();
        int userId = SmartSdk.getInstance().getUserId();
        subscribe2(new String[]{
                        "u/" + userId,       /*uid*/
                        "u/" + userToken,    /*userToken*/
                        "u/a",
                        "u/all"
                },
                new int[]{1, 1, 1, 1});
        LogUtil.mqttLog("MQTTManager", "subscribeIot() called uid = " + userId + " token = " + userToken);

        /*2.订阅当前家庭的HomeId Topic*/
        String[] homeArrays = getHomeTopics();
        int[] homeQos = new int[homeArrays.length];
        Arrays.fill(homeQos, 1);
        // An empty home or device list skips the subscribe call entirely.
        if (homeArrays.length > 0) {
            subscribe2(homeArrays, homeQos);
            LogUtil.mqttLog("MQTTManager", "subscribeHomeTopics() called  topics=" + Arrays.toString(homeArrays));
        }

        /*3.订阅所有设备的Topic*/
        List<DeviceModel> deviceModels = DeviceDataManager.getInstance().getDeviceList();
        List<String> listTopics = new ArrayList<>();
        // A failure while reading the device list keeps the ids gathered so far.
        try {
            for (int i = 0; i < deviceModels.size(); i++) {
                listTopics.add(deviceTopicPrefix + deviceModels.get(i).getDeviceId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String[] array = new String[listTopics.size()];
        listTopics.toArray(array);
        int[] qos = new int[array.length];
        Arrays.fill(qos, 1);
        if (array.length > 0) {
            subscribe2(array, qos);
            LogUtil.mqttLog("MQTTManager", "subscribeDeviceTopics() called  topics=" + Arrays.toString(array));
        }

        /*4.服务器类型为1时订阅网关Topic*/
        if (SmartSdk.getInstance().getServerType() == 1) {
            subscribe2(new String[]{"d/deviceGw"}, new int[]{1});
        }
    }

    /**
     * Subscribes only device topics missing from subscribedTopics. Keys are added only on broker
     * acknowledgement, so a topic whose earlier subscribe is still pending is requested again; any
     * exception, such as a null device list, is swallowed before anything is sent.
     */
    public void subscribeNewDeviceTopics() {
        try {
            List<DeviceModel> deviceModels = DeviceDataManager.getInstance().getDeviceList();
            List<String> listTopics = new ArrayList<>();
            for (int i = 0; i < deviceModels.size(); i++) {
                int id = deviceModels.get(i).getDeviceId();
                String id2 = deviceTopicPrefix + id;
                if (!subscribedTopics.containsKey(id2))
                    listTopics.add(id2);
            }
            if (listTopics.size() > 0) {
                int[] qos = new int[listTopics.size()];
                Arrays.fill(qos, 1);
                subscribe2(listTopics.toArray(new String[listTopics.size()]), qos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works like subscribeNewDeviceTopics for homes, further limited to homes whose homeCurrent is
     * 1.
     */
    public void subscribeNewHomeTopics() {
        try {
            List<HomeModel> homeModels = HomeDataManager.getInstance().getHomeList();
            List<String> listTopics = new ArrayList<>();
            for (int i = 0; i < homeModels.size(); i++) {
                int id = homeModels.get(i).getHomeId();
                String topic = homeTopicPrefix + id;
                if (!subscribedTopics.containsKey(topic)) {
                    if (homeModels.get(i).getHomeCurrent() == 1)
                        listTopics.add(topic);
                }
            }
            if (listTopics.size() > 0) {
                int[] qos = new int[listTopics.size()];
                Arrays.fill(qos, 1);
                subscribe2(listTopics.toArray(new String[listTopics.size()]), qos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels every pending connect and check message and releases the handler, then closes and
     * unregisters the client. Exceptions, such as a null connection, are only printed;
     * isConnecting is cleared in all cases, so a later message 1 or check sees no client.
     */
    public void disconnect() {
        if (this.handler != null) {
            this.handler.removeMessages(1);
            this.handler.removeMessages(3);
            this.handler.removeMessages(2);
            this.handler.release();
        }

        try {
            getInstance().connection.setStatus(MQConnStatus.DISCONNECTED);
            getInstance().connection.getClient().close();/*先关闭连接*/
            getInstance().connection.getClient().unregisterResources();/*取消注册所有资源*/
            // Dropping the callback keeps the closed client from invoking the ConnectionCallback
            // that was given this manager.
            getInstance().connection.getClient().setCallback(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.isConnecting.set(false);
    }

    public MqttConnection getConnection() {
        return this.connection;
    }

    /**
     * Returns the live flag object, so callers that change it change the manager's state.
     */
    public AtomicBoolean getConnectingFlag() {

        return this.isConnecting;
    }

    /**
     * True only when a client has been built and Paho reports it connected; any exception, e.g. no
     * connection yet, yields false. State is read through getInstance(), so calling this while no
     * instance exists creates a new manager.
     */
    public boolean isConnected2() {
        try {
            return getInstance().isConnecting.get() &&
                    getInstance().connection.getClient().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public AtomicBoolean getReconnectingFlag() {
        return this.isReconnecting;
    }

    /**
     * Stops the send thread, unsubscribes user and current-home topics while the client is still
     * open, then disconnects, releases the network monitor and clears the listener and topic map.
     * Setting instance to null last makes the next getInstance() build a new manager.
     */
    public synchronized void destroy() {
        LogUtil.mqttLog("MQTTManager", "onDestroy() called");
        // running is cleared before the interrupt so the thread, woken from take(), leaves its
        // loop instead of waiting again.
        running.set(false);
        querying.set(false);

        if (sendQueryThread != null) {
            sendQueryThread.interrupt();  /*先停止消息发送线程*/
            sendQueryThread = null;
        }

        unsubscribeIotTopics(); /*取消订阅大家共用Iot模块的*/
        LogUtil.mqttLog("MQTTManager", "unsubscribeHomeTopics() called");

        unsubscribe2(getHomeTopics());

        disconnect();

        this.networkStatus.release();
        this.connectionListener = null;
        subscribedTopics.clear();
        instance = null;
    }

    public void onAppStateOk() {
        LogUtil.mqttLog("MQTTManager", "appStateOk() called " +
                " this.mAppStatus.checkIfNeedConnect()=" + this.networkStatus.checkIfNeedConnect());
        // When the monitor allows connecting the backoff is reset first, so if reconnectIfNeeded
        // then finds a retry needed it posts message 1 with no delay.
        if (this.networkStatus.checkIfNeedConnect()) {
            RetryCounter.getInstance().reset();
        }
        this.reconnectIfNeeded();
    }

    public MqttManager setConnectionListener(MqttTaskListener listener) {
        // Replaces any earlier listener; destroy() clears it. Returning this allows chaining.
        this.connectionListener = listener;
        return this;
    }

    /**
     * 往Mqtt 发送消息
     */
    private void publishMessage(String v, String topic, int qos, IMqttActionListener listener) {
        // Every publish resets the reconnect backoff. When not connected the payload is dropped,
        // not queued, and a reconnect check runs instead; a publish error is only logged, so the
        // listener may never be called.
        RetryCounter.getInstance().reset();
        long inTime = System.currentTimeMillis();
        if (isConnecting.get() && isConnected2()) {
            try {
                // Sent with retained false; getBytes() uses the platform default charset, UTF-8 on
                // Android.
                this.connection.getClient().publish(topic, v.getBytes(), qos, false, null, listener);
                LogUtil.mqttLog("MQTTManager", "publish() called with: client.isConnected() = [" + this.connection.getClient().isConnected() + "]  发送用时: " + (System.currentTimeMillis() - inTime) + "毫秒");
            } catch (Exception e) {
                LogUtil.mqttLog("MQTTManager", "发送MQTT消息异常 " + e.getMessage());
            }
        } else {
            LogUtil.mqttLog("MQTTManager", "publish Network Error isConnecting=[" + isConnecting + "]  ;isRealConnect=[" + isConnected2() + "]  ;mqtt mgr=" + this + " ; connection=[" + getConnection() + "]");
            reconnectIfNeeded();
        }
    }

    /**
     * Subscribes one home topic regardless of homeCurrent or subscribedTopics, e.g. homeId 3 gives
     * h/3 at QoS 1.
     */
    public void subscribeHomeTopic2(int homeId) {
        String[] topics = {homeTopicPrefix + homeId};
        int[] qos = new int[topics.length];
        Arrays.fill(qos, 1);
        subscribe2(topics, qos);
        LogUtil.mqttLog("MQTTManager", "subscribeHomeTopic() called  topics=" + Arrays.toString(topics));
    }

    /**
     * 取消订阅Home
     */
    public void unsubscribeHomeTopic(int ids) {
        // subscribedTopics loses the key only once the broker acknowledges the unsubscribe.
        unsubscribe2(new String[]{homeTopicPrefix + ids});
    }

    public void publishToDevice(int destId, String cmd) {
        // Device commands go to d/<destId> at QoS 1, e.g. destId 12 gives d/12.
        publishMessage(cmd, "d/" + destId, 1, publishListener);
    }

    public void publishCmd2(int destId, String destType, String cmd) {
        LogUtil.mqttLog("MQTTManager", "publishCmd() called with: destId = [" + destId + "], destType = [" + destType + "], cmd = [" + cmd + "]");
        // destType is the whole topic prefix, so it must carry its own separator: destType d/ and
        // destId 12 give d/12.
        String topic = destType + destId;
        publishMessage(cmd, topic, 1, publishListener);
    }

    public void publishAuto2(long wid, String v) {
        LogUtil.mqttLog("MQTTManager", "publishAuto() called with: wid = [" + wid + "], cmd = [" + v + "]");

        // e.g. wid 5 gives topic w/5.
        String topic = "w/" + wid;
        publishMessage(v, topic, 1, publishListener);
    }


    /**
     * Sends all topics in one call, each qos[i] belonging to topics[i]; subscribedTopics changes
     * only when the broker confirms, and a missing connection or Paho exception is caught and
     * logged.
     */
    public void subscribe2(String[] topics, int[] qos) {
        try {
            LogUtil.mqttLog("MQTTManager", "execute subscribe -- qos = " + Arrays.toString(topics));
            connection.getClient().subscribe(topics, qos, null, new TopicActionListener(topics, 1));
        } catch (Exception e) {
            LogUtil.mqttLog("MQTTManager", "subscribe Exception " + e.getMessage());
        }
    }

    /**
     * Unlike subscribe2 it checks for a connection and client first and only logs when either is
     * missing.
     */
    private void unsubscribe2(String[] topics) {
        try {
            LogUtil.mqttLog("MQTTManager", "execute unsubscribe  = " + Arrays.toString(topics));
            if (this.connection != null && this.connection.getClient() != null) {
                this.connection.getClient().unsubscribe(topics, null, new TopicActionListener(topics, 2));
            }
        } catch (Exception e) {
            LogUtil.mqttLog("MQTTManager", "unsubscribe Exception " + e.getMessage());
        }
    }

    /**
     * 订阅单个Topic
     */
    public void subscribeDeviceTopic2(int deviceId) {
        // Subscribes s/deviceSer/<deviceId> at QoS 1 even when it is already in subscribedTopics.
        String[] topics = {deviceTopicPrefix + deviceId};
        int[] qos = new int[topics.length];
        Arrays.fill(qos, 1);
        subscribe2(topics, qos);
        LogUtil.mqttLog("MQTTManager", "subscribeDeviceTopic() called  topics=" + Arrays.toString(topics));
    }

    /**
     * 取消订阅多个Topic
     */
    public void unsubscribeDeviceTopics(List<Integer> deviceIds) {
        // An empty id list yields an empty topic array, which is still passed on.
        String[] topics = new String[deviceIds.size()];
        for (int i = 0; i < deviceIds.size(); i++) {
            topics[i] = deviceTopicPrefix + deviceIds.get(i);
        }
        this.unsubscribe2(topics);
    }

    /**
     * Receives the result of each connect() issued by handleMessage. Both callbacks return early
     * once destroy() has nulled instance, since getInstance() would otherwise build a new manager.
     */
    class ConnectActionListener implements IMqttActionListener {

        ConnectActionListener() {
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            LogUtil.mqttLog("MQTTManager", "connect onSuccess mqtt=" + instance);
            if (instance == null) {
                return;
            }
            // On success every pending connect and check message is dropped, including the
            // 60-second timeout check.
            MqttManager.getInstance().handler.removeMessages(3);
            MqttManager.getInstance().handler.removeMessages(1);
            MqttManager.getInstance().handler.removeMessages(2);
            // A queued publish that failed before reaching Paho never calls queryListener, so this
            // reset is what lets SendQueryThread move on after a reconnect.
            MqttManager.this.querying.set(false);

            // If disconnect() ran while the attempt was in flight, isConnecting is false and no
            // subscriptions or success report follow.
            if (MqttManager.getInstance().isConnecting.get()) {
                MqttManager.getInstance().isReconnecting.set(false);
                MqttManager.getInstance().connection.setStatus(MQConnStatus.CONNECTED);
                MqttManager.getInstance().subscribeIotTopics();
                if (MqttManager.getInstance().connectionListener != null) {
                    MqttManager.getInstance().connectionListener.onConnectSuccess();
                }
            } else {
                LogUtil.mqttLog("MQTTManager", "isConnecting = " + MqttManager.getInstance().isConnecting.get());
                MqttManager.this.isConnected2();
            }
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            LogUtil.mqttLog("MQTTManager", "connect onFailure");
            LogUtil.mqttLog("MQTTManager", exception != null ? exception.getMessage() : "throwable == null");
            if (instance == null) {
                return;
            }
            // Only the timeout check is removed; reconnectIfNeeded below posts the next message 1
            // or 2 itself.
            MqttManager.getInstance().handler.removeMessages(3);
            if (MqttManager.getInstance().isConnecting.get()) {
                // Clearing isReconnecting first makes reconnectIfNeeded treat the client as idle
                // and schedule a retry instead of waiting out 60 s.
                MqttManager.getInstance().isReconnecting.set(false);
                MqttManager.getInstance().connection.setStatus(MQConnStatus.DISCONNECTED);
                if (MqttManager.getInstance().connectionListener != null) {
                    String errMsg = exception != null ? exception.getMessage() : "";
                    MqttManager.getInstance().connectionListener.onConnectFailure(2, errMsg);
                }
                MqttManager.getInstance().reconnectIfNeeded();
            }
        }
    }

    /**
     * 订阅/取消订阅Topic的结果
     */
    private class TopicActionListener implements IMqttActionListener {

        /**
         * Keeps the exact array of one request so the broker's acknowledgement updates
         * subscribedTopics for all its topics at once.
         */
        private String[] topics;
        private int action;// 1 订阅 2取消订阅

        public TopicActionListener(String[] topics, int act) {
            this.topics = topics;
            this.action = act;
        }

        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
            // Any action other than 1 removes the topics.
            for (String topic : topics) {
                if (action == 1)
                    subscribedTopics.put(topic, "");
                else
                    subscribedTopics.remove(topic);
            }
            LogUtil.mqttLog("MQTTManager", (action == 1 ? "subscribe" : "unsubscribe") + " onSuccess() called topics=" + Arrays.toString(topics) + "");
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
            // The try covers a null exception, whose toString() would throw; a failure leaves
            // subscribedTopics unchanged.
            try {
                LogUtil.mqttLog("MQTTManager", (action == 1 ? "subscribe" : "unsubscribe")
                        + "onFailure() exception = [" + exception.toString() + "] topics=" + Arrays.toString(topics) + "");

            } catch (Exception x) {
                x.getMessage();
            }
        }
    }

    /**
     * 消息发送队列
     */
    class SendQueryThread extends Thread {
        /**
         * Takes one item, sets querying and publishes it; the inner loop then ends and the outer
         * loop keeps re-checking until queryListener or a successful connect clears querying.
         */
        @Override
        public void run() {
            running.set(true);
            querying.set(false);
            LogUtil.mqttLog("MQTTManager", "SendQueryThread run() called 开始");
            while (running.get()) {
                try {
                    while (!querying.get()) {
                        MqttConnectParams params = sendQueue.take();
                        querying.set(true);
                        LogUtil.mqttLog("MQTTManager", "SendQueryThread run() publishing  deviceId=" + params.getType());
                        // The item's getClientId() value is sent as payload, getHost() as topic
                        // and getPort() as QoS.
                        publishMessage(params.getClientId(), params.getHost(), params.getPort(), queryListener);
                        Thread.sleep(10);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.mqttLog("MQTTManager", "SendQueryThread run() called 结束");
        }
    }
}

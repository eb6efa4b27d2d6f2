/*
 * Keeps one ITCPClient per device id in a concurrent map and routes connect, send, status and
 * teardown requests to it. connectTcp replaces any existing client for the id with a new TCPClient
 * started on the app thread pool. removeTcp closes a client, forgets it, and may schedule a
 * reconnect. Delayed work goes through sendMessage into a main-looper Handler, so reconnects run
 * on the main thread after the delay, and repeated requests for the same id collapse into the
 * latest.
 */
package com.dradafen.iot.manager.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.tcp.ITCPClient;
import com.dradafen.iot.manager.tcp.TCPClient;
import com.dradafen.iot.sdk.GoodTimeSmartSDK;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TcpManager {
    public static final int MESSAGE_WHAT_REMOVE_CONNECT = 1;
    public static final int MESSAGE_WHAT_RE_CONNECT = 2;
    /**
     * Every connection uses this port; only the IP comes from the caller.
     */
    private static final int tcpPort = 5000;//TCP端口
    private static volatile TcpManager instance = null;  // TCP 连接 单例
    private static final String TAG = "TcpManager";
    /**
     * Delay in milliseconds before a reconnect attempt: 4000.
     */
    private static final int DELAY = 1000 * 4;

    private TcpManager() {
    }

    public static TcpManager getInstance() {
        if (instance == null) {
            synchronized (TcpManager.class){
                if (instance == null) {
                    instance = new TcpManager();
                }
            }
        }
        return instance;
    }

    /** 所有tcp连接该 HashMap<did,TCPClient> */
    private ConcurrentHashMap<Integer,ITCPClient> tcpMap = new ConcurrentHashMap<>();

    public ITCPClient getSocketByDid(int did) {
       return tcpMap.get(did);
    }

    /**
     * Synchronized with removeTcp and sendTcp so that a replace and a removal don't interleave. An
     * empty or null ip leaves the map untouched.
     */
    public synchronized void connectTcp(int did, String ip, boolean supportHeart) {
        LogUtil.e(TAG, "connectTcp() called with: did = [" + did + "], ip = [" + ip + "]"+" tcpMap.size=["+tcpMap.size()+"]");
        try {
            if (!TextUtils.isEmpty(ip)) {

                ITCPClient oldSocket = tcpMap.get(did);
                // The previous client is closed before the new one starts, so it is shut down
                // rather than left running beside its replacement.
                if (oldSocket!= null) {
                    LogUtil.e(TAG, "connectTcp() tcpMap.containsKey(did):closeSelf did = [" + did + "], ip = [" + ip + "] ");
                    oldSocket.closeSelf();
                    tcpMap.remove(did);//移除内存
                }

                TCPClient newSocket = new TCPClient(ip, tcpPort,did, supportHeart);
                App.getApp().getThreadPool().execute(newSocket);//执行开启tcp线程
                tcpMap.put(did, newSocket);//添加到tcpmap
                DeviceDataManager.getInstance().updateDeviceIp(did, ip);//更新设备IP
            } else {
                LogUtil.e(TAG, "connectTcp() ip isEmpty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when no client is registered for did; send errors are only printed.
     */
    public synchronized void sendTcp(int did, String msg) {
        try {
            if (tcpMap.containsKey(did)) {
                ITCPClient tcpClient = tcpMap.get(did);
                tcpClient.send(msg);//发送 tcp消息
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isTcpConnected(int did) {
        if (tcpMap.containsKey(did)) {
            ITCPClient tcpClient = tcpMap.get(did);
            return tcpClient != null && tcpClient.isConnected();
        }
        return false;
    }

    public String getDeviceIp(int did) {
        // Returns the stored IP only while the client reports a live connection. Otherwise,
        // including for unknown ids, the result is an empty string.
        if (tcpMap.containsKey(did)) {
            ITCPClient tcpClient = tcpMap.get(did);
            if (tcpClient != null && tcpClient.isConnected()) {
                return tcpClient.getDeviceIp();
            }
        }
        return "";
    }

    /**
     * 清除TCP缓存，结束后关闭所有套接字，通知列表显示设备在线状态
     */
    public void cleanTcpData() {
        LogUtil.d(TAG, "cleanTcpData() called");
        try {
            // Devices are marked offline locally first, then every client is closed and the map is
            // emptied, so lookups find nothing until connectTcp runs again.
            DeviceDataManager.getInstance().updateLocalOffline();
            for (Map.Entry<Integer, ITCPClient> ent : tcpMap.entrySet()) {
                ITCPClient tcpClient = ent.getValue();
                tcpClient.closeSelf();
            }
            tcpMap.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void removeTcp(int did) {
        LogUtil.d(TAG, "removeTcp() called with: did = [" + did + "]");
        ITCPClient old = tcpMap.get(did);
        if (old != null) {
            old.closeSelf();
        }
        tcpMap.remove(did);
        DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
        // Example: removeTcp(7) for a device that needs reconnecting queues
        // MESSAGE_WHAT_RE_CONNECT with obj 7 to fire after 4000 ms.
        if (deviceModel!=null && deviceModel.isNeedReconnectTcp()){
            sendMessage(MESSAGE_WHAT_RE_CONNECT,did,DELAY);//4秒后执行一个延时任务
        }
    }

    /**
     * Runs on the main thread. The reconnect case reads the IP and heartbeat flag fresh from the
     * device model, so an IP updated during the delay is used.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MESSAGE_WHAT_REMOVE_CONNECT:{
                    int did = (int) msg.obj;
                    removeTcp(did);
                }break;
                case MESSAGE_WHAT_RE_CONNECT:{
                    int did = (int) msg.obj;
                    if (!GoodTimeSmartSDK.getInstance().isWifiConnect()){
                        LogUtil.i(TAG,"Wifi未连接，不再重连设备 did1="+did);
                        return;
                    }
                    DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(did);
                    if (deviceModel!=null){
                        connectTcp(did,deviceModel.getDeviceIp(),deviceModel.supportHeart());
                    }
                }break;
                default:break;
            }
        }
    };


    public Handler getHandler() {
        return mHandler;
    }

    /** One shared instance per equal message obj, so pending messages can be matched. */
    private final ConcurrentHashMap<Object, Object> mMessageTokens = new ConcurrentHashMap<>();

    public synchronized void sendMessage(int what, Object obj, int delay) {
        // Any pending message with the same what and an equal obj is dropped first, so repeated
        // requests collapse into the latest one.
        if (obj != null) {
            // Handler.removeMessages matches obj by identity, not equals, so equal boxed ids must
            // share one instance. Two boxings of did 300 can be distinct Integer objects, but
            // putIfAbsent hands back the first, which lets a later call cancel the pending
            // message.
            Object token = mMessageTokens.putIfAbsent(obj, obj);
            if (token != null) {
                obj = token;
            }
        }
        mHandler.removeMessages(what,obj);

        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        // A delay of 0 posts at once, but handling still happens later on the main looper, not on
        // the caller's thread.
        if (delay!=0) {
            mHandler.sendMessageDelayed(message, delay);
        }else {
            mHandler.sendMessage(message);
        }
    }



}

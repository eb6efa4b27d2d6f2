/*
 * Receives UDP datagrams from a UdpServer running on its own thread and checks their header fields
 * with SYConfigDataParse. It turns the payload into a result object chosen by command type and
 * hands it to each registered observer whose UDP-type and command filters both match. The server
 * thread starts when the singleton is first created, and observers live in a static list that
 * outlasts destroy().
 */
package com.dradafen.iot.manager.socket;

import com.espressif.iot.esptouch.util.ByteUtil;
import com.lorretra.applib.utils.LogUtil;
import com.dradafen.iot.manager.syconfig.SYConfigDataParse;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UDPManager implements UdpServer.OnUDPSocketReceiveListener  {
    private static final String TAG = "UDPManager";
    private static volatile UDPManager instance;
    private UdpServer udpServer;
    private Thread udpThread;
    /**
     * Public switch passed to the verbose log calls in onReceive.
     */
    public static boolean showLog;
    /**
     * Copy-on-write list: the dispatch loop iterates a snapshot, so observers added or removed
     * during dispatch don't disturb it.
     */
    private static List<UDPReceiverObserver> mObservers = new CopyOnWriteArrayList<>();

    public static UDPManager getInstance() {
        if (instance == null) {
            synchronized (UDPManager.class){
                if (instance == null) {
                    // The server thread is started before the instance is published, so any caller
                    // that sees instance also has a running receiver.
                    UDPManager manager = new UDPManager();
                    manager.init();
                    instance = manager;
                }
            }
        }
        return instance;
    }

    private UDPManager() {
    }

    private void init() {
        udpServer = new UdpServer(this);
        udpThread = new Thread(udpServer);
        udpThread.start();
    }

    /**
     * Clears the instance so the next getInstance() builds and starts a new server. Observers are
     * static and stay registered.
     */
    public void destroy() {
        if (udpServer != null) {
            udpServer = null;
        }
        if (udpThread != null) {
            udpThread.interrupt();
            udpThread = null;
        }
        instance = null;
    }

    public UdpServer getUdpServer() {
        return udpServer;
    }

    /**
     * Observers pick packets by exact UDP type plus a list of command codes. In onReceive the
     * value 0x01 appears both as a type and as a command, so the two groups of constants are
     * separate domains.
     */
    public interface UDPReceiverObserver<T> {
        int SYCONFIG_BROADCAST = 0x01;//广播
        int SYCONFIG_UNICAST = 0x02;//单播

        int SYCONFIG_LAN_GET_INFO = 0x01;//获取设备信息
        int SYCONFIG_LAN_SET_PASSWORD = 0x02;//重置设备密码
        int SYCONFIG_LAN_SET_ROUTER_INFO = 0x08;//设置路由器

        int SYCONFIG_LAN_SSDP_RESP_CMD = 0x1001;//ssdp:discovery M_Search搜索
        int SYCONFIG_LAN_SSDP_NOTIFY_CMD = 0x1002;//广播在线状态

        int filterUDPType();

        List<Integer> filterCmdType();

        void receiver(T result, String ip);

        String getName();
    }

    public void addObserver(UDPReceiverObserver observer) {
        if (observer == null) {
            return;
        }
        // Duplicates, judged by equals, are ignored, so an observer registered twice is notified
        // once.
        if (!mObservers.contains(observer)){
            mObservers.add(observer);
        }
    }

    public void removeObserver(UDPReceiverObserver observer) {
        if (observer == null) {
            return;
        }
        mObservers.remove(observer);
    }

    @Override
    public void onReceive(byte[] data, String ip) {
        LogUtil.v(TAG,"--------------------------收到UDP包,开始解析-----------------------------",showLog);

        // Rejections come in order: unrecognized packet, wrong direction, unknown command, failed
        // parse. Each returns before any observer is called.
        int udpType = SYConfigDataParse.parseDataGetType(data);
        if (udpType == -1) {
            LogUtil.v(TAG,"收到不合特征的广播包 ip=[" + ip + "]");
            return;
        }

        int direction = SYConfigDataParse.parseDataGetDirection(data);
        if (direction != 0x00100001){//设备发给APP
            LogUtil.v(TAG,"收到不是应答的广播包 ip=[" + ip + "]"+"direction=0x"+String.format("%08x",direction));
            return;
        }


        int cmdType = SYConfigDataParse.parseDataGetCMDType(data);
        String s = SYConfigDataParse.parseDataGetContent(data);

        Object result = null;

        LogUtil.v(TAG, "  onReceive() called with:  udpType(0x01广播 0x02单播) cmdType(0x1001设备发现 0x1002notify  0x02设置密码 0x08设置路由信息)   direction(0x00100001 设备发给APP) " +
                "\nudpType=[0x" +String.format("%02x",udpType) + "] cmdType=[0x" +String.format("%08x",cmdType) + "]  direction=[0x" +String.format("%08x",direction) + "]  content = [" + s + "]",showLog);

        // 0x0B passes on the raw content string; the other codes are parsed, and a null from any
        // parser drops the packet below.
        if (cmdType == 0x01 || cmdType == 0x1001 || cmdType == 0x1002){
            result = SYConfigDataParse.parseDeviceInfo(s,ip);
        }
        else if (cmdType == 0x02) {
            result = SYConfigDataParse.parseSetPwdResult(s);
        }else if (cmdType == 0x08) {
            result = SYConfigDataParse.parseSetRouterInfoResult(s);
        }else if (cmdType == 0x0B) {
            result = s;
        }
        else {
            LogUtil.w(TAG,"收到IP=[" + ip + "]" + " UDP包 udpType=[" + udpType + "]  cmdType=[0x" +String.format("%08x",cmdType) + "] 不符合的指令" + s );
            return;
        }

        if (result == null) {
            LogUtil.w(TAG,"收到IP=[" + ip + "]" + " UDP包 udpType=[" + udpType + "]" + " cmdType=[0x" +String.format("%08x",cmdType) + "] 解析失败" + s );
            return;
        }
        LogUtil.v(TAG,"onReceive() called with: mObservers=" + mObservers.size(),showLog);
        for (UDPReceiverObserver observer : mObservers){
            LogUtil.v(TAG,"onReceive() called with: udpType = [" + observer.filterUDPType() + "], cmdType = [0x" + ByteUtil.getListString(observer.filterCmdType()) + "]  observer=["+observer.getName()+"] ",showLog);

            // Both fields must match. A packet with udpType 0x02 and cmdType 0x08 reaches an
            // observer whose filterUDPType() is 0x02 and whose list holds 8, but not one filtering
            // 0x01. contains boxes cmdType, and Integer equality compares values.
            if (observer.filterUDPType() == udpType && observer.filterCmdType().contains(cmdType)){
                observer.receiver(result, ip);
                LogUtil.v(TAG,"onReceive() called with: result = [" + result + "], ip = [" + ip + "]"+" observer=["+observer.getName()+"] ",showLog);
            }
        }
        LogUtil.v(TAG,"--------------------------收到UDP包,解析结束-----------------------------" + "\n",showLog);
    }






}

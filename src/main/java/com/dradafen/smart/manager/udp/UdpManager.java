/*
 * A singleton that owns the background broadcast listener and turns device replies into typed
 * results for registered observers. The first getInstance call starts the listener thread, which
 * calls onReceive for each datagram not sent from this device. onReceive matches the 4-byte header
 * to pick udpType 1 or 2 and keeps only packets whose direction field is 0x00100001. It then reads
 * the length and command type from the 16-byte header, parses the body by command type and hands
 * the result to every observer whose udpType and cmdTypes match.
 */
package com.dradafen.smart.manager.udp;

import com.google.gson.Gson;
import com.dradafen.smart.bean.request.DeviceScanInfo;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.command.syconfig.SyConfigCmdBuilder;
import com.dradafen.smart.manager.device.syconfig.model.SYDeviceInfo;
import com.dradafen.smart.manager.device.syconfig.model.SetRouterInfoResult;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.constraintlayout.motion.widget.CommonUtils;

public class UdpManager implements BroadcastListener.ReceiveListener {
    public static boolean verbose = false;
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile UdpManager instance;
    private BroadcastListener receiver;
    private Thread thread;
    /**
     * Read by UdpClient.send2 before each send; onReceive does not check it, so incoming packets
     * are still dispatched when disabled.
     */
    private boolean isEnable = true;
    /**
     * Copy-on-write: onReceive iterates a snapshot on the listener thread, so adding or removing
     * observers from other threads does not disturb a dispatch under way.
     */
    private static List<UdpObserver> observers = new CopyOnWriteArrayList<>();

    private UdpManager() {
    }

    public static UdpManager getInstance() {
        if (instance == null) {
            synchronized (UdpManager.class) {
                // The listener thread is started before the instance is published, so it starts
                // once, but it can reach onReceive before getInstance returns.
                if (instance == null) {
                    UdpManager manager = new UdpManager();
                    manager.startReceiver();
                    instance = manager;
                }
            }
        }
        return instance;
    }


    private void startReceiver() {
        receiver = new BroadcastListener(this);
        thread = new Thread(receiver);
        thread.start();
    }

    public BroadcastListener getReceiver() {
        return receiver;
    }

    public void removeObserver(UdpObserver remove) {

        if (remove == null) {
            return;
        }
        observers.remove(remove);
    }

    public void addObserver(UdpObserver add) {
        if (add == null) {
            return;
        }
        // Equal observers are skipped, so one observer is notified at most once per packet.
        if (!observers.contains(add)) {
            observers.add(add);
        }

    }

    public boolean isEnabled() {
        return this.isEnable;
    }

    /**
     * 解析设备发送过来的UDP包并分发给匹配的观察者
     *
     * @param bytes UDP包数据
     * @param ip    发送方IP
     */
    public void onReceive(byte[] bytes, String ip) {
        LogUtil.udpLog("UDPManager", "--------------------------收到UDP包,开始解析-----------------------------");
        int udpType = -1;
        // Packets shorter than the 16-byte header, or whose first four bytes match neither header,
        // are logged and dropped below.
        if (bytes.length >= 16) {
            byte[] headData = new byte[4];
            System.arraycopy(bytes, 0, headData, 0, headData.length);
            //根据包头判断udpType,不符合协议的包不处理
            if (Arrays.equals(headData, SyConfigCmdBuilder.primaryHeader)) {
                udpType = 1;
            } else if (Arrays.equals(headData, SyConfigCmdBuilder.secondaryHeader)) {
                udpType = 2;
            }
        }

        if (udpType == -1) {
            LogUtil.udpLog("UDPManager", "收到不合特征的广播包 ip=[" + ip + "]");
            return;
        }

        int direction = -1;
        // Header layout: bytes 4–7 direction, 8–11 total length, 12–15 command type, each passed
        // to bytesToIntLittleEndian in reverse byte order.
        if (bytes.length >= 16) {
            //数据传递方向
            direction = CommonUtils.bytesToIntLittleEndian(new byte[]{bytes[7], bytes[6], bytes[5], bytes[4]});
        }
        //direction(0x00100001 设备发给APP)
        if (direction == 0x00100001) {//设备回复的消息
            int cmdType = -1;
            if (bytes.length >= 16) {
                //指令类型
                cmdType = CommonUtils.bytesToIntLittleEndian(new byte[]{bytes[15], bytes[14], bytes[13], bytes[12]});
            }
            String content = "";
            try {
                // The body is the declared length minus 16 header bytes; e.g. a length of 80 gives
                // a 64-byte body from offset 16. A length under 16 or past the end of bytes throws
                // here and leaves content empty.
                int size = CommonUtils.bytesToIntLittleEndian(new byte[]{bytes[11], bytes[10], bytes[9], bytes[8]});//包长度
                //正文内容
                byte[] data = new byte[size - 16];
                System.arraycopy(bytes, 16, data, 0, data.length);
                // Decoded with the platform default charset.
                content = new String(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
            LogUtil.udpLog("UDPManager", "  onReceive() called with:  udpType(0x01广播 0x02单播) cmdType(0x1001设备发现 0x1002notify  0x02设置密码 0x08设置路由信息)"
                    + "   direction(0x00100001 设备发给APP) "
                    + "\nudpType=[0x" + String.format("%02x", udpType) + "] cmdType=[0x" + String.format("%08x", cmdType)
                    + "]  direction=[0x" + String.format("%08x", direction) + "]  content = [" + content + "]");
            Object mResult = null;
            // Discovery and notify replies must hold a deviceInfo object, which becomes a
            // DeviceScanInfo carrying the sender's IP; without it, or with invalid JSON, mResult
            // stays null and the packet is logged as a parse failure.
            if (cmdType == 0x1 || cmdType == 0x1001 || cmdType == 0x1002) {
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.has("deviceInfo")) {
                        String deviceInfoStr = json.getString("deviceInfo");
                        Gson gson = new Gson();
                        DeviceScanInfo deviceScanInfo = gson.fromJson(deviceInfoStr, SYDeviceInfo.class).toDeviceScanInfo();
                        deviceScanInfo.setDeviceIp(ip);
                        mResult = deviceScanInfo;
                    } else {
                        LogUtil.d("SYConfigDataParse", "旧设备协议不支持");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (cmdType == 0x00000002) {//设置密码
                mResult = CommonUtils.parseSetPwdResult(content);
            } else if (cmdType == 0x00000008) {//设置路由信息
                SetRouterInfoResult udpResult = null;
                try {
                    JSONObject json = new JSONObject(content);
                    // A body without errorCode leaves udpResult null; a missing routerInfo, ssid
                    // or password throws JSONException and also leaves it null.
                    if (json.has("errorCode")) {
                        int errorCode = Integer.parseInt(json.getString("errorCode"));
                        JSONObject routerInfoObject = json.getJSONObject("routerInfo");
                        String ssid = routerInfoObject.getString("ssid");
                        String password = routerInfoObject.getString("password");
                        udpResult = new SetRouterInfoResult(errorCode, new SetRouterInfoResult.RouterInfo(ssid, password));// 构建model实体类
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mResult = udpResult;
            } else if (cmdType == 0x0000000B) {
                // Results for command 0x0B are the raw body text.
                mResult = content;
            } else {
                LogUtil.udpLog("UDPManager", "收到IP=[" + ip + "] UDP包 udpType=[" + udpType + "]  cmdType=[0x" + String.format("%08x", cmdType)
                        + "] 不符合的指令" + content);
                return;
            }
            if (mResult != null) {
                LogUtil.udpLog("UDPManager", "onReceive() called with: mObservers=" + observers.size());
                for (UdpObserver observer : observers) {
                    LogUtil.udpLog("UDPManager", "onReceive() called with: udpType = [" + observer.getUdpType()
                            + "], cmdType = [0x"
                            + (observer.getCmdTypes() == null ? "" : getCmdType(observer.getCmdTypes()))
                            + "]  observer=[" + observer.getName() + "] ");
                    // An observer gets the result only when its udpType equals the header type and
                    // its cmdTypes contains the command; e.g. udpType 2 with cmdTypes [0x1001]
                    // receives discovery replies that carry the secondary header.
                    if (observer.getUdpType() == udpType && observer.getCmdTypes() != null && observer.getCmdTypes().contains(cmdType)) {
                        observer.onResult(mResult, ip);
                        LogUtil.udpLog("UDPManager", "onReceive() called with: result = [" + mResult + "], ip = [" + ip
                                + "] observer=[" + observer.getName() + "] ");
                    }
                }

            } else {
                LogUtil.udpLog("UDPManager", "收到IP=[" + ip + "] UDP包 udpType=[" + udpType + "] cmdType=[0x" + String.format("%08x", cmdType)
                        + "] 解析失败" + content);
                return;
            }
        } else {
            LogUtil.udpLog("UDPManager", "收到不是应答的广播包 ip=[" + ip + "]"
                    + "direction=0x" + String.format("%08x", direction));
            return;
        }
        LogUtil.udpLog("UDPManager", "--------------------------收到UDP包,解析结束-----------------------------\n");
    }

    /**
     * Writes each code as eight hex digits plus a space; e.g. [0x1001, 0x2] gives "0x00001001
     * 0x00000002 ".
     */
    private String getCmdType(List<Integer> cmdTypes) {
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < cmdTypes.size(); i++) {
            result.append(String.format("0x%08x", cmdTypes.get(i)));
            result.append(" ");
        }
        return result.toString();
    }

    public void setEnabled(boolean enabled) {
        this.isEnable = enabled;
    }

    /**
     * T has to match what onReceive produces for the observer's commands: DeviceScanInfo for 0x1,
     * 0x1001 and 0x1002, SetRouterInfoResult for 0x08, String for 0x0B, and parseSetPwdResult's
     * result for 0x02; the call is unchecked, so a mismatch shows up only when onResult uses the
     * value.
     */
    public interface UdpObserver<T> {
        int getUdpType();

        void onResult(T result, String ip);


        List<Integer> getCmdTypes();

        String getName();
    }

}

/*
 * Declares the contract for a Bluetooth SIG mesh manager, covering setup with a Context, status
 * listeners, choosing the active mesh, connecting, scanning, binding SigMeshDevice lists, sending
 * commands, timing, OTA and deleting devices. Most calls return nothing and report through a
 * ResultCallBack or a dedicated scan, activation or OTA callback, so callers must wait for those
 * callbacks rather than act on return. Only getMeshConnectMac and getDeviceEleNum answer directly.
 * Scanning and binding each come as start and stop pairs. Per-device commands address the target
 * by an int mesh address rather than by a device object.
 */
package com.dradafen.sdk.sigmesh;

import android.content.Context;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshActivateCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.MeshActivateParameter;
import com.dradafen.sdk.sigmesh.parameter.MeshCommandParameter;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;
import com.telink.sig.mesh.light.parameter.AutoConnectParameters;

import java.util.List;

public interface ISigMesh {


    /**
     * 初始化
     */
    void init(Context context);

    /**
     * 注册通知
     */
    void registerSigMeshStatusListener(OnSigMeshStatusListener listener);

    /**
     * 取消通知
     */
    void unRegisterSigMeshStatusListener(OnSigMeshStatusListener listener);

    /**
     * 销毁对象
     */
    void onDestroy();

    /**
     * 获取连接状态的mac值
     */
    String getMeshConnectMac();


    /**
     * 获取当前连接设备的版本号，结果通过回调返回
     */
    void getVersionInfo(int deviceId, ResultCallBack<String> callBack);
    /**
     * Like getVersionInfo, this delivers its string result asynchronously through the callback
     * rather than as a return value.
     */
    void getMcuVersionInfo(int deviceId, ResultCallBack<String> callBack);

    /**
     * 切换组网
     */
    void switchMesh(MeshStorage mesh);
    /**
     * Overload with an explicit autoSwitch flag; what the flag changes is left to the implementing
     * class.
     */
    void switchMesh(MeshStorage mesh, boolean autoSwitch);

    /**
     * 获取组网
     */
    void getMesh(ResultCallBack<MeshStorage> callBack);


    /**
     * 连接
     *
     *          自动连接 true
     *          快速连接 false
                 AutoConnectParameters
     */
    void autoConnect(boolean type, AutoConnectParameters parameters);
    /**
     * Overload without AutoConnectParameters; type keeps the meaning documented above, true for
     * automatic and false for quick connection.
     */
    void autoConnect(boolean type);

    /**
     * 扫描设备
     */
    void startScan(ScanParameter parameter, MeshDeviceScanCallBack callBack);

    /**
     * 停止扫描
     */
    void stopScan();

    /**
     * 绑定设备
     */
    void startMeshActivate(List<SigMeshDevice> devices, MeshActivateParameter parameter, MeshActivateCallBack callBack);


    /**
     * Counterpart to startMeshActivate; it takes no callback and returns nothing, so its outcome
     * is not reported here.
     */
    void stopMeshActivate();

    /**
     * 设置时间
     */
    void setTime(int address, long time, int zone, ResultCallBack callBack);

    /**
     * OTA
     */
    void startOTA(String path, byte[] pid, boolean meshPid, boolean isGroup, MeshOTACallBack callBack);


    //命令的传输
    void controlCommand(MeshCommandParameter parameter, ResultCallBack callback);

    //设置通道  设置之后，才可以接收到这个数据变化回调
    void setPublication(int address, ResultCallBack callback);

    //计时器
    void addTiming(int address, int po, String name, int suffixIndex, ResultCallBack callback);

    /**
     * 删除设备
     *
     * @param address 删除设备的 SigMeshDevice 中的meshAddress这个值
     */
    void deleteDevice(int address, ResultCallBack callback);

    /**
     * 批量删除设备
     */
    void deleteDeviceList(List<Integer> address, ResultCallBack callback);

    /**
     * 关闭连接
     */
    void close();

    /**
     * 获取蓝牙属性
     */
    void getBleAttribute(int address, ResultCallBack<String> callBack);

    /**
     * 获取多路的插座的通道数
     */
    int getDeviceEleNum(int forgroup);
}

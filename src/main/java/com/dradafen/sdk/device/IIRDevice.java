/*
 * Infrared remote-control operations tied to gateways. initIR takes a license key and answers with
 * a boolean directly, while the queries and edits hand their results to callbacks. Remote controls
 * are added, updated and deleted as VirtualDevice objects, and IR code events reach
 * OnIRStatusListener objects registered here.
 */
package com.dradafen.sdk.device;

import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.IRCodeResult;
import com.dradafen.smart.bean.result.IRSupportResult;
import com.dradafen.smart.bean.result.IptvResult;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.List;

public interface IIRDevice {
    //初始化红外设备
    boolean initIR(String licenseKey);

    //获取红外遥控设备列表
    void getIRDeviceList(int gatewayId, ResultCallBack<List<VirtualDevice>> mResultCallBack);

    //添加红外遥控
    void addIRRemoteControl(VirtualDevice irDevice, ResultCallBack<VirtualDevice> resultCallBack);

    //更新红外遥控
    void updateIRRemoteControl(VirtualDevice irDevice, ResultCallBack<VirtualDevice> resultCallBack);

    //删除红外遥控
    void deleteIRRemoteControl(int deviceId, ResultCallBack mResultCallBack);

    //获取红外运营商列表
    void getIROperatorList(int type, ResultCallBack<IptvResult> resultCallBack);

    /**
     * Takes a list of ids and one command number and delivers an IRCodeResult.
     */
    void getIRCode(List<Integer> ids, int command, ResultCallBack<IRCodeResult> resultCallBack);

    //获取支持的红外遥控ids
    void getIRSupportList(int gatewayId, ResultCallBack<IRSupportResult> resultCallBack);

    //获取当前遥控器红外码
    void getIRRemoteControlIds(int deviceId,int type,int didIndex,int onOff,ResultCallBack resultCallBack);



    void registerIRStatusListener(OnIRStatusListener mIRStatusListener);

    void unRegisterIRStatusListener(OnIRStatusListener mIRStatusListener);

}

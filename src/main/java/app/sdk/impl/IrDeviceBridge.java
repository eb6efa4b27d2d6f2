/*
 * Implements the infrared remote-control interface by forwarding each call unchanged to a shared
 * singleton. Remote-control records, codes, operator lists, support lists and remote ids go to
 * HttpManager together with the caller's callback. Initialization goes to IrInitializer with the
 * SDK application. Status listeners are stored in ListenerManager under the OnIRStatusListener
 * key. The class keeps no state of its own, so results and errors reach the caller only through
 * the callbacks those singletons invoke.
 */
package app.sdk.impl;

import app.infrared.core.IrInitializer;
import app.sdk.SmartSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.IIRDevice;
import com.dradafen.sdk.device.OnIRStatusListener;
import com.dradafen.smart.bean.result.IRCodeResult;
import com.dradafen.smart.bean.result.IRSupportResult;
import com.dradafen.smart.bean.result.IptvResult;
import com.dradafen.smart.manager.ListenerManager;
import com.dradafen.smart.manager.model.VirtualDevice;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

import java.util.List;

/**
 * @Description: 红外功能
 */
public class IrDeviceBridge implements IIRDevice {
    /**
     * The VirtualDevice is passed as given to saveVirtualDevice, and the callback is typed to
     * receive a VirtualDevice back.
     */
    @Override
    public void addIRRemoteControl(VirtualDevice device, ResultCallBack<VirtualDevice> resultCallBack) {
        HttpManager.getInstance().saveVirtualDevice(device, resultCallBack);
    }

    /**
     * Only the numeric id is sent to removeVirtualDevice.
     */
    @Override
    public void deleteIRRemoteControl(int id, ResultCallBack resultCallBack) {
        HttpManager.getInstance().removeVirtualDevice(id, resultCallBack);
    }

    /**
     * The id list and pid are forwarded together in one getIrCode request.
     */
    @Override
    public void getIRCode(List<Integer> ids, int pid, ResultCallBack<IRCodeResult> resultCallBack) {
        HttpManager.getInstance().getIrCode(ids, pid, resultCallBack);
    }

    @Override
    public void getIRDeviceList(int homeId, ResultCallBack<List<VirtualDevice>> resultCallBack) {
        HttpManager.getInstance().getVirtualDevices(homeId, resultCallBack);
    }

    @Override
    public void getIROperatorList(int pid, ResultCallBack<IptvResult> resultCallBack) {
        HttpManager.getInstance().getIptvInfo(pid, resultCallBack);
    }

    /**
     * The arguments reach getRemoteIdList in the same order (id, pageSize, offset, pid); this
     * method does no paging or range checks itself.
     */
    @Override
    public void getIRRemoteControlIds(int id, int pageSize, int offset, int pid, ResultCallBack resultCallBack) {
        HttpManager.getInstance().getRemoteIdList(id, pageSize, offset, pid, resultCallBack);
    }

    @Override
    public void getIRSupportList(int pid, ResultCallBack<IRSupportResult> resultCallBack) {
        HttpManager.getInstance().getIrSupportResult(pid, resultCallBack);
    }
    /**
     * Returns whatever IrInitializer.init reports, and it needs SmartSdk.getApplication() to be
     * available when it is called.
     */
    @Override
    public boolean initIR(String encryptSta) {
        return IrInitializer.init(SmartSdk.getApplication(),encryptSta);
    }

    /**
     * Registration is keyed by OnIRStatusListener.class, the same key that
     * unRegisterIRStatusListener removes from.
     */
    @Override
    public void registerIRStatusListener(OnIRStatusListener listener) {
        ListenerManager.getInstance().addListener(OnIRStatusListener.class, listener);
    }

    @Override
    public void unRegisterIRStatusListener(OnIRStatusListener listener) {
        ListenerManager.getInstance().removeListener(OnIRStatusListener.class, listener);

    }

    @Override
    public void updateIRRemoteControl(VirtualDevice device, ResultCallBack<VirtualDevice> resultCallBack) {
        HttpManager.getInstance().updateVirtualDevice(device, resultCallBack);
    }
}

package com.dradafen.sdk.sigmesh.callbcak;

import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.List;

/**
 * 扫描结果: each device as it is found, then the whole list when the scan ends, or a fail code.
 */
public interface MeshDeviceScanCallBack {
    void onFind(SigMeshDevice device);

    void onFail(int code);

    void onFinish(List<SigMeshDevice> list);
}

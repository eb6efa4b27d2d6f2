package com.dradafen.sdk.sigmesh.callbcak;

import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

import java.util.List;

/**
 * 绑定结果: progress per device (total, index, state), the list when all are done, or a fail code.
 */
public interface MeshActivateCallBack {
    void onProgress(int totalCount, int index, int currentProgress);

    void onFail(int code);

    void onFinish(List<SigMeshDevice> meshDeviceList);
}

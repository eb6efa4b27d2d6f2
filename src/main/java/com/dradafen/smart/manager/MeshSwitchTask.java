/*
 * Waits five seconds, then requests the mesh storage through HttpManager and switches the SIG mesh
 * SDK to it. An error from that request is ignored. OTAManager starts this on a new thread once
 * its upgrade queue is empty.
 */
package com.dradafen.smart.manager;

import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.common.LogUtil;
import com.dradafen.smart.manager.retrofit.api.HttpManager;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

class MeshSwitchTask implements Runnable {

    MeshSwitchTask(OTAManager owner) {
    }

    @Override
    public void run() {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtil.i(OTAManager.TAG, "getMesh to ota end");
        HttpManager.getInstance().getMeshStorage(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                MeshStorage meshStorage = (MeshStorage) o;
                SYSdk.getSigMeshInstance().switchMesh(meshStorage);
            }

            @Override
            public void onError(String code, String msg) {
            }
        });
    }
}

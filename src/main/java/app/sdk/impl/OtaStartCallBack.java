/*
 * Receives the target's mesh address once startOTA has found it and starts the OTA on a new
 * thread, or reports ERROR_101 to the caller on error.
 */
package app.sdk.impl;

import com.dradafen.sdk.common.Error;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.common.SpUtil;

class OtaStartCallBack implements ResultCallBack {
    final MeshManager2 manager;
    final String mac;
    final byte[] firmware;
    final boolean forceFlag;
    final boolean resumeFlag;

    final MeshOTACallBack callback;
    OtaStartCallBack(MeshManager2 manager, String mac, byte[] firmware, boolean force, boolean resume, MeshOTACallBack callback){
        this.manager=manager;
        this.mac=mac;
        this.firmware=firmware;
        this.forceFlag=force;
        this.resumeFlag=resume;
        this.callback=callback;
    }
    /**
     * result must be an Integer address. Heartbeats are cleared, the next login skips the state
     * query, and currentOtaMac is set so that close can report an interrupted transfer.
     */
    @Override
    public void onSuccess(Object result) {
        int address=(int)result;
        manager.meshHeartbeat.clearMeshHeartbeat();

        SpUtil.putValue("state_sigmesh_query", false);

        manager.currentOtaMac = mac;
        new Thread(new OtaTask(manager,mac,address,firmware, forceFlag, resumeFlag, new OtaProgressCallBack(this))).start();
    }
    @Override
    public void onError(String code, String msg) {
        callback.onFail(Error.ERROR_101.getCode());
    }
}

/*
 * Relays OTA progress and results to the caller's MeshOTACallBack, held by the owning
 * OtaStartCallBack. On completion or failure it resumes the request queue that startOTA paused,
 * clears the manager's currentOtaMac and reports the outcome through HttpManager.sendCommand.
 */
package app.sdk.impl;

import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.smart.manager.RequestQueueManager;
import com.dradafen.smart.manager.command.DeviceDataManager;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.retrofit.api.HttpManager;

class OtaProgressCallBack implements MeshOTACallBack {
    final OtaStartCallBack owner;

    OtaProgressCallBack(OtaStartCallBack owner){
        this.owner= owner;
    }
    @Override
    public void onProgress(int progress) {
        owner.callback.onProgress(progress);
    }

    @Override
    public void onSuccess(int type) {
         // Completion is type 3 when resumeFlag is set and type 2 otherwise; other types are only
         // forwarded. Example: resumeFlag false with type 3 leaves the queue paused.
         if( owner.resumeFlag && type == 3 ||  !owner.resumeFlag && type == 2) {
             //OTA complete
             RequestQueueManager.getInstance().resume();
             DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceByMac(owner.mac);
             owner.manager.currentOtaMac = null;
             HttpManager.getInstance().sendCommand(deviceModel.getDeviceId(), 1, 0, deviceModel.getDeviceVersion());
         }
        owner.callback.onSuccess(type);
    }


    @Override
    public void onFail(int code) {
        owner.manager.currentOtaMac = null;
        owner.callback.onFail(code);
        RequestQueueManager.getInstance().resume();
        // The failure report to HttpManager is skipped for a forced OTA.
        if(!owner.forceFlag){
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceByMac(owner.mac);
            HttpManager.getInstance().sendCommand(deviceModel.getDeviceId(), 0, 0,  deviceModel.getDeviceVersion());
        }
    }
}

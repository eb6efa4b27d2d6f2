/*
 * Handles the result of saving an automation and reports it on the UI thread of the activity held
 * in saveCallback.outer. On error it hides the progress and passes the code and message to the
 * shared network-error handling. On success it stores the updated automation, persists the list,
 * posts DeviceEvent 80005, shows a toast and closes the activity.
 */
package com.dradafen.iot.view.auto.mesh;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.event.DeviceEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.MeshSceneManager;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

class AutoMeshEditSaveCallback implements ResultCallBack {
    /**
     * Picks the toast on success: the create message when true, the generic saved message
     * otherwise.
     */
    final boolean isCreate;
    final SaveResultCallback saveCallback;

    AutoMeshEditSaveCallback(SaveResultCallback saveCallback, boolean flag) {
        this.saveCallback = saveCallback;
        isCreate = flag;
    }

    @Override
    public void onError(final String code, final String message) {
        saveCallback.outer.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                saveCallback.outer.dismissProgress();
                AppHelper.processNetworkError2(code, message);
            }
        });
    }

    @Override
    public void onSuccess(Object obj) {
        saveCallback.outer.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If the activity is already closing, nothing is stored and no event is posted.
                if (saveCallback.outer.isFinishing() || saveCallback.outer.isDestroyed()) {
                    return;
                }
                MeshSceneManager.getInstance().updateMesh(saveCallback.outer.autoMesh);
                MeshSceneManager.getInstance().saveMeshList();
                // 80005 is the event AutoMeshFragment listens for to reload its list.
                EventBus.getDefault().post(new DeviceEvent(80005));
                saveCallback.outer.dismissProgress();
                CommonUtils.showToast(isCreate ? R.string.x0739 : R.string.global_tip_save_success);
                saveCallback.outer.finish();
            }
        });
    }
}

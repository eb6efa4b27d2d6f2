/*
 * Receives the result of AutoMeshBindTask for the edit screen, adjusts the working copy and then
 * saves the automation through the SDK.
 */
package com.dradafen.iot.view.auto.mesh;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.AutoModel;

import java.util.List;

class SaveResultCallback implements ResultCallBack {

    final AutoMeshEditActivity outer;

    SaveResultCallback(AutoMeshEditActivity outer) {
        this.outer = outer;
    }

    @Override
    public void onError(String code, String message) {
        // Errors go to AppHelper, and the automation is not saved.
        AppHelper.processNetworkError2(code, message);
    }

    /**
     * For each item whose result is 2, its change is undone in the working copy. Operation 1
     * removes the member with that key; any other operation adds the matching snapshot member
     * back. The automation is then saved either way, with flag true when any item was undone.
     */
    @Override
    public void onSuccess(Object o) {
        boolean flag = false;
        List<AutoMeshBindTask.BindItem> results = (List<AutoMeshBindTask.BindItem>) o;
        for (AutoMeshBindTask.BindItem item : results) {
            if (item.result == 2) {
                if (item.operation == 1) {
                    String filterBind = null;
                    for (AutoModel model : outer.autoMesh.getModelList()) {
                        if (item.getKey().equals(model.getModelIdString())) {
                            filterBind = item.getKey();
                        }
                    }
                    if (filterBind != null)
                        outer.autoMesh.deleteModelList(filterBind);
                } else {
                    for (AutoModel model : outer.originalModels) {
                        if (item.getKey().equals(model.getModelIdString())) {
                            outer.autoMesh.getModelList().add(model);
                        }
                    }
                }
                flag = true;
            }
        }
        SYSdk.getWisdomInstance().addMeshWisdom(outer.autoMesh, new AutoMeshEditSaveCallback(this,flag));

    }
}

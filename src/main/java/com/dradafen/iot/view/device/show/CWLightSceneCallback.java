/*
 * Merges the scene list returned by a request with the built-in scenes from the manifest and
 * stores the result on the activity's customScenes field. Server scenes come first, in their own
 * order, and each manifest scene whose scene value is not already present is appended after them.
 * If the server returns nothing, the manifest list is used as is. Errors are only logged, so
 * customScenes keeps its previous value.
 */
package com.dradafen.iot.view.device.show;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.List;

class CWLightSceneCallback implements ResultCallBack {
    final CWLightShowActivity activity;

    CWLightSceneCallback(CWLightShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errcode, String errmsg) {
        LogUtils.debug(activity.tag, "onError() called with: s = [" + errcode + "], s1 = [" + errmsg + "]");
    }

    @Override
    public void onSuccess(Object scenes) {
        List<CustomScene> customScenes = (List<CustomScene>) scenes;
        // The manifest list is chosen by device kind: index 1 for a light strip, otherwise 0.
        List<CustomScene> scenesFromManifest = ManifestHelper.getCustomScenes(activity.controlModel.isLightStrip() ? 1 : 0);
        boolean newFlag;
        if (customScenes == null || customScenes.size() == 0) {
            activity.customScenes = scenesFromManifest;
        } else {
            // Example: server scenes with values 3 and 5, and manifest scenes 1 and 3, give 3, 5,
            // 1. The match on 3 clears newFlag, so only 1 is added. The server list itself is
            // extended and then stored.
            for (int i = 0; i < scenesFromManifest.size(); i++) {
                CustomScene customScene = scenesFromManifest.get(i);
                newFlag = true;
                for (int j = 0; j < customScenes.size(); j++) {
                    CustomScene serverScene = customScenes.get(j);
                    if (serverScene.getScene() == customScene.getScene()) {
                        newFlag = false; //找到重复的
                    }
                }
                if (newFlag) {
                    customScenes.add(customScene);
                }

            }
            activity.customScenes = customScenes;
        }

    }
}

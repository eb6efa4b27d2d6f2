/*
 * Handles the result of a scene query for the mode edit activity. On error it hides the progress
 * dialog and passes the code and message to the network error handler. On success it merges the
 * reported scenes with the built-in defaults for the device type, picks the scene whose id matches
 * sceneId, and stores it on the activity and in the control model. It then asks the activity, on
 * the UI thread, to re-check its online state.
 */
package com.dradafen.iot.view.device.ble_light.cwrgb;


import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import java.util.List;

class SceneLoadCallback implements ResultCallBack {
    final BleCWRGBLightModeEditActivity2 activity;
    final int sceneId;

    SceneLoadCallback(BleCWRGBLightModeEditActivity2 activity, int sceneId) {
        this.activity = activity;
        this.sceneId = sceneId;
    }

    @Override
    public void onError(String code, String msg) {
        LogUtils.debug(activity.tag, app.helper.AppHelper.concat("onError() called with: s = [", code, "], s1 = [", msg, "]"));
        activity.dismissProgress();
        AppHelper.processNetworkError2(code, msg);
        LogUtils.debug(activity.tag, app.helper.AppHelper.concat("onError() called with: s = [", code, "], s1 = [", msg, "]"));
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast to a list of scenes without a check; a null result is handled below
        // by falling back to the defaults.
        List<CustomScene> sceneList = (List<CustomScene>) obj;
        activity.dismissProgress();

        // Index 1 selects the light-strip default set and 0 the other lights; the same index is
        // used for both fallback lookups below.
        List<CustomScene> defaultList = ManifestHelper.getCustomScenes(activity.controlModel.isLightStrip() ? 1 : 0);

        if (sceneList == null || sceneList.size() == 0) {
            sceneList = defaultList;
        } else {
            // Append every default scene that the device did not report
            for (int i = 0; i < defaultList.size(); i++) {
                CustomScene defaultScene = defaultList.get(i);
                boolean hasAdd = false;
                // Scenes match by their getScene value only, and matches are added to the received
                // list; e.g. reported scenes 1 and 3 with defaults 1, 2 and 3 become 1, 3, 2.
                for (int j = 0; j < sceneList.size(); j++) {
                    CustomScene customScene = sceneList.get(j);
                    if (customScene.getScene() == defaultScene.getScene()) {
                        hasAdd = true;
                    }
                }
                if (!hasAdd) {
                    sceneList.add(defaultScene);
                }
            }
        }

        activity.sceneList = sceneList;
        CustomScene scene = null;
        if (activity.sceneList != null) {
            for (int i = 0; i < activity.sceneList.size(); i++) {
                CustomScene keyScene = activity.sceneList.get(i);
                if (keyScene.getScene() == sceneId) {
                    scene = activity.sceneList.get(i);
                    break;
                }
            }

            // When no listed scene has sceneId, the default with that id is looked up directly.
            if (scene == null) {
                scene = ManifestHelper.findCustomScene(sceneId, activity.controlModel.isLightStrip() ? 1 : 0);
            }
        } else {
            scene = ManifestHelper.findCustomScene(sceneId, activity.controlModel.isLightStrip() ? 1 : 0);
        }

        activity.scene = scene;
        activity.controlModel.saveCustomScene(sceneId, activity.scene);
        activity.runOnUiThread(new ActivityRefreshRunnable(this));
        LogUtils.debug(activity.tag, app.helper.AppHelper.newBuilder("onSuccess() called with: mCustomScene = [").append(activity.scene).append("]").toString());
    }
}

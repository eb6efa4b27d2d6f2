/*
 * Applies a reloaded DIY scene to DIYModeEditActivity: the first scene in the returned DIYBean
 * becomes the activity's sceneBean, keeping the current lightness and speed, is cached, and the
 * views are refreshed on the UI thread. A null or empty result closes the screen.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;
import com.dradafen.sdk.common.ResultCallBack;

class DiyModeReloadCallback  implements ResultCallBack {
    final DIYModeEditActivity activity;

    DiyModeReloadCallback( DIYModeEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(Object obj) {
        DIYBean diyBean = (DIYBean) obj;
        activity.dismissProgress();
        if (diyBean == null || diyBean.getList() == null || diyBean.getList().size() == 0) {
            activity.finish();
            return;
        }
        DIYSceneBean diySceneBean = diyBean.getList().get(0);
        // Lightness and speed are copied from the old sceneBean before it is replaced two lines
        // below, otherwise they would be read from the new scene.
        diySceneBean.getMode_parms().setLightness(activity.sceneBean.getMode_parms().getLightness());
        diySceneBean.getMode_parms().setSpeed(activity.sceneBean.getMode_parms().getSpeed());
        activity.sceneBean = diySceneBean;
        // With modelId 12 and mode 3 the key is "DIYModeEditActivity_12_3", the same key the save
        // callback removes.
        CommonUtils.putCache(DIYModeEditActivity.class.getSimpleName() + "_" + activity.modelId + "_" + activity.sceneBean.getMode(), activity.sceneBean);
        activity.runOnUiThread(() -> {
            activity.updateViews();
        });
    }
}

/*
 * Receives the DIY scene data result for ColorFulLightDIYModeSelectActivity. On success it stores
 * the plain and mixed scene lists on the activity, rebuilds its item list and feeds that list to
 * the mode adapter on the UI thread. Errors go to AppHelper's shared network error handler.
 */
package com.dradafen.iot.view.auto.opertions;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYBean;
import com.dradafen.sdk.common.ResultCallBack;

class DiyModeDataCallback implements ResultCallBack {

    final ColorFulLightDIYModeSelectActivity activity;

    DiyModeDataCallback(ColorFulLightDIYModeSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String code, String msg) {
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(Object data) {
        // A null result casts without error and is then dropped inside the posted block, leaving
        // the activity's lists and adapter unchanged.
        DIYBean bean = (DIYBean) data;
        activity.runOnUiThread(() -> {
            if (bean == null) {
                return;
            }
            // The scene lists are replaced first and updateItemList runs next. Only after that is
            // activity.items handed to the adapter, so the adapter receives whatever items that
            // update left.
            activity.diyScenes = bean.getList();
            activity.mixDiyScenes = bean.getMixDIYList();
            ColorFulLightDIYModeSelectActivity.updateItemList(activity);
            activity.modeAdapter.setNewData(activity.items);
        });
    }
}

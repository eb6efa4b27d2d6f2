/*
 * Receives the router's Wi-Fi settings for RouterWifiSettingsActivity. The JSON string reply is
 * parsed into a WifiSettingBean, stored on the activity as wifiConfig and cached. Then a
 * WifiSettingsRefreshTask is posted to the UI thread to call showOfflineDialog. A null parse
 * result changes nothing, and a parse or cache exception is only printed.
 */
package com.dradafen.iot.view.device.router;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.router.bean.WifiSettingBean;
import com.dradafen.sdk.common.ResultCallBack;

class WifiSettingsCallback implements ResultCallBack {

    final RouterWifiSettingsActivity activity;

    WifiSettingsCallback(RouterWifiSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        AppHelper.processNetworkError2(errorCode, errorMessage);
    }

    @Override
    public void onSuccess(Object data) {
        String jsonStr = (String) data;
        try {
            WifiSettingBean pojoList = JsonUtils.parseJsonAs(jsonStr, WifiSettingBean.class);
            if (pojoList != null) {
                // wifiConfig is set before the refresh task is posted, so showOfflineDialog
                // reads the new value.
                activity.wifiConfig = pojoList;
                // The key joins the bean's full class name with the control model id, so each
                // control model's settings get their own cache entry; an id of 7 gives the class
                // name followed by 7.
                CommonUtils.putCache(WifiSettingBean.class.getName() + activity.controlModel.getControlModelId(), pojoList);
                activity.runOnUiThread(new WifiSettingsRefreshTask(this));
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

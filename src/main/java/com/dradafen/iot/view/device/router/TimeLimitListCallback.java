/*
 * Loads the time-limit rules for RouterDeviceTimeLimitListActivity. The reply is treated as a JSON
 * string and parsed by Gson into a TimeLimitList through TimeLimitTypeToken. Its timeLimits list
 * replaces the activity's, and a TimingEvent with code 2 is then posted. Neither method switches
 * to the UI thread.
 */
package com.dradafen.iot.view.device.router;

import com.google.gson.Gson;
import com.dradafen.iot.event.TimingEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.router.bean.TimeLimitBean;
import com.dradafen.iot.view.device.router.bean.TimeLimitList;
import com.dradafen.sdk.common.ResultCallBack;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;
import java.util.List;

class TimeLimitListCallback implements ResultCallBack {

    final RouterDeviceTimeLimitListActivity activity;

    TimeLimitListCallback(RouterDeviceTimeLimitListActivity activity) {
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
            Type type = new TimeLimitTypeToken(this).getType();
            // A reply with no timeLimits leaves the activity's list unchanged and posts no event;
            // malformed JSON or a null parse result throws, and the catch only prints it.
            List<TimeLimitBean> pojoList = ((TimeLimitList) new Gson().fromJson(jsonStr, type)).getTimeLimits();
            if (pojoList != null) {
                activity.timeLimits= pojoList;
                EventBus.getDefault().post(new TimingEvent(2));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}

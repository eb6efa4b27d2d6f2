/*
 * Finishes the modify step of the automation editor once the request returns. On error it hides
 * progress, passes the code and message to the network-error handler and also hands the code back
 * to the activity. On success it shows a toast, posts an event, opens the main screen or a stored
 * destination page, and then finishes.
 */
package com.dradafen.iot.view.auto;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomModel;

class ModifyAutoCallback implements ResultCallBack {

    final NewAutoEditActivity activity;

    ModifyAutoCallback(NewAutoEditActivity newAutoEditActivity) {
        activity = newAutoEditActivity;
    }

    @Override
    public void onError(String resultCode, String resultMsg) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(resultCode, resultMsg);
        // Runs after the generic handler, so the activity can react to the specific code on top of
        // the shared error display.
        activity.onErrorCode(resultCode);
    }

    @Override
    public void onSuccess(Object obj) {
        int destinationDeviceId;
        WisdomModel wisdomModel = (WisdomModel) obj;
        activity.dismissProgress();
        CommonUtils.showToast(activity.getString(R.string.global_tip_modify_success));
        // An empty value means no destination class was stored and leads to the main-screen
        // branch.
        String destinationDeviceClass = (String) SPUtil.get(App.getInstance(), "data_auto_dest_device_class", "");
        activity.postEvent(CommonUtil.createColorHolder(22017));
        if (destinationDeviceClass.isEmpty()) {
            activity.openPage(MainActivity.class);
            activity.postEvent(CommonUtil.createColorHolder(22011));
        } else {
            try {
                // A name that cannot be resolved is caught below; the activity still finishes.
                Class clazz = Class.forName(destinationDeviceClass);
                destinationDeviceId = WisdomDataManager.getInstance().getDestDeviceId();
                activity.openPageWithCode(clazz, destinationDeviceId);
            }
            catch (ClassNotFoundException classnotfoundexception) {
                classnotfoundexception.printStackTrace();
            }
        }
        activity.finish();
    }
}

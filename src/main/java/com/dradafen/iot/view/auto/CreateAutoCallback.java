/*
 * Finishes the create step of the automation editor once the request returns. On error it hides
 * the progress indicator and passes the code and message to the shared network-error handler. On
 * success it shows a toast, posts an event and opens either the main screen or a stored
 * destination page. It closes the activity in every success case.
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

class CreateAutoCallback implements ResultCallBack {
    final NewAutoEditActivity activity;

    CreateAutoCallback(NewAutoEditActivity newAutoEditActivity) {
        activity = newAutoEditActivity;
    }

    @Override
    public void onError(String resultCode, String resultMsg) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(resultCode, resultMsg);
    }

    @Override
    public void onSuccess(Object obj) {
        WisdomModel wisdomModel = (WisdomModel) obj;
        activity.dismissProgress();
        CommonUtils.showToast(activity.getString(R.string.global_tip_create_success));
        // The key holds a fully qualified class name. The empty default means no destination was
        // stored, which selects the main-screen branch.
        String destinationDeviceClass = (String) SPUtil.get(App.getInstance(), "data_auto_dest_device_class", "");
        // Posted before branching, so it goes out on both paths.
        activity.postEvent(CommonUtil.createColorHolder(22017));
        if (destinationDeviceClass.isEmpty()) {
            activity.openPage(MainActivity.class);
            activity.postEvent(CommonUtil.createColorHolder(22011));
        } else {
            try {
                Class clazz = Class.forName(destinationDeviceClass);
                int destinationDeviceId = WisdomDataManager.getInstance().getDestDeviceId();
                activity.openPageWithCode(clazz, destinationDeviceId);
            }
            catch (ClassNotFoundException classnotfoundexception) {
                // On an unknown class name no page opens, but the activity still finishes below.
                classnotfoundexception.printStackTrace();
            }
        }
        activity.finish();
    }
}

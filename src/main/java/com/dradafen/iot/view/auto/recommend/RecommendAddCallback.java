/*
 * Handles the server reply to creating an automation from the recommendation editor. In both
 * outcomes the activity's progress indicator is dismissed first. On error the code and message go
 * to AppHelper.processNetworkError2. On success a created toast is shown, the activity navigates
 * to a stored destination, and then it finishes.
 */
package com.dradafen.iot.view.auto.recommend;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomModel;

class RecommendAddCallback implements ResultCallBack<WisdomModel> {
     final LDWSRecommendAutoEditActivity activity;


RecommendAddCallback(LDWSRecommendAutoEditActivity activity){
     this.activity = activity;
}

    @Override
    public void onError(String error_code, String msg) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(error_code, msg);
    }

    @Override
    public void onSuccess(WisdomModel wisdomModel) {
        activity.dismissProgress();
        CommonUtils.showToast(activity.getString(R.string.global_tip_create_success));
        // The destination class name saved under this key picks the next page, and the default
        // empty string sends the user to MainActivity.
        String destDeviceClass = (String) SPUtil.get(App.getInstance(), "data_auto_dest_device_class", "");
        activity.onLayoutInit(CommonUtil.createColorHolder(0x5601));
        if(destDeviceClass.isEmpty()){

            activity.openPage(MainActivity.class);
            activity.onLayoutInit(CommonUtil.createColorHolder(0x55FB));
        }else{
            try {
                Class<?> deviceCls = Class.forName(destDeviceClass);
                int destDeviceId = WisdomDataManager.getInstance().getDestDeviceId();
                activity.openPageWithCode(deviceCls, destDeviceId);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        activity.finish();

    }
}

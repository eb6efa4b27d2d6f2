/*
 * Handles the server reply to saving changes to an existing automation from the recommendation
 * editor, following the same steps as RecommendAddCallback except for its toast and error path.
 * Success shows a modified toast, opens either MainActivity or the stored destination device page,
 * and finishes the activity.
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

class RecommendModifyCallback implements ResultCallBack<WisdomModel> {
     final LDWSRecommendAutoEditActivity activity;


RecommendModifyCallback(LDWSRecommendAutoEditActivity activity){
     this.activity = activity;
}

    @Override
    public void onError(String error_code, String msg) {
        activity.dismissProgress();
        AppHelper.processNetworkError2(error_code, msg);
        // Unlike the add callback, the error code is also passed to the activity's
        // handleDeleteError after the generic network error handling.
        activity.handleDeleteError(error_code);
    }

    @Override
    public void onSuccess(WisdomModel wisdomModel) {
        activity.dismissProgress();
        CommonUtils.showToast(activity.getString(R.string.global_tip_modify_success));
        String destDeviceClass = (String) SPUtil.get(App.getInstance(), "data_auto_dest_device_class", "");
        activity.onLayoutInit(CommonUtil.createColorHolder(0x5601));
        if(destDeviceClass.isEmpty()){

            activity.openPage(MainActivity.class);
            activity.onLayoutInit(CommonUtil.createColorHolder(0x55FB));
        }else{
            try {
                // The stored name must be a fully qualified class name for Class.forName; if the
                // lookup fails the exception is printed and only finish runs.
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

/*
 * Result callback for a group control request started from BaseControlActivity. On either outcome
 * it dismisses the given dialog and the activity's progress, then shows a toast. On error it
 * re-reads the group for the activity's control model ID and counts members whose status is 9, 2
 * or 4 to choose the message.
 */
package com.dradafen.iot.view.base;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertGroupDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.GroupDevice;

import java.util.List;
import java.util.Locale;

/**
 * Closes the dialog and the progress, then passes a result message to CommonUtils.showToast.
 */
class ControlResultCallback implements ResultCallBack {
    final BaseControlActivity activity;
    final AlertGroupDialog dialog;

    ControlResultCallback(BaseControlActivity activity, AlertGroupDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(String code, String msg) {
        try {
            dialog.dismiss();
            activity.dismissProgress();
            // If the cache returns no group here, the resulting exception is caught below and no
            // toast is shown.
            List<GroupDevice> groupDeviceList = SYSdk.getCacheInstance().getGroupForId(activity.controlModel.getControlModelId()).getGroupDeviceList();
            int index = 0;
            for (int i = 0; i < groupDeviceList.size(); i++) {
                if (groupDeviceList.get(i).getGroupDeviceStatus() == 9 || groupDeviceList.get(i).getGroupDeviceStatus() == 2 || groupDeviceList.get(i).getGroupDeviceStatus() == 4) {
                    index++;
                }
            }
            // A count of zero shows the same toast as success. Otherwise the count is formatted
            // into the x0292 string with the English locale; for example, three matching members
            // fill that template with 3.
            if (index == 0) {
                CommonUtils.showToast(activity.getString(R.string.x0015));
            } else {
                CommonUtils.showToast(AppHelper.formatLocale(Locale.ENGLISH, activity.getString(R.string.x0292), index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(Object o) {
        try {
            dialog.dismiss();
            activity.dismissProgress();
            CommonUtils.showToast(activity.getString(R.string.x0015));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

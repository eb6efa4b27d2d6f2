/*
 * Reports the result of an on/off request for EdgeActivity: an error hides the progress dialog and
 * shows a toast, and success flips the toggle icon and updates the MMKV record before hiding
 * progress.
 */
package com.dradafen.iot.view.device.gateway;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.sdk.common.ResultCallBack;

class EdgeActivityCallback implements ResultCallBack {
    final EdgeActivity activity;
    final boolean enabled;

    EdgeActivityCallback(EdgeActivity edgeActivity, boolean flag) {
        activity = edgeActivity;
        enabled = flag;
    }

    @Override
    public void onError(String code, String msg) {
        activity.dismissProgress();
        CommonUtils.showToast(activity.getString(R.string.x0034));
    }

    @Override
    public void onSuccess(Object obj) {
        // enabled is the state before the request, so the icon and storage take the opposite: when
        // it was off, modelId is stored under the current key, and when it was on, that entry is
        // removed.
        activity.mSSIApp.setToggleIcon(!enabled);
        if (!enabled) {
            MMKVUtils.put("device_mmkv_key", CommonUtil.getEdgeCurrentKey(), activity.modelId);
        } else {
            MMKVUtils.remove2("device_mmkv_key", CommonUtil.getEdgeCurrentKey());
        }
        activity.dismissProgress();
    }
}

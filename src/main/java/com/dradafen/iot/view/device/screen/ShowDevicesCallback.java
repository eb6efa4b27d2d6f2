/*
 * After a request succeeds, takes SmartScreenBindDevicesActivity out of editing and shows the list
 * captured at construction; the response object itself is ignored.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.List;

class ShowDevicesCallback implements ResultCallBack {

    final SmartScreenBindDevicesActivity activity;
    final List devices;

    ShowDevicesCallback(SmartScreenBindDevicesActivity activity, List devices) {
        this.activity = activity;
        this.devices = devices;
    }

    @Override
    public void onError(String code, String msg) {
        AppHelper.processNetworkError2(code, msg);
    }

    @Override
    public void onSuccess(Object o) {
        // Edit mode 0 and disabled dragging go together, so rows cannot be reordered once editing
        // ends. The bottom menu and left toolbar button are hidden and the back button reappears
        // with its black icon.
        activity.displayAdapter.setEditMode(0);
        activity.displayAdapter.setNewData(activity.toItemBeans(devices));
        activity.mLlBottomMenu.setVisibility(View.GONE);
        activity.dragCallback.setDragEnabled(false);
        activity.mTbLeftMenu.setVisibility(View.GONE);
        activity.mTbBack.setVisibility(View.VISIBLE);
        activity.mTbBack.setImageResource(R.mipmap.ic_back_black);

        activity.cancelLoadingDialog();

        activity.checkOnlineState();
    }
}

/*
 * Handles the SDK reply to saving a shorter display list for the smart screen. On success it
 * leaves edit mode, rebuilds the rows from the saved list, updates the empty view, hides the
 * bottom menu, turns dragging off and restores the plain title. On failure the code and message go
 * to the shared network-error handler.
 */
package com.dradafen.iot.view.device.screen;

import android.view.View;

import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class SaveDisplayCallback implements ResultCallBack {
    private final SaveDisplayClickListener clickListener;

    public SaveDisplayCallback(SaveDisplayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onSuccess(Object data) {
        SmartScreenBindDevicesActivity activity = this.clickListener.activity;
        activity. displayAdapter.setEditMode(0);
        // The rows are rebuilt from the list that was sent, not from the reply, and are ordered by
        // each entry's sortNum.
        this.clickListener.activity.displayAdapter.setNewData(this.clickListener.activity.toItemBeans(this.clickListener.displayList));
        this.clickListener.activity.cancelLoadingDialog();
        this.clickListener.activity.  mLlBottomMenu.setVisibility(View.GONE);
        this.clickListener.activity. dragCallback.setDragEnabled(false);
        this.clickListener.activity.checkOnlineState();
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        AppHelper.processNetworkError2(errorCode, errorMsg);
    }
}

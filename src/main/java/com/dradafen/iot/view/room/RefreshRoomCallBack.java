/*
 * Handles the result of a room refresh for RoomManagerActivity. Success mirrors
 * AddDeviceToRoomCallBack except that the first message depends on brand, and neither outcome
 * touches the progress indicator.
 */
package com.dradafen.iot.view.room;

import android.view.View;

import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class RefreshRoomCallBack implements ResultCallBack {
  final RoomManagerActivity activity;

  RefreshRoomCallBack(RoomManagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String code, String error) {
    // Only the error text is shown as a toast; the code argument is not used.
    androidx.constraintlayout.motion.widget.CommonUtils.showToast(error);
  }

  @Override
  public void onSuccess(Object extra) {
    // The Sykj brand gets message 22226 and all others get 10002.
    if (AppHelper.isSykjBrand()) {
      activity.onLayoutInit(CommonUtil.createColorHolder(22226));
    } else {
      activity.onLayoutInit(CommonUtil.createColorHolder(10002));
    }
    EventMessage updateMsg = CommonUtil.createColorHolder(20000);
    updateMsg.source = "REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom";
    activity.onLayoutInit(updateMsg);
    activity.adapter.setMode(0);
    activity.mLlBottomMenu.setVisibility(View.GONE);
    activity.dragHelper.setDragEnabled(false);
    activity.refreshTitle();
  }
}

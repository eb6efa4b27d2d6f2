/*
 * Receives the outcome of adding devices to a room in RoomManagerActivity. Both outcomes dismiss
 * the progress indicator. On success the activity gets two EventMessage objects, the adapter goes
 * back to mode 0, the bottom menu is hidden, dragging is switched off and the title is refreshed.
 */
package com.dradafen.iot.view.room;

import android.view.View;

import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class AddDeviceToRoomCallBack implements ResultCallBack {
  final RoomManagerActivity activity;

  AddDeviceToRoomCallBack(RoomManagerActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(String code, String error) {
    activity.dismissProgress();
    AppHelper.processNetworkError2(code, error);
  }

  @Override
  public void onSuccess(Object extra) {
    activity.dismissProgress();
    activity.onLayoutInit(CommonUtil.createColorHolder(22226));
    EventMessage updateMsg = CommonUtil.createColorHolder(20000);
    // Labels where the message came from; RefreshRoomCallBack sets the same text.
    updateMsg.source = "REQUEST_HOME_LIST RoomEditActivity#addDeviceToRoom";
    activity.onLayoutInit(updateMsg);
    activity.adapter.setMode(0);
    activity.mLlBottomMenu.setVisibility(View.GONE);
    activity.dragHelper.setDragEnabled(false);
    activity.refreshTitle();
  }
}

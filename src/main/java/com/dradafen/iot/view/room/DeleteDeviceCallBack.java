/*
 * Handles the result of deleting an item at a fixed adapter position in RoomManagerActivity's
 * list. On success it shows a toast and closes any swipe menu around the clicked view. It then
 * removes the row, switches between the empty-state and list views, and hands the activity a set
 * of EventMessage objects that depends on brand.
 */
package com.dradafen.iot.view.room;

import android.view.View;

import com.lorretra.applib.utils.LogUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.sdk.common.ResultCallBack;

class DeleteDeviceCallBack implements ResultCallBack {
  final RoomManagerActivity activity;
  final int position;

  final View view;

  DeleteDeviceCallBack(RoomManagerActivity activity, View view, int adapterPosition) {
    this.activity = activity;
    this.view = view;
    position = adapterPosition;
  }

  @Override
  public void onError(String code, String error) {
    // Only the progress indicator is dismissed: no error is shown and the row stays in the list.
    activity.dismissProgress();
  }

  @Override
  public void onSuccess(Object extra) {
    activity.dismissProgress();
    androidx.constraintlayout.motion.widget.CommonUtils.showToast(activity.getString(R.string.global_tip_delete_success));
    LogUtils.debug(activity.tag, new StringBuilder(" view =").append(view).toString());
    // The swipe menu is closed before the row is removed, and only when the view's direct parent
    // is a SwipeMenuLayout.
    if (view.getParent() instanceof SwipeMenuLayout) {
      SwipeMenuLayout parent = (SwipeMenuLayout) view.getParent();
      parent.quickClose();
    }
    activity.adapter.remove(position);
    // After the removal an empty list shows mRlEmpty and hides mTvMyRoom; a non-empty list does
    // the reverse.
    activity.mRlEmpty.setVisibility(activity.adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
    activity.mTvMyRoom.setVisibility(activity.adapter.getData().isEmpty() ? View.GONE : View.VISIBLE);
    if (AppHelper.isSykjBrand()) {
      activity.onLayoutInit(CommonUtil.createColorHolder(22225));
    } else {
      activity.onLayoutInit(CommonUtil.createColorHolder(10002));
      activity.onLayoutInit(CommonUtil.createColorHolder(22003));
    }
    EventMessage updateMsg = CommonUtil.createColorHolder(20000);
    updateMsg.source = "REQUEST_HOME_LIST AlertMsgDialog#addDeviceToRoom";
    activity.onLayoutInit(updateMsg);
  }
}

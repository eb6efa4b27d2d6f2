/*
 * Routes taps on a time-limit row's child views. The on/off switch sends an update with enable
 * flipped, the delete button opens a confirmation dialog, and the row body opens the edit page for
 * that entry. The toggle reads the row from the adapter data, while the edit path reads
 * activity.timeLimits and checks its size first.
 */
package com.dradafen.iot.view.device.router;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.params.PlayTimeParams;
import com.dradafen.iot.helper.params.RouteCommands;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.device.router.bean.TimeLimitBean;

class TimeLimitItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final RouterDeviceTimeLimitListActivity activity;

    TimeLimitItemClickListener(RouterDeviceTimeLimitListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (view.getId() == R.id.time_onOff) {
            TimeLimitBean timeLimitBean = (TimeLimitBean) activity.timeLimitAdapter.getData().get(position);

            // Flips the stored flag, so 1 becomes 0, and 0 or any other value becomes 1. The
            // callback receives the flipped value, so the row changes only after the router
            // confirms.
            final int enable = timeLimitBean.getEnable() == 1 ? 0 : 1;
            PlayTimeParams params = new PlayTimeParams();
            // Command type 2 resends the entry's start, end, index and repeat unchanged, with only
            // enable altered.
            params.putInt("cmdType", 2);
            params.setDevMac(activity.deviceId);
            params.putBoolean("enable", enable == 1);
            params.setStartTime(timeLimitBean.getStartTime());
            params.setEndTime(timeLimitBean.getEndTime());
            params.putInt("index", timeLimitBean.getIndex());
            params.putInt("repeat", timeLimitBean.getRepeat());
            RouteCommands.setChildPlayTime(activity.modelId, params, new UpdateTimeLimitCallback(this, position, enable));
        } else if (view.getId() == R.id.btn_delete) {
            // The dialog's confirm button deletes through the activity's deleteTimeLimit with this
            // position.
            new DeleteConfirmDialog(activity.context, R.string.x0144, new DeleteClickListener(this, position)).show();
        } else if (view.getId() == R.id.item_parent) {
            // A position at or past the end of timeLimits makes the tap do nothing.
            if (activity.timeLimits.size() > position) {
                TimeLimitBean timeLimitBean = activity.timeLimits.get(position);

                Intent intent = new Intent(activity, RouterDeviceTimeLimitSetActivity.class);
                intent.putExtra("intentCode", activity.controlModel.getControlModelId());
                intent.putExtra("CONTROL_TYPE", 2);
                intent.putExtra("intentCode1", activity.deviceId);
                intent.putExtra("TimeLimitBean", timeLimitBean);
                activity.startActivity(intent);
            }
        }
    }
}

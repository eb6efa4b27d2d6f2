/*
 * Repaints a FanimpActivity from its fanState on the UI thread, reading and writing the activity's
 * package-private view fields directly. When the fan is on and the device online, it shows speed,
 * mode selections, direction and the on look, and enables the controls. Otherwise it deselects the
 * on/off item and hands the rest to the activity's dismissDeviceLoadingDialog.
 */
package com.dradafen.iot.view.device.fanlmp;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;

class FanUpdateTask implements Runnable {

    private final FanimpActivity activity;

    FanUpdateTask(FanimpActivity fanlmpActivity) {
        activity=fanlmpActivity;
    }

    @Override
    public void run() {
        if (activity.fanState.getStatus() == 1&&AppHelper.isDeviceOnline(activity.device)) {//开着灯，才能调节色温,色度
            // Speed is shown as plain digits, for example 3 becomes "3", and the same value sets
            // the fan image's spin speed.
            activity.tvFanSpeed.setText((activity.fanState.getSpeed() + ""));
            activity.ivFanBg.setSpinSpeed(activity.fanState.getSpeed());
            activity.llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
            activity.impOnoff.setSelect(true);
            activity.impTemp.setSelect(activity.fanState.getStatus1() == 1);
            activity.impTemp.setEnabled(true);
            activity.impNature.setSelect(activity.fanState.getStatus2() == 1);
            activity.impNature.setEnabled(true);
            // Reversal 0 checks rb_turn_pros; any other value, such as 1, checks rb_turn_cons.
            activity.rgTurn.check(activity.fanState.getReversal() == 0 ? R.id.rb_turn_pros : R.id.rb_turn_cons);
            activity.ivFanOnoff.setImageResource(activity.fanState.getSpeed() != 0 ? R.mipmap.ic_fanimp_open : R.mipmap.ic_fanimp_close);
            activity.rbTurnCons.setEnabled(true);
            activity.rbTurnPros.setEnabled(true);
            activity.ivFanUp.setEnabled(true);
            activity.ivFanDown.setEnabled(true);
        } else {
            // Off or offline: only the on/off item is handled here; dismissDeviceLoadingDialog
            // blanks the speed and disables the other controls.
            activity.impOnoff.setSelect(false);
            activity.dismissDeviceLoadingDialog();
        }
    }
}

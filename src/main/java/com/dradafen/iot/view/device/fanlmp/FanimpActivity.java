/*
 * Screen for a fan with two extra switchable modes, a speed of 1 to 6 and a turn direction. All
 * state is kept in one Fanlamp, fanState. It is loaded from the cache in initViews and refreshed
 * in refreshDeviceView by copying the device's current state. FanUpdateTask then repaints the
 * screen from fanState, and dismissDeviceLoadingDialog paints the off look. Clicks go through
 * onViewClicked, which builds commands for DeviceSwitchHelper from fanState without changing it,
 * so the screen only follows once a new state is copied in.
 */
package com.dradafen.iot.view.device.fanlmp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.MusicButton;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.FanSettingActivity;

public class FanimpActivity extends BaseDevice2Activity {

    ImpItem impOnoff;
    ImpItem impNature;
    ImpItem impTemp;
    ImpItem impTime;
    RadioButton rbTurnPros;
    RadioButton rbTurnCons;
    RadioGroup rgTurn;
    LinearLayout llBg;
    MusicButton ivFanBg;
    ImageView ivFanOnoff;
    ImageView ivFanUp;
    ImageView ivFanDown;
    TextView tvFanSpeed;
    TextView tbTitle;


    /**
     * Shared with FanUpdateTask, which reads it on the UI thread; refreshDeviceView copies into
     * this instance rather than replacing it.
     */
    Fanlamp fanState = new Fanlamp();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_fanlmp);
        ButterKnife.bind(this);
        bindBackButton();
    }

    @Override
    protected void initViews() {
        // Replaces the default Fanlamp with the cached one for deviceId; the views must already be
        // bound by initData2, because the next two calls write to them.
        fanState = (Fanlamp) BaseDeviceState.getCachedState(deviceId);
        onDeviceStatusChanged();
        refreshDeviceView();
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            // Only the on/off status comes from the switch helper here; speed, modes and direction
            // wait for refreshDeviceView.
            fanState.setStatus(DeviceSwitchHelper.isDeviceOn(device) ? 1 : 0);
            tbTitle.setText(device.getDeviceName());
        }
    }

    @Override
    protected void onDeviceOnline() {
        dismissDeviceLoadingDialog();
    }

    /**
     * Re-enables only the two mode items, and only while status is 1; the other controls keep
     * their current state.
     */
    @Override
    protected void onDeviceOffline() {
        if (fanState.getStatus() == 1) {//开着灯，才能调节色温,色度
            impNature.setEnabled(true);
            impTemp.setEnabled(true);
        }
    }

    /**
     * Paints the off look: blank speed, off background and icon, and disabled direction, speed and
     * mode controls. impOnoff and ivFanBg are left alone, and FanUpdateTask deselects impOnoff
     * itself.
     */
    final void dismissDeviceLoadingDialog() {
        tvFanSpeed.setText("");
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        ivFanOnoff.setImageResource(R.mipmap.ic_fanimp_close);
        rbTurnCons.setEnabled(false);
        rbTurnPros.setEnabled(false);
        ivFanUp.setEnabled(false);
        ivFanDown.setEnabled(false);
        impNature.setEnabled(false);
        impTemp.setEnabled(false);
    }

    @Override
    protected void refreshDeviceView() {
        try {
            if (device != null) {
                // The cast throws if the state isn't a Fanlamp; the catch below prints the error
                // and skips the repaint.
                Fanlamp fanlamp = (Fanlamp) BaseDeviceState.getDeviceState(device);
                if (fanlamp != null) {
                    fanState.copy(fanlamp);
                    LogUtils.info(TAG, "设备的state=[" + fanlamp + "] 拷贝后的state=[" + fanState + "]");
                }
                // Posted even when no new state came, so the screen still redraws from the current
                // fanState.
                runOnUiThread(new FanUpdateTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on the main thread, so runOnUiThread runs the task at once.
        runOnUiThread(new FanUpdateTask(this));
    }


    public void onViewClicked(View view) {
        // Fast repeat clicks on the same id are dropped before any command is sent.
        if (ButtonFastUtil.isFastDoubleClick2(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Each toggle sends the opposite of the cached value, so status 1 sends false.
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, fanState.getStatus() != 1);
                break;
            case R.id.imp_nature:
                DeviceSwitchHelper.getInstance().setSwitch2(deviceId, fanState.getStatus2() != 1);
                break;
            case R.id.imp_temp:
                DeviceSwitchHelper.getInstance().setSwitch1(deviceId, fanState.getStatus1() != 1);
                break;
            case R.id.imp_clock:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
            case R.id.iv_fan_onoff:
                // While status3 is 1, the on/off press is ignored.
                if (fanState.getStatus3() == 1) {
                    break;
                }
                // Speed 0 is the fan off; switching it on starts at speed 1.
                DeviceSwitchHelper.getInstance().control(deviceId, Fanlamp.SET_SPEED, fanState.getSpeed() == 0 ? 1 : 0);
                break;
            case R.id.iv_fan_up:
                // Speed tops out at 6: from 5 it sends 6, and at 6 nothing is sent.
                if (fanState.getSpeed() == 6) {
                    break;
                }
                DeviceSwitchHelper.getInstance().control(deviceId, Fanlamp.SET_SPEED, fanState.getSpeed() + 1);
                break;
            case R.id.iv_fan_down:
                // Speed bottoms out at 1: from 3 it sends 2, and at 1 or 0 nothing is sent, so
                // lowering never turns the fan off.
                if (fanState.getSpeed() <= 1) {
                    break;
                }
                DeviceSwitchHelper.getInstance().control(deviceId, Fanlamp.SET_SPEED, fanState.getSpeed() - 1);
                break;
            case R.id.rb_turn_pros:
                // Reversal 0 is rb_turn_pros and 1 is rb_turn_cons, as FanUpdateTask checks them.
                DeviceSwitchHelper.getInstance().control(deviceId, Fanlamp.SET_REVERSAL, 0);
                break;
            case R.id.rb_turn_cons:
                DeviceSwitchHelper.getInstance().control(deviceId, Fanlamp.SET_REVERSAL, 1);
                break;
            case R.id.tb_setting:
                openPageWithCode(FanSettingActivity.class, deviceId);
                break;
        }
    }


}

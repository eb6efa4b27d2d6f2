/*
 * Shows an on/off page for a switch, with entries for the clock and timer pages and settings.
 * deviceOn mirrors the cached device's on state and is recomputed in onDeviceStatusChanged and
 * refreshDeviceView. It drives the background image and the selected look of the three items.
 * initViews calls both methods so the title and state show when the page opens.
 */
package com.dradafen.iot.view.device.swtich;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.view.base.BaseDeviceActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.sdk.SYSdk;

public class SwitchBleActivity extends BaseDeviceActivity{
    ImpItem impOnoff;
    ImpItem impTime;
    ImpItem impTimer;
    RelativeLayout llBg;
    TextView tbTitle;


    /**
     * Last known on state; starts false until onDeviceStatusChanged reads the device.
     */
    boolean deviceOn = false;

    @Override
    protected void onDeviceStatusChanged() {
        deviceOn = DeviceSwitchHelper.isDeviceOn(device);
        tbTitle.setText(device.getDeviceName());
    }

    @Override
    protected void onDeviceAvailable() {

    }

    @Override
    protected void onDeviceUnavailable() {

    }

    @Override
    protected void refreshDeviceView() {
        // Reloads the device from the SDK cache so the state shown is the latest cached one.
        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        deviceOn = DeviceSwitchHelper.isDeviceOn(device);
        if (deviceOn) {
            llBg.setBackgroundResource(R.mipmap.bg_colorlight_open);
            impOnoff.setSelect(true);
            impTime.setSelect(true);
            impTimer.setSelect(true);
        } else {
            llBg.setBackgroundResource(R.mipmap.bg_colorlight_close);
            impOnoff.setSelect(false);
            impTime.setSelect(false);
            impTimer.setSelect(false);
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // setContentView must come before ButterKnife.bind, which finds the views in this layout.
        setContentView(R.layout.activity_switch_wifi);
        ButterKnife.bind(this);
        bindBackButton();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Flips the local flag and sends the new value; the flag is reset from the device
                // on the next refresh or status change.
                deviceOn = !deviceOn;
                DeviceSwitchHelper.getInstance().setDeviceOn(device, deviceOn);
                break;
            case R.id.imp_clock:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
            case R.id.imp_timer:
                openPageWithCode(TimerActivity.class, deviceId);
                break;
            case R.id.tb_setting:
                openPageWithCode( SettingActivity.class, deviceId);
                break;
        }
    }

    @Override
    protected void initViews() {
        onDeviceStatusChanged();
        refreshDeviceView();
    }

    @Override
    protected void initListeners() {

    }
}

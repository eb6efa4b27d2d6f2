/*
 * Control page for a screen device. refreshGroupState lets controlModel process a state report and
 * then shows temperature, humidity and luminance with their units on the main thread. The device
 * and scene rows both open SmartScreenBindDevicesActivity, the data row opens
 * SmartScreenStatisticsActivity and the share button opens SettingActivity for this device.
 * onCreate turns off countdown refresh before base creation, and onDestroy destroys controlModel
 * after the base teardown.
 */
package com.dradafen.iot.view.device.screen;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class SmartScreenActivity extends BaseControlActivity {

    RelativeLayout mRlDevice;
    RelativeLayout mRlWisdom;
    TextView mTvTemperature;
    TextView mHumidity;
    TextView mLuminance;

    @Override
    protected void refreshDeviceState() {
        controlModel.getControlModel();
    }


    /**
     * Any exception while processing or formatting the state is printed, and the readings stay as
     * they were.
     */
    @Override
    protected void refreshGroupState() {
        try {
            controlModel.processDeviceStateInform();
            // The text views are updated through runOnUiThread, so they change on the main thread
            // whatever thread calls this.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTvTemperature.setText(controlModel.getCurrentDeviceState().getTemperature() + "℃");
                    mHumidity.setText(controlModel.getCurrentDeviceState().getHumidity() + "%");
                    mLuminance.setText(controlModel.getCurrentDeviceState().getLuminance() + "lux");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_smart_screen);
        ButterKnife.bind(this);
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        super.initViews();
        setTitleWithShare(controlModel.getName(), R.mipmap.nav_icon_more);

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onCountDownUpdated(CountDownModel countDownModel) {

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the flag is already false while the base class creates the
        // page.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlModel.destroy();
    }

    /**
     * Called for rl_device, rl_wisdom and ll_data. Both bind rows open the same page with the
     * device id and 2, and only the last code differs: 1 for rl_device and 2 for rl_wisdom.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_device:
                openPageWithCodes(SmartScreenBindDevicesActivity.class, controlModel.getControlModelId(), 2, 1);
                break;
            case R.id.rl_wisdom:
                openPageWithCodes(SmartScreenBindDevicesActivity.class, controlModel.getControlModelId(), 2, 2);
                break;
            case R.id.ll_data:
                openPageWithControl(SmartScreenStatisticsActivity.class, controlModel.getControlModelId(), 2);
                break;
        }
    }

    /**
     * Bound to tb_share; passes the SMART_SCREEN ordinal as SettingType and the device id as
     * intentCode.
     */
    public void onViewClicked() {
        Intent intent = new Intent(SmartScreenActivity.this, SettingActivity.class);
        intent.putExtra("SettingType", SettingActivity.SettingType.SMART_SCREEN.ordinal());
        intent.putExtra("intentCode", controlModel.getControlModelId());
        startActivity(intent);
    }
}

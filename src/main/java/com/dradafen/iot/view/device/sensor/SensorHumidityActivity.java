/*
 * Shows a temperature and humidity sensor's name, online state, temperature, humidity, battery
 * icon and low-battery label. initViews fills the header, and refreshGroupState then pulls the
 * current device state into the readings. Taps on the temperature or humidity rows open the
 * statistics page, and the settings button opens device settings.
 */
package com.dradafen.iot.view.device.sensor;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.screen.SmartScreenStatisticsActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.Locale;

/**
 * Temperature and humidity sensor
 */
public class SensorHumidityActivity extends BaseControlActivity {
    TextView mTbTitle;
    TextView mTvState;
    ImageView mIvSensor;
    TextView mTvLowPower;
    TextView mTvTemp;
    RelativeLayout mRlTemp;
    TextView mTvHumidity;
    RelativeLayout mRlHumidity;
    ImageView mIvBattery;

    @Override
    protected void refreshDeviceState() {
        if (null != controlModel.getControlModel()) {
            mTbTitle.setText(controlModel.getName());
            mTvState.setText(AppHelper.isDeviceOnline((DeviceModel) controlModel.getControlModel()) ?
                    App.getInstance().getString(R.string.device_power_online)
                    : App.getInstance().getString(R.string.device_power_offline));
        }
    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }
    @Override
    protected void refreshGroupState() {
        controlModel.processDeviceStateInform();
        try {
            // The flag is 0 when the battery value is 1 or more and 1 otherwise: a value of 0
            // gives 1 and shows the low-power label, while 1 hides it.
            int lowBattery = controlModel.getCurrentDeviceState().getBatterySensorDefault5() >= 1 ? 0 : 1;
            mTvLowPower.setVisibility(lowBattery == 0 ? View.GONE : View.VISIBLE);
            runOnUiThread(new Runnable() {
                @SuppressLint("SetTextI18n")
                @Override
                public void run() {
                    // Locale.ENGLISH keeps the decimal point whatever the device language; one
                    // decimal place is shown, so 23.46 becomes 23.5℃.
                    mTvTemp.setText(String.format(Locale.ENGLISH,"%.1f",
                            controlModel.getCurrentDeviceState().getTemperatureFloat()) + "℃");
                    mTvHumidity.setText(controlModel.getCurrentDeviceState().getHumidity() + "%");
                    // The icon is chosen from the battery value by the base class's
                    // getBatteryIcon.
                    mIvBattery.setImageResource(getBatteryIcon(controlModel.getCurrentDeviceState().getBattery()));
                }
            });
        } catch (Exception e) {
            // Any exception while reading the state, such as a missing current state, is printed
            // and the readings keep their last values.
            e.printStackTrace();
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sensor_humidity);
        ButterKnife.bind(this);
        // The base onCreate runs initViews and initListeners right after initData2.

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class sees the value during its own creation
        // steps.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    public void onViewClicked(View view) {
        // Taps that ButtonFastUtil flags as repeats on the same view id within 300 ms are logged
        // and dropped.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(),300)){
            LogUtils.debug(tag,"防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                openPageWithCode(SettingActivity.class,controlModel.getControlModelId());
                break;
        }
        // The ids in the two switches differ, so a tap opens at most one page; both readings open
        // the same statistics page with the extra value 2.
        switch (view.getId()) {
            case R.id.rl_humidity:
            case R.id.rl_temp:
                openPageWithControl(SmartScreenStatisticsActivity.class,controlModel.getControlModelId(),2);
                break;
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initViews() {
        refreshDeviceState();
        refreshGroupState();
        updateControlIcon(mIvSensor, true);
    }

}

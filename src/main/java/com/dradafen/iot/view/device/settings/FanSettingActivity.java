package com.dradafen.iot.view.device.settings;

import android.view.View;

import com.meshsmart.iot.R;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.Fanlamp;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

/**
 * Settings for the fan lamp. The anti-theft toggle shows on when status3 equals 1.
 */
public class FanSettingActivity extends BaseSettingActivity {
    DeviceSettingItem mSsiAntiTheft;
    DeviceSettingItem mSsiAntiTheftTime;
    DeviceSettingItem mSsiAntiTheftOpenTime;
    DeviceSettingItem mSsiClearErrorCode;

    DeviceState deviceState;
    DeviceModel deviceModel;
    @Override
    protected String getCacheKey() {
        return "Fanlamp";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fan_device_setting_new;
    }

    /**
     * The state is taken from the device model first, then from the cache by `curDeviceId`. If both
     * are null, the toggle is left as is, and `currentDeviceState` is still set to null.
     */
    @Override
    protected void initDeviceInfo() {
        super.initDeviceInfo();
        deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);

        if (deviceModel!=null){
            deviceState = DeviceState.getDeviceState(deviceModel);
        }
        if (deviceState==null){
            deviceState = DeviceState.getCachedState(curDeviceId);
        }
        if (deviceState!=null){
            // The toggle icon reads status3 only from this state object. Clicks later flip the
            // same field.
            mSsiAntiTheft.setToggleIcon(deviceState.getStatus3()==1);
        }
        currentDeviceState = deviceState;
    }

    protected void initSecondaryItems() {

    }

    protected void onRemoteStateLoaded() {

    }

    protected void onLocalStateLoaded() {

    }

    protected void initExtraSettings() {

    }

    /**
     * Refreshes only when the base state is a `Fanlamp`. It reloads the `deviceState` field from
     * the device model before reading it.
     */
    @Override
    protected void onChangeDeviceState() {
        BaseDeviceState baseDeviceState = BaseDeviceState.getDeviceState(deviceModel);
        if (baseDeviceState instanceof Fanlamp){
            DeviceState freshState = DeviceState.getDeviceState(deviceModel);
            if (freshState!=null){
                deviceState = freshState;
                mSsiAntiTheft.setToggleIcon(deviceState.getStatus3()==1);
            }
        }

    }

    /**
     * These three items are bound to this handler, but no case does anything yet.
     */
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.ssi_anti_theft_time:
                break;
            case R.id.ssi_anti_theft_open_time:
                break;
            case R.id.ssi_clear_error_code:
                break;
        }
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The anti-theft item gets its toggle listener here, not from the generated binding.
        mSsiAntiTheft.setToggleClickedListener(new AntiTheftClickListener(this));
    }

}

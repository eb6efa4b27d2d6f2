/*
 * Drives a thermostat control screen for a single device or a group. It shows the setpoint, mode,
 * fan speed and child-lock state, and turns taps and slider drags into control calls on the shared
 * controlModel. Lifecycle and state callbacks post to the seek bar's queue and then draw one of
 * two layouts: the powered-and-online layout or the off/offline layout. Both layouts read
 * controlModel.getCurrentDeviceState(). Single devices get stepped commands, while for groups this
 * screen computes absolute values from the current state.
 */
package com.dradafen.iot.view.device.home_devices;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.ui.item.ImpMultiStateItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

import java.util.Locale;

public class ThermostatActivity extends BaseControlActivity {

    /**
     * Every widget field is null until binding assigns it in initData2, and null again after
     * unbind; mLlBg carries the powered or off background.
     */
    TextView mTbTitle;
    ImageView mTbSetting;
    ImageView mIvIcon;
    TextView mTvHint;
    TextView mTvState;
    RelativeLayout mRlState;
    TextView mTvTemperature;
    TextView mTvUnit;
    TextView mTvTemperatureRoom;
    ImpMultiStateItem mViewMode;
    ImpMultiStateItem mViewSpeed;
    ImpMultiStateItem mViewChildLock;
    ImageView mIvAdd;
    SeekBar mSeekBar;
    ImageView mIvSubtract;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpMode;
    ImpStateItem mImpSpeed;
    ImpStateItem mImpChildLock;
    ImpStateItem mImpClock;
    LinearLayout mLlMode;
    LinearLayout mLlBg;


    /**
     * 刷新标题与状态文字
     */
    @Override
    protected void refreshDeviceState() {
        // Text updates are skipped while no underlying control model is loaded, so the title and
        // labels keep their previous text.
        if (controlModel.getControlModel() != null) {
            mTbTitle.setText(controlModel.getName());
            mTvHint.setText(controlModel.getStateHint());
            mTvState.setText(controlModel.getStateDescription());
        }
    }

    /**
     * 设备离线处理
     */
    @Override
    protected void onDeviceOffline() {
        // Redraws the off layout, which also disables the slider and buttons, then refreshes the
        // state line.
        checkOnlineState();
        mTvState.setText(controlModel.getStateDescription());
    }

    @Override
    protected void onDeviceOnline() {
        // Only the slider is re-enabled here, and only when the model exists and is on; the
        // buttons and texts stay as the last layout left them.
        if (controlModel != null && controlModel.getControlModel() != null && controlModel.isOn()) {
            mSeekBar.setEnabled(true);
        }
    }

    @Override
    protected void refreshGroupState() {
        // State is processed before posting, so the posted block reads the updated on and online
        // flags. Posting to the seek bar runs the layout change on the UI thread, and an exception
        // while reading state is printed instead of thrown.
        controlModel.processDeviceStateInform();
        mSeekBar.post(() -> {
            try {
                if (controlModel.isOn() && controlModel.isOnline()) {
                    showLoadingDialog();
                } else {
                    checkOnlineState();
                }
                mTvState.setText(controlModel.getStateDescription());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is cleared before super.onCreate runs, and cleared again in initData2.
        needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }

    /**
     * 用户释放和处理
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released after the base class teardown.
        controlModel.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Device state is saved each time the screen leaves the foreground.
        controlModel.saveDeviceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes the same layout choice as refreshGroupState, repeated on every return to the
        // foreground.
        mSeekBar.post(() -> {
            try {
                if (controlModel.isOn() && controlModel.isOnline()) {
                    showLoadingDialog();
                } else {
                    checkOnlineState();
                }
                mTvState.setText(controlModel.getStateDescription());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void onViewClicked(View view) {
        // Taps on the same view id within 300 ms are dropped before any command is sent.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // Devices open the settings screen with the thermostat type ordinal and the model
                // id; groups open the group settings page.
                if (controlModel.isDevice()) {
                    Intent intent = new Intent(this, SettingActivity.class);
                    intent.putExtra("SettingType", SettingActivity.SettingType.THERMOSTAT.ordinal());
                    intent.putExtra("intentCode", controlModel.getControlModelId());
                    startActivity(intent);
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            case R.id.iv_add:
                AppHelper.notifyRefresh();
                if (controlModel.isDevice()) {
                    // Devices get a stepped command with (1, 2); subtract uses (1, 1), mode (2, 2)
                    // and speed (3, 2).
                    controlModel.controlThermostatByStep(1, 2);
                } else {
                    // Groups compute an absolute setpoint 0.5 above the current one, capped at
                    // 35.0: 34.8 becomes 35.3 and is clamped to 35.0. Speed and mode are passed as
                    // -1.
                    double temperature = controlModel.getCurrentDeviceState().getTemperatureSet() + 0.5;
                    if (temperature > 35.0) {
                        temperature = 35.0;
                    }
                    controlModel.controlThermostatTemperature(temperature, -1, -1);
                }
                break;
            case R.id.iv_subtract:
                AppHelper.notifyRefresh();
                if (controlModel.isDevice()) {
                    controlModel.controlThermostatByStep(1, 1);
                } else {
                    // The setpoint is lowered by 0.5 with a floor of 5.0; for example, 5.2 becomes
                    // 4.7 and is raised to 5.0.
                    double temperature = controlModel.getCurrentDeviceState().getTemperatureSet() - 0.5;
                    if (temperature < 5.0) {
                        temperature = 5.0;
                    }
                    controlModel.controlThermostatTemperature(temperature, -1, -1);
                }
                break;
            case R.id.imp_onoff:
                AppHelper.notifyRefresh();
                controlModel.controlOnoff();
                break;
            case R.id.imp_mode:
                // Mode and speed taps are ignored while the thermostat is off, returning before
                // notifyRefresh.
                if (!controlModel.isOn()) {
                    return;
                }
                AppHelper.notifyRefresh();
                if (controlModel.isDevice()) {
                    controlModel.controlThermostatByStep(2, 2);
                } else {
                    // Group modes cycle 1, 2, 3, then back to 1, matching the three mode labels
                    // set in initData2; the mode goes in the third argument.
                    int mode = controlModel.getCurrentDeviceState().getMode() + 1;
                    if (mode > 3) {
                        mode = 1;
                    }
                    controlModel.controlThermostatTemperature(-1, -1, mode);
                }
                break;
            case R.id.imp_speed:
                if (!controlModel.isOn()) {
                    return;
                }
                AppHelper.notifyRefresh();
                if (controlModel.isDevice()) {
                    controlModel.controlThermostatByStep(3, 2);
                } else {
                    // Speeds cycle 1 to 4 and then back to 1, matching the four speed labels; the
                    // speed goes in the second argument.
                    int speed = controlModel.getCurrentDeviceState().getSpeed() + 1;
                    if (speed > 4) {
                        speed = 1;
                    }
                    controlModel.controlThermostatTemperature(-1, speed, -1);
                }
                break;
            case R.id.imp_child_lock:
                AppHelper.notifyRefresh();
                // Sends the inverse of the current lock flag; unlike mode and speed, this works
                // while the thermostat is off.
                boolean childLock = controlModel.getCurrentDeviceState().getChildLock();
                controlModel.controlThermostatChildLock(!childLock);
                break;
            case R.id.imp_clock:
                AppHelper.notifyRefresh();
                // Opens the clock page with the model id and the control type.
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
        }
    }

    @Override
    protected void initListeners() {
        // Only onStopTrackingTouch sends a command, so a drag issues one setpoint on release
        // rather than one per progress step. Progress maps back as 5 + progress / 2.0, so progress
        // 35 gives 22.5.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlModel.controlThermostatTemperature(5 + (seekBar.getProgress() / 2.0), -1, -1);
            }
        });
    }

    /**
     * 初始化布局控件
     */
    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * 初始化数据
     *
     * @param savedInstanceState
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set and bound before any field is touched, because every widget field
        // is assigned by binding.
        setContentView(R.layout.activity_thermostat);
        ButterKnife.bind(this);
        bindBackButton();
        connectMeshIfNeeded();
        needToRefreshCountDown = false;
        updateControlIcon(mIvIcon, controlModel.isOn() && controlModel.isOnline());

        // The label and icon arrays are ordered to line up: three modes, four speeds and two
        // child-lock states.
        mViewMode.setTextIds(new int[]{R.string.x0340, R.string.x0341, R.string.x0342});
        mViewSpeed.setTextIds(new int[]{R.string.x0333, R.string.x0334, R.string.x0335, R.string.x0336});
        mViewChildLock.setTextIds(new int[]{R.string.x0339, R.string.x0338});
        mViewMode.setResIds(new int[]{R.mipmap.ic_thermostat_refrigeration, R.mipmap.ic_thermostat_heating, R.mipmap.ic_thermostat_blast});
        mViewSpeed.setResIds(new int[]{R.mipmap.ic_thermostat_wind_automatic, R.mipmap.ic_thermostat_wind_low, R.mipmap.ic_thermostat_wind_middle, R.mipmap.ic_thermostat_wind_high});
        // INVISIBLE keeps the clock button's space in the layout when timing is unavailable.
        mImpClock.setVisibility(controlModel.showTimingButton() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Draws the off or offline layout: grey background, the icon and state panel instead of
     * temperatures, and a disabled slider and +/- buttons.
     */
    private void checkOnlineState() {
        mLlBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mSeekBar.setEnabled(false);
        mIvIcon.setVisibility(View.VISIBLE);
        mRlState.setVisibility(View.VISIBLE);
        mTvTemperature.setVisibility(View.GONE);
        mTvTemperatureRoom.setVisibility(View.GONE);
        mTvUnit.setVisibility(View.GONE);

        mSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_curtain_disable));
        mSeekBar.setThumb(getResources().getDrawable(R.mipmap.ic_thermostat_slide));
        // 进度从5℃起，每格0.5℃
        int progress = (int) ((controlModel.getCurrentDeviceState().getTemperatureSet() - 5) * 2);
        mSeekBar.setProgress(progress);

        // The lock flag maps false to 1 and true to 2, as in the powered layout. Mode and speed
        // get setState(-1) instead of a selected value.
        mViewChildLock.selectState((controlModel.getCurrentDeviceState().getChildLock() ? 1 : 0) + 1);
        mViewMode.setState(-1);
        mViewSpeed.setState(-1);
        mIvSubtract.setEnabled(false);
        mIvAdd.setEnabled(false);

        // Action items get state 0 when online and -1 when offline; the clock item is always 0
        // here.
        mImpOnoff.setState(controlModel.isOnline() ? 0 : -1);
        mImpChildLock.setState(controlModel.isOnline() ? 0 : -1);
        mImpMode.setState(controlModel.isOnline() ? 0 : -1);
        mImpSpeed.setState(controlModel.isOnline() ? 0 : -1);
        mImpClock.setState(0);
    }

    /**
     * Draws the powered layout: coloured background, temperatures shown, slider and buttons
     * enabled, and every action item in state 1.
     */
    private void showLoadingDialog() {
        mLlBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        mSeekBar.setEnabled(true);
        mIvIcon.setVisibility(View.GONE);
        mTvTemperature.setVisibility(View.VISIBLE);
        mTvTemperatureRoom.setVisibility(View.VISIBLE);
        mTvUnit.setVisibility(View.VISIBLE);
        mRlState.setVisibility(View.GONE);

        if (controlModel.isDevice()){
            // Devices show a room reading from getTemperatureFloat, formatted to one decimal with
            // an English locale argument; for example, 21.46 gives 21.5 before the unit.
            mTvTemperatureRoom.setText(App.getInstance().getString(R.string.x0344) +
                    AppHelper.formatLocale(Locale.ENGLISH, "%.1f",  controlModel.getCurrentDeviceState().getTemperatureFloat()) + "℃");
        }else {
            // Groups reuse the hint and state text, so refreshDeviceState must have run first.
            mTvTemperatureRoom.setText(mTvHint.getText().toString() + mTvState.getText().toString());
        }
        mTvTemperature.setText(AppHelper.formatLocale(Locale.ENGLISH, "%.1f", controlModel.getCurrentDeviceState().getTemperatureSet()));
        mSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.layer_seek_curtain));
        mSeekBar.setThumb(getResources().getDrawable(R.mipmap.ic_prgressbar_thumb));
        // Progress is the setpoint's offset from 5, doubled and truncated: 22.5 gives 35, and 22.3
        // gives 34.6, stored as 34.
        int progress = (int) ((controlModel.getCurrentDeviceState().getTemperatureSet() - 5) * 2);
        mSeekBar.setProgress(progress);

        mViewChildLock.selectState((controlModel.getCurrentDeviceState().getChildLock() ? 1 : 0) + 1);
        // Mode and speed are passed as read, without the +1 offset the lock flag gets.
        mViewMode.selectState(controlModel.getCurrentDeviceState().getMode());
        mViewSpeed.selectState(controlModel.getCurrentDeviceState().getSpeed());

        mImpOnoff.setState(1);
        mImpChildLock.setState(1);
        mImpMode.setState(1);
        mImpSpeed.setState(1);
        mImpClock.setState(1);

        mIvSubtract.setEnabled(true);
        mIvAdd.setEnabled(true);
    }

    /**
     * 获取设置状态
     */
    @Override
    protected void queryDeviceStatus() {
        // The sync progress is shown only for mesh-controllable devices, though both callbacks
        // dismiss it.
        if (controlModel.isMeshControlable() && controlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // statusQueryCount is raised on every query, including retries.
        statusQueryCount++;
        controlModel.getRealStatusFromDevice(new ResultCallBack() {

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                // Errors for groups or non-mesh models are dropped without a message.
                if (!controlModel.isMeshControlable() || !controlModel.isDevice()) {
                    return;
                }
                // Error 108 triggers a retry only while the count is below 2. If this call raised
                // it to 1, the retry raises it to 2, and a second 108 is shown as an error.
                if (code.equals("108") && statusQueryCount < 2) {
                    queryDeviceStatus();
                } else {
                    BleDeviceHelper.getInstance().showBleControlError(code);
                }
            }

            @Override
            public void onSuccess(Object data) {
                dismissProgress();
            }
        });
    }
}

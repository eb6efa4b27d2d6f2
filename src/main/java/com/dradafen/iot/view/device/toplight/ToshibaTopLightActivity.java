/*
 * Drives the screen for a ceiling light with a main light and a night light by keeping a local
 * ToshibaToplight copy of the device state, redrawing from it and sending user changes through
 * DeviceSwitchHelper. Device reports arrive in refreshDeviceView, which copies them into
 * toshibaState and then calls showDeviceLoadingDialog. That method picks, on the UI thread, either
 * the lit layout (showLoadingDialog) or the off/offline layout (updateDeviceState), and both then
 * redraw the switch, brightness, gear and CCT widgets. Seek bar and gear changes update
 * toshibaState at once and record the sent value in a FilterDataQueue, which refreshDeviceView
 * checks before overwriting local values. The state is saved as JSON on pause and loaded from
 * cache in initViews.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.ToshibaToplight;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.SeekbarState;
import com.dradafen.iot.ui.dialog.CommonModeDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class ToshibaTopLightActivity extends BaseDevice2Activity {

    TextView tbTitle;
    View llBg;
    BrightnessSeekBar mSbBrightness;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpMode;
    ImpStateItem mImpTimer;
    TextView mTvBrightness;
    RelativeLayout mRlLightState;
    TextView mTvOffState;
    RelativeLayout mRlOffState;
    TextView mTvLightMain;
    TextView mTvLightNight;
    LinearLayout mRlToggleLight;
    CCTSeekBar mSbCct;
    RelativeLayout mRlDeviceOffline;
    TextView mTvCct;
    TextView mTvLight;

    /**
     * There is one filter per user-controlled value, and each one records values sent from this
     * screen so refreshDeviceView can keep the local value instead of the reported one.
     */
    FilterDataQueue brightnessChangeFilter = new FilterDataQueue();
    FilterDataQueue nightBrightnessChangeFilter = new FilterDataQueue();
    FilterDataQueue cctChangeFilter = new FilterDataQueue();
    LinearLayout mllGear;
    TextView mTvGear;
    TextView mTvGearDesp;

    /**
     * This is the mode picker on screen, and it is cleared only when the user cancels it.
     */
    private CommonModeDialog modeDialog;

    /**
     * This is the local working copy that the view methods read. It is replaced by the cached
     * state in initViews and overwritten by each report in refreshDeviceView.
     */
    private ToshibaToplight toshibaState = new ToshibaToplight();


    /**
     * Draws the off or offline look: a dark background with white title-bar icons, the lamp-off
     * image, and hidden brightness, CCT and gear labels. The on/off and timer items get state 0
     * when online and -1 when offline, and the mode item always gets -1.
     */
    private void updateDeviceState() {
        setStatusBarDark(false);
        setTitleBarIcons(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), -1);
        llBg.setBackgroundColor(0xFF24262E);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);

        mTvLight.setVisibility(View.INVISIBLE);
        mTvBrightness.setVisibility(View.INVISIBLE);
        mTvCct.setVisibility(View.INVISIBLE);

        mTvGear.setVisibility(View.INVISIBLE);
        mTvGearDesp.setVisibility(View.INVISIBLE);

        mRlOffState.setVisibility(View.VISIBLE);
        mTvOffState.setText(AppHelper.isDeviceOnline(device) ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);

        updateLightSwitchView();

        updateBrightnessView();
        updateGearView();

        updateCctView();

        mImpOnoff.setState(AppHelper.isDeviceOnline(device) ? 0 : -1);
        mImpMode.setState(-1);
        mImpTimer.setState(AppHelper.isDeviceOnline(device) ? 0 : -1);

        mRlDeviceOffline.setVisibility(AppHelper.isDeviceOnline(device) ? View.GONE : View.VISIBLE);
    }

    /**
     * Posts to the UI thread so it can be called from device callbacks as well as click handlers.
     * The lit layout is chosen only when the local status is 1 and the device is online; for
     * example, status 1 with the device offline still draws the offline look.
     */
    private void showDeviceLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toshibaState.getStatus() == 1 && AppHelper.isDeviceOnline(device)) {
                    showLoadingDialog();
                } else {
                    updateDeviceState();
                }
            }
        });
    }

    /**
     * Draws the lit look. When status1 is 1 the main light is active and the brightness and CCT
     * labels show; when status2 is 1 the night-light image and gear labels show. The on/off item
     * is set to 1, mode and timer are set to 0, and the offline banner is hidden.
     */
    private void showLoadingDialog() {
        setStatusBarDark(true);

        setTitleBarIcons(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xFF333333);
        llBg.setBackgroundColor(0xffFFFFFF);


        mTvLight.setText(toshibaState.getStatus1() == 1 ? R.string.device_study_lamp_mainlight_open : R.string.device_study_lamp_light_open);

        mRlLightState.setBackgroundResource(toshibaState.getStatus2() == 1 ? R.mipmap.yedeng : R.mipmap.zhudeng);

        mTvLight.setVisibility(View.VISIBLE);
        mTvBrightness.setVisibility(toshibaState.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);
        mTvCct.setVisibility(toshibaState.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);

        mTvGear.setVisibility(toshibaState.getStatus2() == 1 ? View.VISIBLE : View.INVISIBLE);
        mTvGearDesp.setVisibility(toshibaState.getStatus2() == 1 ? View.VISIBLE : View.INVISIBLE);

        // The gear label shows the night brightness as a plain number, such as 3, with no percent
        // sign.
        mTvGear.setText(String.valueOf(toshibaState.getBrightness_night()));
        updateLightSwitchView();

        updateBrightnessView();
        updateGearView();

        updateCctView();

        mRlOffState.setVisibility(View.INVISIBLE);

        mImpOnoff.setState(1);
        mImpMode.setState(0);
        mImpTimer.setState(0);

        mRlDeviceOffline.setVisibility(View.GONE);
    }


    private void updateBrightnessView() {
        // The label shows main brightness when status1 is 1 and night brightness otherwise, but
        // the seek bar below always takes main brightness.
        mTvBrightness.setText((toshibaState.getStatus1() == 1 ? toshibaState.getBrightness() : toshibaState.getBrightness_night()) + "%");  // 灯光光亮度
        boolean isDeviceAvailable = toshibaState.getStatus() == 1 && AppHelper.isDeviceOnline(device);
        boolean isLightOn = toshibaState.getStatus1() == 1;
        // The bar is GONE when the main light is off. Otherwise it is NORMAL if the status is 1
        // and the device is online, and OFFLINE in every other case.
        SeekbarState deviceState = isLightOn ? isDeviceAvailable ? SeekbarState.NORMAL : SeekbarState.OFFLINE : SeekbarState.GONE;
        mSbBrightness.setProgressAndState(toshibaState.getBrightness(), deviceState);
    }

    //更新CCTT图
    private void updateCctView() {
        // Maps the stored CCT onto seek-bar steps. For example, getCct() 50 gives (51 / 100) * 23
        // = 11.73, which truncates to 11, and 99 gives 23.
        int cct = (int) (((toshibaState.getCct() + 1) / 100d) * 23);
        boolean isDeviceAvailable = toshibaState.getStatus() == 1 && AppHelper.isDeviceOnline(device);
        boolean isLightOn = toshibaState.getStatus1() == 1;
        SeekbarState deviceState = isLightOn ? isDeviceAvailable ? SeekbarState.NORMAL : SeekbarState.OFFLINE : SeekbarState.GONE;
        mSbCct.setProgressAndState(cct, deviceState);
        // The label is 2700K plus 100K per step, so step 11 shows 3800K and step 23 shows 5000K.
        mTvCct.setText((cct * 100 + 2700) + "K");  // 灯光CCTT
        LogUtils.debug(tag, "updateCcctSeekbarState() called" + " cct=" + cct);
    }

    // Gear row is shown only while the night light is on
    private void updateGearView() {
        mllGear.setVisibility(toshibaState.getStatus2() == 1 ? View.VISIBLE : View.GONE);
        // The night-light flag passed as enabled also decides whether click listeners are attached
        // to the gear buttons.
        updateGearButtons(toshibaState.getBrightness_night(), toshibaState.getStatus2() == 1);
    }

    /**
     * Resets every child of the gear row to unselected, with the shared background and text
     * colors, and sets it enabled or disabled. Child i stands for gear i + 1, and when enabled it
     * gets a listener that sends that 1-based value as the night brightness.
     */
    private void updateGearButtons(int gear, boolean enabled) {
        for (int i = 0; i < mllGear.getChildCount(); i++) {
            mllGear.getChildAt(i).setSelected(false);
            mllGear.getChildAt(i).setEnabled(enabled);
            mllGear.getChildAt(i).setBackgroundResource(R.drawable.selector_gear_bg);
            ((TextView) mllGear.getChildAt(i)).setTextColor(buildTextColors());
            if (enabled) {
                final int finalI = i;
                mllGear.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The value is recorded in the filter before sending, so a later
                        // refreshDeviceView sees it as recent. The local state is then updated and
                        // the screen is redrawn right away.
                        nightBrightnessChangeFilter.addItem(finalI + 1);
                        mTvBrightness.setText("档位");
                        toshibaState.setBrightness_night(finalI + 1);
                        DeviceSwitchHelper.getInstance().control(deviceId, "set_brightness_night", finalI + 1);
                        showDeviceLoadingDialog();
                    }
                });
            }
        }
        // Only gears 1 to 6 select a child, mapping to children 0 to 5. A value of 0, any other
        // out-of-range value, or a disabled row leaves all children unselected.
        if (gear > 0 && gear < 7 && enabled) {
            mllGear.getChildAt(gear - 1).setSelected(true);
        }
    }

    //更新开关图
    private void updateLightSwitchView() {
        // The highlighted half of the toggle depends on status1 alone: 1 highlights main and any
        // other value highlights night. When the device is not available, both halves are disabled
        // and drawn with the dimmed images and white text.
        final boolean isDeviceAvailable = toshibaState.getStatus() == 1 && AppHelper.isDeviceOnline(device);
        mTvLightMain.setEnabled(isDeviceAvailable);
        mTvLightNight.setEnabled(isDeviceAvailable);
        mRlToggleLight.setBackgroundResource(isDeviceAvailable ? R.mipmap.switch_bg : R.mipmap.switch_bg_dis);
        int status1 = toshibaState.getStatus1();
        if (isDeviceAvailable) {
            mTvLightMain.setBackgroundResource(status1 == 1 ? R.mipmap.switch_btn : 0);
            mTvLightNight.setBackgroundResource(status1 != 1 ? R.mipmap.switch_btn : 0);
            mTvLightMain.setTextColor(status1 == 1 ? 0xFF3ACAFE : 0xFFdddddd);  // 设置文本颜色
            mTvLightNight.setTextColor(status1 == 1 ? 0xFFdddddd : 0xFF3ACAFE);  // 设置文本颜色
        } else {
            mTvLightMain.setBackgroundResource(status1 == 1 ? R.mipmap.switch_btn_dis : 0);
            mTvLightNight.setBackgroundResource(status1 != 1 ? R.mipmap.switch_btn_dis : 0);
            mTvLightMain.setTextColor(0xFFffffff);  // 设置文本颜色
            mTvLightNight.setTextColor(0xFFffffff);  // 设置文本颜色
        }
    }

    @Override
    protected void onDeviceStatusChanged() {
        // Only the local status and the title are updated here, and nothing is redrawn.
        if (device != null) {
            toshibaState.setStatus(DeviceSwitchHelper.isDeviceOn(device) ? 1 : 0);
            tbTitle.setText(device.getDeviceName());
        }
    }


    @Override
    protected void onDeviceOnline() {
        // Draws the off/offline layout. The lit layout returns on the next showDeviceLoadingDialog
        // call.
        updateDeviceState();
    }

    @Override
    protected void onDeviceOffline() {
        // The mode and timer items are enabled only when the last known status is 1; otherwise
        // they are left as they were.
        if (toshibaState.getStatus() == 1) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    // 更新灯图
    @Override
    protected void refreshDeviceView() {
        // Any exception, including a ClassCastException when the stored state is not a
        // ToshibaToplight, is printed and the redraw is skipped.
        try {
            if (device != null) {
                ToshibaToplight deviceByIccode = (ToshibaToplight) BaseDeviceState.getDeviceState(device);
                if (deviceByIccode != null) {
                    // These values are read before copy() because copy overwrites them with the
                    // reported ones.
                    int brightness = toshibaState.getBrightness();
                    int lightNightBrightness = toshibaState.getBrightness_night();
                    int cct = toshibaState.getCct();
                    toshibaState.copy(deviceByIccode);
                    // The device id is set after copy() so the local copy keeps this screen's id.
                    toshibaState.setDeviceId(deviceId);

                    // Keep the previous local value when the filter flags the reported one
                    if (brightnessChangeFilter.containsRecent(deviceByIccode.getBrightness())) {
                        toshibaState.setBrightness(brightness);
                    }
                    if (nightBrightnessChangeFilter.containsRecent(deviceByIccode.getBrightness_night())) {
                        toshibaState.setBrightness_night(lightNightBrightness);
                    }
                    if (cctChangeFilter.containsRecent(deviceByIccode.getCct())) {
                        toshibaState.setCct(cct);
                    }
                }
                // Redraws even when no state was reported, using the previous local values.
                showDeviceLoadingDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dismissDeviceLoadingDialog() {
        // Modes are stored 1-based and the dialog uses 0-based positions. So mode 3 preselects
        // position 2, and choosing position 0 sends mode 1.
        modeDialog = new CommonModeDialog(context, toshibaState.getMode() - 1, ModeBean.getFlashmountModes(), new CommonModeDialog.OnModeChosenListener() {
            @Override
            public void onModeChosen(CommonModeDialog dialog, int position, String modeName) {
                toshibaState.setMode(position + 1);
                DeviceSwitchHelper.getInstance().setMode(deviceId, toshibaState.getMode());
                dialog.dismiss();
            }
        });
        modeDialog.show();
        // Cancelling clears the field, but choosing a mode only dismisses the dialog, so the field
        // still holds the closed dialog.
        modeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                modeDialog = null;
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Saves the whole local state as JSON under "BaseDeviceState" plus the device id.
        SPUtil.put(context, "BaseDeviceState" + deviceId, JsonUtils.toJsonString(toshibaState));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on every return to the screen, picking the lit or off layout from the current
        // local state.
        showDeviceLoadingDialog();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff: {
                // Toggles based on the local status: any value other than 1 sends on, and 1 sends
                // off.
                boolean turnOn = toshibaState.getStatus() != 1;
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, turnOn);
            }
            break;
            case R.id.imp_mode: {
                dismissDeviceLoadingDialog();
            }
            break;
            case R.id.imp_timer: {
                openPageWithCode(ClockActivity.class, deviceId);
            }
            break;
            case R.id.tv_light_main: {
                // Each light button sends true to its own channel, and no false is sent to the
                // other channel from here.
                DeviceSwitchHelper.getInstance().setSwitch1(deviceId, true);
            }
            break;
            case R.id.tv_light_night: {
                DeviceSwitchHelper.getInstance().setSwitch2(deviceId, true);
            }
            break;
            case R.id.tb_setting: {
                Intent deviceSetting = new Intent(this, SettingActivity.class);
                // The setting type is passed as an enum ordinal, and the device id is passed under
                // intentCode.
                deviceSetting.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                deviceSetting.putExtra("intentCode", deviceId);
                startActivity(deviceSetting);
            }
            break;
        }
    }


    @Override
    protected void initListeners() {
        // A long press on the timer item opens TimerActivity, while a plain click opens
        // ClockActivity through onViewClicked. Returning true consumes the long press so the click
        // does not also fire.
        mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openPageWithCode(TimerActivity.class, deviceId);
                return true;
            }
        });
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Commands are sent only when the user releases the thumb, not while dragging.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Progress 0 is sent as 1, so releasing at the far left gives 1%.
                int progress = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();
                brightnessChangeFilter.addItem(progress);
                mTvBrightness.setText(progress + "%");
                toshibaState.setBrightness(progress);
                DeviceSwitchHelper.getInstance().setBrightness(deviceId, progress);
            }
        });
        mSbCct.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Scales the seek-bar step onto the stored CCT. Step 21 gives 100, and step 11
                // gives 52.38, which truncates to 52.
                int cct = (int) (seekBar.getProgress() * 4.761904761904762);
                cctChangeFilter.addItem(cct);
                toshibaState.setCct(cct);
                mTvCct.setText(toshibaState.getCctString());
                DeviceSwitchHelper.getInstance().setColorTemp(deviceId, cct);
            }
        });
    }


    @Override
    protected void initViews() {
        // Loading the cached state before super.initViews() means that call already works with it
        // rather than the default instance.
        toshibaState = ToshibaToplight.getCachedState(deviceId);
        super.initViews();
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up every field view by id in
        // it and attaches the click handlers.
        setContentView(R.layout.activity_toshiba_toplight);
        ButterKnife.bind(this);
        bindBackButton();
    }

}

/*
 * Screen for a ceiling light with a main lamp and an auxiliary lamp. Seek bars send brightness,
 * auxiliary brightness and colour temperature through DeviceSwitchHelper, and the bottom items
 * toggle power or open a mode dialog, a timer page or settings. refreshDeviceView merges the
 * device's state into the shared ToplightAux field, using the three FilterDataQueue guards to keep
 * just-sent values, then posts a redraw. updateDeviceLoadingState draws the lit look and
 * updateDeviceState the off or offline look; both end by resyncing the seek bars from state, which
 * is saved as JSON on pause.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.ToplightAux;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.BrightnessSeekBar;
import com.dradafen.iot.ui.CCTSeekBar;
import com.dradafen.iot.ui.SeekbarState;
import com.dradafen.iot.ui.dialog.CommonModeDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.update2.FilterDataQueue;
import app.helper.AppHelper;
import androidx.core.content.ContextCompat;

/**
 * 顶灯辅灯
 */
public class TopLightAuxActivity extends BaseDevice2Activity {

    /**
     * Package-visible so a view binder can assign them; the methods below assume they are set, so
     * none may run before ButterKnife.bind in initData2.
     */
    TextView tbTitle;
    View llBg;
    RelativeLayout mRlLightState;
    BrightnessSeekBar mSbBrightness;
    BrightnessSeekBar mSbBrightnessNight;
    RelativeLayout mRlDeviceOffline;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpMode;
    ImpStateItem mImpTimer;
    TextView mTvBrightness;
    TextView mTvOffState;
    RelativeLayout mRlOffState;
    ImageView mIvOffState;
    TextView mTvCct;
    CCTSeekBar mSbCct;
    TextView mTvNightMode;
    TextView mTvAmbient;
    RelativeLayout mRlNightLight;
    ImageView mIvAmbientOnoff;


    //过滤设备回报中刚刚下发过的值，避免界面回跳
    FilterDataQueue brightnessGuard = new FilterDataQueue();
    FilterDataQueue brightnessAuxGuard = new FilterDataQueue();
    FilterDataQueue cctGuard = new FilterDataQueue();

    /**
     * Local copy of the light's state that the sliders write into at once and refreshDeviceView
     * overwrites. The drawing code reads status as overall power, status1 as the main lamp and
     * status2 as the auxiliary lamp.
     */
    ToplightAux state = new ToplightAux();

    @Override
    protected void initData2(Bundle bundle) {
        // setContentView must come before ButterKnife.bind, which finds the views in the layout
        // just set.
        setContentView(R.layout.activity_top_light_aux);
        ButterKnife.bind(this);
        bindBackButton();
        setOfflineDialogEnabled(false);
    }

    @Override
    protected void initViews() {
        // The cast requires the cached state for deviceId to be a ToplightAux. Both fields are set
        // before super.initViews() runs, so that base step already sees this state and the
        // top-light mode list.
        state = (ToplightAux) BaseDeviceState.getCachedState(deviceId);
        modeBeans = ModeBean.getTopLightModes();
        super.initViews();
    }

    @Override
    protected void initListeners() {
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Acts only when the finger lifts. Progress 0 is raised to 1, so a drag to the far
                // left sends 1 and shows 1%, never 0. The value enters the guard before the
                // command is sent, so a later report echoing an older value does not overwrite it.
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                brightnessGuard.addItem(progress);
                AppHelper.setTextValue(progress, "%", mTvBrightness);
                state.setBrightness(progress);
                DeviceSwitchHelper.getInstance().setBrightness(deviceId, progress);
            }
        });

        mSbBrightnessNight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Same release-only flow for the auxiliary lamp, also with 0 raised to 1. It is
                // sent as the raw control command set_brightness_aux, and no label is updated.
                int progress = seekBar.getProgress();
                if (progress == 0) {
                    progress = 1;
                }
                brightnessAuxGuard.addItem(progress);
                state.setBrightness_aux(progress);
                DeviceSwitchHelper.getInstance().control(deviceId, "set_brightness_aux", progress);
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
                //将 0-27 档换算为 0-100 的色温值
                int progress1 = (int) (seekBar.getProgress() * 3.7037037037037037);
                cctGuard.addItem(progress1);
                mTvCct.setText(3000 + (100 * seekBar.getProgress()) + "K");
                state.setCct(progress1);
                DeviceSwitchHelper.getInstance().setColorTemp(deviceId, progress1);
            }
        });

    }


    @Override
    protected void refreshDeviceView() {
        try {
            if (device != null) {
                ToplightAux ctl = (ToplightAux) BaseDeviceState.getDeviceState(device);
                if (ctl != null) {
                    // The local values are read before copy replaces them, so a guarded value can
                    // be put back. For example, after releases at 40 then 60 both are in the
                    // guard; a late report carrying 40 matches, and state keeps 60.
                    int brightness = state.getBrightness();
                    int brightness_aux = state.getBrightness_aux();
                    int cct = state.getCct();
                    state.copy(ctl);
                    // Re-set after copy so state stays tied to this screen's deviceId.
                    state.setDeviceId(deviceId);


                    if (brightnessGuard.containsRecent(ctl.getBrightness())) {
                        LogUtils.debug(tag, "----------放弃本次更新-----------");
                        state.setBrightness(brightness);

                    }

                    if (brightnessAuxGuard.containsRecent(ctl.getBrightness_aux())) {
                        LogUtils.debug(tag, "----------放弃本次更新-----------");
                        state.setBrightness_aux(brightness_aux);
                    }

                    if (cctGuard.containsRecent(ctl.getCct())) {
                        LogUtils.debug(tag, "----------放弃本次更新-----------");
                        state.setCct(cct);
                    }

                }
                // This runs even when no state was found: a lit look for a light that is on and
                // online, else the off/offline look.
                runOnUiThread(new TopLightAuxRefreshRunnable(this));
            }
        } catch (Exception e) {
            // Any exception while reading or casting the state is printed and the refresh is
            // dropped, leaving the screen as it was.
            e.printStackTrace();
        }
    }


    @Override
    protected void onDeviceOnline() {
        // Redraws through updateDeviceState, the path that shows the off or offline look.
        updateDeviceState();

    }

    @Override
    protected void onDeviceOffline() {
        if (state.getStatus() == 1) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    @Override
    protected void onDeviceStatusChanged() {
        if (device != null) {
            // Maps the helper's on/off answer to the 1/0 status that the drawing code compares
            // against.
            state.setStatus(DeviceSwitchHelper.isDeviceOn(device) ? 1 : 0);
            tbTitle.setText(device.getDeviceName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores state as JSON under BaseDeviceState followed by deviceId, so local slider values
        // are kept after the screen pauses.
        SPUtil.put(context, AppHelper.newBuilder("BaseDeviceState").append(deviceId).toString(), JsonUtils.toJsonString(state));
    }

    @Override
    protected void onResume() {
        super.onResume();
        //刷新底部状态
        if (device != null) {
            runOnUiThread(new TopLightAuxRefreshRunnable(this));
        }
    }

    public void onViewClicked(View view) {
        // Both power items send the opposite of the cached flag (on unless it is exactly 1)
        // without changing state here. The mode item opens the mode dialog through
        // dismissDeviceLoadingDialog.
        switch (view.getId()) {

            case R.id.item_ambient_onoff:
                DeviceSwitchHelper.getInstance().setSwitch2(deviceId, state.getStatus2() != 1);
                break;
            case R.id.imp_onoff:
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, state.getStatus() != 1);
                break;
            case R.id.imp_mode:
                dismissDeviceLoadingDialog();
                break;
            case R.id.imp_timer:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                // The setting type travels as an enum ordinal and the device id travels under
                // intentCode.
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", deviceId);
                startActivity(intent);
                break;

        }
    }

    /**
     * Kept so updateDeviceState can close an open mode dialog when the device is not online. Only
     * cancel resets it to null; the plain dismiss there does not.
     */
    private CommonModeDialog modeDialog;


    /**
     * Draws the off or offline look: white icons on the offline background, the lamp image off,
     * and the brightness, CCT and night labels hidden. The ambient switch is greyed out and
     * disabled. The off hint's picture and text depend on device.getDeviceStatus(): 1 means
     * reachable but off, and any other value means offline.
     */
    final void updateDeviceState() {
        //更新沉浸式主题
        setStatusBarDark(false);
        //更新标题栏
        setTitleBarIcons(getResources().getDrawable(R.mipmap.nav_back_white), getResources().getDrawable(R.mipmap.nav_more_white), Color.WHITE);
        //更新灯状态
        llBg.setBackgroundColor(ContextCompat.getColor(App.getInstance(), R.color.offline_bg));
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        //更新亮度
        mTvBrightness.setVisibility(View.INVISIBLE);
        //更新色温
        mTvCct.setVisibility(View.INVISIBLE);

        //更新夜灯模式
        mTvNightMode.setVisibility(View.INVISIBLE);

        //更新关灯/离线提示
        mRlOffState.setVisibility(View.VISIBLE);
        mIvOffState.setImageResource(device.getDeviceStatus() == 1 ? R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);
        mTvOffState.setText(device.getDeviceStatus() == 1 ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);
        //环境模式
        mTvAmbient.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.offline_text_color1));
        mIvAmbientOnoff.setImageResource(R.mipmap.switch_dis);
        mRlNightLight.setBackgroundResource(R.drawable.smart_top_light_aux_off);
        mIvAmbientOnoff.setEnabled(false);

        //更新状态
        refreshCctSeekBar();
        refreshBrightnessSeekBar();


        showLoadingDialog();

        /**********底部界面***********/
        //更新开关状态
        mImpOnoff.setState(device.getDeviceStatus() == 1 ? 0 : -1);
        //更新模式
        mImpMode.updateState(-1, 0, 0);
        //更新定时器
        mImpTimer.setState(device.getDeviceStatus() == 1 ? 0 : -1);
        //更新设备电源状态标识
        mRlDeviceOffline.setVisibility(device.getDeviceStatus() == 1 ? View.GONE : View.VISIBLE);

        //关闭设备模式选择框
        if (modeDialog != null && device.getDeviceStatus() != 1) {
            modeDialog.dismiss();
        }
    }


    /**
     * Draws the lit look from state. Icons are dark on white, and the brightness and CCT labels
     * show only while status1 is 1. The night-mode label shows only when status1 is 0 and status2
     * is 1, and the ambient switch is enabled with its icon following status2.
     */
    final void updateDeviceLoadingState() {
        //更新沉浸式主题
        setStatusBarDark(true);
        //更新标题栏
        setTitleBarIcons(getResources().getDrawable(R.mipmap.lamp_nav_icon_back), getResources().getDrawable(R.mipmap.lamp_nav_icon_more),
                ContextCompat.getColor(this, R.color.text_black));
        //更新状态
        llBg.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // Main lamp only gives ic_toplight_zhu, auxiliary only gives ic_toplight_aux, and every
        // other combination, both off included, gives ic_toplight_aux_all.
        mRlLightState.setBackgroundResource(state.getStatus1() == 1 && state.getStatus2() == 0 ? R.mipmap.ic_toplight_zhu
                : (state.getStatus1() == 0 && state.getStatus2() == 1 ? R.mipmap.ic_toplight_aux : (state.getStatus1() == 1 && state.getStatus2() == 1 ? R.mipmap.ic_toplight_aux_all : R.mipmap.ic_toplight_aux_all)));

        //更新亮度
        mTvBrightness.setVisibility(state.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);

        //更新色温
        mTvCct.setVisibility(state.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);

        //更新夜灯模式
        mTvNightMode.setVisibility(state.getStatus1() == 0 && state.getStatus2() == 1 ? View.VISIBLE : View.GONE);

        //更新关灯/离线提示
        mRlOffState.setVisibility(View.INVISIBLE);

        //环境模式
        mTvAmbient.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.text_black));
        mIvAmbientOnoff.setImageResource(state.getStatus2() == 1 ? R.mipmap.ic_open : R.mipmap.switch_off);
        mRlNightLight.setBackgroundResource(R.drawable.smart_top_light_aux);
        mIvAmbientOnoff.setEnabled(true);


        //更新状态
        refreshCctSeekBar();
        refreshBrightnessSeekBar();


        showLoadingDialog();

        /**********底部界面***********/
        //更新开关状态
        mImpOnoff.setState(1);
        //更新模式
        if (getModeResCheck(state.getMode(), 3, 3, 6) == 0) {
            mImpMode.updateState(0, getModeResCheck(state.getMode(), 3, 3, 6), getModeHintRes(state.getMode(), 3, 3, 6));
        } else {
            mImpMode.updateState(1, getModeResCheck(state.getMode(), 3, 3, 6), getModeHintRes(state.getMode(), 3, 3, 6));
        }
        //更新定时器
        mImpTimer.setState(0);
        //更新设备电源状态标识
        mRlDeviceOffline.setVisibility(View.GONE);

    }

    /**
     * Only resyncs the auxiliary brightness bar. It is OFFLINE unless both the device status and
     * state status are 1; otherwise it is NORMAL when status2 is 1 and PART_CLOSED when it is not.
     * For example, online and powered with the auxiliary lamp off gives PART_CLOSED at the stored
     * level.
     */
    private void showLoadingDialog() {
        boolean isAuxOpen = state.getStatus2() == 1;
        boolean isOnline = device.getDeviceStatus() == 1 && state.getStatus() == 1;
        final SeekbarState seekbarState = !isOnline ? SeekbarState.OFFLINE : (isAuxOpen ? SeekbarState.NORMAL : SeekbarState.PART_CLOSED);
        mSbBrightnessNight.setProgressAndState(state.getBrightness_aux(), seekbarState);
    }


    /**
     * 刷新亮度条UI状态
     */
    private void refreshBrightnessSeekBar() {
        // Same three-way choice as the auxiliary bar, but keyed on status1; the percent label is
        // set even while it is hidden.
        int brightStr = state.getBrightness();
        mTvBrightness.setText(brightStr + "%");
        boolean isOnline = state.getStatus() == 1 && device.getDeviceStatus() == 1;
        boolean isMainOpen = state.getStatus1() == 1;
        final SeekbarState seekbarState = !isOnline ? SeekbarState.OFFLINE : (isMainOpen ? SeekbarState.NORMAL : SeekbarState.PART_CLOSED);
        mSbBrightness.setProgressAndState(state.getBrightness(), seekbarState);
    }


    /**
     * 刷新色温条UI状态
     */
    private void refreshCctSeekBar() {
        //将 0-100 的色温值换算为 0-27 档（每档 100K，起始 3000K）
        int cct100K = (int) ((state.getCct() + 1) / 100.0 * 27.0);
        boolean isOnline = state.getStatus() == 1 && device.getDeviceStatus() == 1;
        boolean isMainOpen = state.getStatus1() == 1;
        final SeekbarState seekbarState = !isOnline ? SeekbarState.OFFLINE : (isMainOpen ? SeekbarState.NORMAL : SeekbarState.PART_CLOSED);
        mSbCct.setProgressAndState(cct100K, seekbarState);
        mTvCct.setText(3000 + (100 * cct100K) + "K");
        LogUtils.debug(tag, "updateCctSeekBarState() called cct=" + cct100K);
    }

    public void dismissDeviceLoadingDialog() {
        // The dialog gets mode − 3 as its index and maps back by adding 3. With current mode 5 it
        // gets 2, and picking entry 2 stores and sends mode 5.
        modeDialog = new CommonModeDialog(context, state.getMode() - 3, modeBeans, (dialog, pos, modeName) -> {
            state.setMode(pos + 3);
            DeviceSwitchHelper.getInstance().setMode(deviceId, state.getMode());
            dialog.dismiss();
        });
        modeDialog.show();
        // The cancel listener is attached after show(); cancelling clears the field, so
        // updateDeviceState no longer sees a dialog.
        modeDialog.setOnCancelListener(dialog -> modeDialog = null);
    }
}

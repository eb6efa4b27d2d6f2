/*
 * Control screen for a DLTLight with on/off, brightness, colour temperature and mode. deviceState
 * is seeded from cached state in initViews and refreshed from the device in refreshDeviceView. It
 * is also changed locally when a slider is released or a mode is picked, and saved to SPUtil in
 * onPause. Commands go out through DeviceSwitchHelper. Two FilterDataQueue guards remember values
 * sent from the sliders so that a matching report does not overwrite the local value.
 * updateDeviceState draws the off/offline look, showDeviceLoadingDialog draws the on look, and
 * redraws are posted as DltLightRefreshRunnable on the UI thread.
 */
package com.dradafen.iot.view.device.toplight;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.helper.AppHelper;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.JsonUtils;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.data.device.BaseDeviceState;
import com.dradafen.iot.data.device.DLTLight;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.ui.dialog.CommonModeDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.update2.FilterDataQueue;
import com.dradafen.iot.view.base.BaseDevice2Activity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;

public class DLTLightActivity extends BaseDevice2Activity {

    /**
     * Each guard receives every value sent from its slider; refreshDeviceView checks incoming
     * reports against it.
     */
    FilterDataQueue brightnessUpdateGuard = new FilterDataQueue();
    FilterDataQueue cctUpdateGuard = new FilterDataQueue();
    ImpStateItem mImpMode;
    ImpStateItem mImpOnoff;
    ImpStateItem mImpTimer;

    /**
     * initViews replaces this with the cached state. refreshDeviceView later copies device reports
     * into that same object.
     */
    DLTLight deviceState = new DLTLight();

    /**
     * Set to null when the picker is cancelled. updateDeviceState dismisses it when the device
     * status is not 1.
     */
    private CommonModeDialog modePicker;  //模式选择框

    TextView tbTitle;
    SeekBar mSbBrightness;
    SeekBar mSbCct;
    RelativeLayout mRlLightState;
    TextView mTvBrightness;
    TextView mTvLight;
    TextView mTvCct;
    RelativeLayout mRlOffState;
    TextView mTvOffState;
    ImageView mIvOffState;
    RelativeLayout mRlDeviceOffline;
    View llBg;

    @Override
    protected void initViews() {
        // getCachedState must return a DLTLight for deviceId; the next log line dereferences it.
        // Both deviceState and modeBeans are set before super.initViews runs.
        deviceState = (DLTLight) BaseDeviceState.getCachedState(deviceId);
        LogUtils.error(tag, "initVariables() called 设备的state=[" + deviceState + "]  mCurrentDeviceState.getStatus()=" + deviceState.getStatus());
        this.modeBeans = ModeBean.getDLTLightModes();

        super.initViews();
    }

    /**
     * Skipped while device is null. Otherwise status mirrors isDeviceOn as 1 or 0, and the title
     * follows the device name.
     */
    @Override
    protected void onDeviceStatusChanged() {
        if (this.device != null) {
            deviceState.setStatus(DeviceSwitchHelper.isDeviceOn(this.device) ? 1 : 0);

            tbTitle.setText(this.device.getDeviceName());
        }
    }


    @Override
    protected void onDeviceOnline() {
        updateDeviceState();
    }

    /**
     * 关闭或离线时的界面
     */
    final void updateDeviceState() {

        // Dark background with white bar icons. A device status of 1 picks the "off" variant:
        // lamp-off image, close text, items in state 0, offline banner hidden. Any other status
        // picks the offline variant: offline icon and text, items in state -1, banner shown.
        setStatusBarDark(false);
        this.setTitleBarIcons(this.getResources().getDrawable(R.mipmap.nav_back_white), this.getResources().getDrawable(R.mipmap.nav_more_white), Color.WHITE);

        llBg.setBackgroundColor(0xff24262e);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);

        mIvOffState.setImageResource((device.getDeviceStatus() == 1) ? R.mipmap.lamp_pic_off : R.mipmap.icon_fan_offline);
        mTvBrightness.setVisibility(View.GONE);
        mTvLight.setVisibility(View.GONE);
        mTvCct.setVisibility(View.GONE);

        mRlOffState.setVisibility(View.VISIBLE);
        mTvOffState.setText((device.getDeviceStatus() == 1) ? R.string.device_study_lamp_close : R.string.device_study_lamp_offline);

        // Both sliders are disabled, with the disabled track and thumb, while still showing the
        // stored values.
        this.setupSeekBar(mSbBrightness, deviceState.getBrightness(), ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getInstance(), R.mipmap.thumb_dis));

        // Maps cct to a 0–27 slider position, truncated. For example, cct 50 gives 51/100*27 =
        // 13.77, so 13; cct 99 gives 27; cct 0 gives 0.
        int cctProgress = (int) ((deviceState.getCct() + 1) / 100.0 * 27);
        this.setupSeekBar(mSbCct, cctProgress, ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light_disable), false, ContextCompat.getDrawable(App.getInstance(), R.mipmap.thumb_dis));

        mImpOnoff.setState((device.getDeviceStatus() == 1) ? 0 : -1);
        mImpMode.updateState(-1, 0, 0);
        mImpTimer.setState((device.getDeviceStatus() == 1) ? 0 : -1);

        this.mRlDeviceOffline.setVisibility((device.getDeviceStatus() == 1) ? View.GONE : View.VISIBLE);

        // An open mode picker is closed when the device status is not 1.
        if (this.modePicker != null && device.getDeviceStatus() != 1) {
            this.modePicker.dismiss();
        }
    }

    /**
     * Enables the mode and timer items only when the local status is 1; otherwise it changes
     * nothing.
     */
    @Override
    protected void onDeviceOffline() {
        if (deviceState.getStatus() == 1) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    /**
     * Returns early while device is null. The local deviceState holds the fresh report, and
     * this.deviceState is the field being updated.
     */
    @Override
    protected void refreshDeviceView() {
        try {
            if (device == null)
                return;
            DLTLight deviceState = (DLTLight) BaseDeviceState.getDeviceState(this.device);
            if (deviceState != null) {

                // The previous values are saved before copy overwrites them, so they can be put
                // back below.
                int brightness = this.deviceState.getBrightness();
                int cct = this.deviceState.getCct();

                // Example: releasing the brightness slider at 40 puts 40 into the guard and into
                // the field. A report carrying 40 then matches the guard, so the field gets back
                // the value it held before the copy.
                this.deviceState.copy(deviceState);

                // keep the value just set locally instead of a stale report
                if (brightnessUpdateGuard.containsRecent(deviceState.getBrightness())) {
                    LogUtils.debug(tag, "----------放弃本次更新-----------");
                    this.deviceState.setBrightness(brightness);
                }

                if (cctUpdateGuard.containsRecent(deviceState.getCct())) {
                    LogUtils.debug(tag, "----------放弃本次更新-----------");
                    this.deviceState.setCct(cct);
                }

                LogUtils.error(tag, "设备的state=[" + deviceState + "] 拷贝后的state=[" + this.deviceState + "]");
            } else {
                LogUtils.debug(tag, "notifyDeviceState() called deviceState=null");
            }
            // Posted even when no state could be read, so the screen redraws from the field.
            // Exceptions anywhere above are caught and printed.
            runOnUiThread(new DltLightRefreshRunnable(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开启时的界面
     */
    final void showDeviceLoadingDialog() {
        // On look: white background with dark status bar and bar icons, and enabled sliders with
        // their active track and thumb.
        setStatusBarDark(true);
        this.setTitleBarIcons(this.getResources().getDrawable(R.mipmap.lamp_nav_icon_back), this.getResources().getDrawable(R.mipmap.lamp_nav_icon_more), 0xff333333);

        llBg.setBackgroundColor(0xffffffff);
        mRlLightState.setBackgroundResource(R.mipmap.swan_light_control_bg);

        int cctProgress = (int) ((deviceState.getCct() + 1) / 100.0 * 27);
        // The label is position*100 + 3000 K, so positions 0–27 read 3000–5700 K. For example, cct
        // 50 gives position 13 and the label 4300K.
        mTvCct.setText(((cctProgress * 100) + 3000) + "K");

        mTvBrightness.setVisibility(View.VISIBLE);
        mTvLight.setVisibility(View.VISIBLE);
        mTvCct.setVisibility(View.VISIBLE);

        mTvBrightness.setText(deviceState.getBrightness() + "%");

        this.setupSeekBar(mSbBrightness, deviceState.getBrightness(), ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_aroma_light), true, ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn));
        this.setupSeekBar(mSbCct, cctProgress, ContextCompat.getDrawable(App.getInstance(), R.drawable.layer_seek_cct), true, ContextCompat.getDrawable(App.getInstance(), R.mipmap.pro_btn));

        this.mRlOffState.setVisibility(View.INVISIBLE);

        // When getModeResCheck returns 0, the mode item gets state 0; otherwise it gets state 1.
        // Either way it takes that value and the matching hint.
        if (this.getModeResCheck(deviceState.getMode(), 1, 1, 4) == 0) {
            this.mImpMode.updateState(0, getModeResCheck(deviceState.getMode(), 1, 1, 4), getModeHintRes(deviceState.getMode(), 1, 1, 4));
        } else {
            this.mImpMode.updateState(1, getModeResCheck(deviceState.getMode(), 1, 1, 4), getModeHintRes(deviceState.getMode(), 1, 1, 4));
        }

        this.mImpOnoff.setState(1);
        this.mImpTimer.setState(0);

        this.mRlDeviceOffline.setVisibility(View.GONE);
    }

    /**
     * Builds and shows the mode picker. Device modes start at 1 and dialog positions at 0, hence
     * the -1 and +1: mode 3 preselects position 2, and choosing position 0 sends mode 1.
     */
    public void dismissDeviceLoadingDialog() {
        modePicker = new CommonModeDialog(context, deviceState.getMode() - 1, ModeBean.getDLTLightModes(), new CommonModeDialog.OnModeChosenListener() {
            @Override
            public void onModeChosen(CommonModeDialog dialog, int pos, String mode) {
                deviceState.setMode(pos + 1);
                DeviceSwitchHelper.getInstance().setMode(deviceId, deviceState.getMode());

                dialog.dismiss();
            }
        });
        modePicker.show();
        modePicker.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                modePicker = null;
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores deviceState as JSON under a key of "BaseDeviceState" followed by deviceId.
        SPUtil.put(context, AppHelper.newBuilder("BaseDeviceState").append(deviceId).toString(), JsonUtils.toJsonString(deviceState));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws from the current field each time the screen returns to the foreground.
        runOnUiThread(new DltLightRefreshRunnable(this));
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set and bound before any view field is used.
        setContentView(R.layout.activity_top_light_dlt);
        ButterKnife.bind(this);

        bindBackButton();
        // 屏蔽统一的离线Dialog
        this.setOfflineDialogEnabled(false);
    }

    @Override
    protected void initListeners() {

        // A long press opens TimerActivity, while a normal tap goes through onViewClicked to
        // ClockActivity.
        this.mImpTimer.setOnLongClickListener(new View.OnLongClickListener() {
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

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Position 0 is sent as 1, so a slider dragged to the far left sends brightness 1.
                int brightness = seekBar.getProgress() == 0 ? 1 : seekBar.getProgress();

                // The value goes into the guard before the command is sent, so a report of it is
                // already recognised when it arrives.
                brightnessUpdateGuard.addItem(brightness);
                AppHelper.setTextValue(brightness, "%", mTvBrightness);

                deviceState.setBrightness(brightness);

                DeviceSwitchHelper.getInstance().setBrightness(deviceId, brightness);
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
                // Multiplies by 100/27 to turn a 0–27 position back into cct 0–100, truncated. For
                // example, position 13 gives 48.15, so 48, and 48 maps back to position 13.
                int cct = (int) (seekBar.getProgress() * 3.7037037037037037);

                cctUpdateGuard.addItem(cct);

                mTvCct.setText(((seekBar.getProgress() * 100) + 3000) + "K");

                deviceState.setCct(cct);

                DeviceSwitchHelper.getInstance().setColorTemp(deviceId, cct);
            }
        });
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Sends the opposite of the local status and leaves status itself unchanged;
                // status follows onDeviceStatusChanged.
                boolean status = deviceState.getStatus() == 1;
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, !status);
                break;
            case R.id.imp_timer:
                this.openPageWithCode(ClockActivity.class, deviceId);
                break;
            case R.id.imp_mode:
                this.dismissDeviceLoadingDialog();
                break;
            case R.id.tb_setting:
                // Opens settings with an explicit intent carrying the NORMAL type ordinal and the
                // device id.
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", deviceId);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sets drawable, progress, enabled flag and thumb together, so the on and off looks differ
     * only in the arguments passed.
     */
    private void setupSeekBar(SeekBar seekBar, int progress, Drawable progressDrawable, boolean enabled, Drawable thumb) {

        seekBar.setProgressDrawable(progressDrawable);
        seekBar.setProgress(progress);
        seekBar.setEnabled(enabled);
        seekBar.setThumb(thumb);
    }
}

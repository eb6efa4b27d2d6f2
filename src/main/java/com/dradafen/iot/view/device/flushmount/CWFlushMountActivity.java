/*
 * Shows and controls one ceiling lamp whose state is held in a FlushMount object. When new device
 * data arrives, refreshDeviceView merges the reported state into flushMountState and posts a
 * CwFlushMountRefresher to the UI thread; onResume posts the same refresher. updateDeviceState
 * draws the off or offline look and showDeviceLoadingDialog draws the lit look. Each sets page
 * colours and labels, then calls shared helpers that redraw the toggle row, the brightness bars
 * and the colour-temperature bar from flushMountState. Slider and click input is sent through
 * DeviceSwitchHelper, and slider values are also recorded in FilterDataQueue guards that
 * refreshDeviceView consults. On pause the state is saved as JSON in shared preferences under a
 * per-device key.
 */
package com.dradafen.iot.view.device.flushmount;

import android.content.Intent;
import android.graphics.Color;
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
import com.dradafen.iot.data.device.FlushMount;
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

public class CWFlushMountActivity extends BaseDevice2Activity {

    TextView tbTitle;
    View llBg;
    BrightnessSeekBar mSbBrightness;
    BrightnessSeekBar mSbBrightnessNight;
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
    TextView mTvCct;
    TextView mTvLight;
    TextView tv_light_main1;
    BrightnessSeekBar light_brightness;
    LinearLayout rl_toggle_light1;
    TextView tv_light_main_button;
    RelativeLayout mRlDeviceOffline;
    LinearLayout ll_mode;
    RelativeLayout rl_bottom;
    /**
     * Holds the open mode picker; it is set in dismissDeviceLoadingDialog and set to null when
     * that dialog is cancelled.
     */
    private CommonModeDialog modeDialog;
    /**
     * There is one guard for each draggable value: onStopTrackingTouch adds the value it sends,
     * and refreshDeviceView asks the matching guard about the reported value.
     */
    FilterDataQueue brightnessGuard = new FilterDataQueue();
    FilterDataQueue nightBrightnessGuard = new FilterDataQueue();
    FilterDataQueue cctGuard = new FilterDataQueue();
    /**
     * Starts as an empty FlushMount but is replaced by the cached state in initViews and again in
     * each refreshDeviceView, so code must read it through this field rather than keep a
     * reference.
     */
    FlushMount flushMountState = new FlushMount();

    @Override
    protected void onDeviceStatusChanged() {
        // Only the on/off status and the title change here; no other widget is redrawn, and a null
        // device leaves everything as it was.
        if (device != null) {
            flushMountState.setStatus(DeviceSwitchHelper.isDeviceOn(device) ? 1 : 0);
            tbTitle.setText(device.getDeviceName());
        }
    }

    @Override
    protected void onDeviceOnline() {
        LogUtils.info("CWFlushMountActivity", "notifyDeviceOffline");
        // Redraws with the off or offline look; the offline banner and the on/off item state are
        // chosen inside from AppHelper.isDeviceOnline.
        updateDeviceState();
    }

    @Override
    protected void onDeviceOffline() {
        // Mode and timer items are re-enabled only when the last known status is 1; with any other
        // status their enabled flag is left unchanged.
        if (flushMountState.getStatus() == 1) {
            mImpMode.setEnabled(true);
            mImpTimer.setEnabled(true);
        }
    }

    /**
     * Draws the lamp-off look: a dark background with white title icons and the off image, with
     * the light, brightness and colour-temperature labels hidden in favour of the off-state panel.
     */
    final void updateDeviceState() {
        setStatusBarDark(false);
        setTitleBarIcons(getResources().getDrawable(R.mipmap.nav_back_white),
                getResources().getDrawable(R.mipmap.nav_more_white),
                Color.WHITE);
        llBg.setBackgroundColor(0xFF24262E);
        mRlLightState.setBackgroundResource(R.mipmap.lamp_deng_off);
        mTvLight.setVisibility(View.INVISIBLE);
        mTvBrightness.setVisibility(View.INVISIBLE);
        mTvCct.setVisibility(View.INVISIBLE);
        mRlOffState.setVisibility(View.VISIBLE);
        mRlDeviceOffline.setVisibility(AppHelper.isDeviceOnline(device) ? View.GONE : View.VISIBLE);
        // Offline and online-but-off share this look and differ only in the off-state text and the
        // on/off item state: -1 when offline, 0 when off.
        if (!AppHelper.isDeviceOnline(device)) {
            mTvOffState.setText(R.string.device_study_lamp_offline);
            mImpOnoff.setState(-1);
        } else {
            mTvOffState.setText(R.string.device_study_lamp_close);
            mImpOnoff.setState(0);
        }
        // The helpers read flushMountState and the online flag themselves, so the bars they draw
        // follow the current status rather than anything set above.
        updateToggleButtonState();
        updateBrightnessUi();
        showLoadingDialog();
        updateCctUi();
        mImpMode.setState(-1);
        mImpTimer.setState(0);
    }

    /**
     * Draws the lamp-on look: a light background with dark title icons, label text chosen by
     * status1 and the lamp picture chosen by status2.
     */
    final void showDeviceLoadingDialog() {
        setStatusBarDark(true);
        setTitleBarIcons(getResources().getDrawable(R.mipmap.lamp_nav_icon_back),
                getResources().getDrawable(R.mipmap.lamp_nav_icon_more),
                0xFF333333);
        llBg.setBackgroundColor(0xFFFFFFFF);
        mTvLight.setText(flushMountState.getStatus1() == 1 ?
                R.string.device_study_lamp_mainlight_open : R.string.device_study_lamp_light_open);
        mRlLightState.setBackgroundResource(
                flushMountState.getStatus2() == 1 ? R.mipmap.yedeng : R.mipmap.zhudeng);
        mTvLight.setVisibility(View.VISIBLE);
        mTvBrightness.setVisibility(View.VISIBLE);
        // The colour-temperature readout is shown only when status1 is 1, the same condition under
        // which updateCctUi lets the CCT bar be visible.
        mTvCct.setVisibility(flushMountState.getStatus1() == 1 ? View.VISIBLE : View.INVISIBLE);
        mRlDeviceOffline.setVisibility(AppHelper.isDeviceOnline(device) ? View.GONE : View.VISIBLE);
        updateToggleButtonState();
        updateBrightnessUi();
        showLoadingDialog();
        updateCctUi();
        // The off-state panel is hidden after the helpers have redrawn the controls, and the
        // on/off item is then set to state 1.
        mRlOffState.setVisibility(View.INVISIBLE);
        mImpOnoff.setState(1);
        mImpMode.setState(0);
        mImpTimer.setState(0);
    }

    private void showLoadingDialog() {
        boolean isLampOn = flushMountState.getStatus() == 1 && AppHelper.isDeviceOnline(device);
        boolean isNightLightOn = flushMountState.getStatus2() == 1;
        SeekbarState state = isNightLightOn ? (isLampOn ? SeekbarState.NORMAL : SeekbarState.OFFLINE) : SeekbarState.GONE;
    }

    private void updateBrightnessUi() {

        // The percentage text follows the main brightness when status1 is 1 and the night
        // brightness otherwise; for example, status1 0 with brightness_night 20 shows "20%".
        int brightness = flushMountState.getStatus1() == 1 ? flushMountState.getBrightness() : flushMountState.getBrightness_night();
        mTvBrightness.setText(String.valueOf(brightness) + "%");
        boolean isLampOn = flushMountState.getStatus() == 1 && AppHelper.isDeviceOnline(device);
        boolean isNightLightOn = flushMountState.getStatus1() == 1;
        // The main slider always carries the main brightness. It is NORMAL when status1 is 1 and
        // the lamp is on and online, OFFLINE when status1 is 1 but the lamp is off or offline, and
        // GONE whenever status1 is not 1.
        mSbBrightness.setProgressAndState(flushMountState.getBrightness(), isNightLightOn ? (isLampOn ? SeekbarState.NORMAL : SeekbarState.OFFLINE) : SeekbarState.GONE);

    }

    /**
     * cct[0-255] is mapped to steps of 100K starting at 2700K in the UI.
     */
    private void updateCctUi() {
        // Adding 1 before scaling lets the top raw values reach the last step: raw 254 gives
        // (255/255)*23 = 23, shown as 5000K, while raw 0 gives 0.09, truncated to step 0 and shown
        // as 2700K.
        int cct = (int) ((flushMountState.getCct() + 1) / 255.0 * 23);
        boolean isLampOn = flushMountState.getStatus() == 1 && AppHelper.isDeviceOnline(device);
        boolean isNightLightOn = flushMountState.getStatus1() == 1;
        // Visibility follows the same three-way rule as the main brightness bar, keyed on status1.
        mSbCct.setProgressAndState(cct,
                isNightLightOn ? (isLampOn ? SeekbarState.NORMAL : SeekbarState.OFFLINE) : SeekbarState.GONE);
        mTvCct.setText(100 * cct + 2700 + "K");
        LogUtils.debug("CWFlushMountActivity", "updateCcctSeekbarState() called cct=" + cct);

    }


    private void updateToggleButtonState() {
        // The main toggle is enabled only when status is 1 and the device is online.
        boolean isLampOn = flushMountState.getStatus() == 1 && AppHelper.isDeviceOnline(device);
        LogUtils.info("CWFlushMountActivity", "updateToggleButtonState:" + flushMountState.getStatus() + AppHelper.isDeviceOnline(device));
        tv_light_main_button.setEnabled(isLampOn);
        tv_light_main_button.setEnabled(isLampOn);
        boolean isNightLightOn = flushMountState.getStatus1() == 1;
        // The toggle row gets bg_share_to_user when the lamp is on or status1 is 1, and fenwei_bg
        // only when both are false.
        rl_toggle_light1.setBackgroundResource(
                isLampOn ? R.mipmap.bg_share_to_user :
                        (isNightLightOn ? R.mipmap.bg_share_to_user : R.mipmap.fenwei_bg));

        if (isLampOn) {
            tv_light_main_button.setBackgroundResource(R.mipmap.ic_open);
            tv_light_main1.setTextColor(isNightLightOn ? 0xff3ACAFE : 0xffdddddd);
            tv_light_main1.setTextColor(isNightLightOn ? 0xffdddddd : 0xff3ACAFE);
        } else {
            tv_light_main_button.setBackgroundResource(R.mipmap.ic_close);
            tv_light_main1.setTextColor(isNightLightOn ? 0xff000000 : 0xffffffff);
            tv_light_main1.setTextColor(isNightLightOn ? 0xff000000 : 0xffffffff);
        }


        // This second brightness bar is never hidden: it shows the main brightness and is NORMAL
        // while the lamp is on and online, OFFLINE otherwise.
        SeekbarState state = isLampOn ? SeekbarState.NORMAL : SeekbarState.OFFLINE;
        light_brightness.setProgressAndState(flushMountState.getBrightness(), state);

    }

    @Override
    protected void refreshDeviceView() {
        try {
            if (device != null) {

                // deviceState is the newly reported state. The cached state is loaded into
                // flushMountState first, so the merge below writes into the object returned from
                // the cache. A failed cast on either line is caught below and skips the refresh.
                FlushMount deviceState = (FlushMount) BaseDeviceState.getDeviceState(device);
                flushMountState = (FlushMount) BaseDeviceState.getCachedState(deviceId);
                LogUtils.info("CWFlushMountActivity", "deviceState:" + deviceState);
                if (deviceState != null) {

                    // The previous local values are read before copy() overwrites them, because
                    // the guard checks below may need to put them back.
                    int old_brightness = flushMountState.getBrightness();
                    int old_brightness_night = flushMountState.getBrightness_night();
                    int old_cct = flushMountState.getCct();
                    flushMountState.copy(deviceState);
                    flushMountState.setDeviceId(deviceId);
                    // Keep the local value when the reported one matches a value recently sent from here.

                    if (brightnessGuard.containsRecent(deviceState.getBrightness()))
                        flushMountState.setBrightness(old_brightness);

                    if (nightBrightnessGuard.containsRecent(deviceState.getBrightness_night()))
                        flushMountState.setBrightness_night(old_brightness_night);

                    if (cctGuard.containsRecent(deviceState.getCct()))
                        flushMountState.setCct(old_cct);


                }
                // The refresher is posted even when no state was reported, so in that case the
                // page is redrawn from the cached state alone.
                runOnUiThread(new CwFlushMountRefresher(this));
            }

        } catch (Exception e) {
            // Any exception, such as a failed cast or a null cached state, is only printed, and
            // the page stays as it was.
            e.printStackTrace();
        }
    }

    public void dismissDeviceLoadingDialog() {
        // Opens the mode picker. Modes are stored 1-based and the dialog index is 0-based, so mode
        // 3 preselects item 2, and choosing item 0 stores and sends mode 1.
        modeDialog = new CommonModeDialog(context, flushMountState.getMode() - 1,
                ModeBean.getFlashmountModes(), (t, selectedPos, str) -> {
            flushMountState.setMode(selectedPos + 1);
            DeviceSwitchHelper.getInstance().setMode(deviceId, flushMountState.getMode());
            t.dismiss();
        });
        modeDialog.show();
        // Only cancelling clears the field; a selection dismisses the dialog through t.dismiss()
        // and leaves modeDialog pointing at it.
        modeDialog.setOnCancelListener(dialog -> modeDialog = null);
    }

    @Override
    protected void initListeners() {
        // A long press on the timer item opens TimerActivity, while a normal tap goes through
        // onViewClicked to ClockActivity.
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

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Commands are sent only when the drag ends, and a position of 0 is raised to 1,
                // so dragging fully left sends 1 and shows "1%".
                int progress = ((seekBar.getProgress() == 0) ? 1 : seekBar.getProgress());

                // The value enters the guard before it is sent, so the device's report of the same
                // value can be recognised in refreshDeviceView.
                brightnessGuard.addItem(progress);
                mTvBrightness.setText(progress + "%");
                flushMountState.setBrightness(progress);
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
                // The night level uses the same floor of 1 and writes to the shared mTvBrightness
                // readout; it is sent with the generic control call under the set_brightness_night
                // command name.
                int progress = ((seekBar.getProgress() == 0) ? 1 : seekBar.getProgress());
                nightBrightnessGuard.addItem(progress);
                mTvBrightness.setText(progress + "%");
                flushMountState.setBrightness_night(progress);
                DeviceSwitchHelper.getInstance().control(deviceId, "set_brightness_night", Integer.valueOf(progress));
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

                // Converts the 23-step slider back to the raw 0-255 scale by truncation. Step 10
                // gives 110.87, sent as 110, and updateCctUi maps 110 back to (111/255)*23 =
                // 10.01, which is step 10, so the slider does not move.
                int cct = (int) (seekBar.getProgress() * (255.0 / 23));
                cctGuard.addItem(cct);
                // The label is computed from the slider step, not from the raw value sent; step 10
                // shows 3700K.
                mTvCct.setText(100 * seekBar.getProgress() + 2700 + "K");
                flushMountState.setCct(cct);
                DeviceSwitchHelper.getInstance().setColorTemp(deviceId, cct);
            }
        });

    }

    @Override
    protected void initViews() {
        // The cached state is loaded before super.initViews() runs, so base-class setup finds it
        // in flushMountState instead of the empty default.
        flushMountState = (FlushMount) BaseDeviceState.getCachedState(deviceId);
        super.initViews();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, because binding looks up every required
        // view and throws if one is missing.
        setContentView(R.layout.activity_flushmount_2);
        ButterKnife.bind(this);
        bindBackButton();
        setOfflineDialogEnabled(false);
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                Intent intent = new Intent(this, SettingActivity.class);
                intent.putExtra("SettingType", SettingActivity.SettingType.NORMAL.ordinal());
                intent.putExtra("intentCode", deviceId);
                startActivity(intent);
                break;

            case R.id.imp_onoff:
                // Sends the inverse of the last reported status without changing flushMountState;
                // the page changes only once the device reports back.
                boolean isFlushMountOn = !(flushMountState.getStatus() == 1);
                DeviceSwitchHelper.getInstance().setSwitch(deviceId, isFlushMountOn);

                break;
            case R.id.imp_mode:
                dismissDeviceLoadingDialog();
                break;
            case R.id.imp_timer:
                openPageWithCode(ClockActivity.class, deviceId);
                break;
            case R.id.tv_light_night:
                // The night-light item always sends setSwitch2 with true, so this path never turns
                // the second switch off.
                DeviceSwitchHelper.getInstance().setSwitch2(deviceId, true);
                break;
        }
    }

    public void tvLightMainButtonClick() {
        LogUtils.info("CWFlushMountActivity", "tvLightMainButtonClick");
        // The second switch is set to the inverse of the overall status field, not of status2.
        DeviceSwitchHelper.getInstance().setSwitch2(deviceId, !(flushMountState.getStatus() == 1));

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the whole state as JSON under "BaseDeviceState" followed by the device id, giving
        // one entry per device.
        SPUtil.put(context, "BaseDeviceState" + deviceId, JsonUtils.toJsonString(flushMountState));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws on each return to the page; runOnUiThread runs the refresher at once because
        // onResume is already on the main thread.
        runOnUiThread(new CwFlushMountRefresher(this));

    }
}

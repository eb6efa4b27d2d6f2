/*
 * Drives the control screen for a light with a brightness slider and a colour-temperature slider,
 * plus tiles for the scene list, the on/off switch and the clock page. Dragging a slider only
 * changes its label, and releasing it sends one command through controlModel. refreshGroupState
 * and onResume run the same UI sync: they enable or grey out the controls by on/online state, then
 * map the stored lightness and temperature onto the sliders. Taps go through onViewClicked, which
 * drops repeats within 300 ms per view id. onPause saves the state and onDestroy releases the
 * model.
 */
package com.dradafen.iot.view.device.nvclight;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.base.BaseActivity;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

public class NVCCWLightActivity extends BaseControlActivity {

    // Bound by NVCCWLightActivity_ViewBinding
    TextView tbTitle;
    ImageView ivIcon;
    LinearLayout llMode;
    SeekBar sbTemp;
    SeekBar sbBrightness;
    RelativeLayout llBg;
    ImpStateMiddleItem impMode;
    ImpStateMiddleItem impOnoff;
    ImpStateMiddleItem mImpClock;
    TextView ptvTemp;
    TextView ptvLight;
    TextView tvState;
    TextView tvHint;
    RelativeLayout mRlState;
    View mViewCloseDivider;
    LinearLayout mLlOpen;
    TextView mTvOffline;

    /**
     * Label prefixes, built once in initData2 from string resources, are passed with every value
     * to LightValueTextHelper, so both slider texts share one format.
     */
    private String tempLabel;
    private String brightnessLabel;
    /**
     * Kept so checkOnlineState can dismiss the scene list if the light turns off or goes offline
     * while the list is open.
     */
    private MenuListDialog menuDialog;

    @Override protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_nvc_cw_light);
        ButterKnife.bind(this);
        bindBackButton();

        connectMeshIfNeeded();

        // Cleared here as well as before super.onCreate in onCreate.
        needToRefreshCountDown = false;

        // The temperature slider has 39 steps, 0..38; refreshGroupState and onResume scale the
        // device temperature into this range.
        sbTemp.setMax(38);
        mImpClock.setVisibility(controlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);

        updateControlIcon(ivIcon,controlModel.isOn() && controlModel.isOnline());

        if (AppHelper.isOreoOrLater()) {
            // SeekBar.setMin only exists from API 26, so the 1..100 brightness range is set only
            // in this branch, and older releases keep whatever range the slider already had.
            sbBrightness.setMin(1);
            sbBrightness.setMax(100);
        }

        tempLabel = getString(R.string.device_property_cw) + ":";
        brightnessLabel = getString(R.string.device_property_bright) + ":";

        // the state bar is only shown for groups
        if(controlModel.isDevice()) {
            mRlState.setVisibility(View.GONE);
        }
    }

    @Override protected void initViews() {
        super.initViews();
    }

    @Override protected void initListeners() {
        // Light adjustment slider
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser is ignored, so the label also follows programmatic setProgress calls
                // made in showLoadingDialog.
                LightValueTextHelper.setLightText(ptvLight, brightnessLabel, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Only the final position is sent, once per drag on release; intermediate
                // positions never reach the device.
                controlModel.controlLightness(seekBar.getProgress());
                LightValueTextHelper.setLightText(ptvLight, brightnessLabel, seekBar.getProgress(), 1);
            }
        });
        // Color temperature slider
        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.setLightText(ptvTemp, tempLabel, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sends the raw 0..38 slider step, not a device temperature value.
                controlModel.controlTemp(seekBar.getProgress());
                LightValueTextHelper.setLightText(ptvTemp, tempLabel, seekBar.getProgress(), 2);
            }
        });
    }

    public void onViewClicked(View view) {
        // This per-id 300 ms check is applied on top of the binding's debouncing listener, so the
        // same tile cannot be triggered twice in quick succession.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting: {
                if (controlModel.isDevice()) { // Go to the device settings page
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else { // Go to the group settings page
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            }
            case R.id.iv_main:
                AppHelper.notifyRefresh();
                // status1 equal to 1 sends false and any other value sends true, so the tap
                // toggles the first channel; the second channel below works the same way with
                // status2.
                controlModel.controlOnoff1(controlModel.getCurrentDeviceState().getStatus1() != 1);
                break;
            case R.id.iv_aux:
                AppHelper.notifyRefresh();
                controlModel.controlOnoff2(controlModel.getCurrentDeviceState().getStatus2() != 1);
                break;
            case R.id.imp_mode: // Show scene list
                AppHelper.notifyRefresh();
                // The returned dialog is stored so checkOnlineState can close it later.
                menuDialog = controlModel.controlSceneShowDialog(this);
                break;
            case R.id.imp_onoff: // Overall switch
                AppHelper.notifyRefresh();
                controlModel.controlOnoff();
                break;
            case R.id.imp_clock: // Go to the clock page
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
        }
    }

    @Override protected void refreshDeviceState() {
        // When no control model is loaded, title, hint and state text are left unchanged.
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
            tvHint.setText(controlModel.getStateHint());
            tvState.setText(controlModel.getStateDescription());
        }
    }

    @Override
    protected void refreshGroupState() {
        // Runs before the post so the posted block reads the freshly processed current state.
        controlModel.processDeviceStateInform();

        // Posting to the slider runs the block on the UI thread after already queued work; the
        // block is identical to the one in onResume.
        sbBrightness.post(() -> {
            try {
                // On and online enables everything and shows the open area; any other case hands
                // over to checkOnlineState for the greyed-out look.
                if (controlModel.isOn() && controlModel.isOnline()) {
                    sbBrightness.setEnabled(true);
                    sbTemp.setEnabled(true);
                    impMode.setState(0);
                    impOnoff.setState(1);
                    mImpClock.setState(0);
                    mLlOpen.setVisibility(View.VISIBLE);
                    mViewCloseDivider.setVisibility(View.GONE);
                } else {
                    checkOnlineState();
                }

                tvState.setText(controlModel.getStateDescription());

                showLoadingDialog();

                // Map the color temperature (800 upwards) onto the 0..38 slider.
                int temp = controlModel.getCurrentDeviceState().getTemp() - 800;
                AppHelper.getSceneLimit();
                // Example: temperature 10400 gives 9600, 9600 * 38 / 19200 = 19.0, plus 0.05,
                // truncated to step 19; 20000 gives step 38, and 800 gives 0.
                sbTemp.setProgress((int) (temp * 38 * 1.0 / 19200.0 + 0.05));

                LightValueTextHelper.setLightText(ptvTemp, tempLabel, sbTemp.getProgress(), 2);
                // Set the icon / background color of the main control.
                updateControlIcon(ivIcon,controlModel.isOn() && controlModel.isOnline());
            } catch (Exception e) {
                // Any exception is printed and the remaining steps of the sync are skipped.
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onDeviceOffline() {
        // Greys out the controls without waiting for a full refresh, then shows the offline
        // notice.
        checkOnlineState();

        tvState.setText(controlModel.getStateDescription());
        mTvOffline.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDeviceOnline() {
        // The sliders are re-enabled only if the light is also on; an off light stays greyed out
        // even though the offline notice is hidden.
        if (controlModel != null && controlModel.getControlModel() != null && controlModel.isOn()) {
            sbBrightness.setEnabled(true);
            sbTemp.setEnabled(true);
            impMode.setEnabled(true);
        }

        mTvOffline.setVisibility(View.GONE);
    }

    /**
     * Applies the off/offline look: the open area is hidden and the sliders are disabled. The
     * on/off and clock tiles get state 0 while online and -1 while offline, the mode tile is
     * always -1, and an open scene list is dismissed.
     */
    private void checkOnlineState() {
        mLlOpen.setVisibility(View.GONE);
        mViewCloseDivider.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        impOnoff.setState(controlModel.isOnline() ? 0 : -1);
        impMode.setState(-1);
        mImpClock.setState(controlModel.isOnline() ? 0 : -1);
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same sync as refreshGroupState, except that processDeviceStateInform is not called
        // first, so it uses whatever state the model already holds.
        sbBrightness.post(() -> {
            try {
                if (controlModel.isOn() && controlModel.isOnline()) {
                    sbBrightness.setEnabled(true);
                    sbTemp.setEnabled(true);
                    impMode.setState(0);
                    impOnoff.setState(1);
                    mImpClock.setState(0);
                    mLlOpen.setVisibility(View.VISIBLE);
                    mViewCloseDivider.setVisibility(View.GONE);
                } else {
                    checkOnlineState();
                }

                tvState.setText(controlModel.getStateDescription());

                showLoadingDialog();

                // Map the color temperature (800 upwards) onto the 0..38 slider.
                int temp = controlModel.getCurrentDeviceState().getTemp() - 800;
                AppHelper.getSceneLimit();
                sbTemp.setProgress((int) (temp * 38 * 1.0 / 19200.0 + 0.05));

                LightValueTextHelper.setLightText(ptvTemp, tempLabel, sbTemp.getProgress(), 2);
                // Set the icon / background color of the main control.
                updateControlIcon(ivIcon,controlModel.isOn() && controlModel.isOnline());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stores the current state each time the screen leaves the foreground.
        controlModel.saveDeviceState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlModel.destroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These flags are set before super.onCreate, so they are already in place when the base
        // class's onCreate runs.
        needToRefreshCountDown = false;
        allowOfflineDialog = false;
        BaseActivity.swipeEdgeSize = 10;
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
    }

    /**
     * Despite its name, this sets the brightness slider and its label from the current lightness.
     */
    private void showLoadingDialog() {
        if(controlModel.isMeshControlable()){
            LogUtils.debug(tag, "updateLightnessUI() called mIControlModel=" + controlModel + " lightness=" + controlModel.getCurrentDeviceState().getLightness());
            // mesh lightness is 0..65535, the slider shows percent
            int progress = (int) (100D * (controlModel.getCurrentDeviceState().getLightness() + 1) / 0xFFFF);
            sbBrightness.setProgress(progress);
        } else {
            // Outside mesh control the lightness is used as the progress directly; setProgress
            // clamps any value outside the slider's range.
            sbBrightness.setProgress(controlModel.getCurrentDeviceState().getLightness());
        }
        LightValueTextHelper.setLightText(ptvLight, brightnessLabel, sbBrightness.getProgress(), 1);
    }

    // query the real device status
    @Override
    protected void queryDeviceStatus() {
        // The sync spinner is shown only for a single mesh device, which matches the only case in
        // which onError reports anything.
        if(controlModel.isMeshControlable() && controlModel.isDevice()){
            showProgress(R.string.ble_control_sync_state);
        }
        // The counter is incremented on every call, including the retry below, and a retry only
        // happens while it is below 2.
        statusQueryCount ++;
        controlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onError(String errorCode, String errorInfo) {
                dismissProgress();
                // For groups or non-mesh control, errors are dropped silently once the spinner is
                // dismissed.
                if(!controlModel.isMeshControlable() || !controlModel.isDevice()){
                    return;
                }
                if(errorCode.equals("108") && statusQueryCount < 2) {
                    // retry once more on error 108
                    queryDeviceStatus();
                    return;
                }
                // Any other code, or 108 after the retry limit, is shown through the shared BLE
                // error display.
                BleDeviceHelper.getInstance().showBleControlError(errorCode);
            }

            @Override
            public void onSuccess(Object o) {
                dismissProgress();
            }
        });
    }

}

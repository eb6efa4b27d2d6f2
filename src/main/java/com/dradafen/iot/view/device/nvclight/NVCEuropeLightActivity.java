/*
 * Drives a control screen for a light with main and aux outputs, a brightness slider and a
 * colour-temperature slider, all read from and written to the inherited controlModel. onResume and
 * refreshGroupState post the same refresh to the UI thread. That refresh picks the powered-on
 * layout (showLoadingDialog) or the off layout (checkOnlineState), then syncs the brightness
 * slider (showOfflineDialog) and the temperature slider from the current device state. Input flows
 * the other way: clicks arrive in onViewClicked through the view binding, and slider releases send
 * controlLightness or controlTemp. pendingFlag ties the rotation on mIvCircle to these two
 * layouts, so it starts once and is cleared when the light goes off.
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


import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.ui.dialog.MenuListDialog;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

public class NVCEuropeLightActivity extends BaseControlActivity {
    /**
     * View fields are package-private and unannotated because NVCEuropeLightActivity_ViewBinding
     * assigns them directly; they stay null until initData2 calls ButterKnife.bind and become null
     * again after unbind.
     */
    TextView tbTitle;
    ImageView ivIcon;
    LinearLayout llMode;
    SeekBar sbTemp;
    RelativeLayout rlColor;
    SeekBar sbBrightness;
    RelativeLayout rlLight;
    RelativeLayout llBg;
    ImpStateItem impMode;
    ImpStateItem impOnoff;
    ImpStateItem mImpClock;
    TextView ptvTemp;
    TextView tvTemp;
    TextView ptvLight;
    TextView tvState;
    TextView tvHint;
    ImageView mIvCircle;
    LinearLayout mLlCwMode;
    RelativeLayout mRlState;
    ImageView mIvMain;
    ImageView mIvAux;
    LinearLayout mLlAux;
    /**
     * Stays null until the mode button is first clicked; it keeps the dialog returned by
     * controlSceneShowDialog so checkOnlineState can close it later.
     */
    private MenuListDialog modeDialog;

    /**
     * Puts the screen in its off layout: off background, the brightness and colour rows hidden and
     * their sliders disabled, and the mode item set to state -1. Power and clock get state 0 when
     * the device is online and -1 otherwise. The main and aux icons still mirror status1 and
     * status2, where 1 selects the on image.
     */
    private void checkOnlineState() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mLlCwMode.setVisibility(View.VISIBLE);
        rlLight.setVisibility(View.INVISIBLE);
        rlColor.setVisibility(View.INVISIBLE);
        mRlState.setVisibility(View.GONE);
        mIvMain.setImageResource(controlModel.getCurrentDeviceState().getStatus1() == 1 ? R.mipmap.ic_nvc_aux_on : R.mipmap.ic_nvc_aux_off);
        mIvAux.setImageResource(controlModel.getCurrentDeviceState().getStatus2() == 1 ? R.mipmap.ic_nvc_aux_on : R.mipmap.ic_nvc_aux_off);

        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);

        impOnoff.setState(controlModel.isOnline() ? 0 : -1);
        impMode.setState(-1);
        mImpClock.setState(controlModel.isOnline() ? 0 : -1);

        // Stopping the rotation and clearing pendingFlag together lets the next showLoadingDialog
        // call start the animation again.
        mIvCircle.clearAnimation();
        pendingFlag = false;
        // An open scene dialog is closed so it is not left showing over the off layout.
        if (modeDialog != null && modeDialog.isShowing()) {
            modeDialog.dismiss();
        }
    }

    /**
     * Puts the screen in its on layout and gives the mode, power and clock items state 1. The
     * endless rotation starts only when neither pendingFlag nor loadingDialogShowing is set, so
     * repeated refreshes while on do not restart it.
     */
    private void showLoadingDialog() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        if (!pendingFlag && !loadingDialogShowing) {
            mIvCircle.startAnimation(androidx.constraintlayout.motion.widget.CommonUtils.createDefaultEndlessRotation());
            pendingFlag = true;
        }
        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impMode.setState(1);
        impOnoff.setState(1);
        mImpClock.setState(1);
        mRlState.setVisibility(View.GONE);
        mIvMain.setImageResource(controlModel.getCurrentDeviceState().getStatus1() == 1 ? R.mipmap.ic_nvc_aux_on : R.mipmap.ic_nvc_aux_off);
        mIvAux.setImageResource(controlModel.getCurrentDeviceState().getStatus2() == 1 ? R.mipmap.ic_nvc_aux_on : R.mipmap.ic_nvc_aux_off);
    }

    /**
     * Copies the device lightness onto the brightness slider and its label. For mesh control the
     * value is scaled to a percentage: 65535 gives 65536*100/65535 = 100.0015, truncated to 100;
     * 32767 gives 50; 0 gives 0.0015, truncated to 0, which a slider with min 1 shows as 1. Other
     * sources are written unscaled.
     */
    private void showOfflineDialog() {
        if (controlModel.isMeshControlable()) {
            LogUtils.d(tag, "updateLightnessUI() called" + " mIControlModel=" + controlModel + " lightness=" + controlModel.getCurrentDeviceState().getLightness());
            // mesh lightness is 0..65535, shown as a percentage
            sbBrightness.setProgress((int) ((double) (controlModel.getCurrentDeviceState().getLightness() + 1) * 100.0D / 65535.0D));
        } else {
            sbBrightness.setProgress(controlModel.getCurrentDeviceState().getLightness());
        }
        LightValueTextHelper.showLightValue(ptvLight, sbBrightness.getProgress(), 1);
    }

    @Override
    protected void queryDeviceStatus() {
        // The spinner is shown only for a mesh-controllable single device, the same case in which
        // errors are reported below.
        if (controlModel.isMeshControlable() && controlModel.isDevice()) {
            showProgress(R.string.ble_control_sync_state);
        }
        // The counter is raised before every request, retries included, so an error with code
        // "108" is retried only while it stays below 2; starting from 0 that allows one retry.
        statusQueryCount++;
        controlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                dismissProgress();
                if (controlModel.isMeshControlable() && controlModel.isDevice()) {
                    if (errorCode.equals("108") && statusQueryCount < 2) {
                        queryDeviceStatus();
                    } else {
                        // Other errors, or a repeated "108", go to BleDeviceHelper; for groups or
                        // non-mesh control, errors end once the spinner is hidden.
                        BleDeviceHelper.getInstance().showBleControlError(errorCode);
                    }
                }
            }
        });
    }

    @Override
    protected void refreshDeviceState() {
        // Texts are filled only once controlModel.getControlModel() is non-null.
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
            tvHint.setText(controlModel.getStateHint());
            tvState.setText(controlModel.getStateDescription());
        }
    }

    @Override
    protected void onDeviceOffline() {
        checkOnlineState();
        tvState.setText(controlModel.getStateDescription());
    }

    @Override
    protected void onDeviceOnline() {
        if (controlModel != null && controlModel.getControlModel() != null && controlModel.isOn()) {
            sbBrightness.setEnabled(true);
            sbTemp.setEnabled(true);
            impMode.setEnabled(true);
        }
    }

    @Override
    protected void refreshGroupState() {
        // The model processes the incoming state first, and only then is the UI update posted to
        // run on the UI thread through sbBrightness.
        controlModel.processDeviceStateInform();
        sbBrightness.post(() -> {
            try {
                if (controlModel.isOn() && controlModel.isOnline()) {
                    showLoadingDialog();
                } else {
                    checkOnlineState();
                }
                tvState.setText(controlModel.getStateDescription());
                showOfflineDialog();

                // The device temperature is shifted down by 800 and multiplied by 38 before
                // computeLinear maps it into slider units; sbTemp has max 38, so the SeekBar
                // clamps a larger result to 38.
                int temp = controlModel.getCurrentDeviceState().getTemp() - 800;
                AppHelper.getSceneLimit();
                int linearTemp = (int) app.helper.AppHelper.computeLinear(temp * 38, 1.0, 19200.0, 0.05);
                sbTemp.setProgress(linearTemp);
                LightValueTextHelper.showLightValue(ptvTemp, sbTemp.getProgress(), 2);
                updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees false during its own onCreate;
        // initData2 sets it again.
        needToRefreshCountDown=false;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is destroyed after the base teardown, so the base onDestroy can still use it.
        controlModel.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The latest device state is saved each time the screen leaves the foreground.
        controlModel.saveDeviceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same refresh as refreshGroupState but without processDeviceStateInform, so returning to
        // the screen redraws from the state already in the model.
        sbBrightness.post(() -> {
            try {
                if (controlModel.isOn() && controlModel.isOnline()) {
                    showLoadingDialog();
                } else {
                    checkOnlineState();
                }
                tvState.setText(controlModel.getStateDescription());
                showOfflineDialog();

                int temp = controlModel.getCurrentDeviceState().getTemp() - 800;
                AppHelper.getSceneLimit();
                int linearTemp = (int) app.helper.AppHelper.computeLinear(temp * 38, 1.0, 19200.0, 0.05);
                sbTemp.setProgress(linearTemp);
                LightValueTextHelper.showLightValue(ptvTemp, sbTemp.getProgress(), 2);

                updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Handles every bound click by view id. A second click on the same id within 300 ms is logged
     * and ignored, on top of the binding's own debouncing.
     */
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.d(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.imp_onoff:
                AppHelper.notifyRefresh();
                controlModel.controlOnoff();
                break;
            case R.id.imp_mode:
                AppHelper.notifyRefresh();
                modeDialog = controlModel.controlSceneShowDialog(this);
                break;
            case R.id.imp_clock:
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
            // Settings open a device page or a group page depending on isDevice; this is the only
            // case that skips notifyRefresh.
            case R.id.tb_setting:
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            case R.id.iv_main:
                AppHelper.notifyRefresh();
                // Each aux output toggles: a status of 1 sends false, and any other value sends
                // true.
                boolean onOff1 = controlModel.getCurrentDeviceState().getStatus1() != 1;
                controlModel.controlOnoff1(onOff1);
                break;
            case R.id.iv_aux:
                AppHelper.notifyRefresh();
                boolean onOff2 = controlModel.getCurrentDeviceState().getStatus2() != 1;
                controlModel.controlOnoff2(onOff2);
                break;
        }
    }

    @Override
    protected void initListeners() {
        // The label follows the thumb while dragging, but a command is sent only on release, so
        // one drag sends a single controlLightness with the final value. Programmatic setProgress
        // calls from showOfflineDialog also land in onProgressChanged and update only the label.
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.showLightValue(ptvLight, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlModel.controlLightness(seekBar.getProgress());
                LightValueTextHelper.showLightValue(ptvLight, seekBar.getProgress(), 1);
            }
        });
        // Temperature works the same way: the label updates live, and controlTemp receives the
        // 0..38 slider value on release.
        sbTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                LightValueTextHelper.showLightValue(ptvTemp, progress, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                controlModel.controlTemp(seekBar.getProgress());
                LightValueTextHelper.showLightValue(ptvTemp, seekBar.getProgress(), 2);
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Inflating and binding the layout here is what makes every view field usable, so nothing
        // may touch those fields before this point.
        setContentView(R.layout.activity_europe_light);
        ButterKnife.bind(this);
        bindBackButton();
        connectMeshIfNeeded();
        needToRefreshCountDown=false;
        // Sets the temperature slider to 0..38, the range that the refresh's computeLinear result
        // is written into.
        sbTemp.setMax(38);
        mImpClock.setVisibility(controlModel.showTimingButton() ? View.VISIBLE : View.GONE);
        impMode.setVisibility(View.VISIBLE);
        updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());
        // SeekBar.setMin exists only from API 26. Newer systems get a brightness range of 1..100,
        // and older ones keep the default 0..100.
        if (AppHelper.isOreoOrLater()) {
            sbBrightness.setMin(1);
            sbBrightness.setMax(100);
        }
        tvTemp.setText(getString(R.string.device_property_cw)+":");
    }
}

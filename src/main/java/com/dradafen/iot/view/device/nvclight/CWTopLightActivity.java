/*
 * Drives a light control screen built on BaseControlActivity's controlModel, through which all
 * commands here are sent and from which the name, state text and flags are read. initData2
 * inflates the layout, binds the views and decides which items show and in what order.
 * initListeners wires the brightness and temperature sliders, which update their labels while
 * moving and send one command when released. Taps on the mode, onoff, clock and setting items
 * arrive through onViewClicked. checkOnlineState and cancelLoadingDialog switch the whole screen
 * between an enabled look with a spinning circle and a disabled look, and share pendingFlag to
 * start and stop that animation. queryDeviceStatus reads the state from the device and retries
 * once on error 108.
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

import com.lorretra.applib.utils.LogUtils;

public class CWTopLightActivity extends BaseControlActivity {

    /**
     * Every view field is assigned by CWTopLightActivity_ViewBinding once initData2 binds the
     * layout, and is set back to null on unbind.
     */
    TextView tbTitle;
    ImageView ivIcon;
    LinearLayout llMode;
    SeekBar sbTemp;
    RelativeLayout rlColor;
    SeekBar sbBrightness;
    RelativeLayout rlLight;
    RelativeLayout llBg;
    ImpStateItem impColor;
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
    ImpStateItem mImpSewen;
    /**
     * Kept from controlSceneShowDialog so that cancelLoadingDialog can close the mode menu when
     * the screen switches to its disabled look.
     */
    private MenuListDialog menuDialog;

    @Override
    protected void refreshDeviceState() {
        // The texts keep their old values until the model has a control target.
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
            tvHint.setText(controlModel.getStateHint());
            tvState.setText(controlModel.getStateDescription());
        }
    }

    @Override
    protected void onDeviceOffline() {
        // Switches the screen to its disabled look before refreshing the state text.
        cancelLoadingDialog();
        tvState.setText(controlModel.getStateDescription());
    }

    @Override
    protected void onDeviceOnline() {
        // Only re-enables the sliders and the mode item, and only when the light is on. It changes
        // no other item.
        if (controlModel != null && controlModel.getControlModel() != null) {
            if (controlModel.isOn()) {
                sbBrightness.setEnabled(true);
                sbTemp.setEnabled(true);
                impMode.setEnabled(true);
            }
        }
    }

    /**
     * 更新设备或群组的状态
     */
    @Override
    protected void refreshGroupState() {
        // The model processes the state report first. Posting StateRefreshTask to sbBrightness
        // runs it later on the main thread's queue rather than inside this call.
        controlModel.processDeviceStateInform();
        sbBrightness.post(new StateRefreshTask(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The model is released only after the base activity's own teardown.
        controlModel.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The device state is saved each time the screen leaves the foreground.
        controlModel.saveDeviceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Posted rather than run directly, so it executes on the main thread after onResume
        // returns.
        sbBrightness.post(new StateRefreshTask(this));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imp_mode:
                // notifyRefresh is called before every action except the settings one.
                AppHelper.notifyRefresh();
                menuDialog = controlModel.controlSceneShowDialog(this);
                break;
            case R.id.imp_onoff:
                // When ButtonFastUtil flags a second onoff tap within 300 ms, the tap is logged
                // and dropped, so no second toggle command is sent.
                if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
                    LogUtils.logD(TAG,
                            "\u9632\u6b62\u540c\u4e00\u8bbe\u5907300\u6beb\u79d2\u5185\u53d1\u9001\u6307\u4ee4");
                    return;
                }
                AppHelper.notifyRefresh();
                controlModel.controlOnoff();
                 break;

            case R.id.imp_clock:
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
            case R.id.tb_setting:
                // A device opens SettingActivity and a group opens GroupSettingActivity, both
                // keyed by the model id.
                if (controlModel.isDevice())
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                else
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                break;
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void initListeners() {
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for programmatic setProgress calls, so the label follows state
                // refreshes as well as drags. The third argument is 1 for this slider and 2 for
                // the temperature slider.
                LightValueTextHelper.showLightValue(ptvLight, progress, 1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The command goes out only when the finger lifts, so one drag sends a single
                // brightness value.
                controlModel.controlLeiYunWifiTopLightBrightness(seekBar.getProgress());
                LightValueTextHelper.showLightValue(ptvLight, seekBar.getProgress(), 1);
            }
        });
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

                // Follows the brightness pattern: one temperature command per release, within the
                // 0 to 27 range set in initData2.
                controlModel.controlLeiYunWifiTopLightTemp(seekBar.getProgress());
                LightValueTextHelper.showLightValue(ptvTemp, seekBar.getProgress(), 2);


            }
        });
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // setContentView and ButterKnife.bind must come before any view field is touched, because
        // the fields stay null until bound.
        setContentView(R.layout.activity_sy_cw_toplight);
        ButterKnife.bind(this);
        bindBackButton();
        connectMeshIfNeeded();

        needToRefreshCountDown = false;

        // The temperature slider range becomes 0 to 27.
        sbTemp.setMax(27);
        mImpClock.setVisibility(controlModel.showTimingButton() ? View.VISIBLE : View.GONE);

        impMode.setVisibility(View.VISIBLE);
        updateControlIcon(ivIcon, controlModel.isOn() && controlModel.isOnline());
        impColor.setVisibility(controlModel.showColorButton() ? View.VISIBLE : View.GONE);
        mImpSewen.setVisibility(controlModel.showColorButton() ? View.VISIBLE : View.GONE);

        // SeekBar.setMin exists only from API 26, so older versions keep a minimum of 0 and
        // brightness can reach 0.
        if (AppHelper.isOreoOrLater()) {
            sbBrightness.setMin(1);
        }
        tvTemp.setText(getString(R.string.device_property_cw) + ":");

        // Assumes llMode has at least three children. When the model is mesh-controllable, the
        // third child moves to the front, e.g. [A,B,C,D] becomes [C,A,B,D]. Otherwise, with no
        // color button and onoff as the third child, it is reinserted at index 3 after removal,
        // e.g. [A,B,C,D] becomes [A,B,D,C].
        View tempeView = llMode.getChildAt(2);
        if (controlModel.isMeshControlable()) {
            llMode.removeViewAt(2);
            llMode.addView(tempeView, 0);
        } else if (!controlModel.showColorButton()&&tempeView.getId()==R.id.imp_onoff) {
            llMode.removeViewAt(2);
            llMode.addView(tempeView, 3);
        }
    }


    /**
     * Sets the enabled look: the active background, both slider rows shown and enabled, and the
     * items in state 1. The rotation starts only when pendingFlag is clear and no loading dialog
     * is showing, and pendingFlag is then set so repeated calls do not restart it.
     */
    final void checkOnlineState() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        controlModel.getCurrentDeviceState().getScene();
        rlLight.setVisibility(View.VISIBLE);
        rlColor.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        sbTemp.setEnabled(true);
        impOnoff.setState(1);
        impColor.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);


        if (!pendingFlag && !loadingDialogShowing) {
            mIvCircle.startAnimation(androidx.constraintlayout.motion.widget.CommonUtils.createDefaultEndlessRotation());
            pendingFlag = true;
        }
        mImpSewen.setState(0);
        impColor.setState(1);
    }

    /**
     * Sets the disabled look. Onoff and clock go to state 0 while online and to -1 offline, while
     * color, mode and the sewen item always go to -1. Clearing pendingFlag lets the next
     * checkOnlineState start the rotation again.
     */
    final void cancelLoadingDialog() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        sbBrightness.setEnabled(false);
        sbTemp.setEnabled(false);
        impOnoff.setState(controlModel.isOnline() ? 0 : -1);
        impColor.setState(-1);
        impMode.setState(-1);
        rlLight.setVisibility(View.INVISIBLE);
        rlColor.setVisibility(View.INVISIBLE);
        mLlCwMode.setVisibility(View.VISIBLE);
        mImpClock.setState(controlModel.isOnline() ? 0 : -1);
        mImpSewen.setState(-1);
        mIvCircle.clearAnimation();
        pendingFlag = false;
        if (menuDialog != null && menuDialog.isShowing()) {
            menuDialog.dismiss();
        }

    }

    /**
     * 查询设备的状态
     */
    @Override
    protected void queryDeviceStatus() {
        // The progress dialog appears only for a mesh-controllable device, the same case in which
        // errors are reported below.
        if (controlModel.isMeshControlable() && controlModel.isDevice())
            showProgress(R.string.ble_control_sync_state);

        // Counted before the request, so the retry check below sees 1 on the first failure.
        statusQueryCount++;
        controlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onSuccess(Object obj) {
                dismissProgress();
            }

            @Override
            public void onError(final String errCode, String msg) {
                dismissProgress();
                if (!controlModel.isMeshControlable() || !controlModel.isDevice())
                    return;
                // Error 108 is retried once. The first call has count 1 and retries. The second
                // call has count 2, so 2 < 2 fails and the BLE error is shown. Groups and models
                // that are not mesh-controllable fail silently.
                if (errCode.equals("108") && statusQueryCount < 2)
                    queryDeviceStatus();
                else
                    BleDeviceHelper.getInstance().showBleControlError(errCode);
            }
        });
    }


}

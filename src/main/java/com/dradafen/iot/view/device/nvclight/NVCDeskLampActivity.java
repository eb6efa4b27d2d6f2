/*
 * Drives a desk-lamp control screen: it mirrors the lamp state held in the inherited controlModel
 * onto switches, a brightness seek bar and a countdown label, and sends user actions back through
 * controlModel. Clicks arrive in onViewClicked, which drops repeats on the same view id within 300
 * ms and checks the online and on state before it sends a command or opens another page.
 * refreshGroupState and onResume redraw the same widgets from the current device state, choosing
 * updateOnlineState or showOfflineDialog, and post that work to the seek bar so it runs on the UI
 * thread. Brightness is sent only when the user releases the seek bar.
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
import com.dradafen.iot.helper.LightValueTextHelper;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.ui.item.ImpStateMiddleItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.sdk.common.ResultCallBack;

public class NVCDeskLampActivity extends BaseControlActivity {

    TextView tbTitle;
    ImageView ivIcon;
    TextView ptvLight;
    TextView tvState;
    TextView tvHint;
    LinearLayout llMode;
    SeekBar sbBrightness;
    RelativeLayout llBg;
    RelativeLayout mRlState;
    ImpStateMiddleItem impOnoff;
    ImpStateMiddleItem mImpClock;
    ImpStateMiddleItem mImpAuto;
    ImpStateMiddleItem mImpNight;
    LinearLayout mLlOpen;
    TextView mTvCountdown;
    TextView mTvOffline;
    /**
     * Built once in initData2 and used as the prefix of every brightness text, so it must be set
     * before any redraw calls setLightText.
     */
    private String brightnessLabel;

    @Override
    protected void initData2(Bundle bundle) {

        // The layout must be inflated before ButterKnife.bind, because the binding looks up
        // required views by id and fails if they are absent.
        setContentView(R.layout.activity_nvc_desk_lamp_light);
        ButterKnife.bind(this);
        bindBackButton();
        connectMeshIfNeeded();

        // Cleared here and again in onCreate before super.onCreate runs.
        needToRefreshCountDown=false;
        //显示定时按钮
        mImpClock.setVisibility(controlModel.showTimingButton()?View.VISIBLE:View.GONE);

        updateControlIcon(ivIcon,controlModel.isOn()&&controlModel.isOnline());
        // setMin exists only from API 26, so older versions keep the range the layout gives; on
        // newer ones the bar runs 1 to 100 and cannot send 0.
        if(AppHelper.isOreoOrLater()){
            sbBrightness.setMin(1);
            sbBrightness.setMax(100);
        }
        brightnessLabel = getString(R.string.device_property_bright) + ":";
    }

    public void onViewClicked(View view) {
        // Keyed by view id: a second tap on the same control within 300 ms is dropped, while taps
        // on different controls pass.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(TAG,"防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.imp_onoff:
                // Offline taps show a toast and stop before notifyRefresh or any command is sent.
                if (!controlModel.isOnline()){
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }
                AppHelper.notifyRefresh();
                controlModel.controlOnoff();
                break;
            case R.id.imp_clock:
                if (!controlModel.isOnline()){
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class,controlModel.getControlModelId(),controlType);
                break;
            case R.id.imp_auto:
                if (!controlModel.isOnline()){
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }
                // Auto and night toggles are silently ignored while the lamp is off.
                if (!controlModel.isOn()){
                    return;
                }
                AppHelper.notifyRefresh();
                // Toggle: status3 of 1 sends false, anything else sends true; for example, status3
                // = 0 gives isChecked = true.
                boolean isChecked = controlModel.getCurrentDeviceState().getStatus3()!=1;
                controlModel.controlOnoff3(isChecked);
                break;
            case R.id.imp_night:
                if (!controlModel.isOnline()){
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.device_off_line_hint);
                    return;
                }
                if (!controlModel.isOn()){
                    return;
                }
                AppHelper.notifyRefresh();
                // Reuses isChecked, declared in the previous case, since all cases share one
                // switch scope; status2 works like status3.
                isChecked = controlModel.getCurrentDeviceState().getStatus2()!=1;
                controlModel.controlOnoff2(isChecked);
                break;
            // Settings open even when offline; a single device and a group go to different pages.
            case R.id.tb_setting:
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class,controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class,controlModel.getControlModelId());
                }
                break;
        }
    }
    /**
     * 同步设备状态从设备端
     */
    @Override
    protected void queryDeviceStatus(){
        // The progress dialog appears only for a mesh-controllable single device; groups are
        // queried without it.
        if(controlModel.isMeshControlable()) {
            if(controlModel.isDevice()){
                showProgress(R.string.ble_control_sync_state);
            }
        }
        statusQueryCount++;
        // Both callbacks dismiss the progress, so it closes whether the query fails or succeeds.
        controlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onError(String code, String msg) {
                dismissProgress();
            }

            @Override
            public void onSuccess(Object o) {
                dismissProgress();
            }
        });
    }
    /**
     * 更新标题、提示和状态文字
     */
    @Override
    protected void refreshDeviceState() {
        // Returns before touching any text while no underlying model is loaded.
        if (controlModel.getControlModel()==null) {
            return;
        }
         tbTitle.setText(controlModel.getName());
         tvHint.setText(controlModel.getStateHint());
         tvState.setText(controlModel.getStateDescription());
    }

    @Override
    protected void onDeviceOffline() {
        showOfflineDialog();
        // After the controls are disabled, the countdown is hidden and the offline label is shown.
        runOnUiThread(() -> {
            tvState.setText(controlModel.getStateDescription());
            mTvCountdown.setVisibility(View.GONE);
            mTvOffline.setVisibility(View.VISIBLE);
        });
    }

    @Override
    protected void onDeviceOnline() {
        // The seek bar is re-enabled only when the lamp is also on; an online but off lamp stays
        // disabled.
        if(controlModel != null  && controlModel.getControlModel() !=null &&controlModel.isOn()){
            sbBrightness.setEnabled(true);
        }
        runOnUiThread(() -> {
            mTvOffline.setVisibility(View.GONE);
        });
    }

    @Override
    protected void refreshGroupState() {
        // Processes the pending state first, so the reads inside the posted block see the latest
        // values.
        controlModel.processDeviceStateInform();
        sbBrightness.post(() -> {
            try {

                if (controlModel.isOn() && controlModel.isOnline()){
                    updateOnlineState();
                }else{
                    showOfflineDialog();
                }
                tvState.setText(controlModel.getStateDescription());
                // setProgress also fires onProgressChanged, which updates the text; the next line
                // sets it again from the bar's progress.
                sbBrightness.setProgress(controlModel.getCurrentDeviceState().getLightness());
                LightValueTextHelper.setLightText(ptvLight,brightnessLabel,sbBrightness.getProgress(),1);
                updateControlIcon(ivIcon,controlModel.isOn() && controlModel.isOnline());
                // The countdown shows only when status4 is 1, time remains, and the lamp is on and
                // online; otherwise it is hidden.
                if (controlModel.getCurrentDeviceState().getStatus4() == 1 && controlModel.getCurrentDeviceState().getTimeRemain() != 0 && controlModel.isOn() && controlModel.isOnline()) {
                    //当有倒计时开启时，实时更新倒计时数值
                    mTvCountdown.setVisibility(View.VISIBLE);
                    String countdownText;
                    int timeRemain = controlModel.getCurrentDeviceState().getTimeRemain();
                    // Rounds up to whole minutes: 125 gives 2 remainder 5, so 3; 120 gives exactly
                    // 2.
                    int minutesLeft = timeRemain % 60 == 0 ? timeRemain / 60 : timeRemain / 60 +1;
                    // Above 60 the minute format is used, so 61 shows 2; at 60 or below, the raw
                    // timeRemain is shown, so 60 shows 60.
                    if (timeRemain>60){
                        countdownText = String.format(getString(R.string.x0501), minutesLeft);
                    }else{
                        countdownText = String.format(getString(R.string.x0502), timeRemain);
                    }
                    mTvCountdown.setText(countdownText);
                }else{
                    mTvCountdown.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate, so the flag already holds false while the base class's
        // creation runs.
        needToRefreshCountDown=false;
        super.onCreate(savedInstanceState);
        setStatusBarDark(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the control model after the base class has finished its own teardown.
        controlModel.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Device state is saved on every pause, so it is stored whenever the screen leaves the
        // foreground.
        controlModel.saveDeviceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats refreshGroupState's redraw without calling processDeviceStateInform, so it draws
        // the state the model already holds.
        sbBrightness.post(() -> {
            try {
                if (controlModel.isOn() && controlModel.isOnline()){
                    updateOnlineState();
                }else{
                    showOfflineDialog();
                }
                tvState.setText(controlModel.getStateDescription());
                sbBrightness.setProgress(controlModel.getCurrentDeviceState().getLightness());
                LightValueTextHelper.setLightText(ptvLight,brightnessLabel,sbBrightness.getProgress(),1);
                updateControlIcon(ivIcon,controlModel.isOn() && controlModel.isOnline());
                if (controlModel.getCurrentDeviceState().getStatus4() == 1 && controlModel.getCurrentDeviceState().getTimeRemain() != 0 && controlModel.isOn() && controlModel.isOnline()) {
                    //当有倒计时开启时，实时更新倒计时数值
                    mTvCountdown.setVisibility(View.VISIBLE);
                    String countdownText;
                    int timeRemain = controlModel.getCurrentDeviceState().getTimeRemain();
                    int minutesLeft = timeRemain % 60 == 0 ? timeRemain / 60 : timeRemain / 60 +1;
                    if (timeRemain>60){
                        countdownText = String.format(getString(R.string.x0501), minutesLeft);
                    }else{
                        countdownText = String.format(getString(R.string.x0502), timeRemain);
                    }
                    mTvCountdown.setText(countdownText);
                }else{
                    mTvCountdown.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 更新开启且在线状态下的界面控制
     */
    private void updateOnlineState() {
        mLlOpen.setVisibility(View.VISIBLE);
        sbBrightness.setEnabled(true);
        impOnoff.setState(1);
        // The clock item is always drawn in state 0; auto and night map 1 to 1 and any other value
        // to 0.
        mImpClock.setState(0);
        mRlState.setVisibility(View.GONE);
        int auto = controlModel.getCurrentDeviceState().getStatus3();
        mImpAuto.setState(auto==1?1:0);
        int night= controlModel.getCurrentDeviceState().getStatus2();
        mImpNight.setState(night==1?1:0);
    }
    /**
     * 设备关闭或离线时的界面控制
     */
    private void showOfflineDialog() {
        mLlOpen.setVisibility(View.GONE);
        mRlState.setVisibility(View.GONE);
        sbBrightness.setEnabled(false);
        // Each item gets -1 when offline and 0 when online but off.
        impOnoff.setState(controlModel.isOnline()? 0:-1);
        mImpClock.setState(controlModel.isOnline()? 0:-1);
        mImpAuto.setState(controlModel.isOnline()? 0:-1);
        mImpNight.setState(controlModel.isOnline()? 0:-1);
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
                // While dragging, only the label changes; no command is sent.
                LightValueTextHelper.setLightText(ptvLight,brightnessLabel,progress,1);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // One command per release, carrying the final progress as a decimal string;
                // EmptyResultCallBack discards the result.
                controlModel.controlSingleAttr("set_lightness", String.valueOf(seekBar.getProgress()),new EmptyResultCallBack());
                LightValueTextHelper.setLightText(ptvLight,brightnessLabel,seekBar.getProgress(),1);
            }
        });

    }
}

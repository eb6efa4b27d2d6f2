/*
 * Controls a switchable gateway: the on and off buttons send commands through the control model,
 * while the clock, countdown and settings buttons open other pages. Each state refresh processes
 * the device state and then picks one of two looks. The on look has a bright background, all four
 * items at state 1 and a rotating circle. The off look stops the rotation and sets the time and
 * countdown items to -1 when offline. Countdown and timing buttons can be hidden per control
 * model, and the menu may then be reordered.
 */
package com.dradafen.iot.view.device.gateway;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class GatewayActivity extends BaseControlActivity {

    RelativeLayout llBg;
    TextView tbTitle;
    ImageView mIvCircle;
    ImageView mIvIcon;
    ImpStateItem impOn;
    ImpStateItem impOff;
    ImpStateItem impTimer;
    ImpStateItem impTime;
    TextView tvHint;
    TextView mTvCountdown;
    LinearLayout mLlMenu;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endless rotation before the control model is released.
        mIvCircle.clearAnimation();
        controlModel.destroy();
    }

    @Override
    protected void initData2(Bundle bundle) {
        setContentView(R.layout.activity_gateway);
        ButterKnife.bind(this);
        bindBackButton();
    }

    @Override
    protected void initViews() {
        super.initViews();
        updateControlIcon(mIvIcon, controlModel.isOn() && controlModel.isOnline());
        // count starts at 3 and loses one for each optional button that is hidden. For example,
        // showing timing but hiding countdown gives 2, which triggers the rebuild below. Showing
        // both keeps 3 and leaves the layout order alone.
        int count = 3;
        if (!controlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
            count--;
        }
        if (!controlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
            count--;
        }
        // The menu is rebuilt in the order off, on, time, timer. When both
        // optional buttons are hidden, count is 1 and the order is kept.
        if (count == 2) {
            // Hidden items are re-added too and keep their GONE visibility, so only the visible
            // order changes.
            mLlMenu.removeView(impTime);
            mLlMenu.removeView(impOff);
            mLlMenu.removeView(impOn);
            mLlMenu.removeView(impTimer);
            mLlMenu.addView(impOff);
            mLlMenu.addView(impOn);
            mLlMenu.addView(impTime);
            mLlMenu.addView(impTimer);
        }
    }

    @Override
    protected void onCountDownUpdated(CountDownModel countDownModel) {
        // A null countdown hides the text; otherwise AppHelper describes it using the control
        // model's getPid value.
        if (null != countDownModel) {
            mTvCountdown.setText(AppHelper.describeCountDown(controlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
    }

    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.imp_on:
                // On and off both call AppHelper.notifyRefresh, play the press animation on the
                // item icon and then send the on/off command. Nothing here changes the background
                // or item states directly.
                AppHelper.notifyRefresh();
                impOn.getItemIcon()
                    .startAnimation(AnimationUtils.loadAnimation(GatewayActivity.this, R.anim.img_press));
                controlModel.controlOnoff(true);
                break;
            case R.id.imp_off:
                AppHelper.notifyRefresh();
                impOff.getItemIcon()
                    .startAnimation(AnimationUtils.loadAnimation(GatewayActivity.this, R.anim.img_press));
                controlModel.controlOnoff(false);
                break;
            case R.id.imp_clock: {
                AppHelper.notifyRefresh();
                // Unlike the other pages, the clock page is opened with controlType as well as the
                // control model id.
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
            }
            break;
            case R.id.imp_timer: { //倒计时
                AppHelper.notifyRefresh();
                openPageWithCode(TimerActivity.class, controlModel.getControlModelId());
            }
            break;
            case R.id.tb_setting: {
                // Devices open SettingActivity; other control models open GroupSettingActivity.
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
            }
            break;
        }
    }

    private void showLoadingDialog() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        impOn.setState(1);
        impOff.setState(1);
        impTime.setState(1);
        impTimer.setState(1);
        // The item states and background are reapplied on every call, but the rotation starts only
        // once. pendingFlag blocks restarts until cancelLoadingDialog resets it, and nothing
        // starts while loadingDialogShowing is set.
        if (pendingFlag || loadingDialogShowing) {
            return;
        }
        mIvCircle.startAnimation(androidx.constraintlayout.motion.widget.CommonUtils.createDefaultEndlessRotation());
        pendingFlag = true;
    }

    private void cancelLoadingDialog() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        impOn.setState(0);
        impOff.setState(0);
        // The time and countdown items get 0 when online and -1 when offline, while on and off
        // always return to 0.
        impTime.setState(controlModel.isOnline() ? 0 : -1);
        impTimer.setState(controlModel.isOnline() ? 0 : -1);
        mIvCircle.clearAnimation();
        pendingFlag = false;
    }

    private void checkOnlineState() {
        controlModel.isModelExist();
        // The on look needs both flags. For example, a device that is online but off gets the off
        // look, with the time and countdown items at 0.
        if (controlModel.isOn() && controlModel.isOnline()) {
            showLoadingDialog();
        } else {
            cancelLoadingDialog();
        }
        tvHint.setText(controlModel.getStateHint() + controlModel.getStateDescription());
        updateControlIcon(mIvIcon, controlModel.isOn() && controlModel.isOnline());
    }

    @Override
    protected void refreshGroupState() {
        try {
            // Exceptions from state processing or redrawing are printed instead of propagating.
            controlModel.processDeviceStateInform();
            checkOnlineState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDeviceOnline() {
        if (controlModel != null && controlModel.getControlModel() != null) {
            boolean on = controlModel.isOn();
            // The countdown item is enabled only when the device reports on; this callback never
            // disables it.
            if (on) {
                impTimer.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDeviceOffline() {
        // Going offline always resets to the off look and stops the rotation before the hint is
        // rewritten.
        cancelLoadingDialog();
        tvHint.setText(controlModel.getStateHint() + controlModel.getStateDescription());
    }

    @Override
    protected void refreshDeviceState() {
        if (controlModel.getControlModel() != null) {
            // The title and hint are both left untouched while no control model is loaded.
            tbTitle.setText(controlModel.getName());
            tvHint.setText(controlModel.getStateHint() + controlModel.getStateDescription());
        }
    }
}

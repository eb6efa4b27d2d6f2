/*
 * Drives the control page for a two-channel switch, or a group of them, through controlModel
 * inherited from BaseControlActivity. Taps send on/off commands for one channel or all channels,
 * or open the clock, timer and settings pages. State refreshes from the base class redraw the
 * buttons, background and all-on/all-off items from the model's channel status and online flag.
 * The model saves state in onPause and is destroyed in onDestroy.
 */
package com.dradafen.iot.view.device.switch2;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.ImpItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.TimerActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class Switch2WifiActivity extends BaseControlActivity {

    ImageButton btnOnoff1;
    ImageButton btnOnoff2;
    ImpItem impTime;
    ImpItem impTimer;
    RelativeLayout llBg;
    TextView tbTitle;
    TextView mTvCountdown;
    ImpStateItem mImpOpenAll;
    ImpStateItem mImpCloseAll;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_2);
        ButterKnife.bind(this);
        // initExtras runs before the controlModel checks below, which read the model it sets up.
        initExtras();
        tbTitle.setText(R.string.switch2_page_title);
        // The timing and countdown items are hidden when the model reports no such feature.
        if (!controlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
        }
        if (!controlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlModel.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Device state is saved each time the page leaves the foreground.
        controlModel.saveDeviceState();
    }

    @Override
    protected void initListeners() {
    }

    /**
     * Redraws the page from the current state, treating a channel status of 1 as on and any other
     * value as off.
     */
    private void cancelLoadingDialog() {
        controlModel.isModelExist();
        // Example: status1 0 and status2 1 while online gives the gradient background, both items
        // selected and all-on/all-off state 1; offline gives the off background and state -1. With
        // both channels off the state is 0 online and -1 offline.
        if (controlModel.getCurrentDeviceState().getStatus1() == 1 || controlModel.getCurrentDeviceState().getStatus2() == 1) {
            if (controlModel.isOnline()) {
                llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
                impTime.setSelect(true);
                impTimer.setSelect(true);
                mImpOpenAll.setState(1);
                mImpCloseAll.setState(1);
            }else {
                llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
                impTime.setSelect(false);
                impTimer.setSelect(false);
                mImpOpenAll.setState(-1);
                mImpCloseAll.setState(-1);
            }
        } else {
            llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
            impTime.setSelect(false);
            impTimer.setSelect(false);
            mImpOpenAll.setState(controlModel.isOnline()?0:-1);
            mImpCloseAll.setState(controlModel.isOnline() ? 0 : -1);
        }

        // Each button image follows its own channel's status, whether or not the device is online.
        btnOnoff1.setImageResource(controlModel.getCurrentDeviceState().getStatus1() == 1 ? R.drawable.select_switch_2_left_on : R.drawable.select_switch_2_left_off);
        btnOnoff2.setImageResource(controlModel.getCurrentDeviceState().getStatus2() == 1 ? R.drawable.select_switch_2_right_on : R.drawable.select_switch_2_right_off);
    }

    @Override
    protected void refreshDeviceState() {
        tbTitle.setText(controlModel.getName());
        // For a group (not a single device), the model's state description is shown in the
        // countdown text view.
        if(!controlModel.isDevice()) {
            mTvCountdown.setText(controlModel.getStateDescription());
            mTvCountdown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void refreshGroupState() {
        try {
            // Any exception from processing or drawing is printed and dropped, leaving the views
            // as they were.
            controlModel.processDeviceStateInform();
            cancelLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onCountDownUpdated(final CountDownModel countDownModel) {
        // A null countdown hides the text; otherwise it is described for the model's pid.
        if(countDownModel != null) {
            mTvCountdown.setText(AppHelper.describeCountDown(controlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    public void onViewClicked(View view) {
        // Taps on the same view id within 300 ms are logged and dropped, so a device is not sent
        // repeated commands.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(),300)) {
            LogUtils.debug(tag,"防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.btn_onoff_1:
                AppHelper.notifyRefresh();
                // Sends the opposite of the current state: a status1 of 1 sends false (off), and
                // any other value sends true (on).
                controlModel.controlOnoff1(controlModel.getCurrentDeviceState().getStatus1() != 1);
                break;
            case R.id.btn_onoff_2:
                AppHelper.notifyRefresh();
                controlModel.controlOnoff2(controlModel.getCurrentDeviceState().getStatus2() != 1);
                break;
            case R.id.imp_clock:
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
            case R.id.imp_timer:
                AppHelper.notifyRefresh();
                openPageWithCode(TimerActivity.class, controlModel.getControlModelId());
                break;
            case R.id.imp_open_all:
                AppHelper.notifyRefresh();
                // The press animation plays at tap time, whatever the command's result.
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this,R.anim.img_press));
                controlModel.controlAllOpen();
                break;
            case R.id.imp_close_all:
                AppHelper.notifyRefresh();
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this,R.anim.img_press));
                controlModel.controlAllClose();
                break;
            case R.id.tb_setting: {
                // Devices open SettingActivity with the model id; groups open
                // GroupSettingActivity. This case, unlike the others, does not call notifyRefresh.
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
            }
            break;
        }
    }

}

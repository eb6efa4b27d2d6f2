/*
 * Control screen for a three-channel switch, serving either a single device or a group through the
 * inherited controlModel. refreshGroupState redraws the three channel buttons and the shared
 * background from controlModel's current state. onViewClicked sends each tap to controlModel as a
 * toggle or an all-on/all-off command, or opens the clock, timer or settings page. The countdown
 * line is filled by onCountDownUpdated, and for a group by the state description. State is saved
 * on pause, and controlModel is destroyed along with the activity.
 */
package com.dradafen.iot.view.device.switch3;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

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

public class Switch3WifiActivity extends BaseControlActivity {
    /**
     * View fields are filled by Switch3WifiActivity_ViewBinding after setContentView.
     */
    ImageButton btnOnoff1;
    ImageButton btnOnoff2;
    ImageButton btnOnoff3;
    ImpItem impTime;
    ImpItem impTimer;
    RelativeLayout llBg;
    TextView tbTitle;
    TextView mTvCountdown;
    ImpStateItem mImpOpenAll;
    ImpStateItem mImpCloseAll;

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    protected void refreshDeviceState() {
        tbTitle.setText(controlModel.getName());
        // For a group, the countdown line shows the group's state description and stays visible.
        if (!controlModel.isDevice()) {
            mTvCountdown.setText(controlModel.getStateDescription());
            mTvCountdown.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void refreshGroupState() {
        controlModel.processDeviceStateInform();
        controlModel.isModelExist();
        // The screen looks on only when the model is online and at least one channel has status 1.
        // Example: online with statuses 0, 1, 0 gives the on background and state 1; offline with
        // channel 1 on gives the off background, with the all-on and all-off items at -1 instead
        // of 0.
        if (controlModel.isOnline() &&
                (controlModel.getCurrentDeviceState().getStatus1() == 1 || controlModel.getCurrentDeviceState().getStatus2() == 1 || controlModel.getCurrentDeviceState().getStatus3() == 1)) {
            llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
            impTime.setSelect(true);
            impTimer.setSelect(true);
            mImpOpenAll.setState(1);
            mImpCloseAll.setState(1);
        } else {
            llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
            impTime.setSelect(false);
            impTimer.setSelect(false);
            mImpOpenAll.setState(controlModel.isOnline()?0:-1);
            mImpCloseAll.setState(controlModel.isOnline()?0:-1);
        }
        // Each button shows its own channel's status, whether or not the model is online.
        btnOnoff1.setImageResource(controlModel.getCurrentDeviceState().getStatus1() == 1 ? R.drawable.select_switch_3_left_on
                : R.drawable.select_switch_3_left_off);
        btnOnoff2.setImageResource(controlModel.getCurrentDeviceState().getStatus2() == 1 ? R.drawable.select_switch_3_middle_on
                : R.drawable.select_switch_3_middle_off);
        btnOnoff3.setImageResource(controlModel.getCurrentDeviceState().getStatus3() == 1 ? R.drawable.select_switch_3_right_on
                : R.drawable.select_switch_3_right_off);
    }


    @Override
    protected void initData2(Bundle savedInstanceState) {
        // Layout first, then ButterKnife.bind, because binding looks the views up in it.
        setContentView(R.layout.activity_switch_3);
        ButterKnife.bind(this);
        bindBackButton();
        tbTitle.setText(R.string.switch3_page_title);
        if (!controlModel.showTimingButton()) {
            impTime.setVisibility(View.GONE);
        }
        if (!controlModel.showCountDownButton()) {
            impTimer.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onCountDownUpdated(CountDownModel countDownModel) {
        // A null model means no countdown, so the line is hidden; otherwise AppHelper formats it
        // for this product id.
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.describeCountDown(controlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlModel.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the current state each time the screen leaves the foreground.
        controlModel.saveDeviceState();
    }

    public void onViewClicked(View view) {
        // Taps on the same view within 300 ms are dropped, on top of the binding's own debouncing.
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            return;
        }
        switch (view.getId()) {
            case R.id.tb_setting:
                // A device opens the device settings page and a group opens the group settings
                // page, both with the control model id.
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            case R.id.btn_onoff_1:
                AppHelper.notifyRefresh();
                // Sends the opposite of the current status: status 1 turns the channel off, any
                // other value turns it on. Example: status1 of 0 sends controlOnoff1(true).
                controlModel.controlOnoff1(controlModel.getCurrentDeviceState().getStatus1() != 1);
                break;
            case R.id.btn_onoff_2:
                AppHelper.notifyRefresh();
                controlModel.controlOnoff2(controlModel.getCurrentDeviceState().getStatus2() != 1);
                break;
            case R.id.btn_onoff_3:
                AppHelper.notifyRefresh();
                controlModel.controlOnoff3(controlModel.getCurrentDeviceState().getStatus3() != 1);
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
                // The press animation on the icon runs as the all-on command is sent.
                mImpOpenAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                controlModel.controlAllOpen();
                break;
            case R.id.imp_close_all:
                AppHelper.notifyRefresh();
                mImpCloseAll.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                controlModel.controlAllClose();
                break;
        }
    }

}

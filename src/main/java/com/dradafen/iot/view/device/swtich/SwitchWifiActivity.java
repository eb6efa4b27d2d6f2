/*
 * Control screen for a switch device or group, driven by the controlModel inherited from
 * BaseControlActivity. initData2 inflates the layout, binds the views through
 * SwitchWifiActivity_ViewBinding, and hides the timer and timing items the model does not support.
 * refreshGroupState chooses the "on" look (checkOnlineState) or the "off/offline" look
 * (cancelLoadingDialog). The online and offline callbacks enable or disable the on/off and timer
 * items. Clicks are dropped if they repeat within 300 ms, then routed either to another page or to
 * controlOnoff.
 */
package com.dradafen.iot.view.device.swtich;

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

public class SwitchWifiActivity extends BaseControlActivity {

    ImpStateItem impOnoff;
    ImpStateItem impTime;
    ImpStateItem impTimer;
    RelativeLayout llBg;
    TextView tbTitle;
    TextView tvState;
    TextView tvHint;
    ImageView mIvIcon;
    ImageView mIvCircle;
    TextView mTvCountdown;
    LinearLayout mLlMenu;

    @Override
    protected void initListeners() {

    }

    /**
     * Any exception from the model getters or an unbound view is caught and printed, so a failed
     * refresh leaves the labels as they were.
     */
    @Override
    protected void refreshDeviceState() {
        try {
            tbTitle.setText(controlModel.getName());
            tvHint.setText(controlModel.getStateHint());
            tvState.setText(controlModel.getStateDescription());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cancelLoadingDialog resets the background and item states first. Only the on/off and timer
     * items are then disabled; impTime stays enabled.
     */
    @Override
    protected void onDeviceOffline() {
        cancelLoadingDialog();

        tvState.setText(controlModel.getStateDescription());

        this.impOnoff.setEnabled(false);
        this.impTimer.setEnabled(false);
    }

    /**
     * Re-enables only the two items that onDeviceOffline disabled. The visual state is left to
     * refreshGroupState.
     */
    @Override
    protected void onDeviceOnline() {
        this.impOnoff.setEnabled(true);
        this.impTimer.setEnabled(true);
    }

    /**
     * processDeviceStateInform runs before the checks below. The active look needs the model to be
     * both on and online; any other combination takes the off look, and the same condition drives
     * the icon.
     */
    @Override
    protected void refreshGroupState() {
        controlModel.processDeviceStateInform();

        controlModel.isModelExist();

        if (controlModel.isOn() && controlModel.isOnline()) {
            checkOnlineState();
        } else {
            cancelLoadingDialog();
        }

        updateControlIcon(mIvIcon, controlModel.isOn() && controlModel.isOnline());
    }

    /**
     * Applies the off background and stops the circle rotation. Each item gets state 0 while the
     * model is online and -1 otherwise.
     */
    private void cancelLoadingDialog() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);

        this.impOnoff.setState(controlModel.isOnline() ? 0 : -1);
        this.impTime.setState(controlModel.isOnline() ? 0 : -1);
        this.impTimer.setState(controlModel.isOnline() ? 0 : -1);

        mIvCircle.clearAnimation();
    }

    /**
     * Applies the on background and puts all three items in state 1.
     */
    private void checkOnlineState() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        this.impOnoff.setState(1);
        this.impTime.setState(1);
        this.impTimer.setState(1);

        // start the circle animation only once
        if (!pendingFlag && !loadingDialogShowing) {
            // pendingFlag is set right after starting, so later refreshes do not restart the
            // rotation. The rotation is also skipped while loadingDialogShowing is set.
            mIvCircle.startAnimation(androidx.constraintlayout.motion.widget.CommonUtils.createDefaultEndlessRotation());
            pendingFlag = true;
        }
    }

    /**
     * setContentView and ButterKnife.bind must run before any view field is used; the fields stay
     * null until they are bound.
     */
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_wifi);
        ButterKnife.bind(this);

        bindBackButton();

        if (!controlModel.showCountDownButton()) {
            this.impTimer.setVisibility(View.GONE);
        }

        updateControlIcon(mIvIcon, controlModel.isOn() && controlModel.isOnline());

        // count starts at 3, one per menu item, and drops by one for each hidden item. For
        // example, with no countdown button but timing supported, count becomes 2.
        int count = 3;
        if (!controlModel.showCountDownButton()) {
            this.impTimer.setVisibility(View.GONE);
            count--;
        }

        if (!controlModel.showTimingButton()) {
            this.impTime.setVisibility(View.GONE);
            count--;
        }

        // When exactly one button is hidden, the menu is rebuilt with impOnoff, impTime and then
        // impTimer.
        if (count == 2) {
            // Removing all three and adding them back fixes their child order whatever the layout
            // declared. Hidden (GONE) items stay in the menu but take no space. With a count of 3
            // or 1 the layout order is kept.
            mLlMenu.removeView(impTime);
            mLlMenu.removeView(impOnoff);
            mLlMenu.removeView(impTimer);
            mLlMenu.addView(impOnoff);
            mLlMenu.addView(impTime);
            mLlMenu.addView(impTimer);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        controlModel.destroy();
    }


    /**
     * The binding routes the three menu items and the settings button here. A repeat tap on the
     * same view id within 300 ms is logged and ignored before the switch runs.
     */
    public void onViewClicked(View view) {
        if (ButtonFastUtil.isFastDoubleClickWithin(view.getId(), 300L)) {
            LogUtils.debug(tag, "防止同一设备300毫秒内发送指令");
            return;
        }
        switch (view.getId()) {
            case R.id.imp_timer:  //定时
                AppHelper.notifyRefresh();
                openPageWithControl(TimerActivity.class, controlModel.getControlModelId(), controlType);
                break;
            // The impTime field is bound to the imp_clock id, so a tap on the timing item lands
            // here.
            case R.id.imp_clock:  //时钟
                AppHelper.notifyRefresh();
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;
            case R.id.imp_onoff:  //开关
                AppHelper.notifyRefresh();
                // The press animation starts on the icon before the on/off command is issued.
                this.impOnoff.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                controlModel.controlOnoff();
                break;
            // A device opens its settings page; anything else opens group settings. Both use the
            // control model id.
            case R.id.tb_setting:  //设置
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * A null countdown hides the label. Otherwise the text is built from the model's pid and the
     * countdown and then shown.
     */
    @Override
    protected void onCountDownUpdated(CountDownModel countDownModel) {
        if (countDownModel != null) {
            mTvCountdown.setText(AppHelper.describeCountDown(controlModel.getPid(), countDownModel));
            mTvCountdown.setVisibility(View.VISIBLE);
        } else {
            mTvCountdown.setVisibility(View.GONE);
        }
    }

}

/*
 * A control screen for a strip device or group. It shows the name and state text, switches the
 * state items and background between an active and an inactive look, toggles power and opens the
 * color, mode, clock and settings pages. The base class's controlModel is the shared state. The
 * device-state callbacks read it to update the views, and refreshGroupState first processes the
 * state and then posts the view work to the UI thread. The rotation on the circle view is started
 * once per active period, guarded by the base-class pendingFlag, and it is stopped again by the
 * inactive look and by onDestroy.
 */
package com.dradafen.iot.view.device.lightstrip;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.nvcclock.ClockActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;

/**
 * Keeps a single on/off toggle item, unlike the separate on and off items of LightStripActivity2.
 */
@Deprecated
public class LightStripActivity extends BaseControlActivity {
    /**
     * These view fields are filled by ButterKnife.bind in initData2 and stay null until then.
     */
    @BindView(R.id.tb_title)
    TextView tbTitle;
    @BindView(R.id.imp_onoff)
    ImpStateItem impOnoff;
    @BindView(R.id.imp_color)
    ImpStateItem impColor;
    @BindView(R.id.imp_mode)
    ImpStateItem impMode;
    @BindView(R.id.imp_clock)
    ImpStateItem mImpClock;
    @BindView(R.id.ll_bg)
    RelativeLayout llBg;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_circle)
    ImageView mIvCircle;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    @Override
    protected void initData2(Bundle savedInstanceState) {

        setContentView(R.layout.activity_lightstrip);

        // The bind call must follow setContentView, because it looks the views up in the layout
        // that setContentView installed.
        ButterKnife.bind(this);

        bindBackButton();

        needToRefreshCountDown = false;

        // The icon is drawn as active only when the model is both on and online, so for example an
        // online but switched-off strip shows the inactive icon.
        if (controlModel.isOn() && controlModel.isOnline()) {
            updateControlIcon(mIvIcon, true);
        } else {
            updateControlIcon(mIvIcon, false);
        }
    }


    @Override
    protected void initListeners() {

    }

    @Override
    protected void initExtras() {
        super.initExtras();
    }

    /**
     * Despite its name, this applies the inactive look. Items get state 0 when usable and -1
     * otherwise. Color and mode need both online and on, while power and clock need only online.
     * Clearing pendingFlag lets the next showLoadingDialog start the rotation again.
     */
    private void cancelLoadingDialog() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        impOnoff.setState(controlModel.isOnline() ? 0 : -1);

        impColor.setState(controlModel.isOnline() && controlModel.isOn() ? 0 : -1);
        impMode.setState(controlModel.isOnline() && controlModel.isOn() ? 0 : -1);
        mImpClock.setState(controlModel.isOnline() ? 0 : -1);

        mIvCircle.clearAnimation();
        pendingFlag = false;
    }

    //检测网络状态
    private String checkOnlineState() {
        // The hint and the description are joined with no separator.
        String stateHintNet = controlModel.getStateHint();
        String stateDescription = controlModel.getStateDescription();
        return stateHintNet + stateDescription;
    }

    /**
     * Applies the active look: the "on" background and state 1 on all four items.
     */
    private void showLoadingDialog() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        impOnoff.setState(1);
        impColor.setState(1);
        impMode.setState(1);
        mImpClock.setState(1);

        // The guard starts the endless rotation only once until cancelLoadingDialog resets
        // pendingFlag. It also skips the start while the base class reports a loading dialog as
        // showing.
        if (!pendingFlag && !loadingDialogShowing) {
            mIvCircle.startAnimation(androidx.constraintlayout.motion.widget.CommonUtils.createDefaultEndlessRotation());
            pendingFlag = true;
        }
    }


    @Override
    protected void refreshDeviceState() {
        // Any exception from setting the texts is only printed, so the screen keeps running with
        // stale text.
        try {
            tbTitle.setText(controlModel.getName());
            tvHint.setText(checkOnlineState());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDeviceOffline() {
        try {
            // The inactive look is applied before the hint is refreshed. Offline gives power and
            // clock state -1.
            cancelLoadingDialog();
            tvHint.setText(checkOnlineState());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDeviceOnline() {
        LogUtils.debug(tag, "notifyDeviceOnline() called");
        // Color and mode are re-enabled only when the model is on. Coming online while off changes
        // nothing here.
        if (controlModel.isOn()) {
            impColor.setEnabled(true);
            impMode.setEnabled(true);
        }
    }


    @Override
    protected void refreshGroupState() {

        // The state is processed on the calling thread, before the view work is queued on the UI
        // thread.
        controlModel.processDeviceStateInform();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // All three conditions must hold for the active look. A model that reports on and
                // online but no longer exists still gets the inactive look.
                if (controlModel.isModelExist() && controlModel.isOn() && controlModel.isOnline()) {
                    showLoadingDialog();
                } else {
                    cancelLoadingDialog();
                }

                tvHint.setText(checkOnlineState());
                updateControlIcon(mIvIcon, controlModel.isOn() && controlModel.isOnline());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The rotation is cleared and the model destroyed after the base class's own teardown.
        mIvCircle.clearAnimation();
        controlModel.destroy();
    }

    @OnClick({R.id.tb_setting, R.id.imp_onoff, R.id.imp_color, R.id.imp_mode, R.id.imp_clock})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.imp_color:
                // The color, mode and clock pages all receive the model id and controlType, so
                // they act on the same device or group.
                openPageWithControl(LightStripColorActivity.class, controlModel.getControlModelId(), controlType);
                break;

            case R.id.imp_mode:
                openPageWithControl(LightStripModeActivity.class, controlModel.getControlModelId(), controlType);
                break;

            case R.id.imp_clock:
                openPageWithControl(ClockActivity.class, controlModel.getControlModelId(), controlType);
                break;

            case R.id.tb_setting:
                // Devices and groups open different settings pages, and only the device page is
                // opened by code.
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }

                break;
            case R.id.imp_onoff:
                // Only the power item is throttled on this screen: a second tap on the same view
                // id within 300 ms is dropped before anything is sent.
                if(ButtonFastUtil.isFastDoubleClickWithin(view.getId(),300)){
                    LogUtils.debug(tag,"防止同一设备300毫秒内发送指令");
                    return;
                }
                // The press animation plays on the item icon, and then the toggle command is sent.
                impOnoff.getItemIcon().startAnimation(AnimationUtils.loadAnimation(this, R.anim.img_press));
                controlModel.controlOnoff();
                break;
        }
    }
}

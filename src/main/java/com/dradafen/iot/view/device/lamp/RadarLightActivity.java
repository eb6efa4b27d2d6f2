/*
 * Runs the control screen for a radar light, which can stand for a single device or for a group,
 * through the controlModel field inherited from BaseControlActivity. The overridden hooks
 * refreshDeviceState, onDeviceOnline and onDeviceOffline read state from controlModel and repaint
 * the sleep delay, radar and linkage rows, the hint text and the power icon. checkOnlineState
 * paints the on look and cancelLoadingDialog paints the off look. Both use pendingFlag, so the
 * spinning circle starts only when it is not already pending and no loading dialog is showing.
 * User actions go out as controlModel commands, and the toggles change at once instead of waiting
 * for the next state report.
 */
package com.dradafen.iot.view.device.lamp;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.EmptyResultCallBack;
import com.dradafen.iot.ui.dialog.DelayTimePickDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.GroupModel;

public class RadarLightActivity extends BaseControlActivity {

    /**
     * These view fields stay package-visible because RadarLightActivity_ViewBinding assigns them
     * during ButterKnife.bind and sets them back to null in unbind.
     */
    RelativeLayout llBg;
    TextView tbTitle;
    TextView tvHint;
    ImageView mIvCircle;
    ImageView mIvIcon;
    DeviceSettingItem ssiSleepDelay;
    DeviceSettingItem ssiRadar;
    DeviceSettingItem ssiRoadLinkage;
    DeviceSettingItem ssiLinkage;
    ImpStateItem impOnoff;


    @Override
    protected void refreshGroupState() {
        // Only the title is refreshed for group state, and only once a model is attached.
        if (controlModel.getControlModel() != null){
            tbTitle.setText(controlModel.getName());
        }
    }

    @Override
    protected void onDeviceOnline() {
        if (controlModel != null && controlModel.getControlModel() != null) {
            tvHint.setText(controlModel.getStateHint() + controlModel.getStateDescription());
        }
    }

    @Override
    protected void onDeviceOffline() {
        // The off look comes first so the rotation stops and the power item drops to 0 or -1
        // before the hint text changes.
        cancelLoadingDialog();
        tvHint.setText(controlModel.getStateHint() + controlModel.getStateDescription());

    }

    @Override
    protected void refreshDeviceState() {
        try {
            // The inform step runs before any getter, so the rows below read the freshly processed
            // state.
            controlModel.processDeviceStateInform();
            controlModel.isModelExist();
            // On runs checkOnlineState and off runs cancelLoadingDialog, so each refresh sets the
            // background, the animation and the power item state together.
            if (controlModel.isOn()) {
                checkOnlineState();
            } else {
                cancelLoadingDialog();
            }
            // The delay is shown as seconds with an "s" suffix, for example 125 becomes "125s".
            // onViewClicked strips the suffix again to seed the picker.
            ssiSleepDelay.setItemContent(controlModel.getCurrentDeviceState().getSleepDelay() + "s");
            ssiRadar.setToggleIcon(controlModel.getCurrentDeviceState().getRadar());
            ssiLinkage.setToggleIcon(controlModel.getCurrentDeviceState().getLink());
            ssiRoadLinkage.setToggleIcon(controlModel.getCurrentDeviceState().getCrossLink());
            tvHint.setText(controlModel.getStateHint() + controlModel.getStateDescription());
            updateControlIcon(mIvIcon, controlModel.isOnline());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_radar_light);
        ButterKnife.bind(this);
        bindBackButton();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The endless rotation from checkOnlineState is cleared before the model is destroyed.
        mIvCircle.clearAnimation();
        controlModel.destroy();
    }

    @Override
    protected void initViews() {
        super.initViews();
        registerEventBus();
        // The icon is lit only when the light is both on and online.
        updateControlIcon(mIvIcon, controlModel.isOn() && controlModel.isOnline());
        // A single device, or a screen with no model yet, never shows the two linkage rows. Only a
        // group reaches the link-type branch below.
        if (controlModel.isDevice() || controlModel.getControlModel() == null){
            ssiLinkage.setVisibility(View.GONE);
            ssiRoadLinkage.setVisibility(View.GONE);
        }else {
            GroupModel model = (GroupModel) controlModel.getControlModel();
            // Link type 0 shows only the radar row, 1 shows only linkage, and 3 shows linkage and
            // road linkage. Any other value, such as 2, leaves all three rows visible.
            if (model.getLinkType() == 0){
                ssiLinkage.setVisibility(View.GONE);
                ssiRoadLinkage.setVisibility(View.GONE);
            }else if (model.getLinkType() == 1){
                ssiRadar.setVisibility(View.GONE);
                ssiRoadLinkage.setVisibility(View.GONE);
            }else if (model.getLinkType() == 3){
                ssiRadar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void initListeners() {
        ssiRadar.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is the opposite of the current icon. The icon is flipped right
                // after sending, and EmptyResultCallBack ignores the result, so a failed command
                // still shows the flipped icon until the next refreshDeviceState.
                boolean toWhat = !ssiRadar.isToggled();
                controlModel.controlRadar(toWhat, new EmptyResultCallBack());
                ssiRadar.setToggleIcon(toWhat);
            }
        });
        ssiLinkage.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toWhat = !ssiLinkage.isToggled();
                controlModel.controlLinkage(toWhat, new EmptyResultCallBack());
                ssiLinkage.setToggleIcon(toWhat);
            }
        });
        ssiRoadLinkage.setToggleClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean toWhat = !ssiRoadLinkage.isToggled();
                controlModel.controlRoadLinkage(toWhat, new EmptyResultCallBack());
                ssiRoadLinkage.setToggleIcon(toWhat);
            }
        });
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_setting:
                if (controlModel.isDevice()) {
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                } else {
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                }
                break;
            case R.id.ssi_sleep_delay:
                // The row text is the form written by refreshDeviceState and onPicked, digits
                // followed by "s", so removing "s" leaves a whole number of seconds.
                String content = ssiSleepDelay.getContent();
                content = content.replace("s", "");
                int delayP = Integer.parseInt(content);
                // Seconds are split into minutes and seconds for the picker, for example 125 gives
                // {2, 5}.
                int[] init = new int[]{delayP / 60, delayP % 60};
                DelayTimePickDialog dialog = new DelayTimePickDialog(this, init, new int[]{3, 60}, getString(R.string.scene_delay), new DelayTimePickDialog.OnDelayPickListener() {
                    @Override
                    public void onPicked(String minute, String second) {
                        // The picked strings are combined back into seconds, for example minute
                        // "2" and second "5" give 125. The same value is sent and shown.
                        int delay = Integer.parseInt(minute) * 60 + Integer.parseInt(second);
                        controlModel.controlSleep(delay, new EmptyResultCallBack());
                        ssiSleepDelay.setItemContent(delay + "s");
                    }
                });
                dialog.show();
                break;
            case R.id.imp_onoff:
                // The command requests the opposite of the current on state. The screen changes
                // only when a later state refresh arrives.
                AppHelper.notifyRefresh();
                controlModel.controlRadarLight(!controlModel.isOn(), new EmptyResultCallBack());
                break;
        }
    }

    private void checkOnlineState() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg);
        // pendingFlag stops repeated refreshes from restarting the rotation. cancelLoadingDialog
        // resets it, so the next on state can start it again.
        if (!pendingFlag && !loadingDialogShowing) {
            mIvCircle.startAnimation(CommonUtils.createDefaultEndlessRotation());
            pendingFlag = true;
        }
        // Power item state 1 marks the light as on.
        impOnoff.setState(1);
    }

    private void cancelLoadingDialog() {
        llBg.setBackgroundResource(R.drawable.shape_control_gradient_bg_off);
        mIvCircle.clearAnimation();
        pendingFlag = false;
        // When off, the power item shows 0 if the light is online and -1 if it is offline.
        impOnoff.setState(controlModel.isOnline() ? 0 : -1);
    }


}

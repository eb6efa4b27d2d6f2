/*
 * Door lock control screen driven by the controlModel inherited from BaseControlActivity.
 * initViews sets the title and calls cancelLoadingDialog, which sets the lock icon from the device
 * status, starts the circle rotation at most once and picks a battery image. refreshGroupState
 * processes the latest device state and reruns that method on the UI thread. onViewClicked, wired
 * up by DoorLookActivity_ViewBinding, opens the user, temporary secret, log or alarm page, or a
 * device or group setting page. onDestroy stops the rotation and destroys the model.
 */
package com.dradafen.iot.view.device.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.meshsmart.iot.R;
import com.dradafen.iot.ui.item.ImpStateItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.SettingActivity;
import com.dradafen.iot.view.group.GroupSettingActivity;
import com.dradafen.smart.manager.model.CountDownModel;

public class DoorLookActivity extends BaseControlActivity {
    /**
     * These fields are assigned by DoorLookActivity_ViewBinding during ButterKnife.bind in
     * initData2 and nulled again by its unbind.
     */
    ImageView tbBack;
    TextView tbTitle;
    ImageView tbSetting;
    TextView tbMenu;
    ImageView tbShare;
    ImageView ivBattery;
    ImageView ivIcon;
    ImageView ivCircle;
    RelativeLayout rlIcon;
    TextView tvHint;
    TextView tvState;
    RelativeLayout rlState;
    TextView tvCountdown;
    RelativeLayout llBg;
    ImpStateItem mImpUsrMgr;
    ImpStateItem mImpSecret;
    ImpStateItem mImpDeviceRecord;
    ImpStateItem mImpDeviceWarn;


    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void refreshDeviceState() {
        // The title is updated only when the model has a backing control model; otherwise it keeps
        // the text set in initViews.
        if (controlModel.getControlModel() != null) {
            tbTitle.setText(controlModel.getName());
        }

    }

    /**
     * Redraws the lock icon, rotation and battery image from controlModel's current device state;
     * in this code it neither shows nor hides any dialog.
     */
    private void cancelLoadingDialog() {
        // A status of 1 selects the open image; any other value, including 0, selects the closed
        // image.
        if (controlModel.getCurrentDeviceState().getStatus() == 1) {
            ivIcon.setImageResource(R.mipmap.ic_switch_equipment_open);
        } else {
            ivIcon.setImageResource(R.mipmap.ic_switch_equipment_close);
        }

        // Setting pendingFlag stops later calls from restarting the animation while it stays true.
        if (!pendingFlag && !loadingDialogShowing) {
            // The rotation starts only while neither pendingFlag nor loadingDialogShowing is set;
            // both are inherited, since this class does not declare them.
            ivCircle.startAnimation(CommonUtils.createDefaultEndlessRotation());
            pendingFlag = true;
        }
        // Battery values 1 to 4 map in reverse to lv3 through lv0; for example, 2 gives
        // ic_battery_lv2 and 4 gives ic_battery_lv0. Any other value hits default and leaves the
        // current image unchanged.
        switch (controlModel.getCurrentDeviceState().getBattery()) {
            default:
                break;
            case 1:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv3);
                break;
            case 2:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv2);
                break;
            case 3:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv1);
                break;
            case 4:
                ivBattery.setImageResource(R.mipmap.ic_battery_lv0);
                break;
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The title is first taken from the model name here; refreshDeviceState overwrites it
        // later only when getControlModel() is non-null.
        setTitle2(controlModel.getName());
        cancelLoadingDialog();
    }

    @Override
    protected void onCountDownUpdated(CountDownModel countdown) {

    }

    @Override
    protected void refreshGroupState() {
        try {
            // State processing runs on the calling thread, and only the view update is posted with
            // runOnUiThread, because views may be touched only from the UI thread.
            controlModel.processDeviceStateInform();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelLoadingDialog();
                }
            });
        } catch (Exception e) {
            // If processing throws, the exception is printed and no view update is posted.
            e.printStackTrace();
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_door_lock);
        ButterKnife.bind(this);
        enableTitleBar();
        // The inherited countdown refresh flag is cleared, and onCountDownUpdated is empty here,
        // so this screen shows no countdown updates.
        this.needToRefreshCountDown = false;
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the endless rotation started in cancelLoadingDialog before the model is released.
        ivCircle.clearAnimation();
        controlModel.destroy();
    }


    public void onViewClicked(View view) {
        // Each of the four item ids opens its page with the model id and control type; tb_setting
        // opens a setting page instead.
        switch (view.getId()) {
            case R.id.imp_usr_mgr:
                openPageWithControl(DoorLockUserListActivity.class, controlModel.getControlModelId(), controlModel.getControlType());
                break;
            case R.id.imp_secret:
                openPageWithControl(TempSecretListActivity.class, controlModel.getControlModelId(), controlModel.getControlType());
                break;
            case R.id.imp_device_record:
                openPageWithControl(DoorLockLogListActivity.class, controlModel.getControlModelId(), controlModel.getControlType());
                break;
            case R.id.imp_device_warn:
                openPageWithControl(DoorLockAlarmListActivity.class, controlModel.getControlModelId(), controlModel.getControlType());
                break;
            case R.id.tb_setting:
                // A device opens SettingActivity by its id; anything else is treated as a group
                // and opens GroupSettingActivity.
                if (controlModel.isDevice())
                    openPageWithCode(SettingActivity.class, controlModel.getControlModelId());
                else
                    openPageWithControlType(GroupSettingActivity.class, controlModel.getControlModelId());
                break;
        }
    }
}

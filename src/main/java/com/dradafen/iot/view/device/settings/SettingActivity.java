/*
 * Builds the device settings screen. initDeviceInfo loads the device from the SDK cache, reads a
 * SettingType ordinal from the intent, and shows or hides rows by type, brand, gateway or mesh
 * status, and whether the user is a home member. The fields settingType, deviceModel, controlModel
 * and deviceState are set there, and the listeners and click handlers read them, so they depend on
 * that method having run. Device reports arrive as EventMessage 102, which re-reads the state and
 * refreshes the toggles and the period text. Clicks open other pages, pick values in dialogs, or
 * send commands through ControlModel or the SDK, and several handlers update local state in their
 * success callbacks.
 */
package com.dradafen.iot.view.device.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import androidx.constraintlayout.motion.widget.CommonUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.device.state.DeviceState;
import com.dradafen.iot.data.device.state.DeviceStateAttrKey;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.helper.ctl.ControlModelFactory;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.AlertMsgSelectLenV3;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;
import com.dradafen.iot.ui.dialog.NumberSelectDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.lamp.EyeProtectedActivity;
import com.dradafen.iot.view.device.settings.panel.PanelIndicatorLightSettingsActivity;
import com.dradafen.iot.view.device.settings.panel.PanelLightSelectActivity;
import com.dradafen.iot.view.device.show.ShowGroupSelectDeviceActivity;
import com.dradafen.iot.view.device.show.dialog.OptionPickerDialog;
import com.dradafen.iot.view.group.GroupAddActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.OnSwitchListener;
import com.dradafen.smart.bean.request.SwitchTask;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 设置页面
 */
public class SettingActivity extends BaseSettingActivity {

    TextView          mTvDebugPage;
    DeviceSettingItem mSsiAddGateway;


    DeviceSettingItem mSsiProtectEye;
    DeviceSettingItem mSsiPeriodTime;
    TextView          mPanel8keyMargin;
    DeviceSettingItem mSsi8keyMotor;
    DeviceSettingItem mSsi8keyLightness;
    DeviceSettingItem mSsi8keyIndicatorLight;

    DeviceSettingItem mSsiAddShowGroup;

    DeviceSettingItem mSsiMemory;

    DeviceSettingItem mSsiAddRoadGroup;
    DeviceSettingItem mSsiAddLinkageGroup;
    DeviceSettingItem mSsiMotorReversal;

    /**
     * Holds the most recent strip-length dialog; each call to showStripLenDialog replaces it with
     * a new one.
     */
    AlertMsgSelectLenV3 stripLenDialog;
    DeviceSettingItem   mSsiSelectLen;
    DeviceSettingItem   ssiOwningGateway;
    DeviceSettingItem   ssiSlowOff;
    DeviceSettingItem   ssiSlowOn;
    DeviceSettingItem   ssiLightnessSet;
    DeviceSettingItem   ssiPowerMemory;
    /**
     * 设置信息-类型 默认0 台灯为1 na灯为2 窗帘为3 面板为4 触摸屏为6
     */
    private int settingType = 0;

    /**
     * Filled by loadTimerOptions with twelve labels, 5 to 60 in steps of 5, and handed to the
     * rest-period dialog.
     */
    private String[] timerOptions;

    /**
     * Incremented by the debug text view's click listener, and only when isSykjBrand is true.
     */
    private int debugClickCount = 0;

    /**
     * Set from the SDK cache in initDeviceInfo. It is null when the id is not cached, and in that
     * case most of the setup is skipped.
     */
    DeviceModel  deviceModel;
    /**
     * Created in initDeviceInfo from curDeviceId and the argument 2. It is used for the slow-light
     * support check, motor reversal and strip length.
     */
    ControlModel controlModel;
    /**
     * Null until initDeviceInfo runs, and whenever DeviceState.getDeviceState yields null. It is
     * package-visible because MemoryToggleClickListener reads it, and it is replaced on each state
     * change for non-NORMAL types.
     */
    DeviceState  deviceState;

    @Override
    public int getLayoutId() {
        return R.layout.activity_device_setting;
    }

    /**
     * Only the study and swan lamp types use the "BaseDeviceState" tag. Every other type,
     * including NORMAL (0), gets an empty tag. settingType stays 0 until initDeviceInfo reads
     * the intent, so any call made before that returns "".
     */
    @Override
    protected String getCacheKey() {
        if (settingType == SettingType.STUDY_LAMP.ordinal()) {
            return "BaseDeviceState";
        } else if (settingType == SettingType.SWAN_LAMP.ordinal()) {
            return "BaseDeviceState";
        } else {
            return "";
        }
    }

    protected void onInitDataExtra() {
    }

    @Override
    protected void initDeviceInfo() {
        super.initDeviceInfo();
        // Timer labels are built before the null check below, so the period dialog has options
        // even if the setup stops early.
        loadTimerOptions();
        // The rows below read the SDK's model of the device, not the app cache model the base
        // loads.
        deviceModel = SYSdk.getCacheInstance().getDeviceForId(curDeviceId);
        controlModel = ControlModelFactory.getControlModel(curDeviceId, 2);
        // Without an SDK model the method stops here. settingType then stays 0 (NORMAL),
        // deviceState stays null, and every row keeps its layout default.
        if (deviceModel == null) {
            return;
        }

        // The intent carries a SettingType ordinal; a missing extra gives 0, which is NORMAL.
        settingType = getIntent().getIntExtra("SettingType", 0);
        ssiRoom.setItemContent(AppHelper.getRoomName(deviceModel.getRoomId()));//所在房间
        this.deviceState = DeviceState.getDeviceState(deviceModel);
        // The manifest may be null; each later use below is guarded by a null check.
        deviceManifest = AppHelper.getDeviceManifest2(deviceModel.getProductId());

        // Exactly one branch runs per type. MUSIC_BACKGROUND, SMART_ROUTER and NORMAL fall to the
        // last branch, which hides the type title. The swan lamp reuses the period row under a
        // rest title and shows the memory row.
        if (settingType == SettingType.STUDY_LAMP.ordinal()) {
            mSsiPeriodTime.setVisibility(View.VISIBLE);
            mSsiProtectEye.setVisibility(View.VISIBLE);
            mSsiProtectEye.getItemLine().setVisibility(View.GONE);
            mSsiMemory.setVisibility(View.GONE);
            tvDeviceSettingTitle.setVisibility(View.VISIBLE);
        } else if (settingType == SettingType.SWAN_LAMP.ordinal()) {
            mSsiMemory.getItemLine().setVisibility(View.GONE);
            mSsiPeriodTime.setVisibility(View.VISIBLE);
            mSsiProtectEye.setVisibility(View.GONE);
            mSsiPeriodTime.setItemTitle(R.string.device_swan_lamp_setting_rest);
            mSsiMemory.setVisibility(View.VISIBLE);
            tvDeviceSettingTitle.setVisibility(View.VISIBLE);
        } else if (settingType == SettingType.WIFI_CURTAIN.ordinal()) {
            mSsiMotorReversal.setVisibility(View.VISIBLE);
        } else if (settingType == SettingType.PANEL_8_KEY.ordinal()) {
            mPanel8keyMargin.setVisibility(View.GONE);
            mSsi8keyLightness.setVisibility(View.VISIBLE);
            mSsi8keyIndicatorLight.setVisibility(View.VISIBLE);
            mSsi8keyMotor.setVisibility(View.GONE);
        } else if (settingType == SettingType.CONTROL_8_KEY.ordinal()) {
            mPanel8keyMargin.setVisibility(View.GONE);
            mSsi8keyLightness.setVisibility(View.GONE);
            mSsi8keyIndicatorLight.setVisibility(View.VISIBLE);
            mSsi8keyMotor.setVisibility(View.GONE);
        } else if (settingType == SettingType.SMART_SCREEN.ordinal()) {
            ssiSystemVersion.setVisibility(View.VISIBLE);
            ssiSystemVersion.setItemContent(String.valueOf(deviceModel.getSystemVer()));
            ssiUpdateDevice.setItemTitle(R.string.x0092);
        } else if (settingType == SettingType.COLORFUL_LIGHT_STRIP.ordinal()) {
            mSsiSelectLen.setVisibility(View.VISIBLE);
            mSsiSelectLen.setItemContentMaxWidth(300);
        } else if (settingType == SettingType.THERMOSTAT.ordinal()) {
            ssiLightnessSet.setVisibility(View.VISIBLE);
        } else {
            tvDeviceSettingTitle.setVisibility(View.GONE);
        }

        // Both branches hide the share and common rows. The timezone row hidden here is set again
        // further down.
        if (AppHelper.isSykjBrand()) {
            ssiCommonDevice.setVisibility(View.GONE);
            ssiShareDevice.setVisibility(View.GONE);
        } else {
            ssiDeviceTimezone.setVisibility(View.GONE);
            ssiShareDevice.setVisibility(View.GONE);
            ssiCommonDevice.setVisibility(View.GONE);
        }

        //设备绑定，仅支持网关入口显现
        boolean isGATEWAYDevice = AppHelper.isGatewayDevice(curDeviceId);
        // The bind row needs a gateway device, a manifest, and isHaveSettingBindDevice, all
        // together.
        ssiDeviceBind.setVisibility(isGATEWAYDevice && deviceManifest != null && deviceManifest.isHaveSettingBindDevice() ? View.VISIBLE : View.GONE);
        if (isGATEWAYDevice) {
            // For a gateway, the row shows the sub-device count, a blank-space string, and a
            // suffix that depends on the count; 3 gives "3" followed by the suffix for 3.
            int number = AppHelper.countSubDevices(curDeviceId);
            String show = new StringBuilder().append(number).append(App.getInstance().getString(R.string.blank_space)).append(AppHelper.getSelectSuffix(number)).toString();
            ssiDeviceBind.setItemContent(show);
        }

        // Timezone shows for any non-mesh device except a smart screen, and this overrides the
        // brand branch above.
        ssiDeviceTimezone.setVisibility(!AppHelper.isMeshDevice(curDeviceId) && settingType != SettingType.SMART_SCREEN.ordinal() ? View.VISIBLE : View.GONE);


        tvCommonDeviceMargin.setVisibility(View.VISIBLE);
        // The show-group row is only ever turned on here; for members it is hidden again below.
        if (canShowAddShowGroup2()) {
            mSsiAddShowGroup.setVisibility(View.VISIBLE);
        }

        // The road and linkage group rows need a manifest that reports isSupportMoreGroup.
        if (deviceManifest != null && deviceManifest.isSupportMoreGroup()) {
            mSsiAddRoadGroup.setVisibility(View.VISIBLE);
            mSsiAddLinkageGroup.setVisibility(View.VISIBLE);
        }


        // The slow-on and slow-off rows need slow support in the control model and a non-member
        // user. Their text comes from deviceState.
        if (controlModel.supportSlow() && !AppHelper.isHomeMember()) {
            ssiSlowOff.setVisibility(View.VISIBLE);
            ssiSlowOn.setVisibility(View.VISIBLE);
            updateSlowContent();
        }
        // The power memory row is gated by the same two conditions.
        if (controlModel.supportSlow() && !AppHelper.isHomeMember()) {

            ssiPowerMemory.setVisibility(View.VISIBLE);

        }

        // The owning-gateway row appears only when the main device is found in the SDK cache.
        if (deviceModel.isGatewayBleDevice()) {
            DeviceModel gatewayModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
            if (gatewayModel != null) {
                ssiOwningGateway.setItemContent(gatewayModel.getDeviceName());
                ssiOwningGateway.setVisibility(View.VISIBLE);
            }

        }

        // Members get false passed to setItemNextGone on the editable rows, and others get true.
        // The delete text becomes a remove-shared label for a shared device; otherwise members
        // have the row hidden.
        if (AppHelper.isHomeMember()) {
            ssiUpdateName.setItemNextGone(false);
            ssiUpdateDevice.setItemNextGone(false);
            ssiRoom.setItemNextGone(false);

            if (deviceModel.isDeviceShared()) {
                tvDeviceDelete.setText(getString(R.string.device_setting_remove_shared));
            } else {
                tvDeviceDelete.setVisibility(View.GONE);
            }

            ssiAddGroup.setVisibility(View.GONE);
            mSsiAddShowGroup.setVisibility(View.GONE);
            mSsiSelectLen.setItemNextGone(false);
            ssiWifi.setVisibility(View.GONE);
        } else {
            mSsiSelectLen.setItemNextGone(true);
            ssiUpdateName.setItemNextGone(true);
            ssiUpdateDevice.setItemNextGone(true);
            ssiRoom.setItemNextGone(true);

            tvDeviceDelete.setVisibility(View.VISIBLE);
            updateAddGroupVisibility();

        }

        // The toggles and the strip row text read deviceState, so they run only when it exists.
        // The period row checks for null itself.
        if (deviceState != null) {
            updateMemoryToggle();
            updateMotorReversalToggle();
            updateMotorShakeToggle();

            try {
                // Shows the strip length text, a comma, and an RGB name indexed by getRgbType. An
                // index outside RGBS throws, the exception is caught, and the row text stays
                // unchanged.
                mSsiSelectLen.setItemContent(deviceState.getStripLenString() + "," + DeviceStateAttrKey.RGBS[deviceState.getRgbType()]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        updatePeriodTimeContent();
    }

    @Override
    protected void onChangeDeviceState() {
        // NORMAL screens ignore reports. Other types re-read the device from the SDK cache on each
        // call, so the state follows the latest report rather than the copy taken in
        // initDeviceInfo.
        if (settingType != SettingType.NORMAL.ordinal()) {
            deviceState = DeviceState.getDeviceState(SYSdk.getCacheInstance().getDeviceForId(curDeviceId));
            updatePeriodTimeContent();
            if (deviceState != null) {
                updateMemoryToggle();
                updateMotorReversalToggle();
                updateMotorShakeToggle();
            }
        }
    }

    /** The app posts a device's reports as EventMessage 102; the base's handler takes another event type. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        // Integer.equals matches only when event.object is an Integer with the same value; a Long
        // or String id never triggers a refresh.
        if (event.what == 102 && Integer.valueOf(curDeviceId).equals(event.object)) {
            onChangeDeviceState();
        }
    }

    protected void onRegisterEvents() {
    }

    protected void onUnregisterEvents() {
    }

    protected void initVariables() {
    }

    private void updateAddGroupVisibility() {
        try {
            // A mesh model id is enough. Otherwise the result of CommonUtils.supportsGroup on the device attribute
            // decides.
            boolean isMeshDevice = AppHelper.isMeshDevice(curDeviceId) ? true : CommonUtils.supportsGroup(deviceModel.getAttribute());
            // The row is hidden when a manifest exists and the device is low power, has no group
            // page class, or fails the mesh/group test. A null manifest leaves the row visible. If
            // reading the config throws, the exception is caught and the visibility stays as it
            // was.
            ssiAddGroup.setVisibility(deviceManifest != null && (deviceManifest.getDeviceConfig().isLowPowerDevice || deviceManifest.getDeviceConfig().groupActivityClass == null || !isMeshDevice) ? View.GONE : View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private boolean canShowAddShowGroup2() {
        // A main device id of 0 means the device sits under no other device, so no show group is
        // offered.
        boolean isGATEWAYDevice = deviceModel.getMainDeviceId() != 0;
        if (!isGATEWAYDevice) {
            return false;
        }

        DeviceModel gatewayDevice = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
        if (gatewayDevice == null) {
            return false;
        }

        // Bit 15 of the parent's attribute must be 1.
        boolean isSupportSceneBind = LanguageUtils.getBit(gatewayDevice.getAttribute(), 15) == 1;
        if (!isSupportSceneBind) {
            return false;
        }

        // Bit 5 of this device's BLE attribute must also be 1.
        boolean supportCloudBind = LanguageUtils.getBit(deviceModel.getBleAttribute(), 5) == 1;
        if (!supportCloudBind) {
            return false;
        }

        try {
            LogUtils.debug(TAG, "canShowAddShowGroup() called isGateWAYDevice=[" + isGATEWAYDevice + "]"
                    + ",deviceManifest=[" + deviceManifest + "],");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Past the early returns the main id is non-zero. The result then rests on the room being
        // in the current home, a manifest being present, and isCanCreateShowGroup.
        return isGATEWAYDevice && AppHelper.hasRoomInCurrentHome(deviceModel.getRoomId()) && deviceManifest != null && deviceManifest.isCanCreateShowGroup();
    }


    private void updatePeriodTimeContent() {
        try {
            if (deviceState == null) {
                return;
            }
            // Integer division by 60 comes before the minute label is appended, so 300 shows 5 and
            // 359 also shows 5.
            mSsiPeriodTime.setItemContent(deviceState.getTiming_period() / 60 + getString(R.string.common_timer_page_minute));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateMemoryToggle() {
        // Only the swan lamp uses status1 as the memory flag, where 1 means on.
        if (settingType == SettingType.SWAN_LAMP.ordinal()) {
            try {
                mSsiMemory.setToggleIcon(deviceState.getStatus1() == 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void updateMotorReversalToggle() {
        // On a curtain the same status1 field drives the motor reversal toggle.
        if (settingType == SettingType.WIFI_CURTAIN.ordinal()) {
            mSsiMotorReversal.setToggleIcon(deviceState.getStatus1() == 1);
        }
    }

    /**
     * There is no type check here. It needs a non-null deviceState, and its callers either check
     * for one or have just used it.
     */
    private void updateMotorShakeToggle() {
        mSsi8keyMotor.setToggleIcon(deviceState.getMotor_shake_mode() == 1);
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // The memory listener is attached only when settingType is already SWAN_LAMP, so this must
        // run after initDeviceInfo has read the intent. The curtain listener below has the same
        // dependency.
        if (settingType == SettingType.SWAN_LAMP.ordinal()) {
            mSsiMemory.setToggleClickedListener(new MemoryToggleClickListener(this));
        }

        mTvDebugPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppHelper.isSykjBrand()) {
                    debugClickCount++;
                }
            }
        });
        if (settingType == SettingType.WIFI_CURTAIN.ordinal()) {
            mSsiMotorReversal.setToggleClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkIsOffline()) {
                        return;
                    }

                    if (AppHelper.isHomeMember()) {
                        CommonUtils.showToast(R.string.global_tip_no_auth);
                        return;
                    }

                    if (deviceState == null) {
                        LogUtils.debug(TAG, "onClick() called with: v = [" + v + "] mState == nul");
                        return;
                    }

                    // Requests the opposite of the current status1: a value of 1 asks for false,
                    // and any other value asks for true.
                    final boolean isExpectOpen = deviceState.getStatus1() != 1;

                    controlModel.controlMotorReverse(isExpectOpen, new ResultCallBack() {

                        @Override
                        public void onError(String code, String msg) {
                            AppHelper.processNetworkError2(code, msg);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            // The local state and the toggle change only on success. Errors go to
                            // processNetworkError2 and leave the toggle as it was.
                            deviceState.setStatus1(isExpectOpen ? 1 : 0);
                            mSsiMotorReversal.setToggleIcon(isExpectOpen);
                        }
                    });
                }
            });
        }
    }

    protected void loadTimerOptions() {
        List<String> options = new ArrayList<>();
        // Keeps the multiples of 5 from 1 to 60, which gives twelve labels, 5 through 60, each
        // followed by the minute string.
        for (int i = 1; i < 60 + 1; i++) {
            if (i % 5 == 0) {
                options.add(new StringBuilder().append(i).append(getString(R.string.common_timer_page_minute)).toString());
            }
        }
        timerOptions = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            timerOptions[i] = options.get(i);
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_period_time:
                if (checkIsOffline()) {
                    return;
                }

                if (null != deviceState) {
                    // Built the same way as the timer labels, so 600 gives the same text as the
                    // second option. A period that is not a whole multiple of five minutes equals
                    // no label text.
                    String currentPeriod = deviceState.getTiming_period() / 60 + getString(R.string.common_timer_page_minute);
                    final NumberSelectDialog dialog = new NumberSelectDialog(this, timerOptions, currentPeriod, getString(R.string.common_setting_page_timer_rest), new TimingPeriodCallback(this));
                    dialog.show();
                }
                break;
            case R.id.ssi_protect_eye:
                openPageWithCode(EyeProtectedActivity.class, curDeviceId);
                break;
            default:
                break;
        }
    }

    public void onStripViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_select_len:
                showStripLenDialog();
                break;
        }
    }

    public synchronized void showStripLenDialog() {
        // Members get no dialog and no message.
        if (AppHelper.isHomeMember()) {
            return;
        }


        // A new dialog is built on each call. The chosen length, RGB type and MCU type go to
        // controlStripLen after the progress is shown, and StripSettingCallback receives the same
        // three values.
        stripLenDialog = new AlertMsgSelectLenV3(this, controlModel, new AlertMsgSelectLenV3.SendResultCallBack() {
            @Override
            public void handelResult(int value, int rgbType, int mcuType) {

                showProgress(R.string.global_tip_submit_ing);

                LogUtils.debug(TAG, new StringBuilder().append("showSetLenDialog() called len=").append(value).append("rgbType=").append(rgbType).append(" mcuType=").append(mcuType).toString());

                controlModel.controlStripLen(value, rgbType, mcuType, new StripSettingCallback(SettingActivity.this, value, rgbType, mcuType));
            }
        });
        stripLenDialog.show();
    }

    public void onAddGateway(View view) {
        if (view.getId() == R.id.ssi_add_gateway) {
            List<DialogItem> items = new ArrayList<>();
            // Candidates are gateways in the SDK cache whose attribute has bit 20 set; if there
            // are none, the bottom list opens empty.
            List<DeviceModel> deviceModelsList = SYSdk.getCacheInstance().getDeviceList();
            for (DeviceModel model : deviceModelsList) {
                if (model.isGateway()) {
                    if (LanguageUtils.getBit(model.getAttribute(), 20) == 1) {
                        DialogItem item = new DialogItem(model.getDeviceName(), model);
                        items.add(item);
                    }
                }
            }

            new BottomListDialog(context, items, new BottomListDialog.OnBottomItemListener() {
                @Override
                public void onItemSelected(BottomListDialog dialog, int position, DialogItem item) {
                    // Picking a gateway opens a confirmation dialog, and nothing is sent until it
                    // is clicked.
                    new AlertMsgCenterDialog(SettingActivity.this.context, "该设备将加入到网关，会清除群组数据，请确认是否操作？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showProgress(R.string.global_tip_modify_ing);

                            // The switch task combines the chosen gateway's id with this device's
                            // id, local address, MAC, product id, low-power flag and token list,
                            // plus the element count the mesh layer reports for that local
                            // address.
                            SwitchTask task = new SwitchTask();
                            task.setGatewayId(((DeviceModel) item.getTag()).getDeviceId());
                            task.setDid(deviceModel.getDeviceId());
                            task.setOldAddress(deviceModel.getLocaDid());
                            task.setMac(deviceModel.getDeviceMac());
                            task.setPid(deviceModel.getProductId());
                            task.setLowPower(deviceManifest.getDeviceConfig().isLowPowerDevice);
                            task.setDeviceToken(deviceModel.getDeviceTokenList());
                            task.setEleNum(SYSdk.getSigMeshInstance().getDeviceEleNum(deviceModel.getLocaDid()));

                            SYSdk.getDeviceInstance().switchBleToGateway(task, new OnSwitchListener() {
                                @Override
                                public void onFail(final String code, Object userdata) {
                                    // Failure and success may arrive off the main thread, so their
                                    // UI work is posted with runOnUiThread.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissProgress();
                                            AppHelper.processNetworkError2(code, "");
                                        }
                                    });
                                }

                                @Override
                                public void onStep(int progress) {

                                }

                                @Override
                                public void onSuccess() {
                                    // The EventBus event is posted before the UI work, on
                                    // whichever thread delivered the success.
                                    EventBus.getDefault().post(CommonUtil.createColorHolder(22233));
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Timer labels are rebuilt only while the activity is
                                            // neither finishing nor destroyed. The progress is
                                            // dismissed and the toast is shown in either case.
                                            if (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed()) {
                                                loadTimerOptions();
                                            }
                                            dismissProgress();
                                            CommonUtils.showToast(R.string.global_tip_modify_success);
                                        }
                                    });
                                }
                            });
                        }
                    }).show();
                }
            }).show();


        }
    }

    public void onAddMoreGroupClicked(View view) {

        // The road group row maps to type 3; every other view, including the linkage row, maps to
        // 1.
        int groupType = view.getId() == R.id.ssi_add_road_group ? 3 : 1;

        // The second argument is 0 here and 1 for show groups. When the limit is reached, the page
        // does not open.
        if (AppHelper.isGroupLimitReached(curDeviceId, 0)) {
            CommonUtils.showToast(getString(R.string.x0142));
            return;
        }

        Intent intent = new Intent(this, GroupAddActivity.class);
        intent.putExtra("GROUP_TYPE", groupType);
        intent.putExtra("DEVICE_ID", curDeviceId);
        startActivity(intent);
    }

    public void onAddShowGroupClicked(View view) {
        if (view.getId() == R.id.ssi_add_show_group) {
            if (AppHelper.isGroupLimitReached(curDeviceId, 1)) {
                CommonUtils.showToast(getString(R.string.x0142));
                return;
            }
            Intent intent = new Intent(this, ShowGroupSelectDeviceActivity.class);
            intent.putExtra("DEVICE_ID", curDeviceId);
            startActivity(intent);
        }
    }


    public void onPanel8keyViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_8key_lightness:
                openPageWithCode(PanelLightSelectActivity.class, curDeviceId);
                break;
            case R.id.ssi_8key_indicator_light:
                openPageWithCode(PanelIndicatorLightSettingsActivity.class, curDeviceId);
                break;
            case R.id.ssi_8key_motor:
                // A non-admin is refused only when deviceModel is known; a null model lets the
                // command through.
                if (deviceModel != null && !deviceModel.isAdmin()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }

                // The mode is captured before sending, so success writes its opposite even if a
                // report changed the state in the meantime.
                final int mode = deviceState.getMotor_shake_mode();
                // A fresh control model shadows the field. If it is null or isModelExist is false,
                // the click does nothing.
                ControlModel controlModel = ControlModelFactory.getControlModel(curDeviceId, 2);
                if (controlModel != null && controlModel.isModelExist()) {
                    // A mode of 1 sends 0, and any other value sends 1.
                    controlModel.setMotorVibrateMode(0, mode == 1 ? 0 : 1, new ResultCallBack() {
                        @Override
                        public void onError(String code, String msg) {
                            // On error a shared runnable is posted to the UI thread, and
                            // deviceState is left unchanged.
                            runOnUiThread(MotorFailureToastRunnable.INSTANCE);
                        }

                        @Override
                        public void onSuccess(Object response) {
                            runOnUiThread(() -> {
                                deviceState.setMotor_shake_mode(mode == 1 ? 0 : 1);
                                updateMotorShakeToggle();
                            });
                        }
                    });
                }
                break;
        }
    }

    public void onLightnessViewClicked(View view) {
        if (view.getId() == R.id.ssi_lightness_set) {
            openPageWithCode(ThermostatLightSettingsActivity.class, curDeviceId);
        }
    }

    /**
     * The intent carries ordinal() as the int "SettingType" extra, and every check compares
     * against ordinal(). The order of these constants is therefore part of that contract:
     * inserting one shifts every later value.
     */
    public enum SettingType {
        NORMAL,//普通
        STUDY_LAMP,//台灯
        SWAN_LAMP,//na灯
        WIFI_CURTAIN,//窗帘
        PANEL_8_KEY,//面板
        CONTROL_8_KEY,//无线控制器面板
        SMART_SCREEN,//智能屏
        MUSIC_BACKGROUND,
        SMART_ROUTER,
        COLORFUL_LIGHT_STRIP,//彩色灯带
        THERMOSTAT //温湿度计
    }

    public void onNewViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_owning_gateway:
                // Looks up the parent device in the SDK cache and opens the page class its
                // manifest names, passing the parent's id.
                DeviceModel gatewayModel = SYSdk.getCacheInstance().getDeviceForId(deviceModel.getMainDeviceId());
                Class cls = AppHelper.getDeviceManifest2(gatewayModel.getProductId()).getDeviceConfig().getDeviceActivityClass();
                openPageWithCode(cls, gatewayModel.getDeviceId());
                break;
            case R.id.ssi_slow_on:
                showSlowDialog(true);
                break;
            case R.id.ssi_slow_off:
                showSlowDialog(false);
                break;
            case R.id.ssi_power_memory:
                openPageWithCode(PowerSettingsActivity.class, curDeviceId);
                break;
        }
    }

    public void updateSlowContent() {
        try {
            // Each row shows the raw slow value followed by a unit string. With no deviceState the
            // exception is caught and both rows keep their text.
            ssiSlowOff.setItemContent(deviceState.getSlowOff() + getString(R.string.x0014));
            ssiSlowOn.setItemContent(deviceState.getSlowOn() + getString(R.string.x0014));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showSlowDialog(final boolean isSlowOn) {
        try {
            // The current slow-on or slow-off number is passed to the picker as text, in the same
            // form as the options.
            String currentValue = String.valueOf(isSlowOn ? deviceState.getSlowOn() : deviceState.getSlowOff());
            // There are eleven options, the plain digit strings 0 to 10, so Integer.parseInt on
            // the chosen one cannot fail.
            String[] options = new String[11];
            for (int i = 0; i < options.length; i++) {
                options[i] = "" + i;
            }
            String title = getString(R.string.x0679);
            String item = getString(R.string.x0014);
            OptionPickerDialog.OnOptionSelectedListener listener = (optionValue, index) -> {
                showProgress(R.string.global_tip_submit_ing);
                // Fetches the control model again instead of using the field. SlowSwitchCallback
                // receives the direction and the chosen text.
                ControlModelFactory.getControlModel(curDeviceId, 2).controlSlowLight(isSlowOn, Integer.parseInt(optionValue), new SlowSwitchCallback(SettingActivity.this, isSlowOn, optionValue));
            };
            OptionPickerDialog dialog = new OptionPickerDialog(this, options, currentValue, title, item, listener);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

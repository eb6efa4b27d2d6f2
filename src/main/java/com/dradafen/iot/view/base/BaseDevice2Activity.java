/*
 * Base screen for one device that adds a timed loading flow on top of the offline dialog. A
 * per-device preference flag decides in onCreate whether the cached device is marked with status 1
 * and a LoadingDialog is shown on the next main-thread turn. The flow ends in one of three ways: a
 * matching 102 event, a cancel, or a 20-second timeout. The timeout writes status 9 and broadcasts
 * event 102, and onDestroy does the same if no matching 102 arrived. Bus events refresh the view,
 * change the dialog or close the screen. Helpers start the automation editor with a device
 * condition or an existing automation, and read mode resources.
 */
package com.dradafen.iot.view.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Handler;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMessageFactory;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.data.bean.ModeBean;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.DeviceSwitchHelper;
import com.dradafen.iot.command.AutoCmdManager;
import com.dradafen.iot.command.WisdomDataManager;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.iot.ui.dialog.LoadingDialog;
import com.dradafen.iot.view.auto.NewAutoEditActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.WisdomCondition;
import com.dradafen.smart.bean.result.WisdomModel;
import com.dradafen.smart.manager.device.auto.BaseCmdModel;
import com.dradafen.smart.manager.device.auto.CmdConditionModel;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.EventBus;

public abstract class BaseDevice2Activity extends BaseActionActivity {
    public DeviceModel device;
    public int deviceId;

    /**
     * Created in onCreate. It holds the deferred dialog post and the 20-second timeout, and
     * removeCallbacksAndMessages(null) clears both together.
     */
    protected Handler handler;
    /**
     * Changed through setOfflineDialogEnabled; false makes showLoadingDialog return at once.
     */
    protected boolean offlineDialogEnabled = true;


    AlertDialog loadingDialog = null;
    LoadingDialog deviceLoadingDialog = null;
    /**
     * True from the moment the device loading dialog is shown until its cancel listener runs.
     * While it is true, the offline dialog is not shown on top.
     */
    protected boolean loadingActive = false;
    protected boolean needShowLoading;
    /**
     * Set only by a matching 102 event; onDestroy skips its status reset and broadcast once this
     * is true.
     */
    protected boolean deviceRemoved;
    /**
     * Set from AppHelper.isLowPowerDevice. It selects which branch of the 102 handler may end the
     * loading flow.
     */
    protected boolean supportsSync;
    /**
     * Indexed as modeIndex - offset by the mode lookups; this class only reads it.
     */
    protected List<ModeBean> modeBeans = new ArrayList<ModeBean>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        registerEventBus();
        handler = new Handler();
        deviceId = getIntentCode();
        device   = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        // The key ends with the device id, so deviceId 42 reads
        // data_device_need_show_loading_flag42. A missing entry gives false.
        needShowLoading = (boolean) SPUtil.get(this, "data_device_need_show_loading_flag" + deviceId, false);
        // Status 1 is written into the cached model before super.onCreate, so the first view build
        // already sees it. The timeout or onDestroy later writes 9.
        if(needShowLoading && device != null){
            device.setDeviceStatus(1);
        }
        super.onCreate( savedInstanceState);
        if (device == null) {
            LogUtils.error(tag, "当前内存不存在该设备,结束页面");
            finish();
            return;
        }
        try {
            updateDeviceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posted rather than called, so the dialog opens on a later main-thread turn, after
        // onCreate has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showDeviceLoadingDialog();
            }
        });
        // Assigned last, but since event handlers also run on the main thread, no 102 event can
        // read it before this line.
        supportsSync = AppHelper.isLowPowerDevice(deviceId);
    }

    protected abstract void onDeviceStatusChanged();

    /**
     * Resets status to 9 and tells subscribers only when the loading flow was requested and no
     * matching 102 event arrived. The broadcast uses event 102, subtype 11, with this screen's id.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(needShowLoading){
            if(!deviceRemoved && device != null) {
                device.setDeviceStatus(9);
                EventMessage event = EventMessageFactory.create(102);
                event.object = deviceId;
                event.subType = 11;
                event.source = "#BaseDevice2Activity#onDestroy";
                EventBus.getDefault().post(event);
            }
        }
    }

    /**
     * NetworkEvent with what 6 closes the screen; any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent event) {
        if (event == null) {
            return;
        }
        if(event.getWhat() == 6) {
            finish();
        }
    }

    @Override
    protected void initViews() {
        try {
            onDeviceStatusChanged();
            refreshDeviceView();
            // syncDeviceState is called after the hooks, so the view is already built when any
            // progress UI appears.
            syncDeviceState();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread. 108 handles a list of ids, 102 and 22004 a single Integer id, and
     * 22221 a nullable id. 10006 re-checks the cache regardless of its payload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        LogUtils.verbose(tag, "onEventMainThread() called with: event = [" + event + "]");

        if (event == null){
            return;
        }

        switch (event.what) {



            case 108: {
                try {
                    if(event.object != null &&((List) event.object).contains(deviceId)) {
                        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                        LogUtils.info(tag, "curDevice:" + device);
                        refreshDeviceView();
                        updateDeviceState();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            } break;

            case 102: {
                // Set only for this screen's device, so a 102 event for another device leaves
                // onDestroy to reset the status.
                int deviceId = (Integer) event.object;
                // Read for every 102 event, but used only in the non-low-power branch below.
                boolean removed = event.flag;
                if (this.deviceId == deviceId) {
                    this.deviceRemoved = true;
                    device = SYSdk.getCacheInstance().getDeviceForId(this.deviceId);
                    LogUtils.info(tag, "curDevice:" + device);

                    refreshDeviceView();
                    updateDeviceState();

                    // Low-power devices end the flow on any matching event that leaves a cached
                    // device; other devices end it only when the event's flag is set. Ending the
                    // flow clears pending callbacks, including the timeout, dismisses the dialog
                    // and stores false under the preference key.
                    if(supportsSync) {
                        if(device != null){
                            handler.removeCallbacksAndMessages(null);
                            dismissDeviceLoadingDialog();
                            SPUtil.put(this, "data_device_need_show_loading_flag" + deviceId, false);
                        }
                    }else{
                        if (removed) {
                            handler.removeCallbacksAndMessages(null);
                            dismissDeviceLoadingDialog();
                            SPUtil.put(this, "data_device_need_show_loading_flag" + deviceId, false);
                        }
                    }

                }
            } break;

            case 22004: {
                int deviceId = (Integer) event.object;
                if (this.deviceId == deviceId) {
                    device = SYSdk.getCacheInstance().getDeviceForId(this.deviceId);
                    onDeviceStatusChanged();
                }
            } break;

            case 22221:{
                Object val = event.object;
                // A null payload ends handling with return instead of break; a matching id closes
                // the screen.
                if (val == null) return;
                int deviceId = (int) val;
                if(this.deviceId == deviceId) {
                    finish();
                }
            }
            break;

            case 10006: {
                // Only the cache decides, so the event's object is never read here.
                if (SYSdk.getCacheInstance().getDeviceForId(deviceId) == null){
                    CommonUtils.showToast(R.string.scene_device_or_group_not_exist);  // 设备已不存在
                    finish();
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * A null or online device cancels a visible offline dialog and calls onDeviceOffline. A cached
     * device that AppHelper reports offline shows the dialog and calls onDeviceOnline.
     */
    private void updateDeviceState() {
        if(device == null || AppHelper.isDeviceOnline(device)) {
            if (null != loadingDialog && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            onDeviceOffline();
        }
        else {
            showLoadingDialog();
            onDeviceOnline();
        }
    }

    protected abstract void refreshDeviceView();
    protected abstract void onDeviceOnline();
    protected abstract void onDeviceOffline();

    private void showLoadingDialog() {
        if (!offlineDialogEnabled) {
            return;
        }
        // loadingActive keeps the offline dialog from opening while the device loading dialog is
        // up.
        if (loadingActive || isFinishing() || isDestroyed()) {
            LogUtils.verbose(tag, "-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------");
            return;
        }

        if(null != device && !AppHelper.isDeviceOnline(device)) {
            if (loadingDialog ==  null) {
                loadingDialog = new AlertDialog(this);
                if (!isFinishing() && !isDestroyed()) {
                    loadingDialog.show();
                }
            } else {
                if (!loadingDialog.isShowing() && !isFinishing() && !isDestroyed()) {
                    loadingDialog.show();
                }
            }
        }
    }

    /**
     * Shows the non-cancellable loading dialog only when the flag was read as true. It marks
     * loadingActive and arms a 20-second timeout; the cancel listener undoes both.
     */
    private void showDeviceLoadingDialog() {
        if (isFinishing() || isDestroyed()) {
            LogUtils.verbose(tag, "-------------------当前页面已销毁---不再显示loading对话框---------------------");
            return;
        }

        if(null != device && needShowLoading) {
            if (deviceLoadingDialog == null) {
                deviceLoadingDialog = new LoadingDialog(this);
                deviceLoadingDialog.show();
            } else {
                if (!deviceLoadingDialog.isShowing()) {
                    deviceLoadingDialog.show();
                }
            }
            // Back-key dismissal is disabled, so the dialog closes through
            // dismissDeviceLoadingDialog or the timeout.
            deviceLoadingDialog.setCancelable(false);
            deviceLoadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loadingActive = false;
                    // Clearing the handler also drops the pending timeout, so a dialog cancelled
                    // in time never triggers the timeout toast, status write or broadcast.
                    handler.removeCallbacksAndMessages(null);
                }
            });

            // 正在显示Loading提示框
            loadingActive = true;

            // After 20000 ms, if the dialog is still visible, it is closed and a toast is shown.
            // The cached status then becomes 9, and event 102 with subtype 11 is posted for this
            // device, matching onDestroy.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(deviceLoadingDialog != null && deviceLoadingDialog.isShowing()) {
                        dismissDeviceLoadingDialog();
                        CommonUtils.showToast(getString(R.string.device_not_login));
                        device.setDeviceStatus(9);
                        EventMessage event = EventMessageFactory.create(102);
                        event.object = deviceId;
                        event.subType = 11;
                        event.source = "BaseDevice2Activity#showDeviceLoadingDialog";
                        EventBus.getDefault().post(event);
                    }
                }
            },20000);
        }
        // The flag is cleared on every call, even when nothing was shown. The next opening of this
        // device's screen skips the flow unless something stores true again.
        SPUtil.put(this, "data_device_need_show_loading_flag" + deviceId, false);
    }

    public void setOfflineDialogEnabled(boolean enabled) {
        offlineDialogEnabled = enabled;
    }


    private void dismissDeviceLoadingDialog() {
        // cancel is called only on a visible dialog, so repeated calls from the 102 handler and
        // the timeout do nothing.
        if(deviceLoadingDialog != null && deviceLoadingDialog.isShowing()){
            deviceLoadingDialog.cancel();
        }
    }

    /**
     * Mesh main devices are queried over BLE behind a progress indicator, and the elapsed time is
     * logged; a start at 1000 ms and a reply at 1350 ms log 350. An error also shows a toast.
     * Other devices go through DeviceSwitchHelper.queryStatus with no progress shown here.
     */
    protected void syncDeviceState() {
        if(AppHelper.isMeshMainDevice(deviceId)) {
            showProgress(R.string.ble_control_sync_state);
            final long startTime = System.currentTimeMillis();
            BleDeviceHelper.getInstance().getDeviceStatus2(deviceId, new ResultCallBack() {
                @Override
                public void onError(String code, String message) {
                    long endTime = System.currentTimeMillis();
                    LogUtils.debug(tag, "onError() called with: 查询状态时间 = [" + (endTime - startTime) + "]");

                    dismissProgress();

                    CommonUtils.showToast(R.string.ble_control_error2);
                }

                @Override
                public void onSuccess(Object object) {
                    long endTime = System.currentTimeMillis();
                    LogUtils.debug(tag, "onSuccess() called with: 查询状态时间 = [" + (endTime - startTime) + "]");

                    dismissProgress();
                }
            });
        } else {
            DeviceSwitchHelper.queryStatus(deviceId);
        }
    }

    protected void checkDeviceLogin() {
        // Only mesh main devices need the shared BLE helper, and it is initialized once.
        if (AppHelper.isMeshMainDevice(deviceId)) {
            if(!BleHelper.getInstance().isInitialized()) {
                BleHelper.getInstance().init(context);
            }
        }
    }

    /**
     * Returns the first model with any condition whose name matches ignoring case, so "Temp"
     * matches "TEMP", and returns null if none does. A null conditionName throws; a null stored
     * name simply does not match.
     */
    public WisdomModel findWisdomByConditionName(List<WisdomModel> wisdomList, String conditionName) {
        for(WisdomModel model : wisdomList) {
            for(WisdomCondition condition : model.getWisdomConditions()) {
                if(conditionName.equalsIgnoreCase(condition.getConditionName())) {
                    return model;
                }
            }
        }

        return null;
    }


    /**
     * Clears two saved entries, then builds one condition of type 2 from the product's command
     * model at cmdIndex. It saves that condition, constraint type 2 and the target device class
     * and id, then opens the automation editor.
     */
    protected void addConditionAndEdit(int cmdIndex, String actionName, String deviceClass) {
        SPUtil.remove3(App.getInstance(), "data_execute_data");
        SPUtil.remove3(App.getInstance(), "data_wisdom_condition_constraint_type");

        List cmdModelList = AutoCmdManager.getInstance().getCmdModels(device.getProductId(), 0);
        BaseCmdModel baseCmdModel = null;
        // An index past the end leaves the model null and the method returns. For example,
        // cmdIndex 3 on a list of 3 launches nothing. A negative cmdIndex makes get throw.
        if(cmdModelList != null && cmdModelList.size() > cmdIndex) {
            baseCmdModel = (BaseCmdModel) cmdModelList.get(cmdIndex);
        }

        // The entry must be a CmdConditionModel; any other BaseCmdModel subtype throws
        // ClassCastException here.
        CmdConditionModel model = (CmdConditionModel)baseCmdModel;
        if(model == null)
            return;

        List<WisdomCondition> conditions = new ArrayList<>();
        WisdomCondition condition1 = new WisdomCondition(2, deviceId, model.getConditionAppointment(), model.getConditionName(), model.getConditionValue());
        condition1.setPid(device.getProductId());

        conditions.add(condition1);

        WisdomDataManager.getInstance().saveConstraintType(2);
        WisdomDataManager.getInstance().saveConditions(conditions);
        SPUtil.put(context, "data_auto_dest_device_class", deviceClass);
        SPUtil.put(context, "data_auto_dest_device_id", deviceId);
        Intent intent = new Intent(context, NewAutoEditActivity.class);
        intent.putExtra("title", actionName);
        intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
        intent.putExtra("INTENT_DEVICE_ID", deviceId);
        startActivity(intent);
    }

    /**
     * Returns 0 outside [minMode, maxMode] or when the lookup throws. With minMode 1, maxMode 4
     * and offset 1, modeIndex 3 reads modeBeans[2]. Every bean's hint string is logged first, so
     * one bad resource id makes the whole call return 0.
     */
    protected int getModeHintRes(int modeIndex, int offset, int minMode, int maxMode) {
        if(modeIndex >= minMode && modeIndex <= maxMode) {
            try {
                for(int i = 0; i < modeBeans.size(); i++) {
                    LogUtils.info(tag, "getModeHint:" + getString(modeBeans.get(i).getModeHint()));
                }

                return modeBeans.get(modeIndex - offset).getModeHint();
            }catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }

        return 0;
    }

    /**
     * An unknown wid for this device does nothing. Otherwise the automation is saved for the
     * editor, and the editor opens with its wid as intentCode.
     */
    protected void editWisdomAuto(int wid, String actionName, String deviceClass) {
        WisdomModel wisdomModel = WisdomDataManager.getInstance().getWisdomByGroup(deviceId, (long) wid);
        if(wisdomModel != null) {
            SPUtil.put(context, "data_auto_dest_device_class", deviceClass);
            WisdomDataManager.getInstance().saveWisdom(wisdomModel);

            Intent intent = new Intent(context, NewAutoEditActivity.class);
            intent.putExtra("intentCode", (int) wisdomModel.getWisdom().getWid());
            intent.putExtra("title", actionName);
            intent.putExtra("INTENT_WISDOM_NEED_NAME", true);
            intent.putExtra("INTENT_DEVICE_ID", deviceId);
            startActivity(intent);
        }
    }

    /**
     * Same range check and index arithmetic as getModeHintRes, without logging; 0 means out of
     * range or lookup failure.
     */
    protected int getModeResCheck(int modeIndex, int offset, int minMode, int maxMode) {
        if (modeIndex >= minMode && modeIndex <= maxMode) {
            try {
                return modeBeans.get(modeIndex - offset).getResCheck();
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
        }
        return 0;
    }


    /**
     * A negative attribute matches when the state is absent, so unselected text is black and
     * selected text is white.
     */
    protected ColorStateList buildTextColors(){
        int[][] states = new int[][] {
                new int[] { -android.R.attr.state_selected }, // 没选中状态
                new int[] { android.R.attr.state_selected }
        };
        int[] colors = new int[] {
                getColor3(R.color.text_black), getColor3(R.color.white)
        };
        return new ColorStateList(states, colors);
    }
}

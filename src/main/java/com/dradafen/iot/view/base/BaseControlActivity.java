/*
 * Base screen for controlling one device or one group, picked by an intent id and a CONTROL_TYPE
 * extra (2 takes the device cache path, anything else the group path). onCreate resolves a
 * ControlModel from ControlModelFactory, restores a persisted "show loading" flag, checks online
 * state and posts the loading dialog. Later it refreshes, rebuilds or finishes the page as
 * main-thread EventBus messages arrive. One shared Handler holds every timed step: the 6 s
 * re-query, the 12 s loading timeout and the model reload retries. Each
 * removeCallbacksAndMessages(null) call drops all of them together. Subclasses supply the refresh
 * and online/offline hooks, which these flows call.
 */
package com.dradafen.iot.view.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.ChangeEvent;
import com.dradafen.iot.event.FetchEvent;
import com.dradafen.iot.event.InitEvent;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.event.UpdateEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.BleDeviceHelper;
import com.dradafen.iot.helper.BleHelper;
import com.dradafen.iot.helper.ctl.ControlModel;
import com.dradafen.iot.helper.ctl.ControlModelFactory;
import com.dradafen.iot.helper.ctl.DeviceControlModel;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.ManifestHelper;
import com.dradafen.iot.ui.dialog.AlertDialog;
import com.dradafen.iot.ui.dialog.AlertGroupDialog;
import com.dradafen.iot.ui.dialog.LoadingDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.device.manifest.bean.DeviceResource;
import com.dradafen.smart.manager.model.CountDownModel;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.model.GroupDevice;
import com.dradafen.smart.manager.model.GroupModel;
import com.videogo.EzvizApplication;

import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseControlActivity extends BaseActionActivity {

    public ControlModel controlModel;
    public int modelId;
    /**
     * Defaults to 2 until onCreate reads the extra; branches all over the class compare it with 2
     * and 1.
     */
    public int controlType = 2;
    /**
     * Gates only showOfflineDialog; setNeedToRefreshDeviceState writes this field.
     */
    protected boolean enableRefresh = true;
    protected Handler handler;
    /**
     * Read in onCreate from SharedPreferences under a per-id key, and only for type 2; it enables
     * the loading dialog and the timeout logic in onDestroy.
     */
    protected boolean needShowLoadingDialog;
    /**
     * Decides in the 102 message handler whether any state report closes the loading dialog, or
     * only one whose flag is set.
     */
    protected boolean isLowPowerDevice;
    /**
     * Set when the loading dialog timers are armed and cleared on cancel; while true,
     * showOfflineDialog does nothing, so the two dialogs never stack.
     */
    protected boolean loadingDialogShowing = false;
    protected boolean needToRefreshCountDown = true;
    protected boolean needToRefreshDeviceState = true;
    protected boolean allowOfflineDialog = true;
    /**
     * Set true once a 102 message is handled; onDestroy marks the device only if no such message
     * ever arrived.
     */
    protected boolean deviceInformed;

    AlertDialog offlineDialog = null;
    LoadingDialog loadingDialog = null;
    protected volatile boolean pendingFlag = false;
    /**
     * Grows on every queryDeviceStatus call and is never reset here, so the single retry on error
     * "108" is allowed only while the count is below 2.
     */
    protected int statusQueryCount = 0;

    /**
     * Picks a hue from 0 to 359 at full saturation and value, so the result is always a vivid
     * opaque color; hue 0 gives pure red, 0xFFFF0000.
     */
    public static int randomColor() {
        Random random = new Random();
        float[] hSV = {random.nextInt(360), 1F, 1F};
        int c = Color.HSVToColor(hSV);
        return c;
    }

    /**
     * Runs from a Handler post in onCreate, so it fires after creation finishes; it shows the
     * dialog only for type 2 when a loading flag was stored.
     */
    private void showLoadingDialog() {
        if (controlType != 2) {
            return;
        }
        if (isFinishing() || isDestroyed()) {
            LogUtils.debugIf(tag, "-------------------当前页面已销毁---不再显示loading对话框---------------------", false);
            return;
        }
        if (controlModel != null && needShowLoadingDialog) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.show();
            } else if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
            // Not cancelable by the user, so the cancel listener runs only through
            // cancelLoadingDialog, whose Dialog.cancel() invokes it.
            loadingDialog.setCancelable(false);
            loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    loadingDialogShowing = false;
                    // The handler is shared, so cancelling clears every pending post, including
                    // the 12 s timeout and any model reload retries.
                    handler.removeCallbacksAndMessages(null);
                }
            });
            //当对话框展示期间==》如果6S后仍然没有状态返回，就再次发送查询指令
            loadingDialogShowing = true;
            // The check runs at 6000 ms (3 × 2000) and re-sends the status query only if the
            // dialog is still up; a reply that closed it earlier has already removed this
            // callback.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (loadingDialogShowing) {
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            LogUtils.debugIf(tag, "初始化第二次获取设备状态 run() called", false);
                            queryDeviceStatus();
                        }
                    }
                }
            }, 3 * 2000);

            //12秒内没有反应，就关闭loading对话框并标记设备离线
            handler.postDelayed(new Runnable() {
                // This fires at 12000 ms (6 × 2000). If the dialog is still up, it closes it and
                // writes status 9 into both the model and the SDK cache. It then posts a 102
                // message with subType 11 for this id. Any cast or lookup failure is caught, so
                // the message is still posted.
                @Override
                public void run() {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        cancelLoadingDialog();
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.device_not_login));
                        try {
                            ((DeviceModel) controlModel.getControlModel()).setDeviceStatus(9);
                            ((DeviceModel) controlModel.getControlModel()).setLocalStatus(9);
                            SYSdk.getCacheInstance().getDeviceForId(modelId).setLocalStatus(9);
                            SYSdk.getCacheInstance().getDeviceForId(modelId).setDeviceStatus(9);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        EventMessage eventMessage = CommonUtil.createColorHolder(102);
                        eventMessage.object = controlModel.getControlModelId();
                        eventMessage.subType = 11;
                        eventMessage.source = "BaseDevice2Activity#showDeviceLoadingDialog";
                        EventBus.getDefault().post(eventMessage);
                    }
                }
            }, 6 * 2000);
        }

        if (controlModel != null) {
            // The flag is cleared whether or not the dialog was shown, so the next opening skips
            // the dialog unless the flag is set again.
            SPUtil.put(this, CommonUtil.getDeviceLoadingFlagKey(controlModel.getControlModelId()), false);
        }
    }

    private void cancelLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // A finishing activity skips the cancel, which avoids dismissing a dialog whose window
            // may already be gone.
            if (!isFinishing()) {
                try {
                    loadingDialog.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * An offline model shows the offline dialog, then calls onDeviceOffline. Otherwise any visible
     * offline dialog is cancelled and onDeviceOnline is called. A null model takes the online
     * branch.
     */
    private void checkOnlineState() {
        try {
            if (controlModel != null && !controlModel.isOnline()) {
                showOfflineDialog();
                onDeviceOffline();
            } else {
                if (offlineDialog != null && offlineDialog.isShowing()) {
                    try {
                        offlineDialog.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                onDeviceOnline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showOfflineDialog() {
        try {
            // Each guard returns early: the dialog is blocked by either flag, by a finishing or
            // destroyed activity, or while the loading dialog is up.
            if (!allowOfflineDialog) {
                return;
            }
            if (!enableRefresh) {
                return;
            }
            if (isFinishing() || isDestroyed() || loadingDialogShowing) {
                LogUtils.debugIf(tag, "-------------------当前页面已销毁或已显示loading对话框---不再显示离线对话框---------------------", false);
                return;
            }
            if (controlModel != null && !controlModel.isOnline()) {
                if (offlineDialog == null) {
                    offlineDialog = new AlertDialog(this);
                    if (!isFinishing() && !isDestroyed()) {
                        offlineDialog.show();
                    }
                } else {
                    if (!offlineDialog.isShowing()) {
                        if (!isFinishing() && !isDestroyed()) {
                            offlineDialog.show();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The existence check happens when this is called, not when the runnable runs. A null model
     * posts nothing, and each retry that runs replaces controlModel even if an earlier retry
     * already found it.
     */
    private void reloadModelDelayed(int delay) {
        if (controlModel != null && !controlModel.isModelExist()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    controlModel = ControlModelFactory.getControlModel(modelId, controlType);
                    if (controlModel != null)
                        controlModel.initWithModelId(modelId);
                }
            }, delay);
        }
    }

    protected void queryDeviceStatus() {
        // Only types 1 and 2 are queried, and resetRefreshFlags turns this off by clearing
        // needToRefreshDeviceState.
        if ((controlType != 2 && controlType != 1) || !needToRefreshDeviceState) {
            LogUtils.debug(tag, "sy getDeviceStatus() called 不需要查询状态或不是设备 isNeedToRefreshDeviceState=" + needToRefreshDeviceState + " mControlType=" + controlType);
            return;
        }

        // The sync progress dialog appears only for a mesh main device, and both callbacks dismiss
        // it.
        if (AppHelper.isMeshMainDevice(controlModel.getControlModelId())) {
            showProgress(R.string.ble_control_sync_state);
        }

        statusQueryCount += 1;

        // Callbacks are routed through runOnUiThread before touching the progress UI. Errors are
        // ignored unless the model is a mesh-controllable device.
        controlModel.getRealStatusFromDevice(new ResultCallBack() {
            @Override
            public void onError(String code, String desc) {
                runOnUiThread(() -> dismissProgress());

                if (!(controlModel.isMeshControlable() && controlModel.isDevice())) {
                    return;
                }

                //错误码 108 时重新查询一次
                if (code.equals("108") && statusQueryCount < 2) {
                    queryDeviceStatus();
                } else {
                    BleDeviceHelper.getInstance().showBleControlError(code);
                }
            }

            @Override
            public void onSuccess(Object obj) {
                runOnUiThread(() -> dismissProgress());
            }
        });
    }

    /**
     * Turns off every refresh path at once. After this, queryDeviceStatus returns early, onResume
     * stops fetching the countdown, and both dialogs stay hidden.
     */
    protected void resetRefreshFlags() {
        enableRefresh = false;
        needShowLoadingDialog = false;
        deviceInformed = false;
        loadingDialogShowing = false;
        needToRefreshCountDown = false;
        needToRefreshDeviceState = false;
        allowOfflineDialog = false;
    }

    protected abstract void refreshDeviceState();

    protected abstract void onDeviceOffline();

    protected abstract void onDeviceOnline();

    protected abstract void refreshGroupState();

    /**
     * Empty hook, called by the FetchEvent handler with the countdown reloaded from AppHelper.
     */
    protected void onCountDownUpdated(CountDownModel countDownModel) {
    }

    /**
     * mesh 可控且蓝牙未连接时，发起连接
     */
    protected void connectMeshIfNeeded() {
        // Connects only when the model is mesh-controllable and BleHelper reports no connection,
        // so repeated calls while connected do nothing.
        if (controlModel.isMeshControlable()
                && !BleHelper.getInstance().isConnected()) {
            BleHelper.getInstance().connect(context);
        }
    }

    /**
     * Runs only for group models. The skip key combines the group id with updateNum, so a "don't
     * show again" choice lasts until the group's updateNum changes. Errors, including a missing
     * cached group, are caught and logged.
     */
    protected void checkGroupError() {
        if (controlModel instanceof DeviceControlModel) {
            return;
        }

        try {

            final int updateNum = ((GroupModel) controlModel.getControlModel()).getUpdateNum();
            final boolean isShow = (Boolean) SPUtil.get(App.getInstance(), CommonUtil.getGroupSkipKey(controlModel.getControlModelId(), updateNum), false);
            if (isShow) return;

            final int deviceId = controlModel.getControlModelId();

            final List<GroupDevice> deviceList = SYSdk.getCacheInstance().getGroupForId(controlModel.getControlModelId()).getGroupDeviceList();
            if (deviceList == null) {
                return;
            }

            boolean isError = false;
            for (int i = 0; i < deviceList.size(); i++) {
                // Any single member in status 9, 2 or 4 marks the whole group as failed; the loop
                // stops at the first one found.
                if (deviceList.get(i).getGroupDeviceStatus() == 9 || deviceList.get(i).getGroupDeviceStatus() == 2 || deviceList.get(i).getGroupDeviceStatus() == 4) {
                    isError = true;
                    break;
                }
            }
            if (isError) {
                //显示错误弹窗：
                final AlertGroupDialog alertGroupDialog = new AlertGroupDialog(this);
                alertGroupDialog.show();
                alertGroupDialog.setOnDismissListener(dialog -> {
                    // The skip preference is written on dismiss only when the checkbox is ticked,
                    // so closing without it shows the dialog again next time.
                    if (alertGroupDialog.getTipCheckBox().isChecked()) {
                        SPUtil.put(App.getInstance(), CommonUtil.getGroupSkipKey(controlModel.getControlModelId(), updateNum), true);
                    }
                });

                alertGroupDialog.getButton().setOnClickListener(v -> {
                    //修复中
                    showProgress(getString(R.string.group_error_fix_ing), false, false);
                    SYSdk.getGroupInstance().repairGroup(deviceId, new ControlResultCallback(BaseControlActivity.this, alertGroupDialog));
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //授权变化时重新初始化控制模型
    public void onAuthChanged(boolean hasAuth) {
        // The model is rebuilt before the hook runs, so onDeviceAuthChanged overrides see the new
        // model, which may be null.
        controlModel = ControlModelFactory.getControlModel(modelId, controlType);
        if (controlModel != null)
            controlModel.initWithModelId(modelId);
        onDeviceAuthChanged(hasAuth);
    }

    public void onDeviceAuthChanged(boolean hasAuth) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bus is registered first, so events posted during creation already reach this page.
        registerEventBus();
        try {
            getIntList().add(2);
            getIntList().add(1);
            handler = new Handler();
            // Id and type are read before super.onCreate, so the base class creation steps run
            // with the model and flags already in place.
            modelId = getIntentCode();
            controlType = getIntent().getIntExtra("CONTROL_TYPE", 2);
            controlModel = ControlModelFactory.getControlModel(modelId, controlType);
            LogUtils.debug(tag, "BaseControlActivity onCreate() called with: modelId = [" + modelId + "] mControlType=" + controlType + "this=" + this);
            if (controlModel != null)
                AppHelper.logGroupModel(controlModel.getControlModel());
            if (controlType == 2) {
                needShowLoadingDialog = (Boolean) SPUtil.get(this, CommonUtil.getDeviceLoadingFlagKey(modelId), false);
                // When a loading dialog is expected, the device status is forced to 1; a model
                // that is not a DeviceModel throws here, and that exception is caught.
                if (needShowLoadingDialog && controlModel != null && controlModel.getControlModel() != null) {
                    try {
                        ((DeviceModel) controlModel.getControlModel()).setDeviceStatus(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LogUtils.debug(tag, "onCreate() called with: isNeedShowLoadingDialog = [" + needShowLoadingDialog + "] mIControlModel=[" + controlModel + "]");
                }
            }

            super.onCreate(savedInstanceState);

            // A missing model does not close the page. Instead, it queues reload attempts at 2, 4,
            // 6 and 8 seconds on the shared handler.
            if (controlModel == null || !controlModel.isModelExist()) {
                LogUtils.error(tag, "当前内存不存在该设备,结束页面");
                reloadModelDelayed(2 * 1000);
                reloadModelDelayed(4 * 1000);
                reloadModelDelayed(6 * 1000);
                reloadModelDelayed(8 * 1000);
            }

            checkOnlineState();

            // Posted rather than called directly, so the dialog shows after creation completes.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showLoadingDialog();
                }
            });

            int did = modelId;

            //获取设备信息
            boolean lowPowerDevice = false;
            if (controlType == 2) {
                DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(did);
                if (device != null) {
                    String pid = device.getProductId();
                    BaseDeviceManifest baseInstance = AppHelper.getDeviceManifest2(pid);
                    if (baseInstance != null) {
                        lowPowerDevice = baseInstance.getDeviceConfig().isLowPowerDevice;
                    }
                }
            } else {
                GroupModel group = SYSdk.getCacheInstance().getGroupForId(did);
                if (group != null) {
                    String pid = group.getGroupPid();
                    BaseDeviceManifest baseInstance = AppHelper.getDeviceManifest2(pid);
                    if (baseInstance != null) {
                        lowPowerDevice = baseInstance.getDeviceConfig().isLowPowerDevice;
                    }
                }
            }
            isLowPowerDevice = lowPowerDevice;
            LogUtils.debug(tag, "onCreate() called with: this = [" + this + "]" + controlModel.getCurrentDeviceState().toString());
            checkGroupError();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If a loading dialog was expected but no 102 message ever arrived, the device is set to
        // status 9 and a 102 message with subType 11 is posted, so other listeners refresh it.
        if (needShowLoadingDialog && !deviceInformed) {
            if (controlModel != null && controlType == 2) {
                try {
                    ((DeviceModel) controlModel.getControlModel()).setDeviceStatus(9);
                    EventMessage eventMessage = CommonUtil.createColorHolder(102);
                    eventMessage.object = controlModel.getControlModelId();
                    eventMessage.subType = 11;
                    eventMessage.source = "#BaseDevice2Activity#onDestroy";
                    EventBus.getDefault().post(eventMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Clearing the shared handler stops the 6 s, 12 s and reload runnables from touching a
        // destroyed activity.
        try {
            //移除所有消息和Callback
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutId() {
        return modelId;
    }

    @Override
    public int getThemeId() {
        return controlType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NetworkEvent networkEvent) {
        LogUtils.verboseIf(tag, "onEventMainThread() GroupEvent called with: event = [" + networkEvent + "]", false);
        if (networkEvent == null) {
            return;
        }
        // Case 6 finishes the page whatever the id. Cases 5, 80002 and 80001 act only on a group
        // page whose id matches the Integer in the event.
        switch (networkEvent.getWhat()) {
            case 6: {
                LogUtils.debug(tag, "onEventMainThread() GroupEvent  EventGroup.ADDED" + this);
                finish();
            }
            break;
            case 5: {
                LogUtils.debug(tag, "onEventMainThread() GroupEvent  EventGroup.DELETE" + this);
                final int did = (Integer) networkEvent.getObject();

                if (controlType == 1 && controlModel.getControlModelId() == did) {
                    finish();
                }
            }
            break;
            case 80002: {
                final int did = (Integer) networkEvent.getObject();
                if (controlType == 1 && controlModel.getControlModelId() == did) {
                    refreshGroupState();
                    checkOnlineState();//检查设备是否在线 ==》 刷新时机
                }
            }
            break;
            case 80001: {
                final int did = (Integer) networkEvent.getObject();
                if (controlType == 1 && controlModel.getControlModelId() == did) {
                    // The model is reset before the refresh, so refreshDeviceState reads fresh
                    // state.
                    controlModel.resetControlModel();
                    refreshDeviceState();
                }
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug(tag, "onResume() called isNeedToRefreshCountDown=" + needToRefreshCountDown);
        // Fetched on every resume while the flag stays on; resetRefreshFlags turns it off.
        if (needToRefreshCountDown) {
            controlModel.getCountDown();
        }
    }

    @Override
    protected void initViews() {
        // The subclass views are filled from cached state first, and then the real status query is
        // sent.
        try {
            refreshDeviceState();
            refreshGroupState();
            queryDeviceStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Despite its name, this writes enableRefresh, which gates showOfflineDialog.
     */
    public void setNeedToRefreshDeviceState(boolean needToRefreshDeviceState) {
        this.enableRefresh = needToRefreshDeviceState;
    }


    /**
     * @param img
     * @param was true is on
     */
    public void updateControlIcon(ImageView img, boolean was) {
        int iconID = 0;
        // With no manifest for the product id, iconID stays 0, and that value is passed to
        // setImageResource.
        AbstractDeviceManifest baseInstance = AppHelper.getDeviceManifest2(controlModel.getPid());
        LogUtils.debugIf(tag, "initVariables() called curDevice.getProductId()" + controlModel.getPid(), false);
        if (baseInstance != null) {
            // The icon is chosen by model kind (device or group) and by the on flag; a missing
            // DeviceResource yields 0.
            if (controlModel.isDevice()) {
                if (was) {
                    DeviceResource resource = ManifestHelper.getDeviceResource(controlModel.getPid());
                    iconID = resource == null ? 0 : resource.getDeviceControlIcon();

                } else {
                    DeviceResource resource = ManifestHelper.getDeviceResource(controlModel.getPid());
                    iconID = resource == null ? 0 : resource.getDeviceControlCloseIcon();
                }
            } else {
                if (was) {
                    DeviceResource resource = ManifestHelper.getDeviceResource(controlModel.getPid());
                    iconID = resource == null ? 0 : resource.getGroupControlIcon();
                } else {
                    DeviceResource resource = ManifestHelper.getDeviceResource(controlModel.getPid());
                    iconID = resource == null ? 0 : resource.getGroupControlCloseIcon();
                }
            }

            /*
              防止找不到资源
             */
            if (iconID == 0) {
                // Any zero result falls back to the device "on" icon.
                DeviceResource resource = ManifestHelper.getDeviceResource(controlModel.getPid());
                iconID = resource == null ? 0 : resource.getDeviceControlIcon();
            }
        }

        img.setImageResource(iconID);

    }

    public int getBatteryIcon(int powerLevel) {
        // Levels 0 to 4 map to their own image; every other value, such as -1 or 7, gets
        // battery_5.
        switch (powerLevel) {
            case 0:
                return R.mipmap.battery_0;
            case 1:
                return R.mipmap.battery_1;
            case 2:
                return R.mipmap.battery_2;
            case 3:
                return R.mipmap.battery_3;
            case 4:
                return R.mipmap.battery_4;
            default:
                return R.mipmap.battery_5;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateEvent updateEvent) {
        // Re-posts a 102 message for this page's id, which sends the refresh through the
        // EventMessage handler's 102 branch.
        if (updateEvent.getWhat() == 80004) {
            //刷新界面
            EventMessage eventMessage = CommonUtil.createColorHolder(102);
            eventMessage.object = modelId;
            eventMessage.source = "#EventMqttStateAndNetwork";
            EventBus.getDefault().post(eventMessage);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InitEvent initEvent) {
        // Case 80002 returns for group pages (type 1) and case 80003 for device pages (type 2).
        // The other type finishes if its id is in the event's Integer list.
        switch (initEvent.getWhat()) {
            case 80002: {
                if (controlType == 1) {
                    return;
                }
                final List<Integer> modelIdList = (List<Integer>) initEvent.getObject();
                if (modelIdList.contains(modelId)) {
                    finish();
                }
            }
            break;

            case 80003: {
                if (controlType == 2) {
                    return;
                }
                final List<Integer> idList = (List<Integer>) initEvent.getObject();
                if (idList.contains(modelId)) {
                    finish();
                }
            }
            break;
        }
    }


    /*
    倒计时变化时刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FetchEvent event) {
        LogUtils.verboseIf(tag, "onEventMainThread() CountDownEvent called with: event = [" + event + "]", false);
        if (event == null) {
            return;
        }
        // Cases 5, 6 and 80001 all reload the countdown for this id and pass it to
        // onCountDownUpdated.
        switch (event.getWhat()) {
            case 5: {
                onCountDownUpdated(AppHelper.loadCountDown(modelId));
            }
            break;

            case 6:
            case 80001: {
                onCountDownUpdated(AppHelper.loadCountDown(modelId));
            }
            break;
        }
    }

    /**
     * 回到前台时重新获取控制模型并刷新页面
     * @param changeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeEvent changeEvent) {

        if (changeEvent == null) {
            return;
        }

        switch (changeEvent.getWhat()) {
            case 80001: {
                // The cached model is removed first, so the factory builds a new one and does not
                // return the stale instance; views refresh only if that succeeds.
                ControlModelFactory.removeControlModel(modelId, controlType);
                controlModel = ControlModelFactory.getControlModel(modelId, controlType);

                if (controlModel != null) {
                    LogUtils.debugIf(tag, "onEventMainThread() STATE_FOREGROUND 刷新页面  mIControlModel.isOnline()= [" + controlModel.isOnline() + "]", false);
                    refreshDeviceState();
                    refreshGroupState();
                    checkOnlineState();//检查设备是否在线 ==》 刷新时机
                }
            }
            break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage msg) {
        // The whole dispatch is wrapped, so a bad cast of msg.object or a null model is logged,
        // not thrown.
        try {
            LogUtils.verboseIf(tag, "onEventMainThread() called with: event = [" + msg + "]", false);
            if (msg == null) {
                return;
            }
            switch (msg.what) {
                case 102: {
                    try {
                        if (controlType == 1) {
                            refreshDeviceState();
                            refreshGroupState();
                        }
                        // Marking this before any checks means onDestroy will no longer set status
                        // 9, even if this message is for another id.
                        deviceInformed = true;
                        int did = (int) msg.object;
                        boolean isInitOK = msg.flag;

                        // The model is rebuilt when it no longer holds the SDK's cached device
                        // object (a reference comparison) or has no attributes. Devices whose
                        // manifest allows empty status are exempt. If loading is expected, a
                        // rebuilt device in status 0 is then set to 1.
                        if (controlModel.isDevice() && (controlModel.getControlModel() != SYSdk.getCacheInstance().getDeviceForId(modelId) || controlModel.getCurrentDeviceState().getAttrs().isEmpty())
                                && !controlModel.getDeviceManifest().isEmptyStatusDevice()) {
                            LogUtils.debugIf(tag, "onEventMainThread() 当前模型发生变更，需要重新初始化", false);
                            ControlModelFactory.removeControlModel(modelId, controlType);
                            controlModel = ControlModelFactory.getControlModel(modelId, controlType);
                            if (needShowLoadingDialog) {
                                try {
                                    if (controlModel != null) {
                                        DeviceModel deviceModel = (DeviceModel) controlModel.getControlModel();
                                        if (deviceModel != null && deviceModel.getDeviceStatus() == 0) {
                                            deviceModel.setDeviceStatus(1);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        LogUtils.debugIf(tag, "onEventMainThread() STATE_DEVICE_INFORM isOnline =[" + controlModel + "] did=[" + did + "] + DeviceState=" + controlModel, false);
                        // Refreshes only when the message id matches and there is state to show.
                        // Then a low-power device closes the loading dialog on any report, while
                        // other devices wait for msg.flag. Closing also clears all handler timers
                        // and the stored loading flag.
                        if (controlModel != null && controlModel.getControlModelId() == did && (!controlModel.getCurrentDeviceState().getAttrs().isEmpty() || controlModel.getDeviceManifest().isEmptyStatusDevice())) {
                            refreshDeviceState();
                            refreshGroupState();
                            checkOnlineState();//检查设备是否在线 ==》 刷新时机
                            //低功耗设备收到状态即关闭加载对话框
                            if (isLowPowerDevice) {
                                if (controlModel != null) {
                                    handler.removeCallbacksAndMessages(null);
                                    cancelLoadingDialog();
                                    SPUtil.put(BaseControlActivity.this, CommonUtil.getDeviceLoadingFlagKey(controlModel.getControlModelId()), false);
                                }
                            } else {
                                if (isInitOK) {
                                    LogUtils.debugIf(tag, "onEventMainThread() 关闭初始化对话框" + msg + "]", false);
                                    handler.removeCallbacksAndMessages(null);
                                    cancelLoadingDialog();
                                    SPUtil.put(BaseControlActivity.this, CommonUtil.getDeviceLoadingFlagKey(controlModel.getControlModelId()), false);
                                }
                            }

                        } else {
                            LogUtils.debugIf(tag, "onEventMainThread() STATE_DEVICE_INFORM 不需要更新状态 mIControlModel =[" + controlModel + "] did=[" + did + "]", false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
                case 108: {
                    try {
                        if (controlType == 1) {
                            refreshDeviceState();
                            refreshGroupState();
                        } else {
                            // Group pages always refresh. Other pages refresh and recheck online
                            // state only if their id is in the message's list.
                            List<Integer> list = (List<Integer>) msg.object;
                            if (list != null && list.contains(controlModel.getControlModelId())) {
                                refreshDeviceState();
                                refreshGroupState();

                                checkOnlineState();//检查设备是否在线 ==》 刷新时机

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;

                case 22004: {
                    int did = (int) msg.object;
                    // The view refreshes only on a matching device id, but EzvizApplication is
                    // notified with the current model id either way.
                    if (controlModel.isDevice() && controlModel.getControlModelId() == did) {
                        refreshDeviceState();
                    }
                    try {
                        EzvizApplication.getInstance().notifyDeviceNameChanged(controlModel.getControlModelId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

                case 22233: {
                    // Drops and rebuilds the cached model without refreshing views; the next event
                    // or refresh uses the new model.
                    ControlModelFactory.removeControlModel(modelId, controlType);
                    controlModel = ControlModelFactory.getControlModel(modelId, controlType);
                }
                break;

                case 22221: {
                    // A null object is ignored. Otherwise, a device page with the matching id
                    // finishes.
                    if (msg.object != null) {
                        int did = (int) msg.object;
                        if (controlModel.isDevice() && controlModel.getControlModelId() == did) {
                            finish();
                        }
                    }
                }
                break;

                case 22222: {
                    if ((controlModel.getControlType() != 2 || SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()) != null)
                            && controlModel.getControlType() == 1) {
                        SYSdk.getCacheInstance().getGroupForId(controlModel.getControlModelId());
                    }
                }
                break;

                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

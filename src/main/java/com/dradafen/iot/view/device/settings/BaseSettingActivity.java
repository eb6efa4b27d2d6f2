/*
 * Runs the settings screen for one device, chosen by the intent code. initData2 inflates and binds
 * the layout. initViews registers for EventBus, reads the id and fills the rows from
 * DeviceDataManager, and onResume fills them again. Renaming goes through a Retrofit request, and
 * the common-device toggle goes through GoodTimeUser with the full id list. Deletion runs as a
 * chain: a confirm dialog posts event 20004, the background subscriber either kicks out a local
 * device or asks the server to delete it, and showSuccessView then finishes on the UI thread.
 * Subclasses supply the layout, a cache-key prefix for the state saved in onDestroy, and a
 * reaction to status reports (event 102).
 */
package com.dradafen.iot.view.device.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.SPUtil;
import com.lorretra.applib.utils.ToastUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.data.model.DeviceModel;
import com.dradafen.iot.data.type.ClassType;
import com.dradafen.iot.manager.SendManager;
import com.dradafen.iot.manager.data.DeviceDataManager;
import com.dradafen.iot.manager.data.RoomDataManager;
import com.dradafen.iot.manager.pid.BrandType;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manager.retrofit.RequestBodyManager;
import com.dradafen.iot.manager.retrofit.RequestCallback;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.iot.manager.retrofit.RetrofitHelper;
import com.dradafen.iot.manager.sigmesh.SigMeshManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.sdk.GoodTimeUser;
import com.dradafen.iot.ui.dialog.AlertEditDialog;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.iot.view.device.DeviceChangeRoomActivity;
import com.dradafen.iot.view.device.DeviceUpdateActivity;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.iot.view.device.settings.share.SharedDeviceActivity;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every subclass layout must contain each view id bound below, because ButterKnife.bind in
 * initData2 resolves them against that layout.
 */
public abstract class BaseSettingActivity extends BaseActionActivity {

    @BindView(R.id.tb_title)
    public TextView tbTitle;
    @BindView(R.id.ssi_update_name)
    public DeviceSettingItem ssiUpdateName;//修改名称
    @BindView(R.id.ssi_mac)
    public DeviceSettingItem ssiMac;
    @BindView(R.id.ssi_room)
    public DeviceSettingItem ssiRoom;//所在房间
    @BindView(R.id.ssi_share_device)
    public DeviceSettingItem ssiShareDevice;//共享设备
    @BindView(R.id.ssi_update_device)
    public DeviceSettingItem ssiUpdateDevice;//设备升级
    @BindView(R.id.ssi_device_bind)
    public DeviceSettingItem ssiDeviceBind;//设备绑定
    @BindView(R.id.ssi_device_timezone)
    public DeviceSettingItem ssiDeviceTimezone;//设备时区
    @BindView(R.id.ssi_common_device)
    public DeviceSettingItem ssiCommonDevice;//常用设备
    @BindView(R.id.tv_device_delete)
    public TextView tvDeviceDelete;
    @BindView(R.id.tv_device_setting_title)
    public TextView tvDeviceSettingTitle;
    @BindView(R.id.common_device_margin)
    public TextView tvCommonDeviceMargin;
    @BindView(R.id.ssi_system_version)
    public DeviceSettingItem ssiSystemVersion;
    @BindView(R.id.ssi_add_group)
    public DeviceSettingItem ssiAddGroup;
    @BindView(R.id.ssi_security)
    public DeviceSettingItem ssiSecurity;
    @BindView(R.id.ssi_device_wifi)
    public DeviceSettingItem ssiWifi;

    /**
     * Set from the product id in initDeviceInfo. It stays null if the device is not in the cache.
     */
    protected AbstractDeviceManifest deviceManifest;
    protected DeviceModel deviceModel;
    protected int curDeviceId;
    protected String deviceName;
    /**
     * Counts taps on the MAC row. Only every fifth tap sends an MCU query.
     */
    protected int clickMcu = 0;
    /**
     * Latest device state object, serialized into SharedPreferences in onDestroy.
     */
    protected Object currentDeviceState;

    protected boolean isCommonDevice = false;

    /**
     * Must name a layout that holds all the ids bound above.
     */
    public abstract int getLayoutId();
    /**
     * Prefix for the SharedPreferences key. curDeviceId is appended to it in onDestroy.
     */
    protected abstract String getCacheKey();
    /**
     * Called on the main thread after currentDeviceState is refreshed from a status report for
     * this device.
     */
    protected abstract void onChangeDeviceState();

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The content view must be set before ButterKnife.bind, or the bound views cannot be
        // found.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        setTitle2(getString(R.string.common_title_setting));
        enableTitleBar();
    }

    @Override
    protected void initViews() {
        // Registration lets both @Subscribe methods below receive events while the screen lives.
        registerEventBus();
        // Every cache lookup, request and page opened from here is keyed by this id.
        curDeviceId = getIntentCode();
        initDeviceInfo();//初始化设备
    }

    protected void initDeviceInfo() {
        List<DeviceModel> deviceListCache = DeviceDataManager.getInstance().getDeviceList();
        // The list is cleared first because this method runs from both initViews and onResume, and
        // would otherwise collect duplicates.
        mDeviceModels.clear();
        for (int i = 0; i < deviceListCache.size(); i++) {
            // Keeps only non-local, legal devices whose daily flag is 1, storing the result of
            // clone() for each one.
            if (!deviceListCache.get(i).isLocalDevice() && !deviceListCache.get(i).isIllegalDevice() && deviceListCache.get(i)
                    .getDaily() == 1) {
                DeviceModel model = deviceListCache.get(i).clone();
                mDeviceModels.add(model);
            }
        }
        // Returns null for an unknown id, in which case none of the rows are filled.
        deviceModel = DeviceDataManager.getInstance().getDeviceForId(curDeviceId);
        if (deviceModel != null) {
            deviceManifest = PidManager.getInstance().getDeviceManifest(deviceModel.getProductId());
            deviceName = deviceModel.getDeviceName();
            ssiUpdateName.setItemContent(deviceName);//名称
            int roomId = deviceModel.getRoomId();
            ssiRoom.setItemContent(RoomDataManager.getInstance().getRoomNameForId(roomId));//所在房间
            ssiMac.setItemContent(deviceModel.getDeviceMac());
            ssiUpdateDevice.getContentTextView().setSingleLine(false);
            ssiUpdateDevice.setItemContent(deviceModel.getDeviceVersion1());//固件版本
            currentDeviceState = deviceModel.getDeviceState();
            // Overridable. The base version only sends a status request for curDeviceId, with no
            // callback.
            getDeviceStatus();
            isCommonDevice = deviceModel.getDaily() == 1;
            ssiCommonDevice.setToggleIcon(isCommonDevice);
            //常用设备
            ssiCommonDevice.setToggleClickedListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Drops taps that come too quickly after the last one on the same view id.
                    if (ButtonFastUtil.isFastDoubleClick(R.id.ssi_common_device)) return;
                    // Passes the opposite of the current state. isCommonDevice itself flips only
                    // after the server accepts the change.
                    setCommonDevice(!isCommonDevice);
                }
            });
        }
    }

    protected void getDeviceStatus() {
        SendManager.getInstance().getStatus(curDeviceId, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initDeviceInfo();
    }

    @Override
    protected void initListeners() {
        tbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on the title replaces it with the numeric device id.
                tbTitle.setText(curDeviceId + "");
                return true;
            }
        });
    }

    /**
     * Returns true after showing an offline toast, so callers can return early.
     */
    protected boolean checkIsOffline() {
        if (!DeviceDataManager.getInstance().getDeviceForId(curDeviceId).isOnline()) {
            ToastUtil.showToast(getApplicationContext(), getString(R.string.device_page_offline));
            return true;
        }
        return false;
    }

    protected void changeName(final String deviceName, final boolean finish) {
        // The token is read from SharedPreferences, defaulting to "" when none is stored.
        String userToken = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        RetrofitHelper.getInstance().getService()
                .updateDeviceInfo(RequestBodyManager.updateDeviceInfo(userToken, curDeviceId, null, deviceName))
                .enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable throwable, String code, String msg) {
                        // Progress is dismissed on both outcomes. The toolbar path shows it before
                        // calling.
                        dismissProgress();
                        if (throwable == null) {
                            // The local cache is updated only after the server accepts the new
                            // name. Event 22004 then carries the device id to subscribers.
                            DeviceDataManager.getInstance().updateDeviceInfo(curDeviceId, null, deviceName);
                            EventMsgObject obj = EventMsgObjFactory
                                    .createEventMsgObj(22004)
                                    .append(curDeviceId);
                            postEvent(obj);
                            // A save from the toolbar passes true and closes the screen. A rename
                            // from the dialog passes false and only refreshes the row.
                            if (finish) {
                                showToast(R.string.global_tip_save_success);
                                finish();
                            } else {
                                showToast(getString(R.string.global_tip_change_name_success));
                                onChangeNameSuccess(deviceName);
                            }
                        } else {
                            // On failure the request's message is shown and nothing local changes.
                            showToast(msg);
                        }
                    }
                });
    }

    /**
     * Hook that subclasses may override. The base version just shows the new name in its row.
     */
    protected void onChangeNameSuccess(String deviceName) {
        ssiUpdateName.setItemContent(deviceName);
    }

    protected void onChangeMcuInfo(String mcuInfo) {
        ssiMac.setItemContent(mcuInfo);
    }

    /**
     * A single handler covers the listed ids. Other bound rows, such as ssi_add_group, get no
     * click action here.
     */
    @OnClick({R.id.tb_menu, R.id.ssi_common_question, R.id.tv_device_delete, R.id.ssi_mac, R.id.ssi_room, R.id.ssi_share_device, R.id.ssi_update_name, R.id.ssi_update_device, R.id.ssi_device_bind, R.id.ssi_device_timezone})
    public void onViewClickedParent(View view) {
        switch (view.getId()) {
            case R.id.tb_menu://保存昵称
                showProgress(R.string.global_tip_saving);
                changeName(ssiUpdateName.getContent(), true);
                break;
            case R.id.ssi_common_question:
                ToastUtil.showToast(this, R.string.device_setting_not_yet_implemented);
                break;
            case R.id.ssi_mac://查询mcu
                // Taps count only for devices whose manifest declares an MCU, and only while the
                // device is online.
                if (deviceManifest == null || !deviceManifest.getDeviceConfig().isHaveMcu) return;
                {
                    if (checkIsOffline()) return;
                    clickMcu++;
                    // Example: taps 1 to 4 do nothing, tap 5 sends the query and tap 10 sends it
                    // again. The reply is shown when event 22021 arrives.
                    if (clickMcu % 5 == 0) {
                        if (deviceManifest != null && deviceManifest.getDeviceConfig().isHaveMcu()) {
                            showToast(R.string.device_setting_query_mcu);
                            SendManager.getInstance().getMcuInfo(curDeviceId, null);
                        }
                    }
                }
                break;
            case R.id.ssi_update_name://修改名称
                // Only admins can rename. Other users' taps are ignored.
                if (!deviceModel.isAdmin()) return;
                final AlertEditDialog alertEditDialog = new AlertEditDialog(
                        mContext,
                        ssiUpdateName.getContent());
                alertEditDialog.setClickOkCancel(false);
                alertEditDialog.setEditListener(new AlertEditDialog.onEditListener() {
                    @Override
                    public void onText(String s) {
                        // Accepts 1 to 30 characters. An empty or 31-character entry shows a toast
                        // and leaves the dialog open.
                        if (TextUtils.isEmpty(s) || s.length() > 30) {
                            ToastUtil.showToast(BaseSettingActivity.this, R.string.global_tip_text_range);
                            return;
                        }
                        alertEditDialog.dismiss();
                        // The dialog closes before the request, and the result appears through
                        // onChangeNameSuccess.
                        changeName(s, false);
                    }
                });
                alertEditDialog.setView(new EditText(mContext));
                alertEditDialog.show();
                break;
            case R.id.ssi_room://所在房间
                // Only admins can move the device to another room.
                if (!deviceModel.isAdmin()) return;
                openPageWithCode(DeviceChangeRoomActivity.class, curDeviceId);
                break;
            case R.id.ssi_update_device://固件升级
                // Only admins can open the firmware update page.
                if (!deviceModel.isAdmin()) return;
                openPageWithCode(DeviceUpdateActivity.class, curDeviceId);
                break;
            case R.id.ssi_device_bind://设备绑定
                openPageWithCode(GatewayBleDevicesActivity.class, curDeviceId);
                break;
            case R.id.ssi_device_timezone://设备时区
                openPageWithCode(TimezoneSettingActivity.class, curDeviceId);
                break;
            case R.id.ssi_share_device:
                openPageWithCode(SharedDeviceActivity.class, curDeviceId);
                break;
            case R.id.tv_device_delete:
                // isCancel is true for a non-admin on a shared device. That removal text wins over
                // the gateway text, so a non-admin on a shared gateway sees the remove-share
                // message.
                boolean isCancel = !deviceModel.isAdmin() && deviceModel.isDeviceShared();
                boolean isGateWay = DeviceDataManager.getInstance().checkIsGateway(curDeviceId);
                int msgId;
                if (isCancel) msgId = R.string.common_setting_page_remove_share;
                else if (isGateWay) msgId = R.string.common_setting_page_delete_dialog_msg_gateway;
                else msgId = R.string.common_setting_page_delete_dialog_msg;
                // The dialog's listener starts the deletion. Its progress text depends on whether
                // the user is an admin.
                new AlertMsgDialog(mContext, msgId, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isFinishing())
                            if (deviceModel != null && deviceModel.isAdmin()) {
                                showProgress(R.string.global_tip_delete_ing);
                            } else {
                                showProgress(R.string.global_tip_remove_shared_ing);
                            }
                        // Event 20004 hands the work to onEventBackThread.
                        postEvent(EventMsgObjFactory.createEventMsgObj(20004));
                    }
                }).show();
                break;
        }
    }

    /**
     * BACKGROUND mode delivers events posted from the main thread on a background thread. That is
     * why showSuccessView switches back with runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMsgObject event) {
        if (event.what == 20004) {
            // Reads the device from the cache again instead of using the field, and gives up if it
            // is gone.
            DeviceModel deviceModel = DeviceDataManager.getInstance().getDeviceForId(curDeviceId);
            if (deviceModel == null) {
                LogUtil.d(TAG, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                return;
            }
            // Local devices never reach the server. A non-gateway Bluetooth device must also be
            // kicked out of the mesh, and when kickOut returns false no success view is shown.
            if (deviceModel.isLocalDevice()) {
                if (!deviceModel.isGatewayDevice() && deviceModel.getClassification() == ClassType.BLUETOOTH.getIndex()) {
                    if (SigMeshManager.getInstance().kickOut(deviceModel.getHandleDeviceMac())) {
                        showSuccessView();
                    }
                } else {
                    showSuccessView();
                }
            } else {
                // Remote devices are deleted through the server request below.
                requestDelete(deviceModel);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        if (event == null) return;
        // Codes handled: 102 is a status report, 22021 carries MCU text, 22004 refreshes the room
        // row and 30006 refreshes the firmware version.
        switch (event.what) {
            case 102:
                // event.object holds the reporting device id as a boxed Integer.
                int did = (int) event.object;
                LogUtil.i(TAG, "收到状态上报 curDeviceId=[" + curDeviceId + "] did=[" + did + "]");
                // Reports for other devices are ignored.
                if (curDeviceId == did) {
                    deviceModel = DeviceDataManager.getInstance().getDeviceForId(curDeviceId);
                    if (deviceModel != null) {
                        currentDeviceState = deviceModel.getDeviceState();
                        onChangeDeviceState();
                    }
                }
                break;
            case 22021:
                // event.msg carries the MCU info text shown in the toast and the MAC row.
                String mcuInfo = event.msg;
                showToast(getString(R.string.device_setting_receive_mcu) + mcuInfo);
                onChangeMcuInfo(mcuInfo);
                break;
            case 22004:
                // Looks up the room name again from the current model's room id.
                int roomId = deviceModel.getRoomId();
                ssiRoom.setItemContent(RoomDataManager.getInstance().getRoomNameForId(roomId));//所在房间
                break;
            case 30006:
                LogUtil.d(TAG, "onEventMainThread() called with: event = [" + event + "]");
                ssiUpdateDevice.setItemContent(deviceModel.getDeviceVersion1());//固件版本
                break;
            default:
                break;
        }
    }

    /**
     * APP端请求
     */
    protected void requestDelete(final DeviceModel deviceModel) {
        // Sends the same user token lookup as changeName, with only the device id.
        String userToken = (String) SPUtil.get(App.getApp(), "data_user_token", "");
        RetrofitHelper.getInstance().getService().deleteDevice(RequestBodyManager.deleteDevice(userToken, curDeviceId))
                .enqueue(new RequestCallback() {
                    @Override
                    public void callback(Throwable throwable, String code, String msg) {
                        if (throwable == null) {
                            // On success, progress is dismissed inside showSuccessView. On error
                            // it is dismissed here, with a generic failure text when msg is null.
                            showSuccessView();
                        } else {
                            if (msg != null) {
                                dismissProgress();
                                showToast(msg);
                            } else {
                                dismissProgress();
                                showToast(R.string.global_tip_delete_failure);
                            }
                        }
                    }
                });
    }

    private void showSuccessView() {
        // Called from the background subscriber and from network callbacks, so UI work is posted
        // to the main thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    dismissProgress();
                    // The device leaves the local cache before MainActivity opens.
                    DeviceDataManager.getInstance().deleteDevice(curDeviceId);
                    // Compares the literal with the SYKJ brand name to choose which refresh events
                    // to post.
                    if ("SYKJ".equals(BrandType.SYKJ.getName())) {
                        postEvent(EventMsgObjFactory.createEventMsgObj(22221));
                    } else {
                        postEvent(EventMsgObjFactory.createEventMsgObj(22015));
                        postEvent(EventMsgObjFactory.createEventMsgObj(10002));
                    }
                    openPage(MainActivity.class);
                    // The toast wording follows the same admin check used for the progress text.
                    if (deviceModel != null && deviceModel.isAdmin()) {
                        showToast(R.string.global_tip_delete_success);
                    } else {
                        showToast(R.string.global_tip_remove_share_success);
                    }
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves the state under the prefix plus the id. For example, prefix "Fanlamp" with id 12
        // gives key "Fanlamp12".
        SPUtil.put(mContext, getCacheKey() + curDeviceId, GsonUtils.serializeModel(currentDeviceState));
    }   //设备信息缓存

    /**
     * synchronized keeps concurrent toggles on this activity from editing mDeviceModels together.
     * The list is changed before the request and onError restores it. daily, the toggle icon
     * and isCommonDevice change only in onSuccess.
     */
    private synchronized void setCommonDevice(final boolean isSelect) {
        // The request sends every common-device id, not just the change. Example: with [3, 7] in
        // the list, selecting device 9 sends [3, 7, 9].
        if (isSelect) {
            mDeviceModels.add(deviceModel);
        } else {
            mDeviceModels.remove(deviceModel);
        }
        List<Integer> idList = new ArrayList<>();
        int[] ids = new int[mDeviceModels.size()];
        for (int i = 0; i < mDeviceModels.size(); i++) {
            ids[i] = mDeviceModels.get(i).getDeviceId();
            idList.add(mDeviceModels.get(i).getDeviceId());
        }
        showProgress(getString(R.string.global_tip_saving));
        GoodTimeUser.getInstance().updateUserCommonDevice(ids, new ResultCallBack<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                dismissProgress();
                // On success the daily flag, the toggle icon, the flag field and the cache all
                // change together, and then event 22015 is posted.
                deviceModel.setDaily(isSelect ? 1 : 0);
                ssiCommonDevice.setToggleIcon(deviceModel.getDaily() == 1);
                isCommonDevice = isSelect;
                DeviceDataManager.getInstance().updateCommonDevice(deviceModel);
                EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22015));
            }

            @Override
            public void onError(String errorCode, String error) {
                if (isSelect) {
                    mDeviceModels.remove(deviceModel);
                } else {
                    mDeviceModels.add(deviceModel);
                }
                ToastUtil.showToast(mContext, error);
                dismissProgress();
            }

        });
    }

    /**
     * Common devices, rebuilt in initDeviceInfo and edited by setCommonDevice.
     */
    List<DeviceModel> mDeviceModels = new ArrayList<>();//常用设备的集合

}

/*
 * Drives a gateway device's settings screen. initData2 inflates the layout, binds views and hands
 * the device from controlModel to a DeviceSettingController for rename, room change and delete.
 * onResume then refills name, room, MAC, sub-device count and version from the SDK cache and asks
 * the server whether updates exist. onViewClicked routes taps to sub pages, the controller, a mode
 * toggle through DeviceModeManager or the update page, and refuses most edits for home members.
 * EventBus handlers refresh room, name and version or remove the device, while latestVersion,
 * versionEditable and versionAutoFill carry state between these steps.
 */
package com.dradafen.iot.view.device.gateway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.lorretra.applib.utils.SPUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.BindEvent;
import com.dradafen.iot.event.DeleteEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.update2.DeviceModeManager;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.DeviceSettingController;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSettingActivity;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SmartGatewaySettingActivity extends BaseControlActivity {
    protected Handler mainHandler;
    TextView mTbTitle;
    DeviceSettingItem mSsiUpdateName;
    DeviceSettingItem mSsiRoom;
    Button mTvDeviceDelete;
    DeviceSettingItem mSsiMac;
    DeviceSettingItem mSsiUpdateDevice;
    DeviceSettingItem mSsiDeviceTimezone;
    DeviceSettingItem mSsiDeviceBind;
    DeviceSettingItem ssiSecurity;

    DeviceSettingController settingsPresenter;
    /**
     * Boxed so it can stay null until showOfflineDialog sets it from home-member status;
     * showLoadingDialog treats null as false.
     */
    protected Boolean versionEditable;
    DeviceModel device;
    /**
     * When false, showDeviceVersion writes nothing, so the version item keeps its current text.
     */
    protected boolean versionAutoFill;

    /**
     * Starts true and is changed only by checkDeviceVersion2's result; showLoadingDialog reads it
     * to choose between opening the update page and the latest-version toast.
     */
    protected boolean latestVersion = true;

    public SmartGatewaySettingActivity() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.versionEditable = null;
        this.versionAutoFill = true;
    }

    /**
     * Toggles bit 0 of the device mode behind the ssiSecurity item. It needs a cached device, an
     * online result from cancelLoadingDialog, and bit 17 of the attribute set; each failed check
     * toasts and returns. One DeviceMode is sent, and the switch is redrawn only after
     * DeviceModeManager reports success.
     */
    private void checkOnlineState() {
        try {
            if (device == null) {
                return;
            }

            // True means not cached or offline; cancelLoadingDialog may already have shown its own
            // offline toast.
            if (cancelLoadingDialog()) {
                CommonUtils.showToast(getString(R.string.device_offline));
                return;
            } else if (LanguageUtils.getBit(device.getAttribute(),17) == 0) {
                CommonUtils.showToast(getString(R.string.x0031));
                return;
            }
            showProgress(getString(R.string.global_tip_modify_ing));
            List<DeviceMode> modes = new ArrayList<>();
            DeviceMode mode=new DeviceMode();
            mode.setDid(modelId);
            // The new mode is the inverse of bit 0: a current 0 sends 1, and a current 1 sends 0.
            mode.setMode(LanguageUtils.getBit(device.getMode(),0)==0?1:0);
            mode.setModeIndex(1);
            modes.add(mode);
            DeviceModeManager.getInstance().setModes(modes, new DeviceModeManager.ModeCallback() {
                // Per-mode results are ignored; only the batch result in onModesFinished is used.
                @Override
                public void onModeChanged(boolean success, DeviceMode mode) {

                }

                @Override
                public void onModesFinished(boolean success, List<DeviceMode> modes) {
                    dismissProgress();
                    if (success) {
                        // Bit 0 is read from device again when the callback runs, so the switch
                        // shows the model's value at that moment.
                        ssiSecurity.setItemOpenStatus(LanguageUtils.getBit(device.getMode(), 0));
                    }else {
                        CommonUtils.showToast(getString(R.string.x0512));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the update page or reports that the version is current. A non-admin device returns
     * silently, but a null device goes on. For example, versionEditable true opens the page even
     * when latestVersion is true, and versionEditable false with latestVersion false also opens
     * it; only false with true shows the toast.
     */
    private void showLoadingDialog() {
        try {
            if (device != null && !device.isAdmin()) {
                return;
            }
            if ((versionEditable != null && versionEditable) || !latestVersion) {
                openPageWithCode(DeviceUpdateActivity2.class, modelId);
            } else if (latestVersion) {
               CommonUtils.showToast(R.string.global_tip_latest_version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills the header items from the cached device for controlModel's id and does nothing if
     * that lookup is null. It also sets the two version flags, which decide whether
     * showDeviceVersion and showLoadingDialog act.
     */
    private void showOfflineDialog() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
        if (deviceModel != null) {
            mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
            setTitle2(AppHelper.getDeviceName(deviceModel));
            int roomId = deviceModel.getRoomId();
            // The default room name is replaced by room_name_default1, and any other room name is
            // shown as is.
            mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
            mSsiMac.setItemContent(deviceModel.getDeviceMac());
            // Home members get versionEditable false and versionAutoFill true, and everyone else
            // gets the reverse, so only home members see the cached version filled in.
            if (AppHelper.isHomeMember()) {
                versionEditable = false;
                versionAutoFill = true;
            } else {
                versionEditable = true;
                versionAutoFill = false;

            }
            int count = AppHelper.countSubDevices(modelId);
            // For example, 3 sub-devices give "3", the blank_space string, then the suffix
            // AppHelper picks for 3.
            String string = new StringBuilder().append(count).append(App.getInstance().getString(R.string.blank_space)).append(AppHelper.getSelectSuffix(count)).toString();
            mSsiDeviceBind.setItemContent(string);

            // The version is shown only when it is non-empty and the device is not a mesh main
            // device.
            if (!TextUtils.isEmpty(deviceModel.getDeviceVersion1())) {
                if (!AppHelper.isMeshMainDevice(modelId))
                    showDeviceVersion(deviceModel.getDeviceVersion1());
            }

        }


    }

    /**
     * The base-class state hooks are left empty; this screen reads device data only on resume and
     * through events.
     */
    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void refreshDeviceState() {
    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void queryDeviceStatus() {
    }

    @Override
    protected void refreshGroupState() {

    }


    /**
     * Asks the SDK for update info on this one device. The response map is keyed by the device id
     * as a string. On the UI thread, modules 1, 2 and 3 are each looked up: if any is found, the
     * update item shows its tip and latestVersion becomes false; otherwise the tip hides and
     * latestVersion becomes true.
     */
    private void checkDeviceVersion2() {
        List<Integer> dids = new ArrayList<>();
        dids.add(modelId);
        SYSdk.getCommonInstance().checkDeviceVersion (dids, new ResultCallBack() {
            @Override
            public void onError(final String error, final String desc) {

                // On error only a no-op runs, so the tip and latestVersion keep their previous
                // values.
                runOnUiThread(NoOpRunnable.instance);
            }

            @Override
            public void onSuccess(final Object response) {

                final List versionList = (List) ((Map) response).get(String.valueOf(modelId));
                runOnUiThread(() -> {
                    try {
                        // Check each upgrade module for an available update
                        boolean hasItem1 = findUpdateInfo(versionList, 1) != null;
                        boolean hasItem2 = findUpdateInfo(versionList, 2) != null;
                        boolean hasItem3 = findUpdateInfo(versionList, 3) != null;

                        mSsiUpdateDevice.setItemTipVisible(hasItem1 || hasItem2 || hasItem3);
                        latestVersion = !(hasItem1 || hasItem2 || hasItem3);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            }
        });


    }

    /**
     * Writes a version into the update item unless the item already shows that text, ignoring
     * case, or versionAutoFill is off.
     */
    private void showDeviceVersion(final String string) {
        {
            if (((mSsiUpdateDevice.getContent())).equalsIgnoreCase(string) || !versionAutoFill) {
                return;
            }
            LogUtils.debug(tag, new StringBuilder().append("setDeviceVersion() called with: 是否有换行 = [").append(string.contains("\n")).append("]").toString());
            // Commas become line breaks, so "1.2,3.4" shows as two lines.
            mSsiUpdateDevice.setItemContent(string.replace(",", "\n").replace(",", ""));

        }
    }


    /**
     * Returns true when the device is missing from the cache or offline, toasting only in the
     * offline case, and false when it is online. The local device shadows the field and always
     * comes fresh from the cache.
     */
    protected boolean cancelLoadingDialog() {
        DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
        if (device == null) return true;
        if (!AppHelper.isDeviceOnline(device)) {
            CommonUtils.showToast(getString(R.string.device_page_offline));
            return true;
        }

        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Set before super.onCreate so the flag is already false while the base class builds the
        // screen.
        this.needToRefreshCountDown = false;
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mainHandler.removeCallbacks((Runnable) null);
    }

    /**
     * Runs on a background thread. Only code 20004 is handled, and it asks the controller to
     * remove the device if the device is still in the cache.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThreadSub(EventMessage event) {
        int what = event.what;
        if (what != 20004) {
            return;
        }
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
        if (deviceModel == null) {
            LogUtils.debug(tag, "onEventBackThread() called with: event = [" + event + "]" + " deviceModel=null");
            return;
        }
        settingsPresenter.removeDevice();
    }

    /**
     * Code 80001 with a non-empty message takes the message as the new version. It is saved in
     * SharedPreferences under this device's key and set on device, then shown if showDeviceVersion
     * allows it, and the update tip is hidden.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DeleteEvent event) {
        if (event.getWhat() == 80001) {
            LogUtils.debug(tag, "onEventBackThread() called with: event = [" + event + "]");
            String deviceVersion = event.getMsg();
            if (!TextUtils.isEmpty(deviceVersion)) {
                SPUtil.put(App.getInstance(), CommonUtil.getDeviceVersionKey(modelId), deviceVersion);
                device.setDeviceVersion(deviceVersion);
                showDeviceVersion(deviceVersion);
                mSsiUpdateDevice.setItemTipVisible(false);

            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSub(EventMessage event) {
        int what;
        if (event == null) return;
        what = event.what;
        // Codes other than 10006 and 22004 return at once; 22004 reloads room, title and name from
        // the cache.
        if (what != 10006) {
            if (what != 22004) {
                return;
            }
            DeviceModel device = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
            if (device == null) return;
            int roomId = device.getRoomId();
            mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
            setTitle2(AppHelper.getDeviceName(device));
            mSsiUpdateName.setItemContent(AppHelper.getDeviceName(device));
        } else {

            SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so cached values and update state refresh each time the screen
        // returns to the front; failures are only printed.
        try {
            showOfflineDialog();
            checkDeviceVersion2();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected void initListeners() {
        // A long press replaces the title with the numeric device id until something sets the
        // title again.
        mTbTitle.setOnLongClickListener(view -> {
            mTbTitle.setText("" + controlModel.getControlModelId());
            return true;
        });

    }


    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void initData2(final Bundle bundle) {
        // The layout must be set before ButterKnife.bind looks up its views, and the views must be
        // bound before the code below uses them.
        setContentView(R.layout.activity_nightlight_gateway_setting);
        ButterKnife.bind(this);
        enableTitleBar();
        registerEventBus();
        device = (DeviceModel) controlModel.getControlModel();
        settingsPresenter = new DeviceSettingController();
        settingsPresenter.setDeviceId(controlModel.getControlModelId());
        settingsPresenter.setDevice(device);
        settingsPresenter.setActivity(this);
        settingsPresenter.bindSettingItem(mSsiRoom);
        settingsPresenter.setSettingItem(mSsiUpdateName);

        // Non-admins lose the delete button, and the name, room and update items get
        // setItemNextGone(false).
        if (!device.isAdmin()) {
            mSsiUpdateName.setItemNextGone(false);
            mSsiRoom.setItemNextGone(false);
            mTvDeviceDelete.setVisibility(View.GONE);
            mSsiUpdateDevice.setItemNextGone(false);

        }
        // This check also runs in onResume, so opening the screen queries updates twice.
        checkDeviceVersion2();
        ssiSecurity.setItemOpenStatus(LanguageUtils.getBit(device.getMode(),0));
        // The security item shows only for Wi-Fi devices when the user is not a home member.
        ssiSecurity.setVisibility(device.isWifiDevice()&&!AppHelper.isHomeMember()?View.VISIBLE:View.GONE);

    }

    /**
     * Dispatches taps from the bound items by view id. Room change and rename need a network, and
     * room, update, rename and delete are refused for home members with a no-auth toast. Ids
     * without a case, such as ssi_mac, fall to default and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_device_bind:
                try {
                    // The bind page gets controlModel's id, while the timezone page below gets
                    // modelId.
                    openPageWithCode(GatewayBleDevicesActivity.class, controlModel.getControlModelId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ssi_device_timezone:
                try {
                    openPageWithCode(TimezoneSettingActivity.class, modelId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.ssi_room:
                if (!checkNetwork(this)) return;
                if (AppHelper.isHomeMember()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }
                settingsPresenter.changeRoom();
                break;
            // No home-member or network check is made here; checkOnlineState does its own device
            // checks.
            case R.id.ssi_security:
                checkOnlineState();
                break;
            case R.id.ssi_update_device:
                if (AppHelper.isHomeMember()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }
                showLoadingDialog();

                break;
            case R.id.ssi_update_name:
                if (!checkNetwork(this)) return;
                if (AppHelper.isHomeMember()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }

                settingsPresenter.showRenameDialog();

                break;
            case R.id.tv_device_delete:
                if (AppHelper.isHomeMember()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }
                settingsPresenter.showDeleteTip();
                break;
            default:
                break;
        }
    }


    /**
     * Code 80001 reruns the update check so the tip and latestVersion match the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BindEvent event) {
        int what = event.getWhat();
        if (what == 80001) {
            checkDeviceVersion2();
        }
    }
}

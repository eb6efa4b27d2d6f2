/*
 * A settings screen for one gateway device that shows its name, room, MAC, bound device count and
 * firmware version, and opens the timezone, bound-devices, upgrade, rename, room and delete flows.
 * initData2 inflates the layout, takes the device from controlModel and wires a
 * DeviceSettingController that performs rename, room change and removal. onResume rereads the SDK
 * cache each time to refill the items. refreshDeviceInfo sets the deviceUpgradable and
 * versionDisplayEnabled fields, and the async check in loadDeviceVersion sets latestVersion;
 * checkFirmwareUpdate reads all three when the update item is clicked. EventBus subscribers remove
 * the device on code 20004 and refresh name and room on code 22004.
 */
package com.dradafen.iot.view.device.gateway;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.AppLogUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.iot.view.device.settings.DeviceSettingController;
import com.dradafen.iot.view.device.settings.timezone.TimezoneSettingActivity;
import com.dradafen.iot.view.device.upgrade.DeviceUpdateActivity2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NightLightGatewaySettingActivity extends BaseControlActivity {

    TextView mTbTitle;
    DeviceSettingItem mSsiUpdateName;
    DeviceSettingItem mSsiRoom;
    Button mTvDeviceDelete;
    DeviceSettingItem mSsiMac;
    DeviceSettingItem mSsiUpdateDevice;
    DeviceSettingItem mSsiDeviceTimezone;
    DeviceSettingItem mSsiDeviceBind;
    DeviceSettingController presenter;
    protected Handler mHandler = new Handler(Looper.getMainLooper());

    DeviceModel deviceModel;
    /**
     * Three states: null until refreshDeviceInfo finds the device in the cache, then false when
     * DeviceHelper.hasNoAuth() is true and true otherwise; checkFirmwareUpdate treats null like
     * false.
     */
    protected Boolean deviceUpgradable = null;
    protected boolean versionDisplayEnabled = true;
    /**
     * Starts true and turns false once loadDeviceVersion finds update info of type 1, 2 or 3.
     */
    protected boolean latestVersion = true;

    @Override
    protected void initListeners() {
        mTbTitle.setOnLongClickListener(v -> {
            // The empty-string concatenation turns the id into a String, so setText shows the
            // number rather than treating an int as a resource id.
            mTbTitle.setText(controlModel.getControlModelId() + "");
            return true;
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacks(null);
    }


    /**
     * Runs off the main thread, so the cache lookup and presenter.removeDevice happen in the
     * background.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThreadSub(EventMessage event) {
        switch (event.what) {
            case 20004:
                // Looks up by control model id instead of using the deviceModel field.
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
                // The device may have left the cache, for example after deletion. Skip the removal
                // then.
                if (deviceModel == null) {
                    AppLogUtil.debug(TAG, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                    return;
                }
                // presenter is created in initData2, so this path expects that method to have run.
                presenter.removeDevice();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSub(EventMessage event) {
        if (event == null) {
            return;
        }
        switch (event.what) {
            case 10006:
                SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
                break;
            case 22004:
                int roomId2;
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
                if (deviceModel == null) {
                    break;
                }
                roomId2 = deviceModel.getRoomId();
                // When the room's name equals room_name_default, room_name_default1 is shown
                // instead; any other name is shown as it stands.
                mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(DeviceHelper.getRoomName(roomId2)) ? getString(R.string.room_name_default1) : DeviceHelper.getRoomName(roomId2));
                setTitle2(DeviceHelper.getDeviceName(deviceModel));
                mSsiUpdateName.setItemContent(DeviceHelper.getDeviceName(deviceModel));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            refreshDeviceInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the SDK cache rather than the deviceModel field captured in initData2, so renames
     * and room changes show up. Does nothing when the device is not cached.
     */
    private void refreshDeviceInfo() {
        // 获取最新的设备最新更新数据
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
        if (deviceModel != null) {
            mSsiUpdateName.setItemContent(DeviceHelper.getDeviceName(deviceModel));
            setTitle2(DeviceHelper.getDeviceName(deviceModel));
            int roomId1 = deviceModel.getRoomId();
            mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(DeviceHelper.getRoomName(roomId1)) ? getString(R.string.room_name_default1) : DeviceHelper.getRoomName(roomId1));
            mSsiMac.setItemContent(deviceModel.getDeviceMac());
            // With hasNoAuth true the result is upgradable false and version shown, and otherwise
            // the reverse, so users with auth never reach the version text in
            // setDeviceVersionContent.
            if (DeviceHelper.hasNoAuth()) {
                deviceUpgradable = false;
                versionDisplayEnabled = true;
            } else {
                deviceUpgradable = true;
                versionDisplayEnabled = false;
            }
            //绑定的蓝牙设备
            int type = DeviceHelper.getBoundDeviceCount(modelId);
            // Example: a count of 2 gives "2", then the blank_space string, then the unit text
            // DeviceHelper returns for 2.
            String bindText = type + App.getApp().getString(R.string.blank_space) + DeviceHelper.getCountUnit(type);
            mSsiDeviceBind.setItemContent(bindText);

            // No version text when the cached version is null or empty, or when DeviceHelper hides
            // versions for this modelId.
            if (!TextUtils.isEmpty(deviceModel.getDeviceVersion1()) && !DeviceHelper.shouldHideVersion(modelId)) {
                setDeviceVersionContent(deviceModel.getDeviceVersion1());
            }
        }
    }

    private void loadDeviceVersion() {
        List<Integer> list = new ArrayList<>();
        list.add(modelId);
        // Checks only this modelId; results come back on the SDK callback, so UI work is posted
        // with runOnUiThread.
        SYSdk.getCommonInstance().checkDeviceVersion(list, new ResultCallBack() {
            @Override
            public void onError(String code, String error) {
                runOnUiThread(() -> {
                });
            }

            @Override
            public void onSuccess(Object model) {
                // Expects the success payload to be a Map keyed by the modelId as a string, whose
                // value is the list of version entries.
                final List versionList = (List) ((Map) model).get(String.valueOf(modelId));
                runOnUiThread(() -> {
                    try {
                        // Example: if only type 2 yields update info, the tip dot is shown and
                        // latestVersion becomes false, so the next update click opens the upgrade
                        // page.
                        boolean isVoiceAlert = findUpdateInfo(versionList, 1) != null;
                        boolean isVoiceHelp = findUpdateInfo(versionList, 2) != null;
                        boolean isVolumeBar = findUpdateInfo(versionList, 3) != null;
                        mSsiUpdateDevice.setItemTipVisible(isVoiceAlert || isVoiceHelp || isVolumeBar);
                        latestVersion = !isVoiceAlert && !isVoiceHelp && !isVolumeBar;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                });
            }
        });
    }

    private void setDeviceVersionContent(String mUrl) {
        // Leaves the item untouched when it already shows this text, ignoring case.
        if (mSsiUpdateDevice.getContent().equalsIgnoreCase(mUrl)) {
            return;
        }
        if (!versionDisplayEnabled) {
            //如果不需要显示版本号就不执行当前代码块
            return;
        }
        AppLogUtil.debug(TAG, "setDeviceVersion() called with: 是否有换行 = [" + mUrl.contains("\n") + "]");
        // Multi-line is enabled so that text rendered by Html.fromHtml can wrap across lines
        // instead of being cut to one.
        mSsiUpdateDevice.getContentTextView().setSingleLine(false);
        mSsiUpdateDevice.setItemContent(Html.fromHtml(mUrl));
    }

    /**
     * Room and name need both checkNetwork and auth. Upgrade and delete need auth only. A click on
     * the MAC item falls through to default and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_device_bind:
                try {
                    // The bound-devices page gets the control model id, while the timezone and
                    // upgrade pages get modelId.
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
            case R.id.ssi_update_device:
                if (DeviceHelper.hasNoAuth()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }
                checkFirmwareUpdate();
                break;
            case R.id.tv_device_delete:
                if (DeviceHelper.hasNoAuth()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }
                presenter.showDeleteTip();
                break;
            case R.id.ssi_room:
                if (!checkNetwork(this)) return;
                if (DeviceHelper.hasNoAuth()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }
                presenter.changeRoom();
                break;
            case R.id.ssi_update_name:
                if (!checkNetwork(this)) return;
                if (DeviceHelper.hasNoAuth()) {
                    CommonUtils.showToast(R.string.global_tip_no_auth);
                    return;
                }
                presenter.showRenameDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void initExtras() {
        super.initExtras();
    }

    @Override
    protected void initData2(Bundle bundle) {
        setContentView(R.layout.activity_nightlight_gateway_setting);
        ButterKnife.bind(this);
        enableTitleBar();
        // The cast value must be non-null, because isAdmin is called on it a few lines below.
        deviceModel = (DeviceModel) controlModel.getControlModel();
        presenter = new DeviceSettingController();
        presenter.setDeviceId(controlModel.getControlModelId());
        presenter.setDevice(deviceModel);
        presenter.setActivity(this);
        presenter.bindSettingItem(mSsiRoom);
        presenter.setSettingItem(mSsiUpdateName);
        // For non-admins, the name, room and update items get setItemNextGone(false) and the
        // delete button is hidden.
        if (!deviceModel.isAdmin()) {
            mSsiUpdateName.setItemNextGone(false);
            mSsiRoom.setItemNextGone(false);
            mTvDeviceDelete.setVisibility(View.GONE);
            //非管理员不允许主机升级
            mSsiUpdateDevice.setItemNextGone(false);
        }
        // Runs once per creation, not on each resume, so latestVersion reflects the check made
        // when the screen was built.
        loadDeviceVersion();
    }

    private void checkFirmwareUpdate() {
        try {
            // Non-admins get no toast and no navigation here.
            if (deviceModel != null && !deviceModel.isAdmin()) {
                return;
            }
            // && binds before ||, so this reads (deviceUpgradable is TRUE) || !latestVersion.
            // Example: deviceUpgradable null and latestVersion true gives the toast, while
            // deviceUpgradable false and latestVersion false still opens the upgrade page.
            if (deviceUpgradable != null && deviceUpgradable || !latestVersion) {
                openPageWithCode(DeviceUpdateActivity2.class, modelId);
            } else if (latestVersion) {
                CommonUtils.showToast(R.string.global_tip_latest_version);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The device and group state hooks from BaseControlActivity have no effect on this screen.
     */
    @Override
    protected void refreshDeviceState() {
    }

    @Override
    protected void refreshGroupState() {
    }

    @Override
    protected void onDeviceOnline() {
    }

    @Override
    protected void onDeviceOffline() {
    }
}

/*
 * Shows the settings page for one music device: its name, room, MAC, version, a security switch,
 * and entries for deleting the device and opening its wisdom list. initData2 builds a
 * DeviceSettingController around the device model, and rename, room change and delete are handed
 * to it. onResume and two EventBus events reload name and room from the SDK's device cache. The
 * deviceModel field is shared: initData2 fills it from controlModel, showLoadingDialog swaps in
 * the cached copy, and cancelLoadingDialog reads its attribute and mode to send a mode change.
 * Admin status decides whether rename, room and delete are offered.
 */
package com.dradafen.iot.view.device.music;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LanguageUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.update2.DeviceModeManager;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.DeviceSettingController;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.request.DeviceMode;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicBackgroundActivity extends BaseControlActivity {
    TextView mTbTitle;
    DeviceSettingItem mSsiUpdateName;
    DeviceSettingItem mSsiRoom;
    Button mTvDeviceDelete;
    DeviceSettingItem mSsiMac;
    /**
     * Set in initData2 and replaced by the cached copy in showLoadingDialog; cancelLoadingDialog
     * returns early while it is null.
     */
    DeviceModel deviceModel;
    public DeviceSettingItem ssiSecurity;
    DeviceSettingItem ssiVersion;
    DeviceSettingItem ssiWisdom;
    @Override
    protected void refreshDeviceState() {
        // The title changes only while a control model is present; otherwise it keeps its last
        // text.
        if (controlModel.getControlModel() != null) {
            mTbTitle.setText(controlModel.getName());
        }
    }
    @Override
    protected void initViews() {
        super.initViews();
    }

    DeviceSettingController presenter;
    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_device_music_setting);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.x0074));
        enableTitleBar();
        // Any exception in this block, such as a failed cast of the control model, skips every
        // later step, so the items below keep their layout defaults.
        try {
            needToRefreshCountDown = false;
            enableRefresh = false;
            presenter = new DeviceSettingController();
            deviceModel = (DeviceModel) controlModel.getControlModel();
            presenter.setDeviceId(controlModel.getControlModelId());
            presenter.setDevice(deviceModel);
            presenter.setActivity(this);
            presenter.bindSettingItem(mSsiRoom);
            presenter.setSettingItem(mSsiUpdateName);
            // Non-admins lose the rename and room arrows and the delete button;
            // onDeviceAuthChanged can restore them later.
            if(!deviceModel.isAdmin()){
                mSsiUpdateName.setItemNextGone(false);
                mSsiRoom.setItemNextGone(false);
                mTvDeviceDelete.setVisibility(View.GONE);
            }
            // The switch state comes from getBit on the mode at index 0; cancelLoadingDialog sends
            // the opposite of this same value.
            ssiSecurity.setItemOpenStatus(LanguageUtils.getBit(deviceModel.getMode(),0));
            // Shown only for a Wi-Fi device when the user is not a home member; ssiWisdom below is
            // hidden for home members regardless of device type.
            ssiSecurity.setVisibility(deviceModel.isWifiDevice() && !AppHelper.isHomeMember() ? View.VISIBLE : View.GONE);
            ssiVersion.setItemContent(deviceModel.getDeviceVersion());
            ssiWisdom.setVisibility(AppHelper.isHomeMember() ? View.GONE : View.VISIBLE);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDeviceAuthChanged(boolean isAdmin) {
        mSsiUpdateName.setItemNextGone(isAdmin);
        mSsiRoom.setItemNextGone(isAdmin);
        mTvDeviceDelete.setVisibility(isAdmin ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void refreshGroupState() {

    }

    /**
     * Receives clicks from the five items wired in the view binding. Room and rename need a
     * network check first, and delete goes straight to a confirm dialog. The security item sends a
     * mode toggle, and wisdom opens MusicWisdomActivity with modelId as its code.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_room:
                if (!checkNetwork(this)) return;
                presenter.changeRoom();
                break;
            case R.id.ssi_update_name:
                if (!checkNetwork(this)) return;
                presenter.showRenameDialog();
                break;
            case R.id.tv_device_delete:
                presenter.showDeleteConfirm(R.string.x0127);
                break;
            case R.id.ssi_security:
                cancelLoadingDialog();
                break;
            case R.id.ssi_wisdom:
                openPageWithCode(MusicWisdomActivity.class,modelId);
                break;
        }
    }
    @Override
    protected void onDestroy() {

        super.onDestroy();
    }
    /**
     * Sends one DeviceMode that flips the security mode. If getBit on the attribute at index 17 is
     * 0, it shows a toast and sends nothing. Example: getBit(mode, 0) is 0, so the request carries
     * mode 1 with mode index 1. On success the switch is re-read from deviceModel; on failure a
     * toast appears and the switch is left unchanged.
     */
    private void cancelLoadingDialog() {
        try {
            if (deviceModel == null) return;
            if (LanguageUtils.getBit(deviceModel.getAttribute(),17) == 0) {
                CommonUtils.showToast(getString(R.string.x0031));
                return;
            }
            showProgress(getString(R.string.global_tip_modify_ing));
            List<DeviceMode> list = new ArrayList<>();
            DeviceMode deviceMode = new DeviceMode();
            deviceMode.setDid(modelId);
            deviceMode.setMode(LanguageUtils.getBit(deviceModel.getMode(),0) == 0?1:0);
            deviceMode.setModeIndex(1);
            list.add(deviceMode);
            DeviceModeManager.getInstance().setModes(list, new DeviceModeManager.ModeCallback() {
                @Override
                public void onModesFinished(boolean success, List<DeviceMode> deviceModes) {
                    // The progress shown above is dismissed on both outcomes.
                    dismissProgress();
                    if (success) {
                        ssiSecurity.setItemOpenStatus(LanguageUtils.getBit(deviceModel.getMode(),0));
                    } else {
                        CommonUtils.showToast(getString(R.string.x0512));
                    }
                }

                @Override
                public void onModeChanged(boolean success, DeviceMode mode) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initListeners() {
        // A long press swaps the title for the numeric control model id; returning true consumes
        // the press, so no ordinary click follows.
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mTbTitle.setText("" + controlModel.getControlModelId());
                return true;
            }
        });
    }
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event){
        if (event == null) return;
        switch (event.what) {
            case 10006:
            case 22004:
                showLoadingDialog();
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMessage event){
        if (event.what == 20004){
            DeviceModel cacheDevice = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
            if (cacheDevice==null){
                LogUtils.debug(tag, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                return;
            }
            presenter.removeDevice();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so a rename or room change made elsewhere shows when the page
        // returns; failures are only printed.
        try {
            checkOnlineState();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads the device from the SDK cache; when it is absent, nothing on the page changes.
     */
    private void checkOnlineState() {
        DeviceModel cacheDevice = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
        if(cacheDevice !=null){
            mSsiUpdateName.setItemContent(AppHelper.getDeviceName(cacheDevice));
            setTitle2(AppHelper.getDeviceName(cacheDevice));
            int roomId = cacheDevice.getRoomId();
            String roomName = AppHelper.getRoomName(roomId);
            // When the room name equals the room_name_default string, room_name_default1 is shown
            // instead; any other name is shown as returned.
            mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(roomName)?getString(R.string.room_name_default1):AppHelper.getRoomName(roomId));
            mSsiMac.setItemContent(cacheDevice.getDeviceMac());
        }
    }

    /**
     * Works like checkOnlineState but also replaces deviceModel with the cached copy, so a later
     * security toggle reads the current mode and attribute; the MAC item is not touched.
     */
    private void showLoadingDialog() {
        DeviceModel cacheDevice = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
        if (cacheDevice == null) return;
        deviceModel = cacheDevice;
        int roomId = deviceModel.getRoomId();
        String roomName = AppHelper.getRoomName(roomId);
        mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(roomName)?getString(R.string.room_name_default1):AppHelper.getRoomName(roomId));
        setTitle2(AppHelper.getDeviceName(deviceModel));
        mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDeviceOffline() {

    }
}

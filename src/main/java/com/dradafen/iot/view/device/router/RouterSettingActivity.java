/*
 * Shows the settings screen for one router and routes its actions to a DeviceSettingController or
 * to other pages keyed by the device id. initData2 inflates the layout, binds the views and builds
 * the presenter. Each onResume then refreshes the name, title and room labels from the SDK device
 * cache. onViewClicked handles taps on the bound items. EventBus subscribers on a background
 * thread remove the device; those on the main thread close the page or refresh the room label.
 */
package com.dradafen.iot.view.device.router;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.NetworkEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.device.settings.DeviceSettingController;
import com.dradafen.iot.view.device.settings.bledevices.GatewayBleDevicesActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：路由器设置
 */
public class RouterSettingActivity extends BaseRouterActivity {

    /**
     * Filled by RouterSettingActivity_ViewBinding when ButterKnife.bind runs in initData2; they
     * are null before that and after unbind.
     */
    TextView mTbTitle;
    DeviceSettingItem mSsiUpdateName;
    DeviceSettingItem mSsiRoom;
    DeviceSettingItem mSsiDeviceBind;
    DeviceSettingItem mSsiReboot;
    DeviceSettingItem mSsiResetPwd;
    Button mTvDeviceDelete;
    /**
     * Created in initData2, so a click or event that arrives before that call finds it null.
     */
    DeviceSettingController presenter;

    /**
     * Taken once from controlModel in initData2; later refreshes read the device cache again
     * instead of this snapshot.
     */
    DeviceModel deviceModel;

    protected Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shows no dialog. It looks up the device in the cache by id and updates the name item, the
     * title and the room item. If the cache has no entry, all three labels are left as they were.
     */
    private void showLoadingDialog() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
        if (deviceModel != null) {
            mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
            setTitle2(AppHelper.getDeviceName(deviceModel));
            int roomId = deviceModel.getRoomId();
            // When AppHelper.getRoomName returns the same text as room_name_default,
            // room_name_default1 is shown instead; any other room name is shown unchanged.
            mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
        }
    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        // The layout has to be set before ButterKnife.bind, because the binding looks each view up
        // by id and throws if a required one is absent.
        setContentView(R.layout.activity_router_setting);
        ButterKnife.bind(this);
        // This generic title lasts only until onResume calls showLoadingDialog, which sets the
        // device name as the title.
        setTitle2(getString(R.string.common_title_setting));
        enableTitleBar();

        // The cast throws ClassCastException if the control model is not a DeviceModel. Without a
        // DeviceModel, the isAdmin check below cannot run.
        deviceModel = (DeviceModel) controlModel.getControlModel();
        presenter = new DeviceSettingController();
        presenter.setDeviceId(controlModel.getControlModelId());
        presenter.setDevice(deviceModel);
        presenter.setActivity(this);
        presenter.bindSettingItem(mSsiRoom);
        presenter.setSettingItem(mSsiUpdateName);

        // For a non-admin, the rename and room items get setItemNextGone(false) and the delete
        // button is removed from the layout. Reboot, reset password and device bind stay
        // unchanged.
        if (!deviceModel.isAdmin()) {
            mSsiUpdateName.setItemNextGone(false);
            mSsiRoom.setItemNextGone(false);

            mTvDeviceDelete.setVisibility(View.GONE);
        }
    }

    /**
     * This screen does nothing on state queries, state refreshes or online and offline changes.
     */
    @Override
    protected void queryDeviceStatus() {

    }

    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception from the cache lookup or AppHelper is printed, and the resume goes on with
        // stale labels.
        try {
            showLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    public void cancelLoadingDialog() {
    }

    @Override
    protected void initListeners() {
        // A long press swaps the title text for the device id. The text stays until setTitle2 is
        // called again, for example on the next resume.
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // 长按标题显示设备 ID
                mTbTitle.setText("" + controlModel.getControlModelId());
                // Returning true consumes the long press.
                return true;
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    /**
     * Reached through the listeners in RouterSettingActivity_ViewBinding. Rename and room change
     * run only when checkNetwork passes. Reboot and delete go straight to the presenter. Device
     * bind and reset password open a page with the device id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_update_name:
                if (checkNetwork(this)) {
                    presenter.showRenameDialog();
                }
                break;
            case R.id.ssi_room:
                if (checkNetwork(this)) {
                    presenter.changeRoom();
                }
                break;
            case R.id.ssi_device_bind:
                // An exception while opening the bound-devices page is printed, and the screen
                // stays open.
                try {
                    openPageWithCode(GatewayBleDevicesActivity.class, controlModel.getControlModelId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ssi_reboot:
                presenter.confirmExecute();
                break;
            case R.id.ssi_reset_pwd:
                openPageWithCode(RouterResetPasswordActivity.class, controlModel.getControlModelId());
                break;
            case R.id.tv_device_delete:
                presenter.showDeleteTip();
                break;
        }
    }

    /**
     * Runs on a background thread. For event 20004, presenter.removeDevice is called only while
     * the device is still cached; otherwise the event is logged and ignored.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThreadSub(EventMessage event) {
        if (event.what == 20004) {
            if (SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()) == null) {
                LogUtils.debug(TAG, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                return;
            }
            presenter.removeDevice();
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSub(EventMessage event) {
        if (event == null) {
            return;
        }
        switch (event.what) {
            // Event 10006 closes the page only when the device is no longer in the cache.
            case 10006:
                if (SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()) == null) {
                    finish();
                }
                break;
            // Refreshes only the room label, using the same default-name substitution as
            // showLoadingDialog.
            case 22004:
                DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
                if (deviceModel == null) {
                    break;
                }
                int roomId = deviceModel.getRoomId();
                mSsiRoom.setItemContent(getString(R.string.room_name_default).equals(AppHelper.getRoomName(roomId)) ? getString(R.string.room_name_default1) : AppHelper.getRoomName(roomId));
                break;
        }
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThreadSub(NetworkEvent event) {
        if (event == null) {
            return;
        }
        // A network event with what equal to 6 closes the page whatever the device state is.
        if (event.getWhat() == 6) {
            finish();
        }
    }
}

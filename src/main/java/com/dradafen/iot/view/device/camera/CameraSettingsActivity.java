/*
 * Main settings page for a camera: it shows the name, room and MAC from the SDK device cache and
 * opens the alarm, password, advanced and info pages. Device and camera info come from the
 * launching intent and are passed on, with the device id, to each of those pages. Renaming, room
 * change and deletion go through a DeviceSettingController built in initData2. Non-admins see
 * those items without their next arrows and without the delete button. The page is registered with
 * EzvizApplication for device-info changes from onCreate to onDestroy, and refreshes its labels on
 * resume and on two events.
 */
package com.dradafen.iot.view.device.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.iot.view.device.settings.DeviceSettingController;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.EzvizApplication;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.ui.realplay.OnDeviceInfoChangeListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraSettingsActivity extends BaseControlActivity implements OnDeviceInfoChangeListener {

    TextView mTbTitle;
    DeviceSettingItem mSsiRoom;
    DeviceSettingItem mSsiUpdateName;
    DeviceSettingItem mSsiMac;
    DeviceSettingItem mSsiDeviceAlarm;
    DeviceSettingItem mSsiDeviceSenior;
    Button mTvDeviceDelete;
    /**
     * Built in initData2 and used by the click handlers and the device-removal event, so those
     * depend on initData2 having reached its setup.
     */
    DeviceSettingController presenter;
    DeviceSettingItem mSsiDeviceInfo;
    /**
     * Kept current by onEncryptChanged, so pages opened later receive the latest encrypt flag.
     */
    private EZDeviceInfo deviceInfo = null;
    private EZCameraInfo cameraInfo = null;
    private int deviceId;

    @Override
    protected void initListeners() {
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                mTbTitle.setText(controlModel.getControlModelId() + "");
                return true;
            }
        });

    }

    @Override
    protected void initViews() {
        super.initViews();

    }

    @Override
    protected void refreshDeviceState() {
        controlModel.getControlModel();
    }

    private void cancelLoadingDialog() {
        // Fills name, room and MAC, and does nothing when the device is not cached. A room whose
        // name equals room_name_default is shown as room_name_default1 instead.
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
        if (deviceModel != null) {
            mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));
            int roomId = deviceModel.getRoomId();
            String roomName = AppHelper.getRoomName(roomId);
            if (getString(R.string.room_name_default).equals(roomName)) {
                mSsiRoom.setItemContent(getString(R.string.room_name_default1));
            } else {
                mSsiRoom.setItemContent(AppHelper.getRoomName(roomId));
            }
            mSsiMac.setItemContent(deviceModel.getDeviceMac());
        }

    }

    /**
     * Same name and room refresh as cancelLoadingDialog, but the MAC label is left as it is.
     */
    private void checkOnlineState() {
        DeviceModel deviceModel = SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
        if (deviceModel == null) {
            return;
        }
        int roomId = deviceModel.getRoomId();
        String roomName = AppHelper.getRoomName(roomId);
        if (getString(R.string.room_name_default).equals(roomName)) {
            mSsiRoom.setItemContent(getString(R.string.room_name_default1));
        } else {
            mSsiRoom.setItemContent(AppHelper.getRoomName(roomId));
        }
        mSsiUpdateName.setItemContent(AppHelper.getDeviceName(deviceModel));

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_camera_setting);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.common_title_setting));
        enableTitleBar();
        try {
            Intent intent = this.getIntent();
            Bundle bundle = intent.getBundleExtra("Bundle");
            deviceId = intent.getIntExtra("DEVICE_ID", 0);
            deviceInfo = bundle.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
            cameraInfo = bundle.getParcelable("com.videogo.EXTRA_CAMERA_INFO");

            needToRefreshCountDown = false;
            enableRefresh = false;
            needShowLoadingDialog = false;
            needToRefreshDeviceState = false;
            presenter = new DeviceSettingController();
            // If the control model or deviceInfo is null, an exception partway through is caught.
            // presenter may then be only partly set up, and the admin check below is skipped.
            DeviceModel device = (DeviceModel) controlModel.getControlModel();
            presenter.setDeviceId(controlModel.getControlModelId());
            presenter.setDevice(device);
            presenter.setActivity(this);
            presenter.bindSettingItem(mSsiRoom);
            presenter.setSettingItem(mSsiUpdateName);
            presenter.setShareUser(deviceInfo.getDeviceSerial());
            // Non-admins get the same state that onDeviceAuthChanged(false) sets.
            if (!device.isAdmin()) {
                mSsiUpdateName.setItemNextGone(false);
                mSsiRoom.setItemNextGone(false);
                mTvDeviceDelete.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDeviceAuthChanged(boolean hasAuth) {
        // The auth flag is passed straight through: the same value goes to both items'
        // setItemNextGone, and true shows the delete button while false hides it.
        mSsiUpdateName.setItemNextGone(hasAuth);
        mSsiRoom.setItemNextGone(hasAuth);
        mTvDeviceDelete.setVisibility(hasAuth ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the removal in onDestroy, so the application's listener list holds this page
        // only while it exists.
        EzvizApplication.getInstance().addOnDeviceInfoChangeListener(CameraSettingsActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EzvizApplication.getInstance().removeOnDeviceInfoChangeListener(CameraSettingsActivity.this);
    }

    @Override
    public void onEncryptChanged(int netType, boolean isEncrypt) {
        // The encrypt flag is stored as 1 for true and 0 for false, the form the password page
        // compares against.
        if (deviceInfo != null)
            deviceInfo.setIsEncrypt(isEncrypt ? 1 : 0);
    }

    @Override
    public void onNameChanged(int netType) {

    }

    @Override
    public void onDeviceDeleted(int deviceId) {

    }

    /**
     * Runs on a background thread. Event 20004 removes the device through the controller, but only
     * while the device is still in the SDK cache.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEventBackThread(EventMessage event) {
        switch (event.what) {
            case 20004:
                DeviceModel deviceModel = (DeviceModel) SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
                if (deviceModel == null) {
                    LogUtils.debug(tag, "onEventBackThread() called with: event = [" + event + "] deviceModel=null");
                    return;
                }
                presenter.removeDevice();
                break;

            default:
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event == null) {
            return;
        }
        switch (event.what) {
            // Both 10006 and 22004 refresh the name and room labels. A device missing from the
            // cache leaves them unchanged.
            case 10006:
                DeviceModel deviceModel = (DeviceModel) SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId());
                if (deviceModel == null) {
                    return;
                }
                checkOnlineState();
                break;
            case 22004:
                checkOnlineState();
                break;


            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Refreshing on every resume makes the labels match the cache each time the page
            // returns to the front.
            cancelLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDeviceOffline() {
    }

    @Override
    protected void onDeviceOnline() {
    }

    @Override
    protected void refreshGroupState() {

    }

    /**
     * Room change and rename first need checkNetwork to pass. Delete goes straight to a
     * confirmation dialog with the page's delete message.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ssi_room:
                if (!checkNetwork(this)) {
                    return;
                }
                presenter.changeRoom();
                break;
            case R.id.ssi_update_name:
                if (!checkNetwork(this)) {
                    return;
                }
                presenter.showRenameDialog();
                break;
            case R.id.tv_device_delete:
                presenter.showDeleteConfirm(R.string.common_setting_page_delete_dialog_msg);
                break;
        }
    }

    /**
     * Each page gets the same extras: device and camera info inside the "Bundle" extra, and the
     * device id under both DEVICE_ID and intentCode. CameraPasswordSettingsActivity and
     * CameraSeniorSettingsActivity read "Bundle" and DEVICE_ID.
     */
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.ssi_device_alarm:
                Intent intent = new Intent(this, CameraAlarmSettingsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                bundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                intent.putExtra("intentCode", deviceId);
                intent.putExtra("Bundle", bundle);
                intent.putExtra("DEVICE_ID", deviceId);
                startActivity(intent);
                break;
            case R.id.ssi_device_password:
                intent = new Intent(this, CameraPasswordSettingsActivity.class);
                bundle = new Bundle();
                bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                bundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                intent.putExtra("intentCode", deviceId);
                intent.putExtra("Bundle", bundle);
                intent.putExtra("DEVICE_ID", deviceId);
                startActivity(intent);
                break;
            case R.id.ssi_device_senior:
                intent = new Intent(this, CameraSeniorSettingsActivity.class);
                bundle = new Bundle();
                bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
                bundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                intent.putExtra("intentCode", deviceId);
                intent.putExtra("Bundle", bundle);
                intent.putExtra("DEVICE_ID", deviceId);
                startActivity(intent);
                break;
        }
    }

    // Opens the camera info page.
    public void onViewClicked() {
        // Uses the same extras as the pages opened from onViewClicked2.
        Intent intent = new Intent(this, CameraInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.videogo.EXTRA_DEVICE_INFO", deviceInfo);
        bundle.putParcelable("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
        intent.putExtra("intentCode", deviceId);
        intent.putExtra("Bundle", bundle);
        intent.putExtra("DEVICE_ID", deviceId);
        startActivity(intent);
    }
}

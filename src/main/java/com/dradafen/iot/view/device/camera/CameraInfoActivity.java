/*
 * Shows a camera's model, serial, device version and SD-card state, and drives SD-card formatting.
 * Setup reads device and camera info from the launching intent and fills the screen from
 * per-device cached results. It then requests fresh info and status, and recaches each result that
 * succeeds. While formatting, a java.util.Timer polls storage status every 10 seconds on its own
 * thread and posts each result through EventBus. The WifiEvent handler renders that result on the
 * main thread and stops the timer once the reported status is not 3. The timer fields are shared
 * by showLoadingDialog, showOfflineDialog and onDestroy, so polling also stops when the screen is
 * destroyed.
 */
package com.dradafen.iot.view.device.camera;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.meshsmart.iot.R;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.event.WifiEvent;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.ui.item.DeviceSettingItem;
import com.dradafen.iot.view.base.BaseControlActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;
import com.videogo.exception.BaseException;
import com.videogo.http.CameraRequestManager;
import com.videogo.http.CameraResultCallBack;
import com.videogo.http.bean.CameraDeviceInfo;
import com.videogo.http.bean.CameraDeviceStatus;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZStorageStatus;

import androidx.constraintlayout.motion.widget.CommonUtils;
import com.lorretra.applib.utils.LogUtils;

import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CameraInfoActivity extends BaseControlActivity {

    TextView mTbTitle;
    DeviceSettingItem mSsiModel;
    DeviceSettingItem mSsiSerial;
    DeviceSettingItem mSsiDeviceVersion;
    Button mBtnFormat;
    DeviceSettingItem mSsiDeviceSd;
    private int deviceId;
    /**
     * Set from the intent in checkOnlineState; the info request and onResume read its serial,
     * version and category.
     */
    EZDeviceInfo deviceInfo = null;
    private EZCameraInfo cameraInfo = null;
    /**
     * Filled from cache, then replaced by the status request; the 80001 event edits and recaches
     * this same object.
     */
    CameraDeviceStatus cameraDeviceStatus;
    CameraDeviceInfo cameraDeviceInfo;
    /**
     * Recreated each time polling starts, because a cancelled java.util.Timer cannot schedule
     * again; null until polling first starts.
     */
    Timer storageTimer;
    TimerTask storageTimerTask;

    /**
     * Reads the launching intent and shows cached values before any request returns. The cache key
     * is the class's simple name plus deviceId, so device 42 reads "CameraDeviceInfo42" and
     * "CameraDeviceStatus42". deviceId becomes 0 when the extra is absent. Any exception is logged
     * and leaves the screen as it stands.
     */
    private void checkOnlineState() {
        //localInfo
        Intent intent = getIntent();
        Bundle bd = intent.getBundleExtra("Bundle");
        deviceId = intent.getIntExtra("DEVICE_ID", 0);
        deviceInfo = bd.getParcelable("com.videogo.EXTRA_DEVICE_INFO");
        cameraInfo = bd.getParcelable("com.videogo.EXTRA_CAMERA_INFO");
        try {
            cameraDeviceInfo = (CameraDeviceInfo) CommonUtils.getCache(CameraDeviceInfo.class.getSimpleName() + deviceId, CameraDeviceInfo.class);
            cameraDeviceStatus = (CameraDeviceStatus) CommonUtils.getCache(CameraDeviceStatus.class.getSimpleName() + deviceId, CameraDeviceStatus.class);
            if (cameraDeviceInfo != null) {
                mSsiModel.setItemContent(cameraDeviceInfo.getModel());
                mSsiSerial.setItemContent(cameraDeviceInfo.getDeviceSerial());
                // The version comes from the intent's deviceInfo, not from the cached object.
                mSsiDeviceVersion.setItemContent(deviceInfo.getDeviceVersion());
            }
            if (cameraDeviceStatus != null) updateDiskState(cameraDeviceStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests fresh device info and device status for deviceInfo's serial; the two requests are
     * independent and their callbacks may arrive in either order. Each success updates the views,
     * the field and the cache under the key checkOnlineState reads, so the next visit starts from
     * these values. Errors are ignored, leaving the cached values on screen. Without deviceInfo
     * nothing is requested.
     */
    private void cancelLoadingDialog() {
        if (deviceInfo == null) return;
        CameraRequestManager.getInstance().getDeviceInfo(deviceInfo.getDeviceSerial(), new CameraResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                // This local shadows the field, so the field is set explicitly below.
                CameraDeviceInfo cameraDeviceInfo = (CameraDeviceInfo) o;
                LogUtils.debug(tag, "onSuccess() called with: cameraDeviceInfo = [" + cameraDeviceInfo + "]");
                if (cameraDeviceInfo != null) {
                    mSsiModel.setItemContent(cameraDeviceInfo.getModel());
                    mSsiSerial.setItemContent(cameraDeviceInfo.getDeviceSerial());
                    mSsiDeviceVersion.setItemContent(deviceInfo.getDeviceVersion());
                    CameraInfoActivity.this.cameraDeviceInfo = cameraDeviceInfo;
                    CommonUtils.putCache(CameraDeviceInfo.class.getSimpleName() + deviceId, CameraInfoActivity.this.cameraDeviceInfo);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });
        // Also needs cameraInfo from the intent for its camera number.
        CameraRequestManager.getInstance().getDeviceStatusInfo(deviceInfo.getDeviceSerial(), cameraInfo.getCameraNo(), new CameraResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                CameraDeviceStatus cameraDeviceStatus = (CameraDeviceStatus) o;
                LogUtils.debug(tag, "onSuccess() called with: cameraDeviceStatus = [" + cameraDeviceStatus + "]");
                if (cameraDeviceStatus != null) {
                    updateDiskState(cameraDeviceStatus);
                    // Kept on the field so a later 80001 event marks and recaches this same
                    // object.
                    CameraInfoActivity.this.cameraDeviceStatus = cameraDeviceStatus;
                    CommonUtils.putCache(CameraDeviceStatus.class.getSimpleName() + deviceId, CameraInfoActivity.this.cameraDeviceStatus);
                }
            }

            @Override
            public void onError(String errorCode, String errorMsg) {

            }
        });

    }

    // Polls the storage status every 10 seconds while the SD card is being formatted.
    private void showLoadingDialog() {
        // Cancels any earlier timer first, so only one polling task from this screen runs at a
        // time; otherwise the old timer would keep polling with no reference left to stop it.
        showOfflineDialog();
        storageTimer = new Timer();
        storageTimerTask = new TimerTask() {
            @Override
            public void run() {

                try {
                    // Runs on the Timer's own thread, so this synchronous SDK call stays off the
                    // main thread; a BaseException skips only this round, and the next tick tries
                    // again.
                    List<EZStorageStatus> storageStatus = EZOpenSDK.getInstance().getStorageStatus(deviceInfo.getDeviceSerial());
                    if (storageStatus != null && !storageStatus.isEmpty()) {
                        // Only the first storage entry is reported; a null or empty list posts
                        // nothing.
                        EZStorageStatus ezStorageStatus = storageStatus.get(0);
                        // Picked up by onEventMainThread(WifiEvent), which EventBus runs on the
                        // main thread, where the views may be changed.
                        EventMsg eventMessage = new WifiEvent(80003);
                        eventMessage.setObject(ezStorageStatus);
                        EventBus.getDefault().post(eventMessage);
                    }
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        };
        // A delay of 0 runs the first check at once, then every 10 * 1000 = 10000 ms until
        // cancelled.
        storageTimer.schedule(storageTimerTask, 0, 10 * 1000);
    }

    /**
     * Stops polling: it cancels both the Timer and its task. The null checks let it run before
     * polling ever started, and a repeated cancel has no effect.
     */
    private void showOfflineDialog() {
        try {
            if (storageTimer != null) storageTimer.cancel();
            if (storageTimerTask != null) storageTimerTask.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so it no longer calls the SDK and posts events after the screen is gone.
        showOfflineDialog();
    }

    /**
     * The base class's state callbacks are left empty, so they change nothing on this screen.
     */
    @Override
    protected void onDeviceOnline() {

    }

    @Override
    protected void refreshDeviceState() {

    }

    @Override
    protected void refreshGroupState() {

    }

    @Override
    protected void onDeviceOffline() {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage message) {
        if (message == null) return;
        // On 10006, if the device cache no longer holds this control model's id, a non-cancelable
        // dialog appears whose two buttons and cancel listener all finish the screen.
        if (message.what == 10006) {
            if (SYSdk.getCacheInstance().getDeviceForId(controlModel.getControlModelId()) == null) {
                AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(this,
                        getString(R.string.x0129),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        },
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        });
                alertMsgCenterDialog.setCancelable(false);
                alertMsgCenterDialog.setShowCancel(false);
                alertMsgCenterDialog.show();
                alertMsgCenterDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Sets the model item from the category on every resume; the cache read and the info
            // request write the model into the same item, so whichever runs last decides the text.
            if (deviceInfo != null) {
                mSsiModel.setItemContent(deviceInfo.getCategory());
                mSsiSerial.setItemContent(deviceInfo.getDeviceSerial());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the format button is handled; clicks on the other bound items fall through the switch.
     * A confirmation dialog appears only when controlModel and deviceInfo exist and the device is
     * online, and an offline device gets a toast instead.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_format:
                try {
                    if (controlModel != null && deviceInfo != null) {
                        if (!AppHelper.isDeviceOnline((DeviceModel) controlModel.getControlModel())) {
                            CommonUtils.showToast(R.string.device_offline);
                            return;
                        }
                        new DeleteConfirmDialog(this, getString(R.string.camera_0043), new FormatStorageClickListener(this)).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    @Override
    protected void initListeners() {
        mTbTitle.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press replaces the title text with the control model id.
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
    protected void initData2(Bundle savedInstanceState) {
        // Layout and binding come first because checkOnlineState writes into the bound items.
        setContentView(R.layout.activity_camera_info);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.device_setting_info));
        enableTitleBar();
        try {
            checkOnlineState();
            // Clears the base-class refresh and loading flags for this screen.
            needToRefreshCountDown = false;
            enableRefresh = false;
            needShowLoadingDialog = false;
            needToRefreshDeviceState = false;
            // Runs after the cache read, so network results overwrite cached values and not the
            // reverse.
            cancelLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WifiEvent wifiEvent) {
        if (wifiEvent == null) return;
        switch (wifiEvent.getWhat()) {
            // Shows progress 0, hides the format button and starts polling. The cached status is
            // marked with the state string that updateDiskState treats as formatting, so reopening
            // the screen before a fresh status arrives restores the progress display and polling.
            case 80001:
                dismissProgress();
                mBtnFormat.setVisibility(View.GONE);
                String diskInfo = AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.camera_0085), 0);
                mSsiDeviceSd.setItemContent(diskInfo);
                if (cameraDeviceStatus != null) {
                    cameraDeviceStatus.setDiskState("3---------------");
                    CommonUtils.putCache(CameraDeviceStatus.class.getSimpleName() + deviceId, cameraDeviceStatus);
                }
                showLoadingDialog();
                break;
            case 80002:
                dismissProgress();
                CommonUtils.showToast(R.string.camera_0086);
                break;

            case 80003:
                EZStorageStatus ezStorageStatus = (EZStorageStatus) wifiEvent.getObject();
                if (ezStorageStatus != null) {
                    // While the status is 3, the value from getFormatRate is shown; any other
                    // status restores the button, clears the text and stops polling. A null object
                    // changes nothing, and polling continues.
                    if (ezStorageStatus.getStatus() == 3) {
                        mBtnFormat.setVisibility(View.GONE);
                        String diskTime = AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.camera_0085), ezStorageStatus.getFormatRate());
                        mSsiDeviceSd.setItemContent(diskTime);
                    } else {
                        mBtnFormat.setVisibility(View.VISIBLE);
                        mSsiDeviceSd.setItemContent("");
                        showOfflineDialog();
                    }
                }
                break;

        }
    }

    /**
     * Maps a status onto the SD item and the format button. A disk count of -1 hides the button
     * and shows camera_0041. Otherwise the disk state is compared, ignoring case, with four exact
     * strings: the first three show the button with empty text, and a state matching none of them
     * leaves the views as they were.
     */
    private void updateDiskState(CameraDeviceStatus cameraDeviceStatus) {
        if (cameraDeviceStatus.getDiskNum() == -1) {
            mBtnFormat.setVisibility(View.GONE);
            String diskInfo = getString(R.string.camera_0041);
            mSsiDeviceSd.setItemContent(diskInfo);
        } else {
            if ("0---------------".equalsIgnoreCase(cameraDeviceStatus.getDiskState())) {
                mBtnFormat.setVisibility(View.VISIBLE);
                mSsiDeviceSd.setItemContent("");
            } else if ("1---------------".equalsIgnoreCase(cameraDeviceStatus.getDiskState())) {
                mBtnFormat.setVisibility(View.VISIBLE);
                mSsiDeviceSd.setItemContent("");
            } else if ("2---------------".equalsIgnoreCase(cameraDeviceStatus.getDiskState())) {
                mBtnFormat.setVisibility(View.VISIBLE);
                mSsiDeviceSd.setItemContent("");
            } else if ("3---------------".equalsIgnoreCase(cameraDeviceStatus.getDiskState())) {
                // The disk is being formatted: show progress and keep polling.
                mBtnFormat.setVisibility(View.GONE);
                String diskInfo = AppHelper.formatLocale(Locale.ENGLISH, getString(R.string.camera_0085), 0);
                mSsiDeviceSd.setItemContent(diskInfo);
                showLoadingDialog();
            }
        }
    }
}

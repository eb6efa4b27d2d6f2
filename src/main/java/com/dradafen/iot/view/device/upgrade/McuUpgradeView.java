/*
 * Drives the MCU firmware row of the device upgrade screen. bindView shows the current MCU
 * version, and showUpdateInfo shows any newer version and arms McuUpgradeClickListener, whose
 * dialog calls startUpgrade. Non-BLE devices hand the MCU OTA to the SDK. BLE devices download the
 * firmware on a background thread in otaTask2 and push the bytes through startBleMcuOTA. Results
 * flow into updateStatus, while timeoutTask reports failure when no final state arrives within 70
 * seconds; finished keeps the timeout from overriding a final state, and timedOut then stops
 * updateStatus from touching the views.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.ExecutorUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.common.NetworkStatusUtil;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.device.BleOTACallBack;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

@Deprecated
public class McuUpgradeView extends BaseUpgradeView implements UpgradeView {
    /**
     * Linked WiFi row, set through setListener. McuUpgradeClickListener reads it to refuse a start
     * while WiFi is upgrading, and showUpdateInfo reads it for spacing. It must be set before
     * showUpdateInfo(null), which dereferences it.
     */
    WifiUpgradeView wifiUpgrade;

    /**
     * Optional BleUpgradeView checked by McuUpgradeClickListener; nothing in this class assigns
     * it.
     */
    BleUpgradeView mcuUpgrade;

    /**
     * Set once updateStatus reaches a final state (0 or 1). timeoutTask only reports a failure
     * while it is still false.
     */
    AtomicBoolean finished = new AtomicBoolean(false);
    /**
     * Set by timeoutTask after it reports failure. From then on updateStatus stores the state but
     * changes no views, until startUpgrade clears it.
     */
    AtomicBoolean timedOut = new AtomicBoolean(false);

    @Override
    public void setActivity(Activity activity) {

    }

    /**
     * Firmware URL for BLE devices, kept from the latest update info that carried a non-empty one.
     */
    private String downloadUrl;

    /**
     * True from the call to startBleMcuOTA until its fail or success callback; exposed by
     * getOtaInProgress.
     */
    private AtomicBoolean otaRunning = new AtomicBoolean(false);
    /**
     * Set by startUpgrade before the download thread starts, and it keeps otaTask2's loop alive.
     * It is cleared when the download fails, when the transfer fails or succeeds, or right after
     * the transfer is started; exposed by isDownloading.
     */
    private AtomicBoolean otaPending = new AtomicBoolean(false);
    /**
     * Set only by a successful BLE transfer and never cleared in this class; exposed by
     * getUpgradeSuccess.
     */
    private AtomicBoolean otaDone = new AtomicBoolean(false);

    /**
     * Resets both completion flags, then arms timeoutTask for 1000 * 70 = 70,000 ms, that is 70 s.
     * Without a handler no timeout is armed at all.
     */
    public void startUpgrade() {
        finished.set(false);
        timedOut.set(false);
        LogUtils.debug("McuUpgrade", "startTimeoutCheckTask() called");
        if (handler != null) {
            handler.postDelayed(timeoutTask, 1000 * 70);
        }
        // A BLE device with a null or empty download URL starts nothing here, so only the armed
        // timeout will later mark it failed.
        if (deviceModel.isBleDevice()) {
            if (downloadUrl != null && !downloadUrl.equals("")) {
                otaPending.set(true);
                LogUtils.debug("McuUpgrade", "startTimeoutCheckTask() called");
                if (handler != null) {
                    handler.postDelayed(timeoutTask, 1000 * 70);
                }
                // Download and transfer block on network and radio I/O, so they run on their own
                // thread while the row already switches to in-progress state 2.
                new Thread(otaTask2).start();
                updateStatus(2, true);
            }
        }else  {
            // For non-BLE devices, the SDK's success callback moves the row to state 2 and its
            // error callback to state 0 with the shared error handling. Nothing here reports state
            // 1, so unless another caller does, timeoutTask fails the row after 70 s.
            SYSdk.getDeviceInstance().deviceMcuOTA(deviceModel.getDeviceId(), new ResultCallBack() {

                @Override
                public void onError(String code, String msg) {
                    updateStatus(0, true);
                    AppHelper.processNetworkError2(code, msg);
                }

                @Override
                public void onSuccess(Object o) {
                    updateStatus(2, true);
                }
            });
        }
    }

    /**
     * The three flag getters return the live AtomicBoolean objects rather than snapshots, so
     * holders observe later changes.
     */
    @Override
    public AtomicBoolean isDownloading() {
        return otaPending;
    }

    @Override
    public AtomicBoolean getOtaInProgress() {
        return otaRunning;
    }

    @Override
    public AtomicBoolean getUpgradeSuccess() {
        return otaDone;
    }

    /**
     * Formats string x0011 with the new versionInfo under Locale.ENGLISH; the dialog's click
     * callback runs startUpgrade.
     */
    public void showConfirmDialog(){
        String content = App.getInstance().getString(R.string.x0011);
        String model = AppHelper.formatLocale(Locale.ENGLISH, content, versionInfo);
        new AlertMsgCenterDialog(itemView.getContext(), model,
                v -> startUpgrade()).show();
    }

    /**
     * Replaces only the top margin, converting dp to pixels. The view's layout params must be
     * LinearLayout.LayoutParams, or the cast throws.
     */
    private void setTopMarginDp(View view,int dp){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, DensityUtils.dpToPx(App.getInstance(),dp),layoutParams.rightMargin,layoutParams.bottomMargin);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public void setRequestCode(int requestCode) {
        // Only stores the code; unlike WifiUpgradeView, it does not refresh the state text.
        textState = requestCode;
    }

    @Override
    public void setListener(WifiUpgradeView listener) {
        // Links the WiFi row that McuUpgradeClickListener and showUpdateInfo consult.
        wifiUpgrade = listener;
    }

    @Override
    public void bindView(View view, DeviceModel model, BaseDeviceManifest manifest, Handler handler) {
        super.bindView(view, model, manifest, handler);
        // Any exception in the binding lands in the empty outer catch, leaving the row partly
        // filled.
        try {
            // The superclass has already bound the row, so a manifest without an MCU keeps just
            // that base binding.
            if (!manifest.getDeviceConfig().isHaveMcu) return;
            String mcuVer = "";
            if (model.isBleDevice()) {
                mcuVer = model.getBleMcuVersion();
            }else {
                try {
                    // Takes the second comma-separated part. For example, "1.2.0,3.4" gives "3.4",
                    // and a version with no comma leaves mcuVer empty.
                    String ver = model.getDeviceVersion();
                    String[] vers = ver.split(",");
                    if (vers.length > 1) {
                        mcuVer = vers[1];
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                    } catch (Exception ignored) {
                    }
                }
            }
            // 将label内容设置为mcu
            titleView.setText(R.string.x0029);
            // 将图标改为mcu图标
            // 获取drawable
            Drawable mcudraw = App.getInstance().getResources().getDrawable(R.mipmap.ic_update_mcu);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // minimum size first; with empty bounds the icon would not show.
            mcudraw.setBounds(0, 0, mcudraw.getMinimumWidth(), mcudraw.getMinimumHeight());
            // 给控件设置图标
            versionNewView.setCompoundDrawables(mcudraw, null, null, null);
            // Commas are stripped before display. A null BLE version makes replace throw, and this
            // catch prints that exception.
            try {
                // 将版本号展示到版本信息中
                versionNowView.setText(mcuVer.replace(",", ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void showUpdateInfo(UpdateInfoBean updateInfo) {
        // Stored before the null check, so a null clears the previous info.
        this.updateInfo = updateInfo;
        if (updateInfo != null) {
            super.showUpdateInfo(updateInfo);
            smallTipView.setVisibility(View.VISIBLE);
            versionNewView.setVisibility(View.VISIBLE);
            updateInfoView.setVisibility(View.VISIBLE);
            versionNewView.setText(App.getInstance().getString(R.string.x0029) + updateInfo.getVersionInfo());
            updateInfoView.setText(updateInfo.getUpdateContent());
            if (TextUtils.isEmpty(updateInfo.getUpdateContent())){
                updateInfoView.setVisibility(View.GONE);
            }
            versionInfo = updateInfo.getVersionInfo();
            // The URL is replaced only when the new one is non-empty, so an earlier URL survives
            // info that lacks one.
            if (null != updateInfo.getDownloadUrl() && !updateInfo.getDownloadUrl().equals("")) {
                downloadUrl = updateInfo.getDownloadUrl();
            }
            setTopMarginDp(itemView, 15);

            // The server already reports the upgrade in progress (status 2). The row shows that
            // state and drops its click listener so no second start is possible.
            if (updateInfo.getUpgradeStatus() == 2) {
                progressBar.setVisibility(View.GONE);
                updateStateView.setVisibility(View.VISIBLE);
                updateTipView.setVisibility(View.VISIBLE);
                upgradeState = 2;
                itemLayout.setOnClickListener(null);
            } else {
                itemLayout.setOnClickListener(new McuUpgradeClickListener(this));
            }
        } else {
            // No update: the top margin is 15 dp when the WiFi row has an update, else 0, and a
            // tap only shows the latest-version toast.
            setTopMarginDp(itemView, wifiUpgrade.hasUpdate() ? 15 : 0);
            itemLayout.setOnClickListener(v -> CommonUtils.showToast(R.string.global_tip_latest_version));
        }

    }

    /**
     * Stores the state before the timeout check, so the click guards of both rows still see it
     * after a timeout. The view changes are handed as tasks to an executor from ExecutorUtils.
     */
    @Override
    public void updateStatus(int upgradeStatus, boolean showProgress) {
        // 0：升级失败或超时，1：升级成功，2：升级中
        this.upgradeState = upgradeStatus;
        // Once timeoutTask has fired, the views stay on the failure display it produced.
        if (timedOut.get()) {
            LogUtils.debug("McuUpgrade", "setUpgradeStatus() called with: upgradeStatus = [" + upgradeStatus + "]");
            return;
        }
        switch (upgradeStatus) {
            // Failure cancels the timeout and makes the row tappable again for a retry.
            case 0:
                cancelTimeout();
                ExecutorUtils.getInstance().createExecutor().execute(() -> {
                    finished.set(true);
                    updateStateView.setVisibility(View.VISIBLE);
                    updateStateView.setText(R.string.x0021);
                    updateTipView.setVisibility(View.GONE);
                    setBottomMarginDp(updateStateView,23);
                    itemLayout.setOnClickListener(new McuUpgradeClickListener(this));
                    progressBar.setVisibility(View.GONE);
                });
                break;
            // Not a final state, so the timeout stays armed. The progress bar appears only for BLE
            // devices with showProgress true, and taps are disabled.
            case 2:
                ExecutorUtils.getInstance().createExecutor().execute(() -> {
                    if (showProgress) {
                        progressBar.setVisibility(deviceModel.isBleDevice() ? View.VISIBLE : View.GONE);
                    } else {
                        progressBar.setVisibility(View.GONE);
                    }
                    setBottomMarginDp(updateStateView,0);
                    updateStateView.setVisibility(View.VISIBLE);
                    updateStateView.setText(R.string.x0018);
                    updateTipView.setVisibility(View.VISIBLE);
                    itemLayout.setOnClickListener(null);
                });
                break;
            // Success cancels the timeout and stores versionInfo as the model's BLE MCU version.
            // It shows that version as current, and later taps only show the latest-version toast.
            case 1:
                cancelTimeout();
                ExecutorUtils.getInstance().createExecutor().execute(() -> {
                    finished.set(true);
                    deviceModel.setBleMcuVersion(versionInfo);
                    updateStateView.setVisibility(View.VISIBLE);
                    updateStateView.setText(R.string.x0022);
                    updateTipView.setVisibility(View.GONE);
                    versionNowView.setText(versionInfo);
                    smallTipView.setVisibility(View.GONE);
                    setBottomMarginDp(updateStateView,23);
                    progressBar.setVisibility(deviceModel.isBleDevice() ? View.VISIBLE : View.GONE);
                    itemLayout.setOnClickListener(v -> CommonUtils.showToast(R.string.global_tip_latest_version));
                });
                break;
            // Any other value only updates upgradeState.
            default:
                break;
        }
    }
    /**
     * removeCallbacks drops every pending post of timeoutTask, including both posted by
     * startUpgrade for BLE devices.
     */
    @Override
    public void cancelTimeout() {
        LogUtils.debug("McuUpgrade", "cancelCheckTask() called");
        if (null != this.handler){
            this.handler.removeCallbacks(this.timeoutTask);
        }
    }
    /**
     * Runs 70 s after a start unless cancelled, and shows the network error toast if the device is
     * offline. If no final state has arrived, it reports failure before setting timedOut. In the
     * reverse order updateStatus would return early, and the failure would never appear.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!NetworkStatusUtil.isNetworkConnected(itemView.getContext())) {
                ExecutorUtils.getInstance().createExecutor().execute(()->CommonUtils.showToast(R.string.global_tip_network_error));
            }

            if (!finished.get()) {
                updateStatus(0, true);
                timedOut.set(true);
            }
        }
    };


    /**
     * Bottom-margin counterpart of setTopMarginDp: 23 dp under the state text in final states, 0
     * while upgrading.
     */
    private void setBottomMarginDp(View view,int dp){
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,layoutParams.rightMargin,DensityUtils.dpToPx(App.getInstance(),dp));
        view.setLayoutParams(layoutParams);
    }

    /**
     * Accepts null and swallows close errors; used on the error path of downloadFirmware.
     */
    private void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }

    /**
     * Saves the firmware at downloadUrl into the app files directory, named after the URL's last
     * path segment. It then reads that file back and returns its bytes. Any exception is logged,
     * open streams are closed, and null is returned.
     */
    private byte[] downloadFirmware(String downloadUrl) {
        // For example, "a/b/mcu.bin" gives the file name "mcu.bin".
        String[] strings = downloadUrl.split("/");
        String fileName;
        if (null != strings && strings.length > 0) {
            fileName = strings[strings.length - 1];
        } else {
            fileName = "";
        }

        String isFile = App.getInstance().getFilesDir() + "";
        InputStream inputStream = null;
        FileOutputStream fos = null;
        FileInputStream fis = null;

        byte[] data = null;

        try {
            LogUtils.info("McuUpgrade","startTime=" + System.currentTimeMillis());
            File file = new File(isFile);
            // A missing directory is created. Otherwise an existing copy of the firmware file is
            // deleted and recreated empty.
            if (!file.exists()) {
                file.mkdirs();
            } else {
                file = new File(isFile + "/" + fileName);
                if (file.exists()) {
                    LogUtils.info("McuUpgrade","file.exists()");
                    file.delete();
                    file.createNewFile();
                }
            }

            URL url = new URL(downloadUrl);
            URLConnection connection = url.openConnection();
            connection.connect();
            inputStream = connection.getInputStream();
            int contentLength = connection.getContentLength();
            // getContentLength returns -1 when the server sends no length. That fails the download
            // here, because the buffer below is sized from it.
            if (contentLength <= 0) {
                throw new RuntimeException("无法获知文件大小 ");
            }

            if (inputStream == null) {
                throw new RuntimeException("stream is null");
            }

            fos = new FileOutputStream(isFile + "/" + fileName);
            // The buffer holds the full content length. Each read fills part of it, and that part
            // is appended to the file.
            data = new byte[contentLength];
            int downloadedSize = 0;
            int len = 0;

            int readSize;
            while ((readSize = inputStream.read(data)) != -1) {
                fos.write(data, 0, readSize);
                downloadedSize += readSize;
                LogUtils.info("McuUpgrade","downLoadFileSize:" + downloadedSize);
            }

            inputStream.close();
            fos.close();
            File downloadedFile = new File(isFile + "/" + fileName);
            fis = new FileInputStream(downloadedFile);
            // The returned array is sized from available() on the freshly opened saved file.
            data = new byte[fis.available()];

            for (int off = 0; (off = fis.read(data)) != -1; len += off) {
            }

            fis.close();
            if (len > 0) {
                return data;
            } else {
                return data;
            }
        } catch (Exception e) {
            LogUtils.errorWithThrowable("McuUpgrade","error: " + e.getMessage(), e);
            closeQuietly(inputStream);
            closeQuietly(fos);
            closeQuietly(fis);
            return null;
        }
    }

    /**
     * Body of the BLE download thread started by startUpgrade. A pass first downloads the
     * firmware. A null result clears otaPending, fails the row and shows toast x0025; otherwise
     * startBleMcuOTA is called, and its callbacks report progress and the final state.
     */
    Runnable otaTask2 = new Runnable() {
        @Override
        public void run() {
            while (true) {
                if (!otaPending.get()) {
                    break;
                }
                byte[] firmware = downloadFirmware(downloadUrl);
                if (firmware == null) {
                    otaPending.set(false);
                    updateStatus(0, true);
                    CommonUtils.showToast(App.getInstance().getString(R.string.x0025));
                    return;
                }
                // Without a device model it shows a toast and returns while otaPending is still
                // set.
                if (deviceModel == null) {
                    CommonUtils.showToast(R.string.scene_device_or_group_not_exist);
                    return;
                }
                LogUtils.info("McuUpgrade","startOTA");
                otaRunning.set(true);
                // A failure passes the SDK's integer code as a string, with an empty message, to
                // the shared error handling.
                SYSdk.getDeviceInstance().startBleMcuOTA(deviceModel.getDeviceId(), firmware, new BleOTACallBack() {
                    @Override
                    public void onFail(int i) {
                        LogUtils.info("McuUpgrade","startOTA: onFail" + i);
                        otaRunning.set(false);
                        otaPending.set(false);
                        updateStatus(0, true);
                        AppHelper.processNetworkError2(String.valueOf(i), "");
                    }

                    @Override
                    public void onProgress(int i) {
                        LogUtils.info("McuUpgrade","startOTA: onProgress" + i);
                        // The raw progress value goes straight to the bar.
                        progressBar.setProgress(i);
                    }

                    @Override
                    public void onSuccess(int i) {
                        LogUtils.info("McuUpgrade","startOTA: onSuccess version=" + versionInfo);
                        otaRunning.set(false);
                        otaPending.set(false);
                        otaDone.set(true);
                        deviceModel.setBleMcuVersion(versionInfo);
                        updateStatus(1, true);
                    }
                });
                // Cleared once startBleMcuOTA returns, so the next loop check breaks: each start
                // performs one download and one transfer.
                otaPending.set(false);
            }
        }
    };


}

/*
 * Runs an over-the-air firmware upgrade for one Bluetooth mesh device and shows its state in an
 * upgrade row. A confirmed tap fetches the gateway mesh, scans for the device by its handle MAC
 * and switches to the gateway mesh. When onMeshLogin then sees that MAC connected, downloadTask
 * fetches the image on a new thread and passes it to startOTA. The downloading, otaInProgress and
 * upgradeSuccess flags are shared by the UI callbacks, the SDK callbacks and that thread, and a 60
 * second handler timeout covers every step before OTA starts. bindView registers the mesh
 * listener, so it must run before any of this.
 */
package com.dradafen.iot.view.device.upgrade;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.motion.widget.CommonUtils;

import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.ExecutorUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.event.DeleteEvent;
import com.dradafen.iot.event.EventMsg;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.sigmesh.OnSigMeshStatusListener;
import com.dradafen.sdk.sigmesh.callbcak.MeshDeviceScanCallBack;
import com.dradafen.sdk.sigmesh.callbcak.MeshOTACallBack;
import com.dradafen.sdk.sigmesh.parameter.ScanParameter;
import com.dradafen.smart.bean.result.UpdateInfoBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.manifest.BaseDeviceManifest;
import com.dradafen.smart.manager.model.DeviceModel;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;
import com.dradafen.smart.manager.sigmesh.telink.MeshStorage;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;

@Deprecated
public class BleUpgradeView2 extends BaseUpgradeView implements UpgradeView, OnSigMeshStatusListener {

    /**
     * Read only by UpgradeClickListener, which refuses a new start while this object's
     * upgradeState is GOING; while it is null that check is skipped.
     */
    BaseUpgradeView upgradeState2;
    /**
     * Set by the gateway-mesh request in the confirm dialog; the scan's onFind switches to it only
     * when it is non-null.
     */
    MeshStorage gatewayMesh;
    /**
     * The confirm dialog returns without starting while this is null or empty.
     */
    private String downloadUrl = "";
    /**
     * Set when the image goes to startOTA. Cleared on OTA success, OTA failure, gateway-mesh
     * failure, an empty scan result and timeout.
     */
    private AtomicBoolean otaInProgress = new AtomicBoolean(false);
    /**
     * Set on confirm and tested by the download loop. If the timeout clears it before onMeshLogin
     * starts downloadTask, that task does nothing.
     */
    private AtomicBoolean downloading = new AtomicBoolean(false);
    /**
     * Set only on OTA success and never cleared in this class.
     */
    private AtomicBoolean upgradeSuccess = new AtomicBoolean(false);


    @Override
    public AtomicBoolean isDownloading() {
        return downloading;
    }

    /**
     * Fires for every mesh login once bindView has registered this listener. The MAC check keeps
     * logins to other nodes from starting a download, and each matching login starts its own
     * download thread.
     */
    @Override
    public void onMeshLogin() {

        Log.d("BleUpgrade", "onMeshLogin() called mac " + SYSdk.getSigMeshInstance().getMeshConnectMac());
        LogUtils.info("BleUpgrade", "switch gateway mesh login");
        // 已登录到待升级设备所在的网关 Mesh，开始下载并升级
        if (SYSdk.getSigMeshInstance().getMeshConnectMac().equals(deviceModel.getHandleDeviceMac())) {
            new Thread(downloadTask).start();
        }
    }

    @Override
    public void onMeshInform(int code, int value, byte[] data) {

    }

    @Override
    public void onMeshDisconnect() {

    }

    /**
     * Called after a successful OTA. It asks the SDK for a mesh with getMesh and switches to it,
     * moving off the gateway mesh used for the upgrade. An error is ignored, so the connection
     * then stays where it was.
     */
    private void switchToGatewayMesh() {
        SYSdk.getSigMeshInstance().getMesh(new ResultCallBack<MeshStorage>() {
            @Override
            public void onSuccess(MeshStorage mesh) {
                SYSdk.getSigMeshInstance().switchMesh(mesh);
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    @Override
    public AtomicBoolean getOtaInProgress() {
        return otaInProgress;
    }

    @Override
    public AtomicBoolean getUpgradeSuccess() {
        return upgradeSuccess;
    }

    /**
     * Stores the state in the inherited upgradeState before queuing the view changes, so
     * UpgradeClickListener sees it at once. canInit matters only for GOING, where it decides
     * whether the progress bar is shown.
     */
    @Override
    public void updateStatus(int status2, boolean canInit) {

        this.upgradeState = status2;

        switch (status2) {
            case DeviceUpgradeBean.UPGRADE_STATE_SUCCEED:
                // Success keeps the progress bar visible and puts the new version into the
                // current-version view. A tap then shows a latest-version toast instead of
                // starting an upgrade.
                ExecutorUtils.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        updateStateView.setText(R.string.x0022);
                        updateTipView.setVisibility(View.GONE);
                        updateStateView.setVisibility(View.VISIBLE);
                        versionNowView.setText(versionInfo);
                        smallTipView.setVisibility(View.GONE);
                        setBottomMargin(updateStateView, 23);
                        progressBar.setVisibility(View.VISIBLE);
                        itemLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                CommonUtils.showToast(R.string.global_tip_latest_version);
                            }
                        });
                    }
                });
                break;
            case DeviceUpgradeBean.UPGRADE_STATE_FAIL:
            case DeviceUpgradeBean.UPGRADE_STATE_TIME_OUT:
                // Cancelling here keeps a pending timeout from firing after the attempt has
                // already ended. The bar is reset to 0 and hidden, and UpgradeClickListener is
                // reattached so a tap can retry.
                cancelTimeout();
                ExecutorUtils.getInstance().getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        updateStateView.setVisibility(View.VISIBLE);
                        updateStateView.setText(R.string.x0021);
                        updateTipView.setVisibility(View.GONE);
                        setBottomMargin(updateStateView, 23);
                        itemLayout.setOnClickListener(new UpgradeClickListener(BleUpgradeView2.this));
                        progressBar.setProgress(0);
                        progressBar.setVisibility(View.GONE);
                    }
                });
                break;
            case DeviceUpgradeBean.UPGRADE_STATE_GOING:
                // With the click listener removed, taps do nothing while the upgrade is GOING.
                ExecutorUtils.getInstance().execute2(() -> {
                    if (canInit) {
                        progressBar.setVisibility(View.VISIBLE);
                    } else progressBar.setVisibility(View.GONE);
                    updateStateView.setVisibility(View.VISIBLE);
                    updateStateView.setText(R.string.x0018);
                    updateTipView.setVisibility(View.VISIBLE);
                    setBottomMargin(updateStateView, 0);
                    itemLayout.setOnClickListener(null);
                });
                break;
        }
    }

    /**
     * Builds the prompt from versionInfo. On confirm it starts the gateway-mesh, scan, switch and
     * download chain. The checks on wireless type, main device id and URL return silently, leaving
     * the row as it was.
     */
    public void showConfirmDialog() {

        String s = App.getApp().getString(R.string.x0010);
        String format = AppHelper.formatLocale(Locale.ENGLISH, s, versionInfo);
        AlertMsgCenterDialog dialog = new AlertMsgCenterDialog(itemView.getContext(), format, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.info("BleUpgrade", "get gateway Mesh start");
                WirelessType wirelessType = SYSdk.getResourceManager().getWirelessType(deviceModel.getProductId());
                if (wirelessType != WirelessType.BLE_MESH) return;
                if (deviceModel.getMainDeviceId() == 0) return;

                if (downloadUrl == null || downloadUrl.equals("")) {
                    return;
                }

                // The flags, the timeout and the GOING state below are set as soon as this request
                // is issued, without waiting for its result; the error callback resets them to
                // failure.
                SYSdk.getDeviceInstance().getGatewayMesh(deviceModel.getDeviceId(), new ResultCallBack<MeshStorage>() {
                    @Override
                    public void onSuccess(MeshStorage mesh) {
                        LogUtils.info("BleUpgrade", "get gateway Mesh end");
                        gatewayMesh = mesh;
                        LogUtils.info("BleUpgrade", "scan start");
                        startScan3();
                    }

                    @Override
                    public void onError(String code, String error) {
                        LogUtils.info("BleUpgrade", "startOTA: onFail getGatewayMesh error");
                        otaInProgress.set(false);
                        downloading.set(false);
                        updateStatus(DeviceUpgradeBean.UPGRADE_STATE_FAIL, true);
                        AppHelper.processNetworkError2(code, "");
                    }
                });
                downloading.set(true);
                if (handler != null) {
                    // This timeout is cancelled by downloadTask once the image reaches startOTA,
                    // or by a FAIL or TIME_OUT status; otherwise timeoutTask reports TIME_OUT
                    // after 60 seconds.
                    handler.postDelayed(timeoutTask, 60 * 1000L);
                }
                updateStatus(DeviceUpgradeBean.UPGRADE_STATE_GOING, true);
            }
        });

        dialog.show();
    }

    /**
     * The scan runs with provision scanning on and is limited to the CID filter 0x0161 and the
     * device's handle MAC, so any find is the target device.
     */
    public void startScan3() {

        SYSdk.getSigMeshInstance().startScan(new ScanParameter().setScanProvision(true).setScanIncludeCid(0x0161).setScanIncludeMac(new String[]{deviceModel.getHandleDeviceMac()}), new MeshDeviceScanCallBack() {
            // A scan error is only logged, so the attempt stays GOING until another callback or
            // the pending timeout ends it.
            @Override
            public void onFail(int error) {
                Log.d("BleUpgrade", "onFail() called with: errorCode = [" + error + "]");
            }

            // Stops the scan and switches to the gateway mesh. The resulting login reaches
            // onMeshLogin, which starts the download.
            @Override
            public void onFind(SigMeshDevice sigMeshDevice) {
                if (gatewayMesh != null) {
                    LogUtils.info("BleUpgrade", "scan stop");
                    SYSdk.getSigMeshInstance().stopScan();
                    LogUtils.info("BleUpgrade", "switch gateway mesh");
                    SYSdk.getSigMeshInstance().switchMesh(gatewayMesh, false);
                }
            }

            // An empty result fails the upgrade. A non-empty one is only logged, since onFind has
            // already handled the switch.
            @Override
            public void onFinish(List<SigMeshDevice> deviceList) {
                if (deviceList.size() == 0) {
                    otaInProgress.set(false);
                    downloading.set(false);
                    updateStatus(DeviceUpgradeBean.UPGRADE_STATE_FAIL, true);
                }
                Log.d("BleUpgrade", "onFinish() called with: deviceList = [" + deviceList + "]");
            }
        });
    }

    /**
     * The view's layout params must be LinearLayout params or the cast throws. The dp value is
     * converted to px, and the other three margins are kept.
     */
    private void setTopMargin(View view, int topMarginDpValue) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

        params.setMargins(params.leftMargin, DensityUtils.dpToPx(App.getApp(), topMarginDpValue), params.rightMargin, params.bottomMargin);
        view.setLayoutParams(params);
    }

    @Override
    public void setRequestCode(int requestCode) {
        this.textState = requestCode;
    }

    @Override
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Read only by showUpdateInfo(null) for gateway devices, so setListener must have been called
     * before that call there.
     */
    private WifiUpgradeView listener;

    @Override
    public void setListener(WifiUpgradeView listener) {
        this.listener = listener;
    }


    /**
     * Registers the mesh listener before super.bindView so that later logins reach onMeshLogin.
     * Any exception in this setup is printed and swallowed.
     */
    @Override
    public void bindView(View view, DeviceModel deviceModel, BaseDeviceManifest manifest, Handler handler) {

        try {
            SYSdk.getSigMeshInstance().registerSigMeshStatusListener(this);
            super.bindView(view, deviceModel, manifest, handler);


            if (AppHelper.isGatewayDevice(deviceModel.getDeviceId())) {

                // The device version holds comma-separated values. A gateway shows the second and
                // other devices the first: for example, "1.0.2,2.3.0" shows 2.3.0 for a gateway
                // and 1.0.2 otherwise. A null version shows empty text.
                String deviceVersion = deviceModel.getDeviceVersion() == null ? "" : deviceModel.getDeviceVersion().split(",")[1];
                versionNowView.setText(deviceVersion);
            } else {
                String deviceVersion = deviceModel.getDeviceVersion() == null ? "" : deviceModel.getDeviceVersion().split(",")[0];
                versionNowView.setText(deviceVersion);
            }
            titleView.setText(R.string.x0017);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size first.
            Drawable drawable = App.getApp().getResources().getDrawable(R.mipmap.ic_update_ble);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            versionNewView.setCompoundDrawables(drawable, null, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-null info means a newer version exists. It fills the version and notes views, keeps
     * versionInfo for the dialog and the OTA result, and sets the tap action. Null info means the
     * device is up to date.
     */
    @Override
    public void showUpdateInfo(UpdateInfoBean updateInfo) {
        this.updateInfo = updateInfo;
        if (updateInfo != null) {
            super.showUpdateInfo(updateInfo);
            smallTipView.setVisibility(View.VISIBLE);

            versionNewView.setVisibility(View.VISIBLE);
            updateInfoView.setVisibility(View.VISIBLE);

            versionNewView.setText(App.getApp().getString(R.string.x0026) + updateInfo.getVersionInfo());
            updateInfoView.setText(updateInfo.getUpdateContent());
            // Empty notes hide the notes view that was just made visible.
            if (TextUtils.isEmpty(updateInfo.getUpdateContent())) {
                updateInfoView.setVisibility(View.GONE);
            }
            versionInfo = updateInfo.getVersionInfo();

            // A missing or empty URL keeps the URL from an earlier call.
            if (updateInfo.getDownloadUrl() != null && !updateInfo.getDownloadUrl().equals("")) {
                downloadUrl = updateInfo.getDownloadUrl();
            }
            setTopMargin(itemView, 15);

            // Upgrade status 2 is treated as GOING, as in DeviceUpgradeBean.setUpdateInfo: no
            // progress bar and no tap action. Any other status lets a tap start an upgrade.
            if (updateInfo.getUpgradeStatus() == 2) {
                progressBar.setVisibility(View.GONE);
                updateStateView.setVisibility(View.VISIBLE);
                updateStateView.setText(R.string.x0018);
                updateTipView.setVisibility(View.VISIBLE);
                setBottomMargin(updateStateView, 0);
                upgradeState = DeviceUpgradeBean.UPGRADE_STATE_GOING;
                itemLayout.setOnClickListener(null);
            } else {
                itemLayout.setOnClickListener(new UpgradeClickListener(this));
            }
        } else {
            if (AppHelper.isGatewayDevice(deviceModel.getDeviceId())) {
                // For a gateway, the top margin is 15 dp only when the WifiUpgradeView listener
                // reports an update, and 0 otherwise.
                setTopMargin(itemView, listener.hasUpdate() ? 15 : 0);
            } else setTopMargin(itemView, 15);
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonUtils.showToast(R.string.global_tip_latest_version);
                }
            });
        }
    }


    /**
     * A null handler means no timeout was ever posted, since posting also requires a handler, so
     * there is nothing to remove.
     */
    @Override
    public void cancelTimeout() {
        if (handler != null) {
            handler.removeCallbacks(timeoutTask);
        }
    }

    /**
     * Clears both flags, which also stops a downloadTask that has not yet entered its loop, then
     * reports TIME_OUT. updateStatus shows the same fail view for TIME_OUT as for FAIL.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            downloading.set(false);
            otaInProgress.set(false);
            updateStatus(DeviceUpgradeBean.UPGRADE_STATE_TIME_OUT, true);
        }
    };

    /**
     * Each pass downloads the image and hands it to startOTA, with the timeout cancelled first.
     * downloading is cleared once startOTA returns, so the loop ends after one pass while the OTA
     * goes on through its callbacks.
     */
    Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            while (downloading.get()) {
                LogUtils.info("BleUpgrade", "download file start");
                byte[] dataBytes = downloadFile(downloadUrl);
                LogUtils.info("BleUpgrade", "download file end");
                // A failed download reports FAIL and shows a toast.
                if (dataBytes == null) {
                    downloading.set(false);
                    updateStatus(DeviceUpgradeBean.UPGRADE_STATE_FAIL, true);
                    CommonUtils.showToast(App.getApp().getString(R.string.x0025));
                    return;
                }
                // Returning here leaves downloading set and the timeout still pending, so the
                // timeout later reports TIME_OUT.
                if (deviceModel == null) {
                    CommonUtils.showToast(R.string.scene_device_or_group_not_exist);
                    return;
                }
                LogUtils.info("BleUpgrade", "startOTA");
                otaInProgress.set(true);
                // The timeout is cancelled only after the image is in hand, so a slow download
                // still counts against the 60 seconds.
                cancelTimeout();
                SYSdk.getSigMeshInstance().startOTA(deviceModel.getHandleDeviceMac(), dataBytes, false, false, new MeshOTACallBack() {
                    @Override
                    public void onFail(int errorCode) {
                        LogUtils.info("BleUpgrade", "startOTA: onFail" + errorCode);
                        otaInProgress.set(false);
                        downloading.set(false);
                        updateStatus(DeviceUpgradeBean.UPGRADE_STATE_FAIL, true);
                        AppHelper.processNetworkError2(String.valueOf(errorCode), "");
                    }

                    @Override
                    public void onProgress(int progress) {
                        LogUtils.info("BleUpgrade", "startOTA: onProgress" + progress);
                        progressBar.setProgress(progress);
                    }

                    @Override
                    public void onSuccess(int commandId) {
                        // Step 2 is the upgrade done; step 1, the device connected, is no result.
                        if (commandId != 2) return;
                        LogUtils.info("BleUpgrade", "startOTA: onSuccess version=" + versionInfo);
                        // The version event is posted only for a non-empty versionInfo. The flags,
                        // the stored device version and the SUCCEED state are updated either way.
                        if (!TextUtils.isEmpty(versionInfo)) {
                            EventMsg event = new DeleteEvent(80001);
                            event.setMsg(versionInfo);
                            EventBus.getDefault().post(event);
                        }
                        otaInProgress.set(false);
                        downloading.set(false);
                        upgradeSuccess.set(true);
                        deviceModel.setDeviceVersion(versionInfo);

                        switchToGatewayMesh();
                        updateStatus(DeviceUpgradeBean.UPGRADE_STATE_SUCCEED, true);
                    }
                });
                downloading.set(false);
            }
        }
    };

    /**
     * Has the same LinearLayout precondition as setTopMargin, and converts dp to px with
     * itemView's context.
     */
    private void setBottomMargin(View view, int bottomMarginDpValue) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();

        params.setMargins(params.leftMargin, params.topMargin, params.rightMargin, DensityUtils.dpToPx(itemView.getContext(), bottomMarginDpValue));
        view.setLayoutParams(params);
    }


    /**
     * Saves urlStr into the app's files directory under its last path segment, so a/b/fw.bin is
     * saved as fw.bin, then reads that file back and returns its bytes. Any exception gives null.
     */
    private byte[] downloadFile(String urlStr) {


        String[] split = urlStr.split("/");
        String fileName = "";
        if (split != null && split.length > 0) {
            fileName = split[split.length - 1];
        }

        int fileSize;
        byte[] buf = null;
        InputStream inStream = null;
        FileOutputStream outputStream = null;
        FileInputStream fileInputStream = null;
        try {
            String path = App.getApp().getFilesDir() + "";
            System.currentTimeMillis();

            File file = new File(path);
            // A missing files directory is only created. If it exists, a leftover file of the same
            // name is deleted and recreated empty. The FileOutputStream below creates or truncates
            // the file in either case.
            if (!file.exists()) {
                file.mkdirs();
            } else {
                file = new File(path + "/" + fileName);
                if (file.exists()) {
                    file.delete();
                    file.createNewFile();
                }
            }

            URL imgUrl = new URL(urlStr);
            URLConnection uConn = imgUrl.openConnection();
            uConn.connect();
            inStream = uConn.getInputStream();
            fileSize = uConn.getContentLength();

            // A content length of zero, or an unknown one reported as -1, aborts through the
            // catch, so the caller gets null.
            if (fileSize <= 0) throw new RuntimeException("无法获知文件大小 ");
            if (inStream == null) throw new RuntimeException("stream is null");
            outputStream = new FileOutputStream(path + "/" + fileName);

            // A read may fill only part of buf, so only the first len bytes of each read are
            // written to the file.
            buf = new byte[fileSize];

            // 先写入本地文件，再从文件中读回完整内容
            int len;
            int readLen = 0;
            while ((len = inStream.read(buf)) != -1) {

                readLen += len;
                outputStream.write(buf, 0, len);
            }

            inStream.close();
            outputStream.close();
            fileInputStream = new FileInputStream(path + "/" + fileName);
            buf = new byte[fileInputStream.available()];


            readLen = 0;
            while ((len = fileInputStream.read(buf)) != -1) {

                readLen += len;
            }

            fileInputStream.close();

        } catch (Exception ex) {
            LogUtils.errorWithThrowable("BleUpgrade", "error: " + ex.getMessage(), ex);
            buf = null;
        } finally {
            // Closes whatever an exception left open. Closing again a stream already closed in the
            // try body has no effect.
            closeQuietly(inStream);
            closeQuietly(outputStream);
            closeQuietly(fileInputStream);
        }
        return buf;
    }

    /**
     * Skips null and ignores close failures, so cleanup never replaces the method's result or its
     * logged error.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (Exception ignored) {
        }
    }


}

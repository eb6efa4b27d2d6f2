/*
 * Runs a QR scanning screen that turns a scanned or album-picked code into the next step of adding
 * a device or joining a home. Camera results reach drawResult and album images are decoded on
 * decodeThread and posted back to the UI thread; both paths go through putResult2 into
 * handleScanResult. handleScanResult sorts the text into a home invitation, one of two URL-style
 * device formats, or a camera code, then starts the matching activity or SDK call. Most rejections
 * and failures call scheduleRescan, which resumes scanning after one second through mHandler;
 * onDestroy clears and nulls mHandler so late callbacks do nothing. MessageHandler turns messages
 * posted through the static sendMessage helpers into camera configuration or error routing, and
 * the torch follows the proximity sensor until the user taps the light switch.
 */
package com.dradafen.iot.view.addDevice.qrcode;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.Result;
import com.google.zxing.client.android.AutoScannerView;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.AppConstants;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.ProximitySensorManager;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.constant.SYProduct;
import com.dradafen.iot.data.resource.VendorManager;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.scan.WifiScanner;
import com.dradafen.iot.ui.dialog.DeleteConfirmDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddCameraDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.model.AddDeviceParams;
import com.dradafen.iot.view.device.camera.CameraManager2;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.bean.result.CameraBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.dradafen.smart.manager.device.syconfig.model.QRInfo;
import com.videogo.openapi.bean.EZProbeDeviceInfoResult;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.weyye.hipermission.PermissionItem;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the proximity callback so onNearChanged can drive the torch while the sensor is
 * registered between onResume and onPause.
 */
public class ScanQRCodeActivity2 extends BaseCaptureActivity implements ProximitySensorManager.ProximityCallback {

    private static final String TAG = "ScanQRCodeActivity2";

    String cloudHttpUrl = "http://cloud-one.example";
    String cloudHttpsUrl = "https://cloud-one.example";
    /**
     * The first URL format, the one carrying M, VID, WIRELESS and the other keys, is accepted only
     * when its text contains one of these two redirect addresses.
     */
    String redirectHttpUrl = "http://redirect-two.example/redirectUrl.html";
    String redirectHttpsUrl = "https://redirect-two.example/redirectUrl.html";
    String agreementRedirectHttpsUrl = "https://terms-three.example/redirectUrl.html";
    String agreementRedirectHttpUrl = "http://terms-three.example/redirectUrl.html";
    @BindView(R.id.tv_light_switch)
    TextView mTvLightSwitch;
    /**
     * Read only in handleQueryCameraError. When it is non-null, its AP support value is copied
     * into the params before Wi-Fi configuration starts.
     */
    EZProbeDeviceInfoResult probeDeviceInfoResult = null;
    /**
     * Created in initData2. While it is null, both sendMessage helpers log the problem and drop
     * the message.
     */
    MessageHandler messageHandler = null;
    /**
     * Kept so the Wi-Fi-disabled dialog is built once and reused, and so onEventMainThread can
     * dismiss it.
     */
    DeleteConfirmDialog tipDialog;
    private SurfaceView previewView;
    private Handler mHandler;//子线程分析二维码返回的结果处理
    private Thread decodeThread;//子线程分析二维码
    /**
     * Maps each scanned text to the time in milliseconds it was last handled, for the five-second
     * debounce in handleScanResult. Entries are never removed one by one; onResume clears the
     * whole map.
     */
    private Map<String, Long> recentScanTimes = new HashMap<String, Long>();
    private AutoScannerView autoScannerView;
    /**
     * Set once the user taps the light switch. From then on, onNearChanged no longer moves the
     * torch.
     */
    boolean lightSwitchTouched = false;
    /**
     * Mirrors the torch state as last set by toggleLightSwitch. onNearChanged also writes it just
     * before toggling.
     */
    private boolean lightOn = false;
    public String resultText;//子线程分析二维码UI返回线程的结果
    public Bitmap scannedBitmap;//子线程分析二维码UI返回线程的结果

    /**
     * Comes from the intent extra and may be null. When non-null, it turns on the PID prefix
     * checks in handleScanResult, and it supplies the prefix list read by matchesProductList. The
     * camera path fills it only when it is null.
     */
    protected AddDeviceParams addDeviceParams2;
    /**
     * Replaced on every camera-format scan. startCameraDeviceConfig and handleQueryCameraError
     * read it later, so they always act on the most recent camera code.
     */
    protected CameraQRCodeParser cameraQRCodeParser;

    public ScanQRCodeActivity2() {
        new Intent();
    }

    /**
     * Puts the camera data into general-purpose params fields: the account id holds the serial
     * number, the token holds the device type and the region holds the verification code. It then
     * opens camera configuration in register-only mode. It does nothing if either the params or
     * the parser is null.
     */
    private void startCameraDeviceConfig() {
        if (addDeviceParams2 != null && cameraQRCodeParser != null) {
            addDeviceParams2.setAccountId(cameraQRCodeParser.getSerialNo());
            addDeviceParams2.setToken(cameraQRCodeParser.getDeviceType());
            addDeviceParams2.setRegion(cameraQRCodeParser.getSerialVerifyCode());

            Intent intent = new Intent(context, AddCameraDeviceConfigActivity.class);
            intent.putExtra("AddDeviceParams", addDeviceParams2);
            intent.putExtra("onlyRegisterToPlatform", true);//Camera设备扫码添加时，仅仅注册到萤石云平台
            startActivity(intent);
        }
    }

    /**
     * One of the two common rejection exits of handleScanResult: shows a toast, then resumes
     * scanning after the one-second delay.
     */
    private void showDeviceNotSupported() {
        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.device_not_support);
        scheduleRescan();
    }

    /**
     * Same pattern as showDeviceNotSupported, with a different message, for malformed codes or
     * codes that fail the prefix checks.
     */
    private void showScanCodeError() {
        androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.scan_add_device_code_error);
        scheduleRescan();
    }

    /**
     * Flips the torch together with the button's selected state and label. Because it reads
     * lightOn first, callers can force a direction by setting lightOn beforehand.
     */
    private void toggleLightSwitch() {
        if (lightOn) {
            getCameraManager().setTorch(false);
            lightOn = false;
            mTvLightSwitch.setSelected(false);
            mTvLightSwitch.setText(R.string.scan_add_device_touch_open);
        } else {
            getCameraManager().setTorch(true);
            lightOn = true;
            mTvLightSwitch.setSelected(true);
            mTvLightSwitch.setText(R.string.scan_add_device_touch_close);
        }
    }


    /**
     * Checks run in a fixed order: debounce, vibration, empty text, home invitation, admin
     * permission, then the format checks. The home invitation path therefore works for non-admin
     * members, while every device path needs admin rights.
     */
    public void handleScanResult(final String result) {
        LogUtils.info(TAG, "result:" + result);
        setTitle(getString(R.string.scan_add_device_result) + result);
        Long lastTime = recentScanTimes.get(result);
        // Example: the same text handled at t=1000 ms and scanned again at t=4000 ms gives 3000,
        // which is under 5000. The repeat is ignored and scanning resumes without refreshing the
        // stored time.
        if (lastTime != null && (System.currentTimeMillis() - lastTime) < 5000) {
            LogUtils.debug(TAG, app.helper.AppHelper.newBuilder("onScanQRCodeSuccess: 上传处理时间未超过5秒，忽略此次结果 lastTime - System.currentTimeMillis()=")
                    .append(System.currentTimeMillis() - lastTime).toString());
            //保持扫描状态
            scheduleRescan();
            return;
        }
        //振动
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Recorded before the empty-text check, so even an empty result is debounced for five
        // seconds.
        recentScanTimes.put(result, System.currentTimeMillis());
        if (TextUtils.isEmpty(result)) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.scan_add_device_code_failure);
            scheduleRescan();
            return;
        }
        // A substring match anywhere in the text sends it to the home SDK. On success the screen
        // closes; on error, scanning resumes.
        if (result.contains("home_qr_code_")) {
            SYSdk.getHomeInstance().scanQRCodeJoinHome(result, new ResultCallBack<Boolean>() {
                @Override
                public void onError(String code, String errorMsg) {
                    AppHelper.processNetworkError2(code, errorMsg);
                    scheduleRescan();
                }

                @Override
                public void onSuccess(Boolean aBoolean) {
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.common_0001);
                    finish();
                }
            });
            return;
        }

        //添加设备需要家庭管理权限
        if (!AppHelper.isCurrentHomeAdmin()) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.member_family_limit_tip);
            scheduleRescan();
            return;
        }

        // Text that parses to a URI with a non-empty host is treated as one of the URL formats.
        // Anything else, including plain text, goes to the camera parser in the final else branch.
        final Uri uri = Uri.parse(result);
        if (uri != null && uri.getHost() != null && !uri.getHost().isEmpty()) {
            QRInfo qrInfo = new QRInfo(uri);
            // Every key test is plain substring containment, so short keys such as "M" match any
            // occurrence of that letter in the text.
            if (result.contains("M") && result.contains("VID") && result.contains("WIRELESS") && result.contains("TYPE") && result.contains("SUBTYPE") && result.contains("VERSION") && result.contains("MODE") && result.contains("PID")) {
                //只接受指定跳转地址的二维码
                if (!result.contains(redirectHttpUrl) && !result.contains(redirectHttpsUrl)) {
                    showScanCodeError();
                    return;
                }

                String wirelessType;
                int isr_type;
                try {
                    // The wireless type is the two characters at index 4 and 5 of the PID, read as
                    // a decimal number. For example, a PID whose fifth and sixth characters are
                    // "03" gives 3. A null PID, a PID shorter than six characters or non-digit
                    // characters all end in the error toast.
                    wirelessType = qrInfo.getPID().substring(4, 6);
                    isr_type = Integer.parseInt(wirelessType);
                } catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
                    showScanCodeError();
                    return;
                }
                String linkType = qrInfo.getTYPE();

                if (AppHelper.findProductByPid(qrInfo.getPID()) == null) {
                    showDeviceNotSupported();
                    return;
                }

                // Prefix checks apply only when a caller passed params. The PID must then be
                // exactly 14 characters, and its first 12 must match a candidate built by
                // matchesProductList.
                if (addDeviceParams2 != null) {
                    //目前以指定字符串开头的才可以接入，其他剔除
                    String pid = qrInfo.getPID();
                    if (TextUtils.isEmpty(pid) || pid.length() != 14) {
                        showScanCodeError();
                        return;
                    }
                    if (!matchesProductList(pid.substring(0, 12))) {
                        showScanCodeError();
                        return;
                    }
                }

                ProductItemBean productItemBean = AppHelper.findProductByPid(qrInfo.getPID());
                if (productItemBean == null) {
                    showDeviceNotSupported();
                    return;
                }
                //大类型
                int productcatId = androidx.constraintlayout.motion.widget.CommonUtils.parseIntWithRadix(SYSdk.getResourceManager().getProductTypeStringNo0x(qrInfo.getPID()), 16);

                // The product type string is parsed as hexadecimal, so "0D" gives 13. Each
                // rejection below fires only when that number equals the ordinal of the compared
                // enum constant.
                if (productcatId == SYProduct.SYMajorType.MAJOR_TYPE_0x07.ordinal()) {
                    showDeviceNotSupported();
                    return;
                }

                if (productcatId == SYProduct.SYMajorType.MAJOR_TYPE_0x0D.ordinal()) {
                    showDeviceNotSupported();
                    return;
                }

                // The builder's Wi-Fi name receives the full PID and its Wi-Fi password the first
                // 12 characters of the PID, so these fields carry product data rather than network
                // credentials.
                AddDeviceParams.Builder builder = new AddDeviceParams.Builder();
                builder.setQrInfo(qrInfo);
                builder.setWifiName(qrInfo.getPID());
                builder.setWifiPassword(AppHelper.substringSafe(qrInfo.getPID(), 0, 12));

                builder.setDeviceId(productItemBean.getAligenieProductIdList());

                builder.setConfigResult(2);
                builder.setStep(WirelessType.WIFI.getIndex());

                final AddDeviceParams addDeviceParams = builder.build();

                // Wi-Fi and BLE-gateway types need Wi-Fi switched on. If it is off, only the
                // dialog is shown and no rescan is scheduled.
                if (isr_type == WirelessType.WIFI.getIndex() || isr_type == WirelessType.BLE_GETAWAY.getIndex()) {
                    if (!WiFiUtil.getInstance(App.getInstance()).isWifiEnabled()) {
                        //wifi不可用
                        showNetworkDisabledDialog();
                    } else {
                        // The link type comes from the code's TYPE key and is compared
                        // case-insensitively, so "0f" also opens the music recovery screen.
                        if ("0F".equalsIgnoreCase(linkType)) {
                            //音响
                            Intent intent = new Intent(this, AddMusicDeviceRecoveryActivity.class);
                            intent.putExtra("AddDeviceParams", addDeviceParams);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, AddWifiDeviceRouterActivity.class);
                            intent.putExtra("AddDeviceParams", addDeviceParams);
                            startActivity(intent);
                        }
                    }
                } else if (isr_type == WirelessType.BLE_MESH.getIndex()) {
                    // This compares a fixed enum name with a literal, so the branch taken depends
                    // on that constant, not on the scanned code.
                    if (BrandType.NVC.getName().equals("SYKJ")) {
                        // With no gateways, the device is added directly. The screen used depends
                        // on whether the product's id list is non-empty.
                        if (AppHelper.getGatewayDevices().size() == 0) {
                            //直接添加设备
                            Intent intent;
                            if (!TextUtils.isEmpty(productItemBean.getAligenieProductIdList())) {
                                intent = new Intent(context, ScanMeshDeviceActivity.class);
                            } else {
                                intent = new Intent(context, AddMeshBleConfigActivity.class);
                            }
                            intent.putExtra("AddDeviceParams", addDeviceParams);
                            startActivity(intent);
                        } else {
                            //选择网关
                            Intent intent = new Intent(context, SelectGatewayDeviceActivity.class);
                            intent.putExtra("AddDeviceParams", addDeviceParams);
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(context, AddBleDeviceActivity.class);
                        intent.putExtra("AddDeviceParams", addDeviceParams);
                        startActivity(intent);
                    }
                } else if (isr_type == 7) {//音响
                    //音响类设备、配置方式不一样
                    Intent intent = new Intent(context, AddMusicDeviceRecoveryActivity.class);
                    intent.putExtra("AddDeviceParams", addDeviceParams);
                    startActivity(intent);
                } else {
                    showDeviceNotSupported();
                    LogUtils.debug(TAG, "onScanQRCodeSuccess() called with: result = [" + result + "]" + " " + "" + " 不支持的设备类型 wirelessType=" + isr_type);
                }
            } else if (result.contains("T") && result.contains("P") && result.contains("SN") && result.contains("PID")) {
                final Uri uriResult = Uri.parse(result);
                Uri uriEnv = Uri.parse(SYSdk.getResourceManager().getCurrentServerUrl());
                LogUtils.debug(TAG, app.helper.AppHelper.newBuilder("onScanQRCodeSuccess() called with: uriResult = [").append(uriResult.getHost())
                        .append("] uriEnv=[").append(uriEnv.getHost()).append("]").toString());
                // Skipped when the current server URL has no host. Host names are compared
                // case-insensitively.
                if (uriEnv.getHost() != null && !uriEnv.getHost().equalsIgnoreCase(uriResult.getHost())) {
                    //二维码与当前服务器不一致
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0450));
                    //保持扫描状态
                    scheduleRescan();
                    return;
                }
                if (addDeviceParams2 != null) {
                    //目前以指定字符串开头的才可以接入，其他剔除
                    String pid = qrInfo.getPID();
                    if (TextUtils.isEmpty(pid) || pid.length() != 14) {
                        showScanCodeError();
                        return;
                    }
                    if (!matchesProductList(pid.substring(0, 12))) {
                        showScanCodeError();
                        return;
                    }
                }
                // The progress indicator is dismissed in both callbacks: after the delay on
                // success, or immediately on error.
                showProgress(R.string.share_device_page_adding);
                SYSdk.getAuthDeviceInstance().addAuthDevice(result, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        LogUtils.debug(TAG, "addAuthorDevice onSucess");
                        // 页面已销毁时不再处理
                        if (mHandler == null) {
                            return;
                        }
                        //延迟
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissProgress();
                                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.mesh_config_page_tip1_success);
                                openPage(MainActivity.class);
                            }
                        }, 3000);
                    }

                    @Override
                    public void onError(String code, String errorMsg) {
                        LogUtils.debug(TAG, "addAuthorDevice onError");
                        dismissProgress();
                        AppHelper.processNetworkError2(code, errorMsg);
                        //保持扫描状态
                        scheduleRescan();
                    }
                });

            } else {
                showScanCodeError();
            }
        } else {
            //萤石摄像头二维码
            cameraQRCodeParser = new CameraQRCodeParser();
            cameraQRCodeParser.parse(result);
            if (cameraQRCodeParser.validate(this)) {
                LogUtils.debug(TAG, app.helper.AppHelper.newBuilder("onScanQRCodeSuccess() called with: CameraQRCodeParser = [").append(cameraQRCodeParser).append("]").toString());

                QRInfo qrInfo = new QRInfo();
                // Builds a synthetic PID from the first home id plus a fixed suffix. The Wi-Fi
                // fields below then repeat the same PID-derived pattern as the first format.
                qrInfo.setPID(AppConstants.homeIds[0] + "0207000101");

                AddDeviceParams.Builder builder = new AddDeviceParams.Builder();
                builder.setQrInfo(qrInfo);
                builder.setWifiName(qrInfo.getPID());
                builder.setWifiPassword(AppHelper.substringSafe(qrInfo.getPID(), 0, 12));

                builder.setConfigResult(2);
                builder.setStep(WirelessType.WIFI.getIndex());

                final AddDeviceParams addDeviceParams = builder.build();

                // Params passed by the caller take priority. The freshly built ones are used only
                // when none came with the intent.
                if (addDeviceParams2 == null) {
                    addDeviceParams2 = addDeviceParams;
                }

                // Probing needs a valid access token. Without one, the probe thread starts only
                // after login succeeds; a failed login resumes scanning.
                if (!CameraManager2.getInstance().isAccessTokenValid()) {
                    //必须先登录
                    CameraManager2.getInstance().loginOblatixPlatform(new ResultCallBack<CameraBean>() {
                        @Override
                        public void onSuccess(CameraBean cameraBean) {
                            ScanQRCodeActivity2 scanQRCodeActivity = ScanQRCodeActivity2.this;
                            scanQRCodeActivity.showProgress(R.string.global_tip_querying);
                            ProbeDeviceThread queryDeviceThread = new ProbeDeviceThread(scanQRCodeActivity, scanQRCodeActivity.cameraQRCodeParser);
                            queryDeviceThread.start();
                        }

                        @Override
                        public void onError(String code, String errorMsg) {
                            AppHelper.processNetworkError2(code, errorMsg);
                            scheduleRescan();
                        }
                    });
                } else {
                    CameraQRCodeParser cameraQRCodeParser__ = cameraQRCodeParser;
                    showProgress(R.string.global_tip_querying);
                    ProbeDeviceThread queryDeviceThread = new ProbeDeviceThread(this, cameraQRCodeParser__);
                    queryDeviceThread.start();
                }
            } else {
                showScanCodeError();
            }

        }

    }

    /**
     * 检查PID前缀是否在可接入的产品列表中，出错时视为匹配
     */
    private boolean matchesProductList(String query) {
        // Builds each candidate from a brand code followed by characters 4 to 11 of a
        // comma-separated prefix entry, then compares it case-insensitively with the 12-character
        // query. Example: brand code "AB12" and entry "XXXXC3D4E5F6" give "AB12C3D4E5F6". A match
        // therefore needs a four-character brand code.
        try {
            List<String> productList = VendorManager.getInstance().getBrandCodes();
            // When the password is empty, the Wi-Fi name is written back into addDeviceParams2, so
            // the fallback persists for later scans.
            if (addDeviceParams2.getWifiPassword() == null || TextUtils.isEmpty(addDeviceParams2.getWifiPassword())) {
                addDeviceParams2.setWifiPassword(addDeviceParams2.getWifiName());
            }
            String prefixProductIds = addDeviceParams2.getWifiPassword();

            String[] prefixProductId = prefixProductIds.split(",");
            if (prefixProductId.length != 0) {
                for (int j = 0; j < productList.size(); j++) {
                    for (int i = 0; i < prefixProductId.length; i++) {
                        if ((productList.get(j) + prefixProductId[i].substring(4, 12)).equalsIgnoreCase(query)) {
                            return true;
                        }
                    }
                }
            }

            return false;
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions reach this point, for example a prefix entry shorter than 12 characters
            // or a null Wi-Fi name.
            return true;
        }

    }

    /**
     * Scan state: whether the camera is scanning and whether a read result is being handled.
     */
    private boolean scanning = true;
    private boolean handlingResult = false;

    /**
     * The only writer of both flags. putResult2 calls it to mark scanning stopped and a result in
     * progress.
     */
    private void updateScanState(boolean scanning, boolean handlingResult) {
        this.scanning = scanning;
        this.handlingResult = handlingResult;
        LogUtils.debug(TAG, "updateScanState() called with: scanning = [" + scanning + "], handlingResult = [" + handlingResult + "]");
    }

    /**
     * Entry point for both camera and album results. It sets the scan state before handling the
     * text.
     */
    private void putResult2(String result) {
        app.helper.AppHelper.logMessage("putResult() called with: result = [", result, "]", TAG);
        updateScanState(false, true);
        // The album decoder posts this resource string when no code is found. The string is shown
        // as a toast instead of being parsed as a code, and no rescan follows.
        if (!result.equals(getString(R.string.__zxinglite_no_result))) {
            handleScanResult(result);
        } else {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(result);
        }
    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a lookup when called before initViews has stored the preview view.
        return previewView == null ? (SurfaceView) findViewById(R.id.preview_view) : previewView;
    }

    /**
     * Does nothing when mHandler is null, that is, before initViews or after onDestroy, so no
     * rescan runs on a destroyed screen.
     */
    public void scheduleRescan() {
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reScan2();
                }
            }, 1000);
        }
    }

    /**
     * The dialog is built on first use. Later calls refresh its message and click action, and show
     * it only when it is not already visible, so dialogs never stack.
     */
    public void showNetworkDisabledDialog() {
        String message = getString(R.string.nearby_device_page_error1);
        if (tipDialog == null) {
            // The click action casts context to Activity to open the system Wi-Fi settings.
            tipDialog = new DeleteConfirmDialog(context, message, view -> WifiScanner.openWifiSettings((Activity) context));
            tipDialog.show();
        } else {
            if (!tipDialog.isShowing()) {
                tipDialog.getTitleView().setText(message);
                tipDialog.setOnClickListener(view -> WifiScanner.openWifiSettings((Activity) context));
                tipDialog.show();
            }
        }
    }


    /**
     * Created with the no-argument Handler constructor in initData2, so it runs on that thread's
     * looper, the main thread. The lint suppression covers this inner, non-static handler class.
     */
    @SuppressLint("HandlerLeak")
    class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // what 1 starts camera configuration. what 0 carries the error code in arg1 for
            // handleQueryCameraError. Any other value is only logged.
            switch (msg.what) {
                case 1://查询成功
                    startCameraDeviceConfig();
                    break;
                case 0://查询失败，arg1为错误码
                    handleQueryCameraError(msg.arg1);
                    break;
                default:
                    LogUtil.e(TAG, app.helper.AppHelper.newBuilder("not solove the message").append(msg.toString()).toString());
                    break;
            }
        }
    }

    /**
     * Static helpers that post to the activity's handler, so the handling runs on its looper
     * whichever thread calls them. Message.obtain reuses pooled messages.
     */
    static void sendMessage(ScanQRCodeActivity2 activity, int what) {
        if (activity.messageHandler != null) {
            Message message = Message.obtain();
            message.what = what;
            activity.messageHandler.sendMessage(message);
        } else {
            LogUtil.e(TAG, "sendMessage-> mMsgHandler object is null");
        }
    }

    /**
     * Same as the helper above, but also carries an error code in arg1.
     */
    static void sendMessage(ScanQRCodeActivity2 activity, int what, int arg1) {
        if (activity.messageHandler != null) {
            Message message = Message.obtain();
            message.what = what;
            message.arg1 = arg1;
            activity.messageHandler.sendMessage(message);
        } else {
            LogUtil.e(TAG, "sendMessage-> mMsgHandler object is null");
        }
    }

    /**
     * Most codes show a toast and resume scanning. One group opens Wi-Fi configuration for the
     * camera instead, and one code checks whether the device is already added. Unknown codes are
     * logged and rescanned.
     */
    private void handleQueryCameraError(int errorCode) {
        switch (errorCode) {
            case 101014:
                scheduleRescan();
                break;
            // These codes lead to the Wi-Fi router configuration screen, with the same field
            // mapping as startCameraDeviceConfig. Nothing happens if the params or the parser is
            // null.
            case 102003:
            case 120002:
            case 120023:
            case 120029:
                //配置无线网络
                if (addDeviceParams2 != null && cameraQRCodeParser != null) {
                    addDeviceParams2.setAccountId(cameraQRCodeParser.getSerialNo());
                    addDeviceParams2.setToken(cameraQRCodeParser.getDeviceType());
                    addDeviceParams2.setRegion(cameraQRCodeParser.getSerialVerifyCode());

                    if (probeDeviceInfoResult != null) {
                        // The camera's AP support value is stored in the params' timeout field.
                        int wifiMode = probeDeviceInfoResult.getEZProbeDeviceInfo().getSupportAP();
                        addDeviceParams2.setTimeout(wifiMode);
                    }
                    Intent intent = new Intent(context, AddWifiDeviceRouterActivity.class);
                    intent.putExtra("AddDeviceParams", addDeviceParams2);
                    startActivity(intent);
                }
                break;
            case 102020:
            case 102030:
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.seek_camera_fail_device_not_support_shipin7);
                scheduleRescan();
                break;
            case 120004:
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.check_feature_code_fail);
                scheduleRescan();
                break;
            case 120006:
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.query_camera_fail_network_exception);
                scheduleRescan();
                break;
            case 120020:
                // Neither outcome of this branch schedules a rescan: an already-known serial only
                // shows a toast, and otherwise configuration starts.
                if (addDeviceParams2 != null && cameraQRCodeParser != null) {
                    // 已经添加的设备，提示用户不需要再添加设备
                    boolean hasDevice = CameraManager2.getInstance().hasDeviceWithMac(cameraQRCodeParser.getSerialNo());
                    if (hasDevice) {
                        androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0276));
                    } else {
                        startCameraDeviceConfig();
                    }
                }
                break;
            case 120022:
            case 120024:
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.x0276));
                scheduleRescan();
                break;
            case 150000:
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.query_camera_fail_server_exception);
                scheduleRescan();
                break;
            case 400002:
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.global_tip_network_error);
                scheduleRescan();
                break;
            case 400902:
                scheduleRescan();
                break;
            default:
                androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.x0197);
                LogUtil.e(TAG, "handleQueryCameraFail-> unkown error, errCode:" + errorCode);
                scheduleRescan();
                break;
        }
    }


    /**
     * Registered through registerEventBus in initData2. An event with what 22018 closes the Wi-Fi
     * dialog on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
        if (event.what == 22018) {
            if (tipDialog != null) {
                tipDialog.dismiss();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.debug(TAG, "onPause() called");
        // Stops proximity updates while the screen is hidden, so the torch is not toggled in the
        // background.
        ProximitySensorManager.getInstance().unregisterSensor();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.debug(TAG, "onResume() called");
        // Clearing the debounce map lets a code scanned just before leaving, for example to a
        // configuration screen, be handled again on return.
        recentScanTimes.clear();
        // Reattaches the camera manager to the overlay view on every resume.
        autoScannerView.setCameraManager(cameraManager);
        // Re-registered even after a manual tap, but onNearChanged ignores changes once
        // lightSwitchTouched is set.
        ProximitySensorManager.getInstance().registerSensor(this);
    }

    @Override
    protected void onDestroy() {
        // Turns the torch off first, then stops the album decode thread and drops all pending
        // handler work.
        getCameraManager().setTorch(false);
        if (decodeThread != null && decodeThread.isAlive()) {
            try {
                decodeThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            decodeThread = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Set to null after clearing so that scheduleRescan and the add-device success callback
        // become no-ops.
        mHandler = null;
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Calls super.finish before overridePendingTransition(0, 0), so the screen closes with no
        // animation.
        super.finish();
        //关闭页面不使用动画
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri uri = null;
            try {
                // With null data, getData throws. The exception is caught, uri stays null and
                // nothing is decoded.
                uri = data.getData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (uri != null) {
                final Uri finalUri = uri;
                //decode bitmap from uri.
                decodeThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The bitmap is stored in a field, while the QR decode reads the image
                            // again from the uri.
                            scannedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), finalUri);
                            //从图片中解析二维码
                            Result scanResult = com.google.zxing.client.android.QRCodeDecoder.decode(ScanQRCodeActivity2.this, finalUri);
                            final String decodedText;
                            if (scanResult != null) {
                                decodedText = scanResult.getText();
                                resultText = decodedText;
                            } else {
                                previewView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        resultText = getString(R.string.__zxinglite_no_result);
                                        putResult2(resultText);
                                    }
                                });
                                return;
                            }
                            // An empty decoded text is dropped silently: no toast and no rescan.
                            if (TextUtils.isEmpty(decodedText)) {
                                return;
                            }
                            previewView.post(new Runnable() {
                                @Override
                                public void run() {
                                    putResult2(decodedText);
                                }
                            });
                        } catch (final Exception e) {
                            // On any failure, resultText is set on this background thread and only
                            // the exception message is shown. putResult2 is not called.
                            resultText = getString(R.string.__zxinglite_no_result);
                            previewView.post(new Runnable() {
                                @Override
                                public void run() {
                                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(e.getMessage());
                                }
                            });
                            e.printStackTrace();
                        }
                    }
                });
                decodeThread.start();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Turns the torch off before leaving; an exception from the camera is caught so that
        // finishIfAllowed still runs.
        LogUtils.info(TAG, "closeFlashlight");
        try {
            getCameraManager().setTorch(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finishIfAllowed();
    }

    @Override
    public void drawResult(Result result, Bitmap barcode, float scaleFactor) {
        if (result != null) {
            //扫描到结果后
            resultText = result.getText();
            putResult2(resultText);
        } else {
            //继续识别
            scheduleRescan();
        }
    }

    @Override
    public void onPreviewFrame(Bitmap bitmap) {
    }

    @Override
    protected void initViews() {
        // mHandler exists only from this point on, so scheduleRescan and the add-device success
        // path do nothing before initViews runs.
        mHandler = new Handler();
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);
        //获取产品列表
        SYSdk.getResourceManager().getProductList(new ResultCallBack<List<ProductItemBean>>() {
            @Override
            public void onSuccess(List<ProductItemBean> productItemBeans) {
            }

            @Override
            public void onError(String code, String errorMsg) {
            }
        });
    }

    @Override
    protected void initData2(Bundle bundle) {
        // The layout must be set before ButterKnife binds mTvLightSwitch and before the title bar
        // is configured.
        setContentView(R.layout.activity_scan_qrcode2);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.scan_add_device), getString(R.string.scan_add_device_right_btn));
        enableTitleBar();//显示标题栏

        // May be null when the screen is opened without params. In that case the prefix checks are
        // skipped and the camera path supplies its own params.
        addDeviceParams2 = (AddDeviceParams) getIntent().getParcelableExtra("AddDeviceParams");
        // Created here, before any camera probe can start, so probe results have a handler to
        // reach.
        messageHandler = new MessageHandler();

        LogUtils.debug(TAG, app.helper.AppHelper.newBuilder("initView() called with: mAddDeviceParams = [").append(addDeviceParams2).append("]").toString());
        registerEventBus();
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.add_device_page_camera), R.drawable.permission_ic_camera));
        // Requests the camera permission. The outcome goes to ScanPermissionCallback, which
        // receives this activity.
        me.weyye.hipermission.HiPermission permissionBuilder = new me.weyye.hipermission.HiPermission(this);
        permissionBuilder.permissions(permissionItems);
        permissionBuilder.style(R.style.PermissionDefaultGreenStyle);
        //设置回调
        permissionBuilder.checkMutiPermission(new ScanPermissionCallback(this));
    }

    @Override
    public void onNearChanged(boolean isNear) {
        if (!lightSwitchTouched) {
            lightOn = isNear;
            toggleLightSwitch();
        }
    }

    @OnClick({R.id.tv_light_switch, R.id.tb_back, R.id.tb_menu})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_light_switch) {
            toggleLightSwitch();
            lightSwitchTouched = true;
            // A manual tap makes the user's choice final: it sets the flag and stops the sensor
            // for this visit.
            ProximitySensorManager.getInstance().unregisterSensor();
        } else {
            if (id == R.id.tb_menu) {
                //从相册选择二维码图片
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Request code 300 opens the gallery chooser. onActivityResult decodes the picked
                // image without checking the request code.
                startActivityForResult(Intent.createChooser(intent, getString(R.string.title_choose_qrcode_pic)), 300);
            } else if (id == R.id.tb_back) {
                //退出前关闭闪光灯
                getCameraManager().setTorch(false);
                finish();
            }
        }
    }

    @Override
    protected void initListeners() {
    }
}

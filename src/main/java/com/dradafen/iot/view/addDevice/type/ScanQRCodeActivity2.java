/*
 * Scans QR codes from the live camera preview, or decodes one from a picked gallery image, and
 * sends the user to the device-adding screen that fits the code's content. Decoded text goes
 * through putResult2 into onScanResult. That method drops repeats seen within five seconds, then
 * handles four cases: home-join codes, hostless camera codes checked by CameraQrCodeParser,
 * product codes carrying a PID, and authorization codes. addDeviceParams, read from the launching
 * intent in initView2, switches on the extra PID checks and is what the camera screens receive.
 * Messages with what 0 and 1, posted through sendMessage, lead to handleQueryCameraFail or
 * startCameraConfigActivity. Most rejections call restartScan, which needs the handler created in
 * initData.
 */
package com.dradafen.iot.view.addDevice.type;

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

import androidx.constraintlayout.motion.widget.CommonUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.zxing.client.android.AutoScannerView;
import com.lorretra.applib.utils.AppLogUtil;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.PidPrefixes;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.common.EventMessage;
import com.dradafen.iot.common.LightSensorHelper;
import com.dradafen.iot.constant.SYProduct;
import com.dradafen.iot.data.product.SupportedProductManager;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.manager.scan.WifiScanner;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddCameraDeviceConfigActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.device.camera.CameraManager;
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
 * Implements the light-sensor listener so onFlashStateChanged can drive the torch until the user
 * presses the light switch, which sets manualFlashControl.
 */
public class ScanQRCodeActivity2 extends BaseCaptureActivity implements LightSensorHelper.SensorListener {

    /**
     * Written on the background decode thread in onActivityResult, from the image URI the user
     * picked.
     */
    public Bitmap decodedBitmap;
    String httpCloudUrl = "http://iot.vendor-cloud.example";
    String httpsCloudUrl = "https://iot.vendor-cloud.example";
    /**
     * A product QR code (one carrying M, VID, WIRELESS, PID and the other keys) is accepted only
     * when its text contains one of these two redirect addresses.
     */
    String httpScanRedirectUrl = "http://scan.vendor-two.example/redirectUrl.html";
    String httpsScanRedirectUrl = "https://scan.vendor-two.example/redirectUrl.html";
    String httpsAgreementRedirectUrl = "https://agreement.vendor-three.example/redirectUrl.html";
    String httpAgreementRedirectUrl = "http://agreement.vendor-three.example/redirectUrl.html";
    /**
     * Created once by showWifiSettingsDialog and reused afterwards; dismissed when an EventMessage
     * with what 22018 arrives.
     */
    AlertMsgDialog alertDialog;
    /**
     * Last decoded text; the main thread and the gallery decode thread both write it.
     */
    public String scanResult;
    private AutoScannerView autoScannerView;
    private static final String TAG = "ScanQRCodeActivity2";
    @BindView(R.id.tv_light_switch)
    TextView mTvLightSwitch;
    /**
     * Mirrors the torch state that toggleFlashlight last set; the button's selected state and
     * label follow it.
     */
    private boolean flashlightOn = false;
    private SurfaceView preview_view;
    /**
     * Created in initData and set to null in onDestroy; restartScan does nothing while it is null,
     * so no rescan is queued after destruction.
     */
    private Handler handler;

    /**
     * Comes from the launching intent. When it is non-null, product and authorization codes must
     * also pass isPidSupported. When it is null, the hostless camera path fills it with a default
     * built from a fixed PID.
     */
    protected AddDeviceParams addDeviceParams;
    /**
     * Replaced on every hostless scan; the failure handler and startCameraConfigActivity read
     * whichever parser is current when the message arrives.
     */
    protected CameraQrCodeParser cameraQrParser;
    /**
     * Runs the gallery image decode off the main thread; onDestroy interrupts it if it is still
     * alive.
     */
    private Thread decodeThread;

    /**
     * Constructed in initView2 and bound to the looper of that thread. what 0 carries an error
     * code in arg1; what 1 means the camera query succeeded.
     */
    @SuppressLint("HandlerLeak")
    class MessageHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: //Q查询失败
                    handleQueryCameraFail(msg.arg1);
                    break;
                case 1: //查询Q成功
                    startCameraConfigActivity();
                    break;
                default:
                    LogUtil.e(TAG, "not solove the message" + msg.toString());
                    break;
            }

        }
    }

    /**
     * Read only by the router-config branch of handleQueryCameraFail; while it is null, no timeout
     * is copied into addDeviceParams.
     */
    EZProbeDeviceInfoResult probeDeviceInfo = null;
    MessageHandler msgHandler = null;

    /**
     * Uses Message.obtain to reuse pooled messages. If initView2 has not created msgHandler yet,
     * the message is logged and dropped, and nothing is queued for later.
     */
    void sendMessage(int what) {
        if (msgHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msgHandler.sendMessage(msg);
        } else {
            LogUtil.e(TAG, "sendMessage-> mMsgHandler object is null");
        }
    }

    /**
     * Same as the single-argument form, but it also sets arg1, which handleQueryCameraFail reads
     * as the error code when what is 0.
     */
    void sendMessage(int what, int arg1) {
        if (msgHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msgHandler.sendMessage(msg);
        } else {
            LogUtil.e(TAG, "sendMessage-> mMsgHandler object is null");
        }
    }

    /**
     * Returns without any feedback or rescan if either addDeviceParams or the parser is missing.
     */
    private void startCameraConfigActivity() {
        if (addDeviceParams == null) {
            return;
        }
        if (cameraQrParser == null) {
            return;
        }
        // Reuses generic fields to hold camera data: the serial number goes into the MAC field,
        // the verify code into the device address, and the device type into the name.
        addDeviceParams.setMacAddress(cameraQrParser.getSerialNo());
        addDeviceParams.setDeviceAddress(cameraQrParser.getVerifyCode());
        addDeviceParams.setDeviceName(cameraQrParser.getDeviceType());

        Intent intent = new Intent(mContext, AddCameraDeviceConfigActivity.class);
        intent.putExtra(AddDeviceParams.class.getSimpleName(), addDeviceParams);
        // Tells the camera config screen to only register the device, because the query already
        // succeeded.
        intent.putExtra("onlyRegisterToPlatform", true);
        startActivity(intent);
    }

    /**
     * Maps a camera query error code to a toast plus a rescan, or to a screen change. Only the
     * router and already-existing branches leave the scanner stopped.
     */
    private void handleQueryCameraFail(int errorCode) {
        switch (errorCode) {

            case 400002: // 网络异常，请检查你的手机网络
                CommonUtils.showToast(R.string.global_tip_network_error);
                restartScan();
                break;

            case 120006: // 查询设备信息错误，请求设备网络异常
                CommonUtils.showToast(R.string.query_camera_fail_network_exception);
                restartScan();
                break;

            case 150000: //服务器异常
                CommonUtils.showToast(R.string.query_camera_fail_server_exception);
                restartScan();
                break;

            // These two codes rescan silently, with no toast.
            case 101014:
            case 400902:
                restartScan();
                break;

            case 102020: // 该设备不支持获取设备信息
            case 102030: // 不支持获取信息
                CommonUtils.showToast(R.string.seek_camera_fail_device_not_support_shipin7);
                restartScan();
                break;

            case 120022:
            case 120024:
                CommonUtils.showToast(getString(R.string.x0276));
                restartScan();
                break;
            // These four codes do not rescan; the device goes on to the Wi-Fi router setup screen
            // instead, carrying the parser's serial, verify code and type.
            case 120002:
            case 120023:
            case 102003:
            case 120029:
                // Returning here leaves the preview paused with no rescan queued.
                if (addDeviceParams == null) {
                    return;
                }
                if (cameraQrParser == null) {
                    return;
                }

                addDeviceParams.setMacAddress(cameraQrParser.getSerialNo());
                addDeviceParams.setDeviceAddress(cameraQrParser.getVerifyCode());
                addDeviceParams.setDeviceName(cameraQrParser.getDeviceType());
                if (probeDeviceInfo != null) {
                    // Copies the probe's support-AP value into the timeout field of the params
                    // passed to the router screen.
                    addDeviceParams.setTimeout(probeDeviceInfo.getEZProbeDeviceInfo().getSupportAP());
                }
                //跳到连接路由器
                Intent intent = new Intent(mContext,
                        AddWifiDeviceRouterActivity.class);
                intent.putExtra(AddDeviceParams.class.getSimpleName(), addDeviceParams);
                startActivity(intent);

                break;

            case 120004: // Q二维码规则检验失败
                CommonUtils.showToast(R.string.check_feature_code_fail);
                restartScan();
                break;

            case 120020: //设备已存在
                if (addDeviceParams == null) {
                    return;
                }
                if (cameraQrParser == null) {
                    return;
                }

                // Only a serial number already in CameraManager's list counts as a duplicate;
                // otherwise the device is registered through the same path as a successful query.
                if (CameraManager.getInstance().hasDevice(cameraQrParser.getSerialNo())) {
                    //设备已存在于当前用户的设备列表中，无需再次添加
                    CommonUtils.showToast(getString(R.string.x0276));
                } else {
                    startCameraConfigActivity();
                }
                break;

            default:
                //查询设备信息错误，未知的错误
                CommonUtils.showToast(R.string.x0197);
                LogUtil.e(TAG, "handleQueryCameraFail-> unkown error, errCode:" + errorCode);

                restartScan();
                break;
        }
    }

    /**
     * 重启扫描
     */
    public void restartScan() {
        // Delays by 1000 ms so the toast from the failed scan can show and the same frame is not
        // decoded again at once. This is a no-op before initData or after onDestroy.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    restartPreview();
                }
            }, 1000);
        }
    }

    private void showDeviceNotSupported() {
        CommonUtils.showToast(R.string.device_not_support);
        restartScan();
    }

    private void showCodeError() {
        CommonUtils.showToast(R.string.scan_add_device_code_error);
        restartScan();
    }

    /**
     * Prompts the user to turn on Wi-Fi, and its button opens the system Wi-Fi settings. If the
     * dialog is already showing, nothing changes. This does not call restartScan, so the preview
     * stays paused behind the dialog.
     */
    public void showWifiSettingsDialog() {
        String msgContext = getString(R.string.nearby_device_page_error1);

        if (alertDialog == null) {
            alertDialog = new AlertMsgDialog(mContext, msgContext, v -> WifiScanner.openWifiSettings((Activity) mContext));
            alertDialog.show();
        } else if (!alertDialog.isShowing()) {
            alertDialog.getTitleView().setText(msgContext);
            alertDialog.setOnClickListener(v -> WifiScanner.openWifiSettings((Activity) mContext));
            alertDialog.show();
        }
    }


    @Override
    protected void initView2(Bundle savedInstanceState) {

        // setContentView has to run before ButterKnife.bind, or mTvLightSwitch and the click
        // bindings would find no views.
        setContentView(R.layout.activity_scan_qrcode2);
        ButterKnife.bind(this);

        setTitleAndMenu(getString(R.string.scan_add_device), getString(R.string.scan_add_device_right_btn));

        initStatusBar();

        // 注意，这个逻辑代码，应该在调用startCameraConfigActivity之前完成
        addDeviceParams = (AddDeviceParams) getIntent().getParcelableExtra(AddDeviceParams.class.getSimpleName());
        msgHandler = new MessageHandler();

        AppLogUtil.debug(TAG, "initView() called with: mAddDeviceParams = [" + addDeviceParams + "]");

        initScanner();


        // Asks for the camera permission before preview; the outcome goes to PermissionCallback,
        // which gets this activity.
        List<PermissionItem> permissions = new ArrayList<>();
        permissions.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.add_device_page_camera), R.drawable.permission_ic_camera));

        me.weyye.hipermission.HiPermission request = new me.weyye.hipermission.HiPermission(this);
        request.permissions(permissions);
        request.style(R.style.PermissionDefaultGreenStyle);
        request.checkMutiPermission(new PermissionCallback(this));

    }

    @Override
    protected void initData() {
        // Created here instead of at field initialization, which ties restartScan's availability
        // to initData having run.
        handler = new Handler();
        preview_view = (SurfaceView) findViewById(R.id.preview_view);
        autoScannerView = (AutoScannerView) findViewById(R.id.autoscanner_view);


        // The product list reply is only cast to a List in onSuccess, and errors are ignored, so
        // scanning never waits on it.
        SYSdk.getResourceManager().getProductList(new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                List list = (List) o;
            }

            @Override
            public void onError(String errCode, String errMsg) {

            }
        });


    }

    @Override
    protected void initEvent() {

    }

    @Override
    public SurfaceView getSurfaceView() {
        // Falls back to a fresh view lookup when the base class asks for the surface before
        // initData has cached it.
        return preview_view == null ? (SurfaceView) findViewById(R.id.preview_view) : preview_view;
    }

    @Override
    public void onDecodeResult(com.google.zxing.Result result, Bitmap barcode, float scaleFactor) {
        // A null decode result only schedules a rescan; non-null text goes through putResult2 and
        // is classified.
        if (result != null) {
            scanResult = result.getText();
            putResult2(scanResult);
            return;
        }
        restartScan();
    }

    @Override
    public void onBitmapDecoded(Bitmap decodedBitmap) {

    }

    @Override
    public void onFlashStateChanged(boolean on) {
        // flashlightOn is set to the reported value and then toggled, so the torch ends in the
        // opposite state. For example, on=true sets the torch off and shows the open label. Once
        // the user has pressed the switch, sensor reports are ignored.
        if (!manualFlashControl) {
            flashlightOn = on;
            toggleFlashlight();
        }
    }

    @OnClick({R.id.tb_back, R.id.tb_menu, R.id.tv_light_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_back://返回关闭
                // Turns the torch off before finishing so it does not stay lit after the screen
                // closes.
                getCameraManager().setTorch(false);
                finish();
                break;
            case R.id.tb_menu:
                // Opens an image picker with request code 300. onActivityResult acts on any
                // RESULT_OK without checking the request code.
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(Intent.createChooser(intent,
                        getString(R.string.title_choose_qrcode_pic)), 300);
                break;
            case R.id.tv_light_switch://开灯/关灯
                toggleFlashlight();
                // Set after toggling and the sensor is unregistered here. onResume registers the
                // sensor again, but the flag stays true, so onFlashStateChanged keeps ignoring it.
                manualFlashControl = true;
                LightSensorHelper.getInstance().unregisterSensor();
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // A zero transition makes the close happen with no exit animation.
        overridePendingTransition(0, 0);
    }

    /**
     * Checks a 12-character PID against the comma-separated entries in the params' password, which
     * falls back to the SSID when empty and is written back into the params. For each prefix and
     * each entry of at least 12 characters, it joins the prefix and characters 4 to 11 of the
     * entry. For example, prefix ABCD and entry xxxx12345678 give ABCD12345678, compared ignoring
     * case. Any exception, such as a null SSID, returns false.
     */
    private boolean isPidSupported(String pid) {

        try {
            List<String> pidList = SupportedProductManager.getInstance().getPidPrefixes();
            if (addDeviceParams.getPassword() == null || TextUtils.isEmpty(addDeviceParams.getPassword())) {
                addDeviceParams.setPassword(addDeviceParams.getSsid());
            }
            String pwd = addDeviceParams.getPassword();
            String[] ssids = pwd.split(",");
            // split only returns an empty array when the string consists only of commas; an empty
            // string gives one empty entry, which the length check then skips.
            if (ssids.length == 0) return false;
            for (int i = 0; i < pidList.size(); i++) {
                String productTypeAndBrand = pidList.get(i);
                for (int j = 0; j < ssids.length; j++) {
                    String s = ssids[j];
                    if (s.length() < 12) continue;
                    String currentPid = productTypeAndBrand + s.substring(4, 12);
                    if (currentPid.equalsIgnoreCase(pid)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    private void putResult2(String result) {
        AppLogUtil.debug(TAG, "putResult() called with: result = [" + result + "]");
        updateScanState(false, true);
        // The no-result marker string comes from the gallery path when nothing decodes; it is
        // shown as a toast and not classified.
        if (!result.equals(getString(R.string.__zxinglite_no_result))) {
            onScanResult(result);
        } else {
            CommonUtils.showToast(result);
        }
    }

    /**
     * Maps scanned text to the time it was last accepted, in milliseconds; cleared in onResume.
     */
    private Map<String, Long> lastScanTimes = new HashMap<>();

    public void onScanResult(String result) {
        AppLogUtil.info(TAG, "result:" + result);
        setTitle(getString(R.string.scan_add_device_result) + result);
        /**
         * 延时5秒，避免扫描出多个相同的QRcode
         */
        Long lastTime = lastScanTimes.get(result);
        // Example: the same text accepted at 1000 ms and seen again at 4000 ms is 3000 ms apart,
        // under 5000, so it is ignored. An ignored scan does not update the stored time, so the
        // window counts from the last accepted scan.
        if (lastTime != null && (System.currentTimeMillis() - lastTime < 5 * 1000)) {
            AppLogUtil.debug(TAG, "onScanQRCodeSuccess: 上传处理时间未超过5秒，忽略此次结果 lastTime - System.currentTimeMillis()=" + (System.currentTimeMillis() - lastTime));
            restartScan();
            return;
        }
        try {
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored before the empty check, so an empty result also gets a timestamp.
        lastScanTimes.put(result, System.currentTimeMillis());

        if (TextUtils.isEmpty(result)) {
            CommonUtils.showToast(R.string.scan_add_device_code_failure);

            restartScan();
            return;
        }

        // Home-join codes skip the device-limit check. On success the screen closes; on error a
        // rescan is queued.
        if (result.contains("home_qr_code_")) {//扫码添家庭的二维码
            SYSdk.getHomeInstance().scanQRCodeJoinHome(result, new ResultCallBack() {

                @Override
                public void onSuccess(Object o) {
                    Boolean ret = (Boolean) o;
                    CommonUtils.showToast(R.string.common_0001);
                    finish();
                }

                @Override
                public void onError(String errorNo, String errorMsg) {
                    DeviceHelper.showError(errorNo, errorMsg);
                    restartScan();
                }
            });
            return;
        }

        //扫描到二维码，判断当前账号属于免费用户还是其他
        if (!DeviceHelper.canAddDevice()) {
            CommonUtils.showToast(R.string.member_family_limit_tip);
            restartScan();
            return;
        }

        // Text without a host, such as plain non-URL content, is treated as a camera code. Text
        // with a host goes on to the product and authorization checks.
        Uri uriResult = Uri.parse(result);
        if (uriResult == null || uriResult.getHost() == null || uriResult.getHost().isEmpty()) {
            cameraQrParser = new CameraQrCodeParser();
            cameraQrParser.parse(result);
            if (cameraQrParser.isValid(this)) {
                AppLogUtil.debug(TAG, "onScanQRCodeSuccess() called with: CameraQRCodeParser = [" + cameraQrParser + "]");
                QRInfo qrInfo = new QRInfo();
                // The default params use the first PID prefix plus a fixed suffix. The SSID is the
                // PID and the password is its first 12 characters. They are only used when the
                // intent supplied no params.
                qrInfo.setPID(PidPrefixes.VALUES[0] + "0207000101");
                AddDeviceParams.Builder builder = new AddDeviceParams.Builder();
                builder.withQrInfo(qrInfo);
                builder.withSsid(qrInfo.getPID());
                builder.withPassword(DeviceHelper.subString(qrInfo.getPID(), 0, 12));
                builder.withIndex(2);
                builder.withStep(WirelessType.WIFI.getIndex());
                AddDeviceParams addDeviceParams2 = builder.build();
                if (addDeviceParams == null) {
                    addDeviceParams = addDeviceParams2;
                }


                // Logs in first if needed. The login callback reads the cameraQrParser field when
                // it runs, so a later scan could replace the parser before the query starts.
                if (!CameraManager.getInstance().isLoggedIn()) {
                    CameraManager.getInstance().login(new ResultCallBack() {
                        @Override
                        public void onError(String errorNo, String errorMsg) {
                            DeviceHelper.showError(errorNo, errorMsg);
                        }

                        @Override
                        public void onSuccess(Object o) {
                            CameraBean cameraBean = (CameraBean) o;
                            showProgress(R.string.global_tip_querying);
                            new CameraQueryThread(ScanQRCodeActivity2.this, cameraQrParser).start();
                        }
                    });
                } else {
                    // Captures the current parser before starting the query thread, so it is the
                    // one used even if the field changes later.
                    final CameraQrCodeParser cameraQrCodeParser = cameraQrParser;
                    showProgress(R.string.global_tip_querying);
                    new CameraQueryThread(ScanQRCodeActivity2.this, cameraQrCodeParser).start();
                }

            } else {
                showCodeError();
            }

            return;
        }

        QRInfo qrInfo = new QRInfo(uriResult);
        if (result.contains("M") &&
                result.contains("VID") && result.contains("WIRELESS") &&
                result.contains("TYPE") && result.contains("SUBTYPE") &&
                result.contains("VERSION") && result.contains("MODE") &&
                result.contains("PID")) {

            // The scanned text must also contain one of the two scan redirect addresses; other
            // hosts carrying these keys count as code errors.
            if (!(result.contains(httpScanRedirectUrl) || result.contains(httpsScanRedirectUrl))) {
                showCodeError();
                return;
            }

            int wireless;
            try {
                // The wireless type is characters 4 and 5 of the PID, read as a decimal number.
                // For example, PID xxxx03yyyy gives 3. A PID that is missing or shorter than six
                // characters throws and is reported as a code error.
                wireless = Integer.parseInt(qrInfo.getPID().substring(4, 6));
            } catch (RuntimeException e) {
                e.printStackTrace();
                showCodeError();
                return;
            }
            String deviceType = qrInfo.getTYPE();
            if (DeviceHelper.getProductItem(qrInfo.getPID()) == null) {
                showDeviceNotSupported();
                return;
            }
            if (addDeviceParams != null) {
                String pid = qrInfo.getPID();
                // PIDs must be exactly 14 characters here; only the first 12 are checked against
                // the configured prefixes and the entries in the params.
                if (TextUtils.isEmpty(pid) || pid.length() != 14) {
                    showCodeError();
                    return;
                }
                if (!isPidSupported(pid.substring(0, 12))) {
                    showCodeError();
                    return;
                }

            }
            ProductItemBean info = DeviceHelper.getProductItem(qrInfo.getPID());
            if (info == null) {
                showDeviceNotSupported();
                return;
            }
            String productType = SYSdk.getResourceManager().getProductTypeStringNo0x(qrInfo.getPID());
            int type;
            try {
                // The product type is parsed as hexadecimal. Text that fails to parse becomes
                // Integer.MAX_VALUE, which matches neither of the rejected ordinals, so the flow
                // continues.
                type = Integer.parseInt(productType, 16);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                type = Integer.MAX_VALUE;
            }
            if (type == SYProduct.SYMajorType.MAJOR_TYPE_0x07.ordinal()) {
                showDeviceNotSupported();
                return;
            }
            if (type == SYProduct.SYMajorType.MAJOR_TYPE_0x0D.ordinal()) {
                showDeviceNotSupported();
                return;
            }

            AddDeviceParams.Builder builder = new AddDeviceParams.Builder();
            builder.withQrInfo(qrInfo);
            builder.withSsid(qrInfo.getPID());
            builder.withPassword(DeviceHelper.subString(qrInfo.getPID(), 0, 12));
            builder.withProductKey(info.getAligenieProductIdList());
            builder.withIndex(2);
            builder.withStep(WirelessType.WIFI.getIndex());
            // This local variable shadows the field, so the params built here go to the next
            // screen while the field keeps the intent's value.
            AddDeviceParams addDeviceParams = builder.build();

            // Wi-Fi and BLE-gateway devices both need Wi-Fi turned on; if it is off, only the
            // settings dialog appears and no screen is opened.
            if (wireless == WirelessType.WIFI.getIndex() || wireless == WirelessType.BLE_GETAWAY.getIndex()) {//WIFI模式，WIFI直连;蓝牙网关模式，蓝牙设备
                WiFiUtil wiFiUtil = WiFiUtil.getInstance(App.getApp());
                if (!wiFiUtil.isWifiEnabled()) {//未开启WiFi
                    showWifiSettingsDialog();
                } else {
                    // Device type 0F is compared ignoring case and goes to the recovery flow
                    // instead of the router flow.
                    if ("0F".equalsIgnoreCase(deviceType)) {//智能音箱
                        Intent intent = new Intent(ScanQRCodeActivity2.this, AddMusicDeviceRecoveryActivity.class);
                        intent.putExtra(AddDeviceParams.class.getSimpleName(), addDeviceParams);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(ScanQRCodeActivity2.this, AddWifiDeviceRouterActivity.class);
                        intent.putExtra(AddDeviceParams.class.getSimpleName(), addDeviceParams);
                        startActivity(intent);
                    }
                }
            } else if (wireless == WirelessType.BLE_MESH.getIndex()) {//BLE_MESH

                // Whether the brand name equals SYKJ decides between the mesh flows and the plain
                // BLE add screen.
                if (BrandType.NVC.getName().equals("SYKJ")) {
                    if (DeviceHelper.getBleGatewayDevices().size() != 0) {//家里有蓝牙网关
                        Intent intent = new Intent(mContext, SelectGatewayDeviceActivity.class);
                        intent.putExtra(AddDeviceParams.class.getSimpleName(), addDeviceParams);
                        startActivity(intent);
                    } else {
                        // A non-empty product key list sends the device to mesh scanning;
                        // otherwise it goes to the mesh BLE config screen.
                        if (!TextUtils.isEmpty(info.getAligenieProductIdList())) {
                            Intent intent = new Intent(mContext, ScanMeshDeviceActivity.class);
                            intent.putExtra(AddDeviceParams.class.getSimpleName(), addDeviceParams);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(mContext, AddMeshBleConfigActivity.class);
                            intent.putExtra(AddDeviceParams.class.getSimpleName(), addDeviceParams);
                            startActivity(intent);
                        }

                    }
                } else {
                    Intent intent = new Intent(mContext, AddBleDeviceActivity.class);
                    intent.putExtra(AddDeviceParams.class.getSimpleName(), addDeviceParams);
                    startActivity(intent);
                }
            } else if (wireless == 7) {
                Intent intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                intent.putExtra(AddDeviceParams.class.getSimpleName(), addDeviceParams);
                startActivity(intent);
            } else {
                // Unknown wireless values get the not-supported toast, and the value is logged.
                showDeviceNotSupported();
                AppLogUtil.debug(TAG, "onScanQRCodeSuccess() called with: result = [" + result + "]" + "  不支持的设备类型 wirelessType=" + wireless);
            }

        } else if (result.contains("T") && result.contains("P") && result.contains("SN") && result.contains("PID")) {
            Uri uriEnv = Uri.parse(SYSdk.getResourceManager().getCurrentServerUrl());
            AppLogUtil.debug(TAG, "onScanQRCodeSuccess() called with: uriResult = [" + uriResult.getHost() + "] uriEnv=[" + uriEnv.getHost() + "]");

            // Rejects codes whose host differs from the current server's host, ignoring case. If
            // the server URL has no host, the check is skipped.
            if (uriEnv.getHost() != null && !uriEnv.getHost().equalsIgnoreCase(uriResult.getHost())) {
                CommonUtils.showToast(getString(R.string.x0450));
                restartScan();
                return;
            }
            if (addDeviceParams != null) {
                String pid = qrInfo.getPID();
                if (TextUtils.isEmpty(pid) || pid.length() != 14) {
                    showCodeError();
                    return;
                }
                if (!isPidSupported(pid.substring(0, 12))) {
                    showCodeError();
                    return;
                }
            }

            //如果是授权二维码，扫码之后生成地址授权
            SYSdk.getAuthDeviceInstance().addAuthDevice(result, new ResultCallBack() {
                @Override
                public void onSuccess(Object o) {
                    AppLogUtil.debug(TAG, "addAuthorDevice onSucess");
                    CommonUtils.showToast(R.string.mesh_config_page_tip1_success);
                    jumpToActivity(MainActivity.class);
                }

                @Override
                public void onError(String errorNo, String errorMsg) {
                    AppLogUtil.debug(TAG, "addAuthorDevice onError");
                    DeviceHelper.showError(errorNo, errorMsg);
                    restartScan();
                }
            });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            final Uri imageUri;
            try {
                // A null data intent throws here; the exception is caught and the result is
                // dropped.
                imageUri = data.getData();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            if (imageUri != null) {
                decodeThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Loading the bitmap comes first, so an unreadable image fails before
                            // the QR decode and ends in the catch block.
                            decodedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                            com.google.zxing.Result res = com.google.zxing.client.android.QRCodeDecoder.decode(ScanQRCodeActivity2.this, imageUri);
                            if (null != res) {
                                scanResult = res.getText();
                            } else {

                                // Posted through the preview view so putResult2 and the toast run
                                // on the UI thread rather than the decode thread.
                                preview_view.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        scanResult = getString(R.string.__zxinglite_no_result);
                                        putResult2(scanResult);
                                    }
                                });
                                return;
                            }

                            // Copied into a final local so the posted runnable keeps this decode's
                            // text even if scanResult changes later.
                            final String decoded = scanResult;
                            if (TextUtils.isEmpty(decoded)) {
                                return;
                            }
                            preview_view.post(new Runnable() {
                                @Override
                                public void run() {
                                    putResult2(decoded);
                                }
                            });
                        } catch (final Exception e) {
                            // This branch only toasts the exception message; putResult2 is not
                            // called, so no rescan is queued.
                            scanResult = getString(R.string.__zxinglite_no_result);
                            preview_view.post(new Runnable() {
                                @Override
                                public void run() {
                                    CommonUtils.showToast(e.getMessage());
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

    /**
     * Flips the torch and keeps flashlightOn, the button's selected state and its label in step.
     * The label shows the next action, open or close.
     */
    private void toggleFlashlight() {
        if (flashlightOn) {
            getCameraManager().setTorch(false);
            flashlightOn = false;
            mTvLightSwitch.setSelected(false);
            mTvLightSwitch.setText(R.string.scan_add_device_touch_open);
        } else {
            getCameraManager().setTorch(true);
            flashlightOn = true;
            mTvLightSwitch.setSelected(true);
            mTvLightSwitch.setText(R.string.scan_add_device_touch_close);
        }
    }

    @Override
    public void onBackPressed() {
        AppLogUtil.info(TAG, "closeFlashlight");
        // Turning the torch off is wrapped so a failure in the camera manager cannot block goBack.
        try {
            getCameraManager().setTorch(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        goBack();
    }

    @Override
    protected void onDestroy() {
        // Turns the torch off, stops the decode thread, then clears pending delayed rescans and
        // sets the handler to null. After that, restartScan cannot call into a destroyed preview.
        getCameraManager().setTorch(false);
        if (decodeThread != null && decodeThread.isAlive()) {
            try {
                decodeThread.interrupt();
            } catch (Exception e) {
                e.printStackTrace();
            }
            decodeThread = null;
        }
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppLogUtil.debug(TAG, "onResume() called");
        // Clearing the timestamps lets the user scan the same code again right after coming back
        // from a screen it opened.
        lastScanTimes.clear();
        // Passes the base class's camera manager to the overlay view again each time the screen
        // resumes.
        autoScannerView.setCameraManager(cameraManager);
        LightSensorHelper.getInstance().registerSensor(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage deviceEvent) {
        // Only this event code dismisses the Wi-Fi dialog; all other events are ignored.
        if (deviceEvent.what == 22018) {
            if (alertDialog != null) alertDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogUtil.debug(TAG, "onPause() called");
        // Matches the registration in onResume, so the sensor does not report while the screen is
        // in the background.
        LightSensorHelper.getInstance().unregisterSensor();
    }

    /**
     * Starts false and is only set true by the light switch; nothing shown resets it while the
     * activity lives.
     */
    boolean manualFlashControl = false;
}

/*
 * Scans a QR code from the camera or from a picked gallery image, checks that the decoded text
 * holds the expected markers and redirect address, and parses it into a QRInfo. It then opens the
 * Wi-Fi/gateway or BLE mesh add-device screen, chosen by the wireless type of the code's PID. The
 * camera runs from onStart to onStop. The light sensor is registered from onResume to onPause and
 * drives the flashlight until the user taps the light switch. Each rejected code shows a toast and
 * restarts recognition after one second.
 */
package com.dradafen.iot.view.addDevice.type;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.lorretra.applib.utils.LogUtil;
import com.lorretra.applib.utils.ToastUtil;
import com.lorretra.applib.utils.UriUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.LightSensorManager;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manager.pid.ProductDataManager;
import com.dradafen.iot.manager.pid.WirelessType;
import com.dradafen.iot.manager.syconfig.model.QRInfo;
import com.dradafen.iot.task.ESPTouchConfigTask;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;

/**
 * 二维码扫码
 */
public class ScanQRCodeActivity extends BaseAddDeviceActivity implements QRCodeView.Delegate, LightSensorManager.OnBrightListener {

    @BindView(R.id.zxingview)
    ZXingView mZxingview;
    @BindView(R.id.tv_light_switch)
    TextView mTvLightSwitch;

    /**
     * Request code for the gallery chooser; onActivityResult only decodes a picture when this code
     * comes back.
     */
    private final int IMAGE_CODE = 300;
    /**
     * Tracks whether the flashlight is on; toggleLight reads this flag and flips it together with
     * the switch label.
     */
    private boolean lightOpen = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scan_qrcode);
        ButterKnife.bind(this);
        setTitleAndMenu(getString(R.string.scan_add_device), getString(R.string.scan_add_device_right_btn));
        initBlackStatusBar();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with stopCamera in onStop, so the camera is held only while the screen is
        // visible.
        mZxingview.startCamera();
        mZxingview.startSpotAndShowRect();// 显示扫描框，并开始识别
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initVariables() {
        //二维码监听
        mZxingview.setDelegate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unregistered again in onPause, so brightness callbacks only arrive while the screen is
        // in the foreground.
        LightSensorManager.getInstance().registerSensor(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        LightSensorManager.getInstance().unRegisterSensor();
    }

    /**
     * 扫码成功
     */
    @Override
    public void onScanQRCodeSuccess(String result) {
        //扫码结果
        LogUtil.i(TAG, "result:" + result);
        // The title shows the raw result before any check, so even rejected codes are displayed.
        setTitle(getString(R.string.scan_add_device_result) + result);
        //震动提示
        vibrate();

        //扫码结果
        if (TextUtils.isEmpty(result)) {
            ToastUtil.showToast(this, R.string.scan_add_device_code_failure);
            // Recognition is restarted after 1000 ms so the user can try again after the toast.
            mZxingview.startSpotDelay(1000);
            return;
        }

        //二维码校验
        if (!result.contains("M") || !result.contains("VID") || !result.contains("WIRELESS") || !result.contains("TYPE") || !result.contains("SUBTYPE") || !result.contains("VERSION") || !result.contains("MODE") || !result.contains("PID")) {
            toastWrongQRCode();
            return;
        }

        //校验URL
        if ("SYKJ".equalsIgnoreCase("SYKJ") && !result.contains("http://vendor-iot.example/redirectUrl.html") && !result.contains("https://vendor-iot.example/redirectUrl.html")) {
            toastWrongQRCode();
            return;
        }

        if ("NVC".equalsIgnoreCase("SYKJ") && (!result.contains("http://brand-iot.example") && !result.contains("https://brand-iot.example"))) {
            toastWrongQRCode();
            return;
        }

        Uri uri = Uri.parse(result);
        if (uri == null) {
            toastWrongQRCode();
            return;
        }

        // The PID is read from the parsed Uri; a PID without a known product model is rejected
        // before any routing by wireless type.
        QRInfo qrInfo = new QRInfo(uri);
        WirelessType wirelessType = PidManager.getInstance().getWirelessType(qrInfo.getPID());
        if (ProductDataManager.getInstance().getProductModel(qrInfo.getPID()) == null) {
            toastNotSupport();
            return;
        }

        if (wirelessType == WirelessType.WIFI || wirelessType == WirelessType.BLE_GETAWAY) {
            Intent intent = new Intent(this, AddWifiDeviceRouterActivity.class);
            intent.putExtra("QRInfo", qrInfo);
            intent.putExtra("PID", qrInfo.getPID());
            intent.putExtra("ADD_DEVICE_TYPE", ESPTouchConfigTask.ADD_DEVICE_TYPE_QRCODE);
            intent.putExtra("ADD_DEVICE_WIRELESS", wirelessType.getIndex());
            startActivity(intent);
        } else if (wirelessType == WirelessType.BLE_MESH) {
            Intent intent = new Intent(mContext, AddBleDeviceActivity.class);
            intent.putExtra("PID", qrInfo.getPID());
            intent.putExtra("ADD_DEVICE_TYPE", ESPTouchConfigTask.ADD_DEVICE_TYPE_QRCODE);
            intent.putExtra("ADD_DEVICE_WIRELESS", wirelessType.getIndex());
            startActivity(intent);
        } else {
            toastNotSupport();
            LogUtil.d(TAG, "onScanQRCodeSuccess() called with: result = [" + result + "]  不支持的设备类型 wirelessType=" + wirelessType);
        }
    }

    /**
     * Both error helpers restart recognition after one second, so scanning continues after any
     * rejected code.
     */
    private void toastWrongQRCode(){
        ToastUtil.showToast(this, R.string.scan_add_device_code_error);
        mZxingview.startSpotDelay(1000);
    }

    private void toastNotSupport(){
        ToastUtil.showToast(getApplicationContext(), R.string.device_not_support);
        mZxingview.startSpotDelay(1000);
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
        LogUtil.e(TAG, "打开相机出错");
    }

    /**
     * 手机震动提醒
     */
    private void vibrate() {
        try {
            // Any exception from getting or using the vibrator service, including a null service,
            // is printed and swallowed so the scan result is still handled.
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // The camera is stopped before super.onStop, mirroring startCamera in onStart.
        mZxingview.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mZxingview.onDestroy();// 销毁二维码扫描控件
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 turns off the exit animation when the screen closes.
        this.overridePendingTransition(0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Recognition resumes on return from any activity, including a cancelled chooser.
        mZxingview.startSpotAndShowRect();
        if (resultCode == RESULT_OK && requestCode == IMAGE_CODE) {
            // The picked image's content Uri is turned into a file path; decodeQRCode reports back
            // through the same delegate, so gallery codes pass the same checks as camera codes.
            String picturePath = UriUtils.getPath(this, data.getData());
            LogUtil.i(TAG, "onActivityResult picturePath=" + picturePath);
            mZxingview.decodeQRCode(picturePath);
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
    }

    @OnClick({R.id.tb_menu, R.id.tv_light_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tb_menu:
                startScanFromGallery();
                break;
            case R.id.tv_light_switch:
                toggleLight();
                // Setting this flag stops isBright from changing the flashlight after a manual
                // tap.
                this.isClickLight = true;
                //手动开关闪光灯后，取消光线感应
                LightSensorManager.getInstance().unRegisterSensor();
                break;
        }
    }

    /**
     * 启动图库扫码
     */
    private void startScanFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(Intent.createChooser(intent, getString(R.string.title_choose_qrcode_pic)), IMAGE_CODE);
    }

    boolean isClickLight = false;
    /**
     * 手电筒开关
     *
     */
    private void toggleLight() {
        // The flag, the switch's selected state and its label always change together.
        if (lightOpen) {
            mZxingview.closeFlashlight();// 关闭闪光灯
            lightOpen = false;
            mTvLightSwitch.setSelected(false);
            mTvLightSwitch.setText(R.string.scan_add_device_touch_open);
        } else {
            mZxingview.openFlashlight();// 打开闪光灯
            lightOpen = true;
            mTvLightSwitch.setSelected(true);
            mTvLightSwitch.setText(R.string.scan_add_device_touch_close);
        }
    }

    @Override
    public void isBright(boolean isDark) {
        // Sensor readings only act until the user taps the switch; lightOpen is overwritten with
        // the sensor value before toggleLight flips it.
        if (!isClickLight) {
            this.lightOpen = isDark;
            toggleLight();
        }
    }
}

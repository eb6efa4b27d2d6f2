/*
 * Permission callback that AddDeviceNewActivity uses when it asks for the camera. When the request
 * finishes, it opens ScanQRCodeActivity2 with the zxing SCAN action and a TYPE extra of 1. When
 * permissions end up denied, it hands the denied items to a dialog that points to settings. Close,
 * single-deny and single-grant events do nothing.
 */
package com.dradafen.iot.view.addDevice;

import android.content.Intent;

import com.lorretra.applib.utils.LogUtils;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.view.addDevice.qrcode.ScanQRCodeActivity2;

import java.util.List;

import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

/**
 * Opens the QR code scanner once the camera permission request has finished.
 */
class ScanCameraPermissionCallback implements PermissionCallback {
    final AddDeviceNewActivity addDeviceActivity;

    ScanCameraPermissionCallback(AddDeviceNewActivity addDeviceActivity) {
        this.addDeviceActivity = addDeviceActivity;
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onFinish() {
        LogUtils.debug(addDeviceActivity.tag, "startScanCamera()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
        Intent intent = new Intent(addDeviceActivity.context2, ScanQRCodeActivity2.class);
        intent.setAction("com.google.zxing.client.android.SCAN");
        intent.putExtra("TYPE", 1);
        addDeviceActivity.startActivity(intent);
    }

    @Override
    public void onDeny(String permission, int position) {
    }

    @Override
    public void onGuarantee(String permission, int position) {
    }

    @Override
    public void onFinishDenyPermissions(List<PermissionItem> permissionItems) {
        // The denied items are passed on so the settings dialog is built from exactly those
        // permissions.
        CommonUtil.showPermissionSettingDialog(permissionItems, addDeviceActivity);
    }
}

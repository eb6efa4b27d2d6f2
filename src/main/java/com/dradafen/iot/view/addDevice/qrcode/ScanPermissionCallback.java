/*
 * Receives the outcome of ScanQRCodeActivity2's permission request. Every callback logs under the
 * activity's tag. The finished callback asks the activity to schedule a new scan, and any refused
 * permissions are passed with the activity to CommonUtil.showPermissionSettingDialog.
 */
package com.dradafen.iot.view.addDevice.qrcode;

import app.helper.AppHelper;

import com.lorretra.applib.utils.LogUtils;

import java.util.List;

import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

class ScanPermissionCallback implements PermissionCallback {

    final ScanQRCodeActivity2 activity;

    ScanPermissionCallback(ScanQRCodeActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        LogUtils.debug("ScanQRCodeActivity2", "onClose() called");
    }

    @Override
    public void onFinish() {
        LogUtils.debug("ScanQRCodeActivity2", "onFinish() called");
        // scheduleRescan is called only from here. The refusal callbacks log or show the dialog
        // but never restart scanning.
        activity.scheduleRescan();
    }

    @Override
    public void onDeny(String permission, int position) {
        // Single grant and deny events are only logged, with the permission name and its position
        // in the request.
        LogUtils.debug("ScanQRCodeActivity2", AppHelper.concat("onDeny() called with: permission = [", permission, "], position = [", position, "]"));
    }

    @Override
    public void onGuarantee(String permission, int position) {
        LogUtils.debug("ScanQRCodeActivity2", AppHelper.concat("onGuarantee() called with: permission = [", permission, "], position = [", position, "]"));
    }

    @Override
    public void onFinishDenyPermissions(List<PermissionItem> permissionItems) {
        LogUtils.debug("ScanQRCodeActivity2", "onFinishDenyPermissions() called with: permissionItems = [" + permissionItems + "]");
        com.dradafen.iot.common.CommonUtil.showPermissionSettingDialog(permissionItems, activity);
    }
}

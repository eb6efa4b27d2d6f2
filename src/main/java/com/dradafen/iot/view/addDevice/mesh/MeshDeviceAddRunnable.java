/*
 * Adds one newly bound device to the activity's list on the UI thread. It updates the count shown
 * in the guide text, reveals the list and its button, and then calls checkoutTimeout on the
 * activity.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.view.View;

import com.meshsmart.iot.R;
import com.dradafen.iot.manager.scan.ScanDeviceDataManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.sigmesh.controller.SigMeshDevice;

// 在主线程上添加设备
    class MeshDeviceAddRunnable implements Runnable {
        final MeshBleConfigListener owner;
        final SigMeshDevice device;

        MeshDeviceAddRunnable(MeshBleConfigListener outer, SigMeshDevice device) {
            owner = outer;
            this.device = device;
        }

        @Override
        public void run() {
            // A null device changes nothing, not even configSucceeded.
            if (device == null) return;

            owner.activity.configSucceeded = true; // 标记至少有一个设备绑定成功

            // The row is the SDK cache entry for the device's did, not the scanned object itself.
            owner.activity.adapter.addData(SYSdk.getCacheInstance().getDeviceForId(device.did));
            String tip = String.format(owner.activity.getString(R.string.x0055),
                    owner.activity.adapter.getItemCount());

            owner.activity.mTvGuide.setText(tip);
            owner.activity.mTvNoDevice.setVisibility(View.GONE);
            owner.activity.mRvDevice.setVisibility(View.VISIBLE);
            owner.activity.mBtFun1.setVisibility(View.VISIBLE);
            owner.activity.mItemTip.setText(R.string.x0054);
            owner.activity.mItemTip.setVisibility(View.GONE);
            // The controller already records this did before posting; the call is repeated here.
            ScanDeviceDataManager.getInstance().addSuccessDevice2(String.valueOf(device.did));
            owner.activity.checkoutTimeout();
        }
    
}

/*
 * Offers two ways to add a Bluetooth mesh device: directly from the phone or through a gateway the
 * user administers. The direct path makes sure Bluetooth is on, asking with request code 1000 and
 * resuming in onActivityResult, then opens the scan page when no advertising device is known yet
 * or the config page when one is. initViews hides options the device manifest rules out and fills
 * the gateway list; tapping an online gateway opens AddWifiDeviceRecoveryActivity. initListeners
 * relies on the adapter that initViews creates.
 */
package com.dradafen.iot.view.addDevice.config;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorretra.applib.utils.DensityUtils;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.BottomSpaceDecoration;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manifest.AbstractDeviceManifest;
import com.dradafen.iot.manifest.panel.ControlMesh8KeyManifest;
import com.dradafen.iot.manifest.sensor.IlluminationSensorManifest;
import com.dradafen.iot.ui.dialog.AlertMsgCenterDialog;
import com.dradafen.iot.ui.item.SettingItem;
import com.dradafen.iot.view.addDevice.AddDeviceNewActivity;
import com.dradafen.iot.view.addDevice.AddMeshBleConfigActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.adpter.Gateway2Adapter;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

public class AddBleDeviceActivity extends BaseAddDeviceActivity {

    SettingItem mSiDirect;
    RelativeLayout mSiGateway;
    RecyclerView rvDevice;
    TextView tvTip;

    /**
     * Built in initViews; initListeners and the gateway click read it, so both need initViews to
     * have run first.
     */
    private Gateway2Adapter gatewayAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.debug(tag, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Only code 1000, the Bluetooth enable request, with OK continues; a refusal leaves the
        // user on this page.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            Intent intent;
            // Same choice as the direct click: no known advertising device means scanning first.
            if (addDeviceParams.getAdvertisingDevice() == null) {
                intent = AppHelper.createIntent(this, ScanMeshDeviceActivity.class);
                intent.putExtra("AddDeviceParams", addDeviceParams);
                startActivity(intent);
            } else {
                intent = AppHelper.createIntent(this, AddMeshBleConfigActivity.class);
                intent.putExtra("AddDeviceParams", addDeviceParams);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void initListeners() {
        gatewayAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Offline gateways stay in the list but only show a toast.
                if (!gatewayAdapter.getData().get(position).itemEnable) {
                    androidx.constraintlayout.motion.widget.CommonUtils.showToast(getString(R.string.device_off_line_hint));
                    return;
                }
                Intent intent = new Intent(context2, AddWifiDeviceRecoveryActivity.class);
                // These values are set on the shared params object, so they stay there for any
                // later step that uses it.
                addDeviceParams.setAutoConnect(true);
                // The gateway's device id is passed through setProductType.
                addDeviceParams.setProductType(gatewayAdapter.getData().get(position).id);
                intent.putExtra("AddDeviceParams", addDeviceParams);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initViews() {
        setTitle2(getString(R.string.add_device_page_title));
        // May be null; then no option is hidden here, as both instanceof checks are false.
        AbstractDeviceManifest deviceManifest = AppHelper.getDeviceManifest2(addDeviceParams.getWifiName());
        if (deviceManifest != null){
            // Low-power devices that are not remote controls, and illumination sensors, cannot use
            // the direct option.
            if (deviceManifest.getDeviceConfig().isLowPowerDevice && !deviceManifest.isRemoteControlDevice()) {
                mSiDirect.setVisibility(View.GONE); // 低功耗设备 在此页面隐藏direct选择
            } else if (deviceManifest instanceof IlluminationSensorManifest) {
                mSiDirect.setVisibility(View.GONE);
            }
        }
        // Styling is applied even when the item has just been hidden.
        mSiDirect.setBackgroundResouce(R.mipmap.ic_item_white_bg);
        mSiDirect.setIconWidth(38);
        mSiDirect.setMaxWidthOfTitle(200);

        // For this manifest only the direct option remains.
        if (deviceManifest instanceof ControlMesh8KeyManifest) {
            mSiGateway.setVisibility(View.GONE);
            rvDevice.setVisibility(View.GONE);
            tvTip.setVisibility(View.GONE);
        }

        List<DeviceModel> gatewayDevices = AppHelper.getGatewayDevices();

        List<ItemBean> beans = new ArrayList<>();
        for (DeviceModel device : gatewayDevices) {
            // Only gateways the user administers are listed; online state decides whether a row is
            // enabled, not whether it is shown.
            if (!device.isAdmin()) {
                continue;
            }
            ItemBean bean = new ItemBean();
            bean.id = device.getDeviceId();
            bean.itemIcon = DeviceIconRes.getDeviceIcon(device.getProductId(), 2);
            bean.itemTitle = AppHelper.getDeviceName(device);
            bean.itemHint = AppHelper.getRoomName(device.getRoomId());
            bean.itemEnable = AppHelper.isDeviceOnline(device);
            beans.add(bean);
        }
        gatewayAdapter = new Gateway2Adapter(beans);
        gatewayAdapter.setShowSelect(false);
        // Adds 15 dp of spacing below each gateway row.
        rvDevice.addItemDecoration(new BottomSpaceDecoration(DensityUtils.dpToPx(this, 15.0F)));
        rvDevice.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ((SimpleItemAnimator) rvDevice.getItemAnimator()).setSupportsChangeAnimations(false);

        rvDevice.setAdapter(gatewayAdapter);
        // With no usable gateway the tip text is replaced.
        if (gatewayAdapter.getData().size() == 0) {
            tvTip.setText(R.string.x0738);
        }

    }

    @Override
    protected void initData2(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_ble);
        ButterKnife.bind(this);
        enableTitleBar();
    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.si_direct:
                // The fast-click guard is keyed by the view id, so each option is guarded
                // separately.
                if (ButtonFastUtil.isFastDoubleClick2(R.id.si_direct)) return;
                Intent intent;
                // Bluetooth off: request enabling and continue in onActivityResult with code 1000.
                if (!CommonUtil.isBluetoothEnabled()) {
                    intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(intent, 1000);
                    return;
                }
                if (addDeviceParams.getAdvertisingDevice() == null) {
                    intent = AppHelper.createIntent(this, ScanMeshDeviceActivity.class);
                } else {
                    intent = AppHelper.createIntent(this, AddMeshBleConfigActivity.class);
                }
                intent.putExtra("AddDeviceParams", addDeviceParams);
                startActivity(intent);
                break;
            case R.id.si_gateway:
                if (ButtonFastUtil.isFastDoubleClick2(R.id.si_gateway)) return;

                // The gateway row acts only when the list is empty; otherwise the list items
                // handle selection.
                if (gatewayAdapter.getData().size() == 0) {
                    AlertMsgCenterDialog alertMsgCenterDialog = new AlertMsgCenterDialog(this, getString(R.string.x0538), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // OK closes this page and reopens AddDeviceNewActivity.
                            finish();
                            Intent intent = new Intent(AddBleDeviceActivity.this, AddDeviceNewActivity.class);
                            startActivity(intent);
                        }
                    });
                    alertMsgCenterDialog.show();
                    // The OK label is changed after show().
                    alertMsgCenterDialog.getOkView().setText(R.string.x0539);
                }
                break;
        }
    }
}

/*
 * Screen listing the Bluetooth devices attached to a gateway. initViews reads the device id from
 * the intent and looks up the cached device, stopping if there is none. It then sets the title,
 * builds the adapter, starts the SDK request, and shows any MMKV-cached JSON, so a list can appear
 * before the reply arrives. When the reply arrives, BleDeviceListCallback replaces the list and
 * the cache.
 */
package com.dradafen.iot.view.device.settings.bledevices;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorretra.applib.utils.MMKVUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.common.CommonUtil;
import com.dradafen.iot.common.MarginItemDecoration;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.adpter.CustomLinearLayoutManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.bean.result.BleDeviceBean;
import com.dradafen.smart.bean.result.BleDeviceResult;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 主机下面的蓝牙设备列表界面
 */
public class GatewayBleDevicesActivity extends BaseActionActivity {
    /**
     * These three views are filled by ButterKnife.bind in initData2, so they are null until that
     * has run.
     */
    RecyclerView mRv;
    TextView mTvGatewayTitle;
    LinearLayout mLlEmpty;
    List<BleDeviceBean> deviceList = new ArrayList<>();

    /**
     * Taken from the intent code; used for the SDK request and the MMKV cache key.
     */
    int deviceId;

    BleDeviceAdapter adapter;
    private Call<String> request;
    DeviceModel device;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (request != null) {
            request.cancel();
        }
    }

    @Override
    protected void initViews() {
        deviceId = getIntentCode();
        device = SYSdk.getCacheInstance().getDeviceForId(deviceId);
        if (device == null) {
            return;
        }
        String title = AppHelper.getDeviceName(device) + getString(R.string.blank_space) + getString(R.string.gateway_ble_devices);
        mTvGatewayTitle.setText(title);
        adapter = new BleDeviceAdapter(R.layout.item_ble_device, deviceList);
        mRv.setAdapter(adapter);
        mRv.setLayoutManager(new CustomLinearLayoutManager(this));
        mRv.addItemDecoration(new MarginItemDecoration(15));
        SYSdk.getDeviceInstance().getBluetoothDeviceList(deviceId, new BleDeviceListCallback(this));
        //先获取缓存中的配置
        String content = (String) MMKVUtils.get("device_mmkv_key", CommonUtil.getBindKey(deviceId), "");
        if (!TextUtils.isEmpty(content)) {
            showDeviceList(content);
        }

    }

    final void showDeviceList(String content) {
        // Parses the cached or freshly serialized JSON back into a result and replaces the adapter
        // data with its device list.
        BleDeviceResult deviceResult = new Gson().fromJson(content, new TypeToken<BleDeviceResult>() {
        }.getType());
        adapter.setNewData(deviceResult.getDeviceInfoList());
        // An empty list shows the empty view and hides the gateway title; a non-empty list does
        // the reverse.
        if (adapter.getItemCount() == 0) {
            mLlEmpty.setVisibility(View.VISIBLE);
            mTvGatewayTitle.setVisibility(View.GONE);
        } else {
            mLlEmpty.setVisibility(View.GONE);
            mTvGatewayTitle.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData2(Bundle arg0) {
        setContentView(R.layout.activity_gateway_devices);
        ButterKnife.bind(this);
        setTitle2(getString(R.string.gateway_ble_devices));
        enableTitleBar();
    }

    @Override
    protected void initListeners() {

    }
}

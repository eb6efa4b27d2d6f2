/*
 * Lists nearby Wi-Fi networks so the user can pick the router the device should join.
 * initVariables builds the adapter over mGTScanResults, then starts a ScanWifiDeviceTask whose
 * success callback replaces the list contents on the UI thread. Tapping a row opens
 * InputRouterPasswordActivity with the chosen SSID and the device AP name received in this
 * screen's own intent. initListener dereferences mRouterAdapter, so initVariables must have run
 * first.
 */
package com.dradafen.iot.view.addDevice.ap;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.iot.manager.scan.ScanResultCallback;
import com.dradafen.iot.manager.scan.ScanWifiDeviceTask;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.adpter.RouterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * +----------------------------------------------------------------------
 * | Description: 设备配网-选择路由器
 * +----------------------------------------------------------------------
 */
public class SelectRouterActivity extends BaseAddDeviceActivity {

    @BindView(R.id.rv_routers)
    RecyclerView mRvRouters;
    /**
     * Created in initVariables and later used by initListener to attach the row click handler.
     */
    RouterAdapter mRouterAdapter;
    List<GTScanResult> mGTScanResults = new ArrayList<>();
    ScanWifiDeviceTask mScanWifiDeviceTask;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_select_router);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.select_router_page_title));

        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        deviceAPSSID = getIntent().getStringExtra("DEVICE_AP_NAME");

        mRouterAdapter = new RouterAdapter(R.layout.list_item_router, mGTScanResults);
        mRvRouters.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRvRouters.setAdapter(mRouterAdapter);

        mScanWifiDeviceTask = new ScanWifiDeviceTask();
        mScanWifiDeviceTask.setFilterExcludeDeviceSSID(true);
        mScanWifiDeviceTask.startScan(this, new ScanResultCallback() {
            @Override
            public void onSuccess(final List<GTScanResult> scanResults) {
                // The scan callback may arrive off the main thread, so adapter changes are posted
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes each successful scan replace the shown routers
                        // instead of appending to earlier results.
                        mRouterAdapter.cleanData();
                        mRouterAdapter.addData(scanResults);
                    }
                });

            }

            @Override
            public void onScanUpdate(List<GTScanResult> scanResults) {

            }
        });

    }

    @Override
    protected void initListener() {
        mRouterAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = getConfigIntent(mContext, InputRouterPasswordActivity.class);
                // getItem returns null for a position outside the data, and in that case no screen
                // is started.
                GTScanResult gtScanResult = (GTScanResult) adapter.getItem(position);
                if (gtScanResult != null) {
                    // These are the same keys InputRouterPasswordActivity reads in its
                    // initVariables.
                    intent.putExtra("WIFI_NAME", gtScanResult.ssid);
                    intent.putExtra("DEVICE_AP_NAME", deviceAPSSID);

                    startActivity(intent);
                }
            }
        });
    }
}

/*
 * Lists scanned Wi-Fi networks by SSID, each with a signal icon chosen from the scan result's
 * level. cleanData empties the shared list and redraws it before new results are added.
 */
package com.dradafen.iot.view.adpter;

import android.net.wifi.WifiManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.manager.scan.GTScanResult;

import java.util.List;

public class RouterAdapter extends BaseQuickAdapter<GTScanResult, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, GTScanResult item) {
        helper.setText(R.id.tv_wifi, item.ssid)
                .setImageResource(R.id.iv_wifi, getSignalIcon(item.level));
    }

    /**
     * Treats level as an RSSI and lets WifiManager.calculateSignalLevel sort it into buckets 0 to
     * 4. Buckets 0 and 1 share the weakest icon, and bucket 4 falls to the default case. The
     * result is a drawable id.
     */
    public int getSignalIcon(final int level) {
        switch (WifiManager.calculateSignalLevel(level, 5)) {
            case 0:
            case 1:
                return R.mipmap.ic_wifi_1;
            case 2:
                return R.mipmap.ic_wifi_2;
            case 3:
                return R.mipmap.ic_wifi_3;
            default:
                return R.mipmap.ic_wifi_4;

        }
    }

    public RouterAdapter(int layoutResId, List<GTScanResult> data) {
        super(layoutResId, data);
    }

    /**
     * Empties the list before a new scan result is added.
     */
    public void cleanData() {
        getData().clear();
        notifyDataSetChanged();
    }

}

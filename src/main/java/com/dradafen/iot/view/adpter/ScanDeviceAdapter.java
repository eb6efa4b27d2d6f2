/*
 * Lists devices found by scanning, each with its name and an icon chosen by product id, and
 * grouped by wireless type. updateData swaps in fresh results for one wireless type and keeps rows
 * of the other types. setFullWidth makes rows a quarter of the screen width at their next bind.
 */
package com.dradafen.iot.view.adpter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.manager.scan.GTScanResult;
import com.dradafen.smart.manager.cmd.type.WirelessType;

import java.util.ArrayList;
import java.util.List;

public class ScanDeviceAdapter extends BaseQuickAdapter<GTScanResult, BaseViewHolder> {
    private boolean fullWidth;


    public ScanDeviceAdapter(int layoutResId, List<GTScanResult> data) {
        super(layoutResId, data);
    }



    /**
     * Replaces the rows of one wireless type with data; rows of the other types stay, in front.
     */
    public void updateData(WirelessType wirelessType, List<GTScanResult> data) {
        // Rows of the other types are collected first, so each update moves the updated type to
        // the end. Example: [x1 (type A), y1 (type B)] updated with type A and [x2, x3] becomes
        // [y1, x2, x3].
        List<GTScanResult> rows = new ArrayList<>();
        for (GTScanResult result : getData()) {
            if (result.wirelessType != wirelessType) {
                rows.add(result);
            }
        }
        rows.addAll(data);
        // The same list object is cleared and refilled, not replaced.
        getData().clear();
        getData().addAll(rows);
        notifyDataSetChanged();
    }

    /**
     * Only stores the flag. Rows already bound keep their width until they are bound again.
     */
    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    @Override
    protected void convert(BaseViewHolder helper, GTScanResult item) {
        int iconRes = DeviceIconRes.getDeviceIcon(item.getPid(), 2);
        helper.setText(R.id.item_title, item.getDeviceName())
                .setImageResource(R.id.item_icon, iconRes);
        if (fullWidth) {
            ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
            WindowManager manager = (WindowManager) App.getInstance().
                    getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(outMetrics);
            // Width is in pixels of the default display; for example, a display 1080 px wide gives
            // 270 per row. The params object is changed in place.
            params.width = outMetrics.widthPixels / 4;
        }

    }
}

/*
 * Displays a list of `DeviceModel` entries in rows built from the `item_success_device` layout.
 * `convert` fills each row with an icon chosen by product id, the device name and the MAC address,
 * and applies a tint to the check image. Because it extends `BaseItemDraggableAdapter`, the rows
 * can support dragging or swiping.
 */
package com.dradafen.iot.view.addDevice.mesh;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.List;

public class DeviceListAdapter extends BaseItemDraggableAdapter<DeviceModel, BaseViewHolder> {

    /**
     * The given list becomes the adapter's backing data.
     */
    public DeviceListAdapter(List<DeviceModel> data) {
        super(R.layout.item_success_device,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceModel item) {
        helper.setImageResource(R.id.item_icon, DeviceIconRes.getDeviceIcon(item.getProductId(),2));
        helper.setText(R.id.item_title,item.getDeviceName());
        helper.setText(R.id.item_hint,item.getDeviceMac());
        AppHelper.setImageTint(true,(ImageView) helper.getView(R.id.item_check));
    }

}

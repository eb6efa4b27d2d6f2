/*
 * Shows each infrared virtual device as one row with its name and an icon chosen from its type
 * string.
 */
package com.dradafen.iot.view.device.ir;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.smart.manager.model.VirtualDevice;

import java.util.List;

public class IRDeviceAdapter extends BaseQuickAdapter<IRDeviceAdapter.DeviceItem, BaseViewHolder> {


    public IRDeviceAdapter(List<DeviceItem> data) {
        super(R.layout.item_ir_device, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, DeviceItem item) {
        helper.setText(R.id.item_name, item.name);
        ImageView imageView = helper.getView(R.id.item_icon);
        // Type "AC" gives the air conditioner icon, "TV" the television icon and "STB" the dvb
        // icon. Anything else, such as "0" or null, gives the custom icon.
        int resId = (DeviceType.AC.getName().equals(item.type) ?
                R.mipmap.ic_air_conditioner :
                (DeviceType.TV.getName().equals(item.type) ?
                        R.mipmap.ic_room_television :
                        (DeviceType.STB.getName().equals(item.type)) ? R.mipmap.ic_dvb : R.mipmap.ic_custom));
        try {
            // Any failure while loading the icon is printed and does not stop the row from
            // binding.
            Glide.with(imageView).load(Integer.valueOf(resId)).into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class DeviceItem {
        String name;
        String type;
        Object device;

        /**
         * Copies name and type at call time, so later changes to the device show only after the
         * items are rebuilt; returns this for chaining.
         */
        public DeviceItem setDevice(VirtualDevice device) {
            this.name = device.getDeviceName();
            this.type = device.getDeviceType();
            this.device = device;
            return this;
        }
    }

}

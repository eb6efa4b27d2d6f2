/*
 * Binds each Bluetooth device bean to a list row: its name as title, the localized MAC-address
 * label joined by a colon to the address, and an icon loaded by Glide from the bean's icon source.
 */
package com.dradafen.iot.view.device.settings.bledevices;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.smart.bean.result.BleDeviceBean;

import java.util.List;

/**
 * 主机下面的蓝牙设备适配器
 */
public class BleDeviceAdapter extends BaseQuickAdapter<BleDeviceBean, BaseViewHolder> {
    public BleDeviceAdapter(int layoutResId, List<BleDeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BleDeviceBean item) {
        helper.setText(R.id.item_title, item.getDeviceName())
                .setText(R.id.item_content, App.getInstance().getString(R.string.device_setting_mac_address)+":"+item.getDeviceAddress());
        ImageView imageView = helper.getView(R.id.item_icon);
        // An exception while starting the icon load is printed, and the row keeps its text.
        try {
            Glide.with(imageView)
                    .load(item.getDeviceIcon())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

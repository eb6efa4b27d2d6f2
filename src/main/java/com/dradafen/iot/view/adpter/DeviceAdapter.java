/*
 * Renders each DeviceBean by looking up its PID in PidManager. The brand name becomes the title,
 * and the device manifest supplies the name and the icon.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.DeviceBean;
import com.dradafen.iot.manager.pid.PidManager;
import com.dradafen.iot.manifest.AbstractDeviceManifest;

import java.util.List;

/**
 * 设备
 */
public class DeviceAdapter extends BaseQuickAdapter<DeviceBean, BaseViewHolder> {
    public DeviceAdapter(int layoutResId, List<DeviceBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceBean bean) {
        String tag = PidManager.getInstance().getBrandType(bean.devicePid).getName();
        // The manifest is used without a null check, so every PID bound here must have one.
        AbstractDeviceManifest deviceManifest = PidManager.getInstance().getDeviceManifest(bean.devicePid);
        String name = deviceManifest.getDeviceName(bean.devicePid);
        int icon = deviceManifest.getDeviceConfig().getDeviceIcon(bean.devicePid);
        holder.setText(R.id.item_title, tag)
                .setText(R.id.item_hint, name)
                .setImageResource(R.id.item_icon, icon);
    }

    public void cleanData() {
        // This empties the adapter's own list in place and then redraws everything.
        getData().clear();
        notifyDataSetChanged();
    }
}

package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.GroupSwitchHelper;
import com.dradafen.iot.data.resource.DeviceIconRes;

import java.util.List;

public class DeviceSortAdapter extends BaseQuickAdapter<CardBean , BaseViewHolder> {




    public DeviceSortAdapter(int layoutResId, List<CardBean> data) {
        super(layoutResId, data);
    }



    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        // A row with neither a device nor a group is left unbound, so a recycled view keeps the
        // previous row's content.
        if (item.deviceModel == null && item.mGroupModel == null) {
            return;
        }

        String title;
        String room;
        int deviceImageResSmall;
        // A device takes precedence when both are set. Devices look up their icon with argument 2
        // and groups with argument 1.
        if (item.deviceModel != null) {
            String devUiId =item.deviceModel.getProductId();
            title = AppHelper.getDeviceName(item.deviceModel);
            room = AppHelper.getRoomName(item.deviceModel.getRoomId());
            deviceImageResSmall = DeviceIconRes.getDeviceIcon(devUiId, 2);
        } else {
            String devUiId =  GroupSwitchHelper.getGroupPidSafe(item.mGroupModel);
            title = item.mGroupModel.getGroupName();
            room = AppHelper.getRoomName(item.mGroupModel.getRoomId());
            deviceImageResSmall = DeviceIconRes.getDeviceIcon(devUiId, 1);
        }

        helper.setText(R.id.item_name, title);
        helper.setText(R.id.item_hint, room);
        helper.setImageResource(R.id.item_icon, deviceImageResSmall);
        // The first row never shows a sort handle. The handle is registered as a child click.
        helper.setVisible(R.id.item_sort, helper.getLayoutPosition() != 0);

        helper.addOnClickListener(R.id.item_sort);
    }
}

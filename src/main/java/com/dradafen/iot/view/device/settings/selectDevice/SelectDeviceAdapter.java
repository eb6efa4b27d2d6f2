/*
 * Draws SelectDeviceItem rows for the device picker: name, room name, an icon chosen by device
 * type, a check icon for the selection, and a background that marks disabled rows. It also counts,
 * sets and collects selections over all of its data.
 */
package com.dradafen.iot.view.device.settings.selectDevice;

import android.graphics.Color;
import android.text.Html;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceAdapter extends BaseItemDraggableAdapter<SelectDeviceItem, BaseViewHolder> {
    public SelectDeviceAdapter(List<SelectDeviceItem> data) {
        super(R.layout.item_card_condition_device, data);
    }

    @Override
    protected void convert(BaseViewHolder vh, SelectDeviceItem item) {
        int deviceIconRes;
        String deviceName = item.title;
        if (item.deviceType == 2) {
            deviceIconRes = DeviceIconRes.getDeviceIcon(item.icon, 2);
        } else {
            deviceIconRes = DeviceIconRes.getDeviceIcon(item.icon, 1);
        }

        vh.setText(R.id.item_title, deviceName)
                .setText(R.id.item_room, AppHelper.getRoomName(item.roomId))
                .setImageResource(R.id.item_icon, deviceIconRes);
        // Offline rows get a red offline prefix rendered from HTML, and binding them sets disabled
        // on the item. disabled is never set back to false here, and the fragment refuses taps on
        // disabled rows unless offline support is on.
        if (item.offline) {
            vh.setText(R.id.item_title, Html.fromHtml(AppHelper.wrapRedFont("[" + App.getInstance().getString(R.string.device_status_offline) + "]") + deviceName));
            item.disabled=true;
        }

        int imgRes = item.selected ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal;
        vh.setImageResource( R.id.item_check, imgRes);
        if (item.disabled) {
            vh.setBackgroundColor(R.id.item_view, Color.parseColor("#ffe8e8e8"));
        } else {
            vh.setBackgroundColor(R.id.item_view, Color.parseColor("#ffffffff"));
        }
        // Icon taps go to the fragment's child-click listener instead of the row click.
        vh.addOnClickListener(R.id.item_icon);

    }

    /**
     * Positions past the end are ignored.
     */
    public void toggleItem(int position) {
        if (getData().size() > position) {
            AppHelper.isFeatureY();
            getData().get(position).selected = !getData().get(position).selected;
            notifyItemChanged(position);
        }
    }


    /**
     * Offline items count here too, and an empty list gives 0 == 0, so the result is true.
     */
    public boolean isAllSelected() {
        return getSelectedCount() == getData().size();
    }

    public int getSelectedCount() {
        int i =0;
        for (SelectDeviceItem item:getData()){
            if (item.selected){
                i++;
            }
        }
        return i;
    }

    public void selectAll(boolean ok) {
        for (SelectDeviceItem item:getData()){
            item.selected = ok;
        }
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedIds () {
        List<Integer> ids = new ArrayList<>();
        for (SelectDeviceItem item: getData())
            if (item.selected) {
                ids.add(item.deviceId);
            }
        return ids;
    }
}

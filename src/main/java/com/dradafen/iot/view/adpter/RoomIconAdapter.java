/*
 * Offers a grid of room icons from DeviceIconRes and marks one selected position by tinting its
 * image. The constructor builds the rows itself and takes the starting selection.
 * setSelectedPosition moves the selection and redraws only the two rows it affects.
 */
package com.dradafen.iot.view.adpter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.data.resource.DeviceIconRes;
import com.dradafen.iot.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class RoomIconAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int selectedPosition = -1;

    public RoomIconAdapter(int position) {
        super(R.layout.item_room_icon);
        selectedPosition = position;
        List<ItemBean> icons = new ArrayList<>();
        // roomIconsPer is read at the same index, so it must be at least as long as roomIcons.
        for (int i = 0; i < DeviceIconRes.roomIcons.length; i++) {
            ItemBean icon = new ItemBean();
            icon.itemIcon = DeviceIconRes.roomIcons[i];
            icon.itemIconCheck = DeviceIconRes.roomIconsPer[i];
            icons.add(icon);
        }
        mData = icons;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        helper.setImageResource(R.id.item_icon, item.itemIcon);
        ImageView iconView = helper.getView(R.id.item_icon);
        // The tint depends on the layout position, not on the ItemBean, so reordering rows moves
        // the highlight.
        AppHelper.setImageTint(position == selectedPosition, iconView);

    }

    public void setSelectedPosition(int position) {
        // The old row is refreshed before the field changes so that it loses its tint. The new row
        // is refreshed after the change.
        notifyItemChanged(selectedPosition);
        selectedPosition = position;
        notifyItemChanged(selectedPosition);
    }

}

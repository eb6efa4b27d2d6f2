/*
 * Lists ItemBean rows in the item_room_add layout with their title. The row at selectedPosition
 * shows its checked icon, and every other row shows its normal icon.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class RoomAddAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * -1 matches no row position, so every row starts with its normal icon.
     */
    private int selectedPosition = -1;

    public RoomAddAdapter(List<ItemBean> data) {
        super(R.layout.item_room_add, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean entity) {
        int pos = helper.getLayoutPosition();
        helper.setImageResource(R.id.item_icon, pos == selectedPosition ? entity.itemIconCheck : entity.itemIcon)
                .setText(R.id.item_name, entity.itemTitle);
    }
}

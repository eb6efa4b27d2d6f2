/*
 * Shows a grid of icons with titles in which one row at a time shows a check mark. The caller
 * moves the check with setClickPosition, which redraws every row. convert compares each row's
 * layout position with the stored index.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class AutoIconAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    /**
     * Starts at 0, so the first row shows the check until setClickPosition is called.
     */
    private int selectedPosition;

    public AutoIconAdapter(List<ItemBean> data) {
        super(R.layout.item_auto_image, data);
    }

    /**
     * Moves the check to position and redraws every row, so the old check is cleared.
     */
    public void setClickPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean item) {
        // Layout position is compared, not an item id, so the check stays with a position if the
        // data list is reordered.
        int position = holder.getLayoutPosition();
        holder.setText(R.id.item_name, item.itemTitle)
                .setImageResource(R.id.item_icon, item.itemIcon)
                .setVisible(R.id.item_check, position == selectedPosition);
    }
}

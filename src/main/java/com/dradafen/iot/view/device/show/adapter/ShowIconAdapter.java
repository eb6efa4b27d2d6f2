/*
 * Icon grid with a single selected position, marked by showing the item_select view on that row
 * alone.
 */
package com.dradafen.iot.view.device.show.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ShowIconAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int selectedPosition = 0;

    public ShowIconAdapter(List<ItemBean> data, int selected) {
        super(R.layout.item_show_icon, data);
        selectedPosition = selected;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ItemBean itemBean) {
        int position = baseViewHolder.getLayoutPosition();
        // The layout position is compared with selectedPosition, so the mark follows the row's
        // current place in the list.
        baseViewHolder.setImageResource(R.id.item_icon, itemBean.itemIcon).setVisible(R.id.item_select, position == selectedPosition);
    }

    public void setSelectedPosition(int selectedPosition) {
        // The old row is refreshed before the field changes and the new row after it, so the mark
        // moves from one row to the other without redrawing the whole list.
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;

        notifyItemChanged(this.selectedPosition);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }
}

/*
 * Lists icons with titles and marks one row as selected. The selection is given at construction
 * and moved with setSelectedPosition.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class IconAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int selectedPosition = 0;

    public IconAdapter(List<ItemBean> data,int position) {
        super(R.layout.item_icon, data);
        selectedPosition = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();

        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_icon, item.itemIcon)
                .setVisible(R.id.item_select, position == selectedPosition);
    }

    /**
     * Notifies the old row before updating the field and the new row after, so both rebind: the
     * old one hides its mark and the new one shows it. Picking the same position refreshes that
     * row twice.
     */
    public void setSelectedPosition(int selectedPosition) {
        notifyItemChanged(this.selectedPosition);
        this.selectedPosition = selectedPosition;
        notifyItemChanged(selectedPosition);
    }
}

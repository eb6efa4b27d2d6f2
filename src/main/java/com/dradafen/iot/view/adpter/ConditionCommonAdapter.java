/*
 * Binds AutoBean rows in a draggable list. Type 0 rows set the title only, while every other type
 * shows an icon, a name, two hints and a trailing image. That image is the select icon at
 * checkedPosition and the next arrow elsewhere.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.AutoBean;

public class ConditionCommonAdapter extends BaseItemDraggableAdapter<AutoBean, BaseViewHolder> {


    /**
     * As an int field it starts at 0, so adapter position 0 shows the select icon until this is
     * changed.
     */
    int checkedPosition;


    @Override
    protected void convert(BaseViewHolder helper, AutoBean item) {
        if (item.itemType == 0) {
            helper.setText(R.id.item_title, item.itemName);
        } else {
            int position = helper.getAdapterPosition();
            helper
                    .setImageResource(R.id.item_icon, item.itemIcon)
                    .setImageResource(R.id.item_next,position == checkedPosition ? R.mipmap.ic_day_select : R.mipmap.ic_next)
                    .setText(R.id.item_title, item.itemName)
                    .setText(R.id.item_hint, item.itemHint)
                    .setText(R.id.item_hint2, item.itemHint2);
        }
    }

    /**
     * Passes null data to the base, so rows must be supplied later through the base adapter's data
     * methods.
     */
    protected ConditionCommonAdapter() {
        super(null);
    }
}

/*
 * Shows background image choices from each ItemBean's icon and marks the row at selectedPosition
 * with a check.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

public class HomeBgAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * Layout position whose check mark is visible; it starts at 0.
     */
    private int selectedPosition;

    protected HomeBgAdapter() {
        super(R.layout.item_auto_image);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();

        helper.setImageResource(R.id.item_icon, item.itemIcon)
                .setVisible(R.id.item_check, position == selectedPosition);
    }
}

/*
 * Sortable list of shows with an always-visible, clickable sort handle. getIdLongs reads the rows'
 * ids in their current order.
 */
package com.dradafen.iot.view.device.show.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ShowSortAdapter2 extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public ShowSortAdapter2(List<ItemBean> data) {
        super(R.layout.item_sort_show2, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ItemBean itemBean) {
        baseViewHolder
                .setText(R.id.item_name, itemBean.itemTitle)
                .setImageResource(R.id.item_icon, itemBean.itemIcon)
                .setVisible(R.id.item_sort, true)
                .addOnClickListener(R.id.item_sort);
    }

    public long[] getIdLongs() {
        // The array follows the data list's current order, so moves made on that list appear in
        // the result. An empty list gives an empty array.
        long[] orderArray = new long[getData().size()];
        for (int i = 0; i < getData().size(); i++) {
            orderArray[i] = getData().get(i).idLong;
        }
        return orderArray;
    }

}

/*
 * Shows ItemBean rows wrapping DIY scenes in a sortable list, and getModes reads their scene modes
 * back in list order.
 */
package com.dradafen.iot.view.device.colorful_light_strip.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.view.device.colorful_light_strip.bean.DIYSceneBean;

import java.util.List;

public class MixDIYSortAdapter extends BaseQuickAdapter<ItemBean , BaseViewHolder > {
    private List<ItemBean> items;

    public MixDIYSortAdapter(List<ItemBean> data) {
        super(R.layout.item_sort_diy , data);
        items = data;
    }

    @Override
    protected void convert( BaseViewHolder helper , ItemBean item) {
        helper.setText(R.id.item_name , item.itemTitle);
        // The first row has no sort handle, and clicks on the handle of the other rows go to the
        // adapter's child click listener.
        helper.setVisible(R.id.item_sort , helper.getLayoutPosition() != 0);
        helper.addOnClickListener(R.id.item_sort);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public int[] getModes() {
        int[] modes = new int[items.size()];
        for (int i = 0; i < items.size(); i++) {
            // Every item's model must be a DIYSceneBean or the cast throws; rows with modes 4, 7
            // and 2 give {4, 7, 2}.
            modes[i] = ((DIYSceneBean) items.get(i).model).getMode();
        }
        return modes;
    }
}

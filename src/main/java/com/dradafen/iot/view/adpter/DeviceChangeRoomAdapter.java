/*
 * Shows a single-choice list of ItemBean rows with a tinted check icon for the checked one.
 * selectPosition moves the check by comparing bean ids, and getCheckedItem reads it back.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class DeviceChangeRoomAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    public DeviceChangeRoomAdapter(List<ItemBean> list) {
        super(R.layout.item_list_change_room, list);


    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean item) {
        // The icon's visibility follows the bean's itemCheck, so the data list alone holds the
        // selection.
        holder.setVisible(R.id.iv_select, item.itemCheck)
                .setText(R.id.tv_title, item.itemTitle);

        AppHelper.setHolderImageTint(true, holder, R.id.iv_select);


    }

    public void selectPosition(int position) {
        ItemBean item = getItem(position);
        List<ItemBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            // Matching is by id, not position, so every row that shares the tapped row's id ends
            // up checked.
            if (data.get(i).id == item.id) {
                data.get(i).itemCheck = true;
            } else {
                data.get(i).itemCheck = false;
            }
        }
        notifyDataSetChanged();
    }

    public ItemBean getCheckedItem() {
        List<ItemBean> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).itemCheck) {
                return data.get(i);
            }
        }
        // Returns the first checked row only, or null when none is checked.
        return null;
    }
}

/*
 * Checkable list of shows. The check image follows each item's itemCheck, and the helpers read or
 * set that flag across all rows.
 */
package com.dradafen.iot.view.device.show.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class ShowSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public ShowSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_select_show, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ItemBean itemBean) {
        baseViewHolder.setImageResource(R.id.item_icon, itemBean.itemIcon)
                .setText(R.id.item_title, itemBean.itemTitle);
        baseViewHolder.setImageResource(R.id.item_check, itemBean.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }

    public int[] getCheckedIds() {
        List<ItemBean> data = getData();
        List<Integer> selectedList = new ArrayList<>();
        for (ItemBean item : data) {
            if (item.itemCheck) selectedList.add(item.id);
        }
        // An empty selection goes through toIntArrayOrEmpty, so callers get an array they can read
        // even when nothing is checked.
        return AppHelper.toIntArrayOrEmpty(selectedList);
    }

    public int getCheckedCount() {
        int result = 0;
        List<ItemBean> data = getData();
        for (ItemBean item : data) {
            if (item.itemCheck) result++;
        }
        return result;
    }

    /**
     * Sets every row to the given state and returns the total row count, which equals the data
     * size, so callers can tell how many rows were affected whichever way they were set.
     */
    public int setAllChecked(boolean check) {
        int result = 0;
        List<ItemBean> data = getData();
        for (ItemBean item : data) {
            result++;
            item.itemCheck = check;
        }
        notifyDataSetChanged();
        return result;
    }
}

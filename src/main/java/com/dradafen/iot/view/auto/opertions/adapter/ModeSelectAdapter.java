/*
 * List adapter for mode choices. Each ItemBean shows its title and a selected or normal check icon
 * chosen by itemCheck, and getCheckedPosition reports which row is checked. The caller passes in
 * the row layout id.
 */
package com.dradafen.iot.view.auto.opertions.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ModeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    public ModeSelectAdapter(List<ItemBean> items, int layoutResId) {
        super(layoutResId,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select: R.mipmap.ic_day_normal);
    }

    /**
     * Scans from the top and returns the first checked index, so with several checked rows only
     * the lowest counts. It returns -1 when no row is checked or the list is empty.
     */
    public int getCheckedPosition(){
        for (int i = 0; i < getData().size(); i++) {
            ItemBean itemBean = getData().get(i);
            if (itemBean.itemCheck){
                return i;
            }
        }
        return -1;
    }
}

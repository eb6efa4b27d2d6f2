/*
 * Lists settings rows with a fixed dark title and no selection mark. Callers read and replace a
 * row's hint by position.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ItemNoSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * Nothing in this class changes it, so convert always takes the 0 branch and sets the hint
     * text.
     */
    private int hintMode = 0;

    public ItemNoSelectAdapter(List<ItemBean> data){
        super(R.layout.item_time_set, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtils.debug(TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
        int position = helper.getLayoutPosition();
        String itemTitle = item.itemTitle;
        String itemHint = item.itemHint;
        // Every title uses the same fixed dark gray, since there is no selected row.
        int color = Color.parseColor("#333333");


        helper.setText(R.id.item_title, itemTitle)
                .setTextColor(R.id.item_title, color)
                .setVisible(R.id.item_select, false);

        if (hintMode == 0) {
            helper.setText(R.id.item_hint, itemHint);
        } else if (hintMode == 1) {
            helper.setVisible(R.id.item_hint, false);
            helper.setVisible(R.id.item_next, false);
        }
        if(position==getData().size()){
            helper.setVisible(R.id.item_line,false);
        }
    }

    /**
     * Reads straight from the adapter's data list. A position outside it throws
     * IndexOutOfBoundsException from List.get.
     */
    public String getItemHint(int position) {
        List<ItemBean> dataList = getData();
        ItemBean itemBean = dataList.get(position);
        return itemBean.itemHint;
    }

    /**
     * Changes the bean in place, then redraws every row so the new hint appears. The same bounds
     * rule as getItemHint applies.
     */
    public void setItemHint(int position, String itemHint) {
        List<ItemBean> dataList = getData();
        dataList.get(position).itemHint = itemHint;
        notifyDataSetChanged();
    }



}

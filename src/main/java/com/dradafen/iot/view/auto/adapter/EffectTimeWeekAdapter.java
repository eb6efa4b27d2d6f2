/*
 * Shows one checkbox per weekday item and packs the checked states back into an int bit mask for
 * ConditionTimingActivity.
 */
package com.dradafen.iot.view.auto.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class EffectTimeWeekAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public EffectTimeWeekAdapter(List<ItemBean> itemBeans) {
        super(R.layout.item_repeat, itemBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        CheckBox cbItem = helper.getView(R.id.cb_item);
        cbItem.setText(item.itemTitle);
        cbItem.setChecked(item.itemCheck);
    }
    /**
     * Writes item 0 as the most significant bit, then items from the last one down to item 1,
     * which undoes the order ConditionTimingActivity builds the list in. For example, 7 items with
     * only items 0 and 1 checked give "1000001", which parses to 65. Needs at least one item,
     * because get(0) throws on an empty list.
     */
    public int getWeekBits(){
        List<ItemBean>data =getData();
        StringBuffer stringBuffer =new StringBuffer();
        int sunCheck =getData().get(0).itemCheck ? 1 : 0;
        stringBuffer.append(sunCheck);
        for (int i=data.size()-1;i>=1;i--){
            int check=data.get(i).itemCheck? 1:0;
            stringBuffer.append(check);
        }
        return Integer.parseInt(stringBuffer.toString(),2);
    }
}

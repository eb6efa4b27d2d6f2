/*
 * Binds a list of title and hint rows to item_effect_time_set and colours every title by one
 * shared highlight flag. Callers read and rewrite a row's hint by position, and each write or flag
 * change refreshes the whole list; ConditionTimingActivity uses it for its single execution-time
 * row.
 */
package com.dradafen.iot.view.auto.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class EffectTimeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * Shared by all rows: true paints titles text_black and false paints them text_uncheck; it
     * starts as false.
     */
    boolean highlight ;

    public EffectTimeSelectAdapter(List<ItemBean> itemBeans) {
        super(R.layout.item_effect_time_set, itemBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int i = helper.getLayoutPosition();
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setTextColor(R.id.item_title, highlight? App.getInstance().getResources().getColor(R.color.text_black):App.getInstance().getResources().getColor(R.color.text_uncheck));
        helper.setText(R.id.item_hint, item.itemHint);
       if (i==getData().size()){
           helper.setVisible(R.id.item_line,false);
       }

    }

    public String getItemHint(int position){
        return getData().get(position).itemHint;
    }

    /**
     * Changes the backing ItemBean in place, so later getItemHint calls return the new text; the
     * position must be inside the data or get throws.
     */
    public void setItemHint(int position,String hint){
        getData().get(position).itemHint=hint;
        notifyDataSetChanged();
    }

    public void setHighlight(boolean highlight) {
        this.highlight = highlight;
        notifyDataSetChanged();
    }

    public boolean isHighlight() {
        return highlight;
    }
}

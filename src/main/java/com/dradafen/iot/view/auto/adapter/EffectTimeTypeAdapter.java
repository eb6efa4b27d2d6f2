/*
 * Shows selectable type rows from item_effect_time_type, each with a title, an optional hint and a
 * check image picked from itemCheck.
 */
package com.dradafen.iot.view.auto.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class EffectTimeTypeAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public EffectTimeTypeAdapter(List<ItemBean> itemBeans) {
        super(R.layout.item_effect_time_type, itemBeans);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setText(R.id.item_hint, item.itemHint);
        // TextUtils.isEmpty counts null as empty, so a null hint gets the same visibility as an
        // empty one.
        helper.setGone(R.id.item_hint, !TextUtils.isEmpty(item.itemHint));
       helper.setImageResource(R.id.item_select,item.itemCheck? R.mipmap.ic_day_select:R.mipmap.ic_day_normal);
    }
}

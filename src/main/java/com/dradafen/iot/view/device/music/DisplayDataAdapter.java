/*
 * Binds each ItemBean to one list row: its title, an icon picked by its type, and a sort button
 * whose clicks go to the adapter's child-click listener.
 */
package com.dradafen.iot.view.device.music;

import android.annotation.SuppressLint;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class DisplayDataAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public DisplayDataAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_name,item.getItemTitle());
        helper.addOnClickListener(R.id.item_sort);
        // itemType 1 picks the manual icon; any other value, including 0, picks the auto icon.
        helper.setImageResource(R.id.item_icon,item.itemType == 1?R.mipmap.ic_smartcreen_manual_wisdom:R.mipmap.ic_smartcreen_auto_wisdom);
        // The sort button is hidden at layout position 0, so rows must be rebound after a reorder
        // to update it.
        helper.setVisible(R.id.item_sort,helper.getLayoutPosition() != 0);
        helper.setGone(R.id.item_hint,false);
    }
}

/*
 * Fills each item_color row, whose root view is cast to CircularView, with the bean's itemIcon
 * value as its paint colour. The values 0xffffff and -1 are swapped for 0xFFF4F4F4 when
 * useFallbackColor is set.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.CircularView;

import java.util.List;

public class ColorAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    public ColorAdapter(List<ItemBean> list) {
        super(R.layout.item_color, list);
    }

    public ColorAdapter(List<ItemBean> list, boolean useColorCheck) {
        super(R.layout.item_color, list);
        this.useFallbackColor = useColorCheck;
    }

    /**
     * False unless the two-argument constructor is given true.
     */
    boolean useFallbackColor = false;

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        helper.getLayoutPosition();
        ((CircularView) helper.itemView).setPaintColor(item.itemIcon);
        // For example, itemIcon -1 paints 0xFFF4F4F4 with the flag on and -1 unchanged with it
        // off; every other value is painted as is.
        if (item.itemIcon == 0xffffff || item.itemIcon == -1) {
            ((CircularView) helper.itemView).setPaintColor(useFallbackColor ? 0xFFF4F4F4 : item.itemIcon);
        } else {
            ((CircularView) helper.itemView).setPaintColor(item.itemIcon);
        }
    }
}

/*
 * Draws each ItemBean as a row with its title and a check icon, ic_day_select when itemCheck is
 * set and ic_day_normal otherwise. Clicks flip itemCheck outside this class, and a full redraw
 * updates the icons.
 */
package com.dradafen.iot.view.auto.execute;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class WisdomSelectAdapter extends BaseQuickAdapter<ItemBean,BaseViewHolder> {
    public WisdomSelectAdapter(List<ItemBean> list,int layoutID) {
        // The super constructor takes the layout first, so the arguments are passed in the
        // opposite order from this constructor.
        super(layoutID,list);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean menuBean) {
        holder.setText(R.id.item_title,menuBean.itemTitle);
        holder.setImageResource(R.id.item_check, menuBean.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }
}

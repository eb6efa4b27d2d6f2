/*
 * Shows log entries as a timeline of day, time and detail texts. The first row gets the
 * current-entry icon and all later rows a dot.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class LogAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public LogAdapter(List<ItemBean> data) {
        super(R.layout.item_imp_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        String itemTitle = item.itemTitle;
        boolean itemCheck = item.itemCheck;
        String itemHint = item.itemHint;
        String itemHint2 = item.itemHint2;
        // Position 0 means the top row, so after the data is reordered the current icon follows
        // whichever entry is first.
        int icon = position == 0 ? R.mipmap.ic_log_current : R.mipmap.ic_log_dot;
        helper.setText(R.id.item_day, itemTitle)
                .setImageResource(R.id.item_icon, icon)
                .setText(R.id.item_time, itemHint)
                .setText(R.id.item_hint, itemHint2);

    }


}

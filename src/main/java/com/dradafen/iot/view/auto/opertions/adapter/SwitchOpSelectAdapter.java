/*
 * Shows switch operation rows in the item_execute_switch_op layout. Each row has its title and, as
 * content, the row's hint or the common_clock_page_un_set string.
 */
package com.dradafen.iot.view.auto.opertions.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class SwitchOpSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {



    public SwitchOpSelectAdapter(List<ItemBean> items) {
        super(R.layout.item_execute_switch_op,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        // TextUtils.isEmpty is true for both null and "", so either falls back to the
        // common_clock_page_un_set string. A hint of a single space is shown as is.
        if (!TextUtils.isEmpty(item.itemHint)) {
            helper.setText(R.id.item_content, item.itemHint);
        } else {
            helper.setText(R.id.item_content, R.string.common_clock_page_un_set);
        }
    }
}

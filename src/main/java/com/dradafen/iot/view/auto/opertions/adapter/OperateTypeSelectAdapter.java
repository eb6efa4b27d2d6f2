/*
 * Shows operation type rows in the item_execute_type layout. Each row has its title plus a content
 * text, which is the row's hint or the common_clock_page_un_set string when there is no hint; the
 * content is visible only when itemContentVisible is true.
 */
package com.dradafen.iot.view.auto.opertions.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class OperateTypeSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {


    public OperateTypeSelectAdapter(List<ItemBean> items) {
        super(R.layout.item_execute_type,items);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setVisible(R.id.item_content, item.itemContentVisible);
        // Only null falls back to the common_clock_page_un_set string, so an empty hint shows as
        // empty text. SwitchOpSelectAdapter differs here, since it also treats "" as unset.
        if (item.itemHint == null) {
            helper.setText(R.id.item_content, R.string.common_clock_page_un_set);
        } else {
            helper.setText(R.id.item_content, item.itemHint);
        }
    }


}

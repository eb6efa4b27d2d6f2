/*
 * Renders one sort row per ItemBean: the title is shown, the icon is hidden, and the move-to-top
 * button appears on every row except the first. It registers the child clicks that
 * AutoMeshSortActivity handles.
 */
package com.dradafen.iot.view.auto.mesh;

import app.helper.AppHelper;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class AutoMeshSortAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<ItemBean, com.chad.library.adapter.base.BaseViewHolder> {

    public AutoMeshSortAdapter(int resId, List<ItemBean> list) {
        super(resId, list);

    }


    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtils.info(TAG, AppHelper.newBuilder("item.id:").append(item.id).toString());
        helper.setVisible(R.id.item_icon, false);
        helper.setText(R.id.item_name, item.itemTitle);
        // The first row is already at the top, so its sort button is hidden; moves therefore need
        // a full rebind to update it.
        helper.setVisible(R.id.item_sort,helper.getLayoutPosition() != 0);
        helper.addOnClickListener(R.id.item_sort);
        // Registers a long click on the row view as well as the sort button click.
        helper.addOnLongClickListener(R.id.item_view);
    }
}

/*
 * Shows ItemBean rows in the item_week layout with exactly one selected row, marked by the select
 * icon. The adapter registers itself as its own item-click listener, so a tap updates
 * selectedPosition and redraws every row.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class GatewayAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder>
        implements BaseQuickAdapter.OnItemClickListener {


    /**
     * Starts at 0, so the first row shows as selected before any tap.
     */
    int selectedPosition;

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        boolean select = position == selectedPosition;
        helper.setText(R.id.item_title, item.itemTitle).setImageResource(R.id.item_check, select ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A full redraw is used because the previously selected row's position is not kept.
        selectedPosition = position;
        notifyDataSetChanged();

    }

    public GatewayAdapter(List<ItemBean> data) {
        super(R.layout.item_week, data);
        // The adapter listens to its own clicks, so a tap moves the selection.
        setOnItemClickListener(this);
    }
}

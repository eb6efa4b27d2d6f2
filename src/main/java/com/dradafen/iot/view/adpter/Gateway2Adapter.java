/*
 * Shows gateways with an optional single selection: title, icon, hint, an offline suffix, a select
 * icon and a background that depends on itemEnable. toggleSelection selects a row or clears the
 * selection when the same row is tapped again. getSelectedPosition and getSelectedId read the
 * result back. The AppHelper used here is the one imported from app.helper.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

import app.helper.AppHelper;

public class Gateway2Adapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    int selectedPosition = -1;
    /**
     * Only hides or shows the select icon; the selection itself is still tracked.
     */
    boolean showSelect = true;

    public Gateway2Adapter(List<ItemBean> list) {
        super(R.layout.item_device_gateway, list);
    }


    public void setShowSelect(boolean showSelect) {
        // No redraw is requested, so the change reaches only rows bound after this call.
        this.showSelect = showSelect;
    }

    public void toggleSelection(int position) {
        // For example, with 2 selected, toggling 2 gives -1 and toggling 4 gives 4.
        selectedPosition = selectedPosition == position ? -1 : position;
        notifyDataSetChanged();

    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        boolean select = position == selectedPosition;
        String brandName = item.itemTitle;

        // Offline rows get the offline string wrapped in parentheses; online rows get an empty
        // string.
        String string = item.itemEnable ? "" : AppHelper.newBuilder("(").append(App.getInstance().getString(R.string.device_status_offline)).append(")").toString();


        helper
                .setText(R.id.item_title, brandName)
                .setImageResource(R.id.item_icon, item.itemIcon)
                .setText(R.id.item_hint, item.itemHint)
                .setText(R.id.item_state, string)
                .setImageResource(R.id.item_select, select ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                .setVisible(R.id.item_select, showSelect)
                .setBackgroundRes(R.id.item_view, item.itemEnable ? R.drawable.item_select_gateway_bg : R.drawable.item_select_gateway_bg_disable);

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public int getSelectedId(){
        // Needs a selection: with selectedPosition -1 the list lookup throws.
        return  getData().get(selectedPosition).id;
    }
}

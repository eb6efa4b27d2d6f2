/*
 * Shows device type tabs and highlights the selected one. setCheck and getCheckPosition are
 * aliases of the selected-position accessors.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class ManualDeviceTypeAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {

    private int selectedPosition = 0;

    public ManualDeviceTypeAdapter(List<ItemBean> data) {
        super(R.layout.item_manual_device_type, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        // For the selected row, the title uses the accent color on a white background; others use
        // normal text on white_f6.
        int position = helper.getAdapterPosition();
        int color = position == selectedPosition ? R.color.colorAccent : R.color.text_normal;
        int bgd = position == selectedPosition ? R.color.white : R.color.white_f6;
        // Turns the color resource ids into color ints, reusing the same variables.
        color = AppHelper.getColor2(color);
        bgd = AppHelper.getColor2(bgd);
        helper.setText(R.id.item_title, item.itemTitle)
                .setTextColor(R.id.item_title, color)
                .setBackgroundColor(R.id.item_title, bgd);

    }

    /**
     * Redraws every row, because the previously selected tab must lose its highlight as well.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setCheck(int position) {
        setSelectedPosition(position);
    }

    public int getCheckPosition() {
        return selectedPosition;
    }
}

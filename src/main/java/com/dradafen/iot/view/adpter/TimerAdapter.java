/*
 * Shows timer options as buttons with at most one highlighted. While selection is enabled, the row
 * at selectedPosition gets white text and the selected background, and every other row gets grey
 * text and the plain background. Each setter redraws all rows, because convert works out the
 * highlight from each row's layout position.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class TimerAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * Starts at 0, so the first row is highlighted before any choice is made; -1 highlights no
     * row.
     */
    private int selectedPosition = 0;
    private boolean selectable = true;

    public TimerAdapter(List<ItemBean> data) {
        super(R.layout.item_device_timer, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        int textColor = Color.parseColor("#555555");
        int bgResId = R.drawable.shape_button_timer;
        // Turning selectable off hides the highlight but keeps selectedPosition, so turning it
        // back on shows the same row again.
        if (selectable && position == selectedPosition) {
            textColor = Color.parseColor("#ffffff");
            bgResId = R.drawable.shape_button_timer_select;
        }

        helper.setText(R.id.item_title, item.itemTitle)
                .setTextColor(R.id.item_title, textColor)
                .setBackgroundRes(R.id.item_view, bgResId);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        notifyDataSetChanged();//刷新
    }

    public void setClickPosition(int position) {
        setSelectedPosition(position);
    }

    public void setEnable(boolean enable) {
        setSelectable(enable);
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

}

/*
 * Shows a grid of colour swatches drawn from each row's itemIcon value and frames the selected
 * position. setSelectedPosition stores the choice and redraws every row. getColorMap exports the
 * non-zero colours as hex strings keyed by position.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.drawable.GradientDrawable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.LinkedHashMap;
import java.util.List;

public class SquareColorAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    int selectedPosition = -1;

    public SquareColorAdapter(List<ItemBean> data) {
        super(R.layout.item_color_square, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        // A new rounded-rectangle drawable is built on every bind, and its corner radius is in
        // pixels.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(5);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        // white is drawn as light grey so it stays visible
        if (item.itemIcon == 0xffffff || item.itemIcon == -1) {
            gradientDrawable.setColor(0xfff4f4f4);
        } else {
            gradientDrawable.setColor(item.itemIcon);
        }

        helper.setImageDrawable(R.id.item_color, gradientDrawable);
        // Setting the background to 0 clears any selection frame left on a recycled view.
        if (selectedPosition == position) helper.setBackgroundRes(R.id.item_view, R.mipmap.ic_coloredlights_select);
        else helper.setBackgroundRes(R.id.item_view,0);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Keys use the index plus one and zero entries are skipped, so gaps remain. For example,
     * [0xff0000, 0, 0x00ff00] gives customColor1 "#ff0000" and customColor3 "#ff00", because
     * Integer.toHexString drops leading zeros. A -1 entry becomes "#ffffffff".
     */
    public LinkedHashMap<String, String> getColorMap() {
        LinkedHashMap<String, String> colors = new LinkedHashMap<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemIcon != 0) colors.put(new StringBuilder().append("customColor").append(i + 1).toString(), new StringBuilder().append("#").append(Integer.toHexString(mData.get(i).itemIcon)).toString());
        }
        return colors;

    }

}

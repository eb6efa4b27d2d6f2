/*
 * Tells the grid how many columns each menu item covers, reading the item type from the activity's
 * menuItems at the same position.
 */
package com.dradafen.iot.view.device.colorful_light_strip;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dradafen.iot.data.bean.ItemBean;

class ColorfulSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final ColorfulLightStripActivity activity;

    ColorfulSpanSizeLookup(ColorfulLightStripActivity colorfulLightStripActivity) {
        this.activity = colorfulLightStripActivity;
    }

    /* 设置菜单项的跨列数 */
    @Override
    public int getSpanSize(int position) {
        ItemBean itemBean = (ItemBean) this.activity.menuItems.get(position);
        // Types 1 and 2 take 4 columns and every other type takes one. For example, an item of
        // type 0 spans 1 and an item of type 2 spans 4.
        return (itemBean.itemType == 1 || itemBean.itemType == 2) ? 4 : 1;
    }
}

/*
 * Tells a GridLayoutManager how many spans each row of the activity's itemList uses, reading the
 * item type at that position.
 */
package com.dradafen.iot.view.device.show;

import androidx.recyclerview.widget.GridLayoutManager;

import com.dradafen.iot.data.bean.ItemBean;

class CWLightSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final CWLightShowActivity activity;

    CWLightSpanSizeLookup(CWLightShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getSpanSize(int position) {
        // item types 1 and 2 take the whole row
        int itemType = ((ItemBean) activity.itemList.get(position)).itemType;
        // Header types get 4 spans and every other type gets 1, so the result depends on the grid
        // having 4 spans per row.
        return itemType == 1 || itemType == 2 ? 4 : 1;
    }
}

/*
 * Sizes each grid cell for the quick adapter by reading the item type at that position in the
 * fragment's dataAdapter, so every element there must be an ItemBean. Types other than 1 take a
 * single column.
 */
package com.dradafen.iot.view.addDevice.fragment;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.data.bean.ItemBean;

class ManualDeviceSpanSizeLookup implements BaseQuickAdapter.SpanSizeLookup {

    final ManualDeviceFragment fragment;


    ManualDeviceSpanSizeLookup(ManualDeviceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
        // Items of type 1 span the full row of three columns
        return ((ItemBean) fragment.dataAdapter.getData().get(i)).itemType == 1 ? 3 : 1;
    }
}

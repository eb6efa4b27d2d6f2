/*
 * Picks the row layout type for each device entry by returning the type number stored on the entry
 * itself, for a multi-type list.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.data.bean.CommonDeviceBean;

class CommonDeviceItemTypeDelegate extends MultiTypeDelegate<CommonDeviceBean> {
    CommonDeviceItemTypeDelegate(CommonDeviceManagerAdapter adapter) {
    }

    @Override
    protected int getItemType(CommonDeviceBean item) {
        return item.itemType;
    }
}

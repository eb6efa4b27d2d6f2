/*
 * Picks the row layout type for each menu entry by returning the type number the entry already
 * carries.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.data.bean.ItemBean;

class ShowMenuItemTypeDelegate extends MultiTypeDelegate<ItemBean> {
    ShowMenuItemTypeDelegate(ShowMenuAdapter adapter) {
    }

    @Override
    protected int getItemType(ItemBean entity) {
        return entity.itemType;
    }
}

/*
 * Handles a pick from a bottom list dialog for one row of OperateTypeSelectActivity. It writes the
 * chosen label as the row's hint and a command value derived from the dialog index, then redraws
 * the adapter so the row shows the new hint.
 */
package com.dradafen.iot.view.auto.opertions;

import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.dialog.BottomListDialog;
import com.dradafen.iot.ui.dialog.DialogItem;

class OptionSelectListener implements BottomListDialog.OnBottomItemListener {

    final OperateTypeSelectActivity activity;
    final ItemBean bean;
    final int position;

    OptionSelectListener(OperateTypeSelectActivity activity, ItemBean bean, int position) {
        this.activity = activity;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onItemSelected(BottomListDialog dialog, int index, DialogItem item) {
        bean.itemHint = item.getLabel();
        if (position == 3) {
            // index 0 -> cmdValue "1", any other index -> cmdValue "0"
            bean.cmdValue = String.valueOf(index == 0 ? 1 : 0);
        } else {
            // Other rows store the one-based index, so picking the third entry (index 2) stores
            // "3".
            bean.cmdValue = String.valueOf(index + 1);
        }
        activity.adapter.notifyDataSetChanged();
    }
}

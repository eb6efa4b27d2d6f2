/*
 * Applies a temperature picked in an option dialog to an ItemBean of OperateTypeSelectActivity. It
 * stores the raw selection as the command value and a ℃ hint, then refreshes the list.
 */
package com.dradafen.iot.view.auto.opertions;

import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.dialog.OptionPickDialog;

class TemperatureValueListener implements OptionPickDialog.OptionPickListener {

    final OperateTypeSelectActivity activity;
    final ItemBean bean;

    TemperatureValueListener(OperateTypeSelectActivity activity, ItemBean bean) {
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onOptionPicked(String selection) {
        // parseDouble reformats the label, so "26" shows as "26.0℃" while cmdValue keeps "26". A
        // non-numeric selection throws NumberFormatException before either field changes.
        bean.itemHint = Double.parseDouble(selection) + "℃";
        bean.cmdValue = selection;
        activity.adapter.notifyDataSetChanged();
    }
}

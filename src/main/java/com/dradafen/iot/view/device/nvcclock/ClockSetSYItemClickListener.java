/*
 * Handles taps on timing action rows, where each row's ItemBean carries an array of
 * BaseTimingActionBean as its model. A row with one action becomes checked after all checks in the
 * activity's actionAdapter are cleared. A row with more actions opens an AlertTimingDialog, and
 * the chosen answer decides which of the first two actions is checked. Both paths then redraw the
 * list through the tapped adapter.
 */
package com.dradafen.iot.view.device.nvcclock;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.dialog.AlertTimingDialog;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

class ClockSetSYItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ClockSetSYActivity activity;

    ClockSetSYItemClickListener(ClockSetSYActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, int i) {
        ItemBean itemBean = (ItemBean) adapter.getItem(i);
        final BaseTimingActionBean[] actions = (BaseTimingActionBean[]) itemBean.model;
        // clearChecked runs before the single action is checked, so any earlier choice in the
        // activity's actionAdapter is dropped.
        if (actions.length == 1) {
            activity.actionAdapter.clearChecked();
            actions[0].setChecked(true);
            adapter.notifyDataSetChanged();
        } else {
            new AlertTimingDialog(activity, new AlertTimingDialog.OnTimingSelectedListener() {
                @Override
                public void onTimingSelected(AlertTimingDialog alertTimingDialog, int i, String s) {
                    // "1" checks the second action, "0" checks the first, and any other answer
                    // unchecks both. Checks on other rows are not cleared on this path.
                    if ("1".equals(s)) {
                        actions[0].setChecked(false);
                        actions[1].setChecked(true);
                    } else if ("0".equals(s)) {
                        actions[0].setChecked(true);
                        actions[1].setChecked(false);
                    } else {
                        actions[0].setChecked(false);
                        actions[1].setChecked(false);
                    }

                    adapter.notifyDataSetChanged();
                }
            })
                    .show();
        }
    }
}

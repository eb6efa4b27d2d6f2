/*
 * Chooses the timing action when an item in TimerActivity's action list is tapped. While the
 * activity is counting down, taps are refused with a toast. An item holding a single action bean
 * becomes checked at once. An item with any other number of beans opens an AlertTimingDialog, and
 * the chosen id checks the first bean, the second bean or neither before the list is redrawn.
 */
package com.dradafen.iot.view.device;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.ui.dialog.AlertTimingDialog;
import com.dradafen.smart.manager.device.manifest.bean.BaseTimingActionBean;

class TimerItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final TimerActivity activity;

    TimerItemClickListener(TimerActivity timerActivity) {
        this.activity = timerActivity;
    }

    @Override
    public void onItemClick(final BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (activity.countingDown) {
            androidx.constraintlayout.motion.widget.CommonUtils.showToast(R.string.count_down_cancle_first);
            return;
        }
        // The item's model is cast to an array of action beans; a length other than 1 goes to the
        // dialog, which reads indices 0 and 1.
        final BaseTimingActionBean[] baseTimingActionBeanArr = (BaseTimingActionBean[]) ((ItemBean) baseQuickAdapter.getItem(i)).model;
        if (baseTimingActionBeanArr.length == 1) {
            // Clearing first stops the new choice from adding to a selection made on another item.
            this.activity.actionAdapter.clearSelection();
            baseTimingActionBeanArr[0].setChecked(true);
            baseQuickAdapter.notifyDataSetChanged();
            return;
        }
        new AlertTimingDialog(this.activity, new AlertTimingDialog.OnTimingSelectedListener() {
            @Override
            public void onTimingSelected(AlertTimingDialog alertTimingDialog, int i, String modelId) {
                if ("1".equals(modelId)) {
                    activity.actionAdapter.clearSelection();
                    baseTimingActionBeanArr[0].setChecked(false);
                    baseTimingActionBeanArr[1].setChecked(true);
                } else if ("0".equals(modelId)) {
                    activity.actionAdapter.clearSelection();
                    baseTimingActionBeanArr[0].setChecked(true);
                    baseTimingActionBeanArr[1].setChecked(false);
                } else {
                    baseTimingActionBeanArr[0].setChecked(false);
                    baseTimingActionBeanArr[1].setChecked(false);
                }
                baseQuickAdapter.notifyDataSetChanged();
            }
        }).show();
    }
}

/*
 * Shows ClockModel timers as draggable item_wisdom_clock rows. Each row gets a description from
 * AppHelper.describeClock, the timer name, a repeat label from DeviceStateFormatter and an on/off
 * icon. The icon is registered as a child-click target, so taps on it go to the list's child-click
 * listener. setClockOnOff changes dtStatus by position and redraws that row, and convert reads
 * that field back.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.update2.DeviceStateFormatter;
import com.dradafen.iot.data.model.ClockModel;

import java.util.List;

/**
 * 面板定时
 */
public class ClockSwitch2Adapter extends BaseItemDraggableAdapter<ClockModel,
        BaseViewHolder>
        implements BaseQuickAdapter.OnItemChildClickListener {


    @Override
    protected void convert(BaseViewHolder helper, ClockModel item) {
        // The repeat type is cast to byte before the lookup, so only its low 8 bits count: 257
        // becomes 1. Only a dtStatus of exactly 1 shows the open icon; 0, 2 or any other value
        // shows the closed icon.
        helper.setText(R.id.time_title, AppHelper.describeClock(item))
                .setText(R.id.time_select_switch, item.getName())
                .setText(R.id.time_hint,
                        DeviceStateFormatter.getInstance().getStateName((byte) item.getRepeatType()))
                .setImageResource(R.id.time_onOff, item.getDtStatus() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                .addOnClickListener(R.id.time_onOff);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    public ClockSwitch2Adapter(List<ClockModel> data) {
        super(R.layout.item_wisdom_clock, data);
    }

    /**
     * Changes only the local timer's status (1 on, 0 off) and redraws its row.
     */
    public void setClockOnOff(int position, boolean isOn) {
        // Writes the same 1 or 0 that convert checks, so the redrawn row's icon matches isOn.
        getData().get(position).setDtStatus(isOn ? 1 : 0);
        notifyItemChanged(position);
    }
}

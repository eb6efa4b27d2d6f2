/*
 * Shows a list of timers that can be dragged. Each row shows the start time, the timer name and,
 * in a second hint field, a label for its repeat type, plus an on/off image. Taps on the switch go
 * to the listener registered through addOnClickListener, and setClockOnOff updates the local
 * status and redraws the row.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.update2.DeviceStateFormatter;
import com.dradafen.iot.data.model.ClockModel;

import java.util.List;

/**
 * Implements the child-click listener interface, but the handler below has an empty body.
 */
public class ClockFanimpAdapter extends BaseItemDraggableAdapter<ClockModel, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

    public ClockFanimpAdapter(List<ClockModel> data) {
        super(R.layout.item_wisdom_clock, data);
    }

    /**
     * Changes only the local timer's status (1 on, 0 off) and redraws its row.
     */
    public void setClockOnOff(int position, boolean isOn) {
        getData().get(position).setDtStatus(isOn ? 1 : 0);
        notifyItemChanged(position);
    }


    @Override
    protected void convert(BaseViewHolder holder, ClockModel item) {
        // Unlike the single-line layout, the name and the repeat label go into separate views,
        // time_hint and time_hint2.
        holder.setText(R.id.time_title, item.getTimeStart())
                .setText(R.id.time_hint, item.getName())
                .setText(R.id.time_hint2, DeviceStateFormatter.getInstance().getStateName((byte) item.getRepeatType()))
                .setImageResource(R.id.time_onOff, item.getDtStatus() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                .addOnClickListener(R.id.time_onOff);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}

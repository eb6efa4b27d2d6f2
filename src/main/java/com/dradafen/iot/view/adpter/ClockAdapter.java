/*
 * Shows a list of timers that can be dragged. Each row shows the start time, then the timer name
 * with a label for its repeat type, and an on/off image. Taps on the switch are passed to the
 * click listener through addOnClickListener, and the caller reflects the new state with
 * setClockOnOff.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.update2.DeviceStateFormatter;
import com.dradafen.iot.data.model.ClockModel;

import java.util.List;

public class ClockAdapter extends BaseItemDraggableAdapter<ClockModel, BaseViewHolder> {

    public ClockAdapter(List<ClockModel> data) {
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
        // The repeat type is narrowed to a byte before getStateName maps it to a label. The name
        // and that label are joined with a comma in one text view.
        holder.setText(R.id.time_title, item.getTimeStart())
                .setText(R.id.time_hint, item.getName() + "," + DeviceStateFormatter.getInstance().getStateName((byte) item.getRepeatType()))
                .setImageResource(R.id.time_onOff, item.getDtStatus() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                .addOnClickListener(R.id.time_onOff);
    }
}

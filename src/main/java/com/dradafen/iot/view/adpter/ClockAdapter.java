package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.update2.DeviceStateFormatter;
import com.dradafen.smart.manager.model.ClockModel;

/**
 * Drag-sortable timer list that starts with no data. The repeat type is cast to byte, so only its
 * low 8 bits reach the formatter, e.g. 0x17F becomes 0x7F.
 */
public class ClockAdapter extends BaseItemDraggableAdapter<ClockModel, BaseViewHolder> {

    protected ClockAdapter() {
        super(null);
    }

    @Override
    protected void convert(BaseViewHolder holder, ClockModel item) {
        holder.setText(R.id.time_title, item.getTimeStart())
                .setText(R.id.time_hint, item.getName() + "," + DeviceStateFormatter.getInstance().getStateName((byte) item.getRepeatType()))
                .setImageResource(R.id.time_onOff, item.getDtStatus() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                .addOnClickListener(R.id.time_onOff);
    }
}

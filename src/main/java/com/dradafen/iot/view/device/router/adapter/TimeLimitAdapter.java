/*
 * Binds time limit rules in a draggable list, one TimeLimitBean per row: its start~end range, a
 * text for its repeat value and an on/off icon. The host can switch a rule's enabled flag in place
 * with setItemEnable.
 */
package com.dradafen.iot.view.device.router.adapter;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.update2.DeviceStateFormatter;
import com.dradafen.iot.view.device.router.bean.TimeLimitBean;

import java.util.List;

public class TimeLimitAdapter extends BaseItemDraggableAdapter<TimeLimitBean, BaseViewHolder> {
    public TimeLimitAdapter(int layoutResId, List<TimeLimitBean> datas) {
        super(layoutResId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeLimitBean item) {
        try {
            // With start "a" and end "b" the title reads "a~b". Repeat is cast to byte before
            // formatting, so only its low 8 bits reach the formatter. Taps on the switch, the row
            // and the delete button, and long taps on the row, all go to the host's child
            // listeners. Any exception during binding is printed.
            helper.setText(R.id.item_title, item.getStartTime() + "~" + item.getEndTime())
                    .setText(R.id.time_hint, DeviceStateFormatter.getInstance().getStateName((byte) item.getRepeat()))
                    .setImageResource(R.id.time_onOff, item.getEnable() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                    .addOnClickListener(R.id.time_onOff)
                    .addOnClickListener(R.id.item_parent)
                    .addOnLongClickListener(R.id.item_parent)
                    .addOnClickListener(R.id.btn_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Changes the bean in the adapter's own list and redraws only that row. index must be a valid
     * position in the data.
     */
    public void setItemEnable(int index, int enable) {
        getData().get(index).setEnable(enable);
        notifyItemChanged(index);
    }
}

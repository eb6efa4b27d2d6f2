/*
 * Binds each WisdomTimeInfo to a row of the clock list: the formatted hour and minute as the
 * title, a repeat or date hint, and an on or off icon and colour taken from its status. Row child
 * clicks are registered here and handled by WisdomClockActivity, which also calls setItemStatus
 * after a status change succeeds.
 */
package com.dradafen.iot.view.auto.timing;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.update2.DeviceStateFormatter;
import com.dradafen.sdk.common.TimeUtil;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.List;

public class WisdomClockAdapter extends BaseItemDraggableAdapter<WisdomTimeInfo, BaseViewHolder> {

    public WisdomClockAdapter(int layoutResId, List<WisdomTimeInfo> data, String format) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder wisdomTimeInfo, WisdomTimeInfo timeInfo) {
        // A time that can't be read leaves the hint empty; the row is still bound.
        String hint = "";
        try {
            String data = timeInfo.getTimeInfo().getTime().getYear()

                    + "/" + timeInfo.getTimeInfo().getTime().getMonth()
                    + "/" + timeInfo.getTimeInfo().getTime().getDate();
            // The days field is a binary string narrowed to a byte, so "0000101" gives 5, and any
            // bits above the lowest eight are dropped.
            byte days =(byte) Integer.parseInt(timeInfo.getTimeInfo().getDays(),2);
            hint = DeviceStateFormatter.getInstance().getStateNameForDate(days,data);
        } catch (Exception ignored) {
                ignored.printStackTrace();
        }
        int color = 0xff808080;
        int drawable = R.mipmap.ic_close;
        // Only status 1 counts as on; any other status, or a null item, keeps the grey text and
        // the closed icon.
        if (timeInfo != null && timeInfo.getStatus() == 1) {
            color = 0xff181818;
            drawable = R.mipmap.ic_open;
        }
        wisdomTimeInfo.setText(R.id.item_title, formatTime(timeInfo))
                .setTextColor(R.id.item_title, color)
                .setText(R.id.time_hint, hint)
                .setImageResource(R.id.time_onOff, drawable)
                .addOnClickListener(R.id.time_onOff)
                .addOnClickListener(R.id.item_parent)
                .addOnLongClickListener(R.id.item_parent)
                .addOnClickListener(R.id.btn_delete);
    }

    /**
     * Changes the item in place and redraws just that row; pos must index the current data.
     */
    public void setItemStatus(int pos, int status) {
        WisdomTimeInfo remindItem = getData().get(pos);
        remindItem.setStatus(status);
        notifyItemChanged(pos);
    }

    private String formatTime(WisdomTimeInfo modeClock) {
        String timeStr = "";
        if (modeClock != null) {
            try {
                int hour = modeClock.getTimeInfo().getTime().getHour();
                int minute = modeClock.getTimeInfo().getTime().getMin();
                timeStr = TimeUtil.zero(hour) + ":" + TimeUtil.zero(minute);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }
        }
        // Empty when the item is null or its time cannot be read; the hour and minute go through
        // TimeUtil.zero and are joined by a colon.
        return timeStr;
    }
}

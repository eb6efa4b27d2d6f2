/*
 * Shows a list of timers that can be dragged, with swipe-to-delete menus. Each row shows the start
 * time, a description of the target actions built from weekNames, and whether the timer is local.
 * It also shows a repeat/date label and an on/off image. Enabled timers are drawn dark and
 * disabled ones grey. setEditMode disables swiping, and updateItemStatus writes a new status and
 * redraws the row.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.meshsmart.iot.R;
import com.dradafen.iot.update2.DeviceStateFormatter;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.device.nvcclock.TimingBean;

import java.util.List;

public class ClockAdapter1 extends BaseItemDraggableAdapter<TimingBean, BaseViewHolder> {

    /**
     * Read only in convert, so a change shows only after the rows are rebound.
     */
    private boolean editMode = false;
    /**
     * Passed unchanged to AppHelper.describeTimingActions to build each row's action text.
     */
    String weekNames;

    public ClockAdapter1(int layoutResId, List<TimingBean> data, String weekNames) {
        super(layoutResId, data);
        this.weekNames = weekNames;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Status 1 draws the row dark with the on image; any other value draws it grey with the off
     * image.
     */
    public void updateItemStatus(int position, int status) {
        getData().get(position).setDtStatus(status);
        notifyItemChanged(position);
    }

    @Override
    protected void convert(BaseViewHolder holder, TimingBean item) {
        try {

            View parentView = holder.getView(R.id.item_container);
            if (parentView instanceof SwipeMenuLayout) {
                ((SwipeMenuLayout) parentView).setSwipeEnable(!editMode);
            }

            // Dark text for an enabled timer (status 1) and grey for any other status.
            int color = item.getDtStatus() == 1 ? 0xFF181818 : 0xFF808080;
            String name = AppHelper.describeTimingActions(weekNames, item.getStartTargetMap()).toLowerCase();

            LogUtils.debug(TAG, "convert() called with: name = [" + name + "]");
            try {
                // When the text has three or more parts separated by "、", the separator after the
                // second part is replaced with a line break. Example: "a、b、c" gives sep = 1 + 1 +
                // 1 = 3 and becomes "a、b\nc".
                String[] arr = name.split("、");
                if (arr.length > 2) {
                    int sep = arr[0].length() + 1 + arr[1].length();
                    name = name.substring(0, sep) + "\n" + name.substring(sep + 1);
                    LogUtils.debug(TAG, "convert() called with: replace name  = [" + name + "]");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.setText(R.id.item_title, item.getTimeStart())
                    .setTextColor(R.id.item_title, color)
                    .setText(R.id.item_name, name)
                    .setTextColor(R.id.item_name, color)
                    .setText(R.id.time_type, item.getSupportLocal() == 1 ? R.string.x0441 : R.string.x0442)
                    .setText(R.id.time_hint, DeviceStateFormatter.getInstance().getStateNameForDate((byte) item.getRepeatType(), item.getDay()))
                    .setImageResource(R.id.time_onOff, item.getDtStatus() == 1 ? R.mipmap.ic_open : R.mipmap.ic_close)
                    .addOnClickListener(R.id.time_onOff)
                    .addOnClickListener(R.id.item_parent)
                    .addOnLongClickListener(R.id.item_parent)
                    .addOnClickListener(R.id.btn_delete);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

/*
 * Lists timing actions as check boxes whose ticks come from a caller-supplied list of selected row
 * positions. toggleSelection edits that list according to the mode and then redraws all rows.
 * convert ticks each box by looking up its own layout position in the list.
 */
package com.dradafen.iot.view.adpter;

import android.os.Handler;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class TimingActionAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * The caller's list is kept and edited in place, so the caller sees every change. It holds
     * positions, not items.
     */
    private List<Integer> selectedPositions;
    private int selectionMode; // 0: 多选模式, 1: 单选模式

    public TimingActionAdapter(Handler handler, List<ItemBean> data, List<Integer> selectedPositions, int selectionMode) {
        super(R.layout.item_timing_action, data);
        this.selectedPositions = selectedPositions;
        this.selectionMode = selectionMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        int position = helper.getLayoutPosition();
        CheckBox checkBox = helper.getView(R.id.cb_item);
        checkBox.setText(item.itemTitle);

        checkBox.setChecked(selectedPositions.contains(position));

        LogUtils.error(TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
    }

    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            // Boxing with Integer.valueOf makes remove delete the matching value instead of the
            // element at that index.
            selectedPositions.remove(Integer.valueOf(position));
        } else {
            if (selectionMode == 1) { // 单选模式
                // Single mode clears the list before adding, so choosing a new row leaves one
                // entry. Tapping the selected row again empties the list.
                selectedPositions.clear();
                selectedPositions.add(position);
            } else { // 多选模式
                selectedPositions.add(position);
            }
        }
        notifyDataSetChanged();
    }

    public void selectItem(int position) {
        toggleSelection(position);
    }

    public List<Integer> getSelectedPositions() {
        return selectedPositions;
    }
}

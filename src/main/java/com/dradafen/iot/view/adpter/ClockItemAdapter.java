/*
 * Binds each ItemBean to an item_time_set row, always setting the title and then letting the mode
 * field decide how the hint area looks. setItemHint and getItemHint work on the beans in the
 * adapter's data list by position. setClickPosition only stores a value that rows never read.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ClockItemAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * Read by convert for every row: 0 shows the bean's hint text, 1 hides both the hint and the
     * next-arrow views, and any other value sets the title only.
     */
    private int mode;
    /**
     * The row tapped last; kept only, rows do not show it.
     */
    private int clickPosition;


    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtils.debug(BaseQuickAdapter.TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
        helper.setText(R.id.item_title, item.itemTitle);
        switch (mode) {
            case 0:
                helper.setText(R.id.item_hint, item.itemHint);
                break;
            case 1:
                helper.setVisible(R.id.item_hint, false);
                helper.setVisible(R.id.item_next, false);
                break;
            default:
        }

    }

    public ClockItemAdapter(List<ItemBean> data) {
        super(R.layout.item_time_set, data);
    }

    public void setClickPosition(int position) {
        clickPosition = position;
    }

    /**
     * Any index the data list rejects throws here, so callers pass an adapter position that is in
     * range.
     */
    public String getItemHint(int position) {
        return getData().get(position).itemHint;
    }

    /**
     * Changes only the local row's hint and redraws that row.
     */
    public void setItemHint(int position, String hint) {
        // The bean is changed before the notify, so the rebind through convert reads the new hint.
        getData().get(position).itemHint = hint;
        notifyItemChanged(position);
    }
}

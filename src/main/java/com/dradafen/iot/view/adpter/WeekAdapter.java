/*
 * Shows day entries with a tick that flips on each tap, with the adapter acting as its own click
 * listener. It packs the ticks into one integer bit mask.
 */
package com.dradafen.iot.view.adpter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class WeekAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    /**
     * When this is false, an unticked row's image is set to resource 0, which leaves it blank.
     */
    boolean showUncheckedIcon = true;

    public WeekAdapter(List<ItemBean> data) {
        this(data, true);
    }

    public WeekAdapter(List<ItemBean> data, boolean showUncheckedIcon) {
        super(R.layout.item_week, data);
        setOnItemClickListener(this);
        this.showUncheckedIcon = showUncheckedIcon;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle)
                .setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : (showUncheckedIcon ? R.mipmap.ic_day_normal : 0));
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ((ItemBean) adapter.getData().get(position)).itemCheck = !((ItemBean) adapter.getData().get(position)).itemCheck;
        notifyDataSetChanged();
    }

    // The first item is the highest bit, followed by the remaining items in reverse order.
    public int getWeekValue() {
        List<ItemBean> data = getData();
        StringBuffer sb = new StringBuffer();
        sb.append(getData().get(0).itemCheck ? 1 : 0);
        for (int i = data.size() - 1; i >= 1; i--) {
            sb.append(data.get(i).itemCheck ? 1 : 0);
        }
        // With seven entries and only the first and second ticked, the string is 1000001, which
        // parses as 65. The list must not be empty, because get(0) is read first.
        return Integer.parseInt(sb.toString(), 2);
    }
}

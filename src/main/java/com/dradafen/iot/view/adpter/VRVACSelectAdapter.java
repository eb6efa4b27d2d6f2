/*
 * Lists entries with a check image that follows each entry's itemCheck flag. It also counts the
 * checked entries, checks or unchecks all of them, and collects the ids of the checked ones. The
 * selection state is stored on the ItemBean objects themselves.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class VRVACSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public VRVACSelectAdapter(List<ItemBean> data) {
        super(R.layout.item_vrv_ac, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.itemTitle);
        helper.setImageResource(R.id.item_check, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }

    public int getCheckedCount() {
        int count = 0;
        for (ItemBean item : getData()) {
            if (item.itemCheck) {
                count++;
            }
        }
        return count;
    }

    public boolean isAllChecked() {
        // An empty list counts as all checked, since 0 equals 0.
        return getCheckedCount() == getData().size();
    }

    /**
     * Returns the total number of entries, not the number that changed.
     */
    public int checkAll(boolean checked) {
        int count = 0;
        for (ItemBean item : getData()) {
            count++;
            item.itemCheck = checked;
        }
        notifyDataSetChanged();
        return count;
    }

    public Long[] getCheckedIds() {
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).itemCheck) {
                ids.add(getData().get(i).idLong);
            }
        }
        // Ids come out in list order, and the array is empty when nothing is checked.
        return ids.toArray(new Long[]{});
    }
}

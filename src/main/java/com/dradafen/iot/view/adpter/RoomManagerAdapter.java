/*
 * Lists rooms with a display mode that switches rows between navigation, multi-select and sort
 * layouts. mode starts at -1; the second constructor sets it to 0, and setMode changes it and
 * redraws. convert reads mode to choose which widgets show and which click targets to register.
 * The check helpers read and flip itemCheck on the adapter data, and toggleChecked and toggleAll
 * report whether every row is now checked.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.ArrayList;
import java.util.List;

public class RoomManagerAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    /**
     * convert handles the values -1, 0, 1 and 2. Any other value binds text and icons and leaves
     * visibility as the layout had it.
     */
    private int mode = -1;

    public RoomManagerAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    public RoomManagerAdapter( int linkage, int layoutResId, List data) {
        super(layoutResId, data);
        this.mode = 0;
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        LogUtils.info(TAG, new StringBuilder().append("item.id:")
                .append(item.id).toString());
        helper.setImageResource(R.id.item_icon, item.itemIcon)
                .setImageResource(R.id.item_select, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal)
                .setText(R.id.item_name, item.itemTitle)
                .setText(R.id.item_hint, item.itemHint);
        // Only mode -1 registers the row click, and that mode sets no visibility.
        if (mode == -1) {
            helper.addOnClickListener(R.id.item_view);
        }

        if (mode == 0) {
            helper.setVisible(R.id.item_next, true);
            helper.setVisible(R.id.item_select, false);
            helper.setVisible(R.id.item_sort, false);
            helper.setVisible(R.id.item_hint, true);
        } else if (mode == 1) {
            helper.setVisible(R.id.item_next, false);
            // Rows of itemType 0 never show the select icon in mode 1.
            helper.setVisible(R.id.item_select, item.itemType == 0 ? false : true);
            helper.setVisible(R.id.item_sort, false);
            helper.setVisible(R.id.item_hint, false);
        } else if (mode == 2) {
            helper.setVisible(R.id.item_next, false);
            helper.setVisible(R.id.item_select, false);
            helper.setVisible(R.id.item_hint, false);
            helper.addOnClickListener(R.id.item_sort);
            // The first row gets no sort handle.
            helper.setVisible(R.id.item_sort, helper.getLayoutPosition() == 0 ? false : true);
        }
    }

    /**
     * Ids come out in list order and are copied into a plain int array.
     */
    public int[] getCheckedIds() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemCheck) {
                ids.add(mData.get(i).id);
            }
        }
        int[] res = new int[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            res[i] = ids.get(i);
        }
        return res;
    }

    /**
     * Gives the same count as getCheckedCount.
     */
    public int countChecked() {
       int count =0;
        for (ItemBean bean : getData()
                ) {
            if(bean.itemCheck) count++;
        }
        return count;
    }

    /**
     * Compares against every row, including rows of itemType 0.
     */
    public boolean isAllChecked() {
        return getCheckedCount() == mData.size();
    }

    public int getCheckedCount() {
        int count = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemCheck) {
                count++;
            }
        }
        return count;
    }

    /**
     * Flips one row by index, redraws every row, and returns the all-checked state after the flip.
     */
    public boolean toggleChecked(int i) {
        mData.get(i).itemCheck = !mData.get(i).itemCheck;
        notifyDataSetChanged();
        return isAllChecked();
    }

    /**
     * If every row was checked, this unchecks them; otherwise it checks them. Rows of itemType 0
     * keep their state in both cases.
     */
    public boolean toggleAll() {
        boolean isAllChecked = isAllChecked();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemType != 0) mData.get(i).itemCheck = !isAllChecked;
        }
        notifyDataSetChanged();
        return isAllChecked();
    }

    public void setMode(int mode) {
        this.mode = mode;
        notifyDataSetChanged();
    }

    public int getMode() {
        return mode;
    }
}

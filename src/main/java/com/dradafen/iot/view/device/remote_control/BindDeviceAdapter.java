/*
 * Backs a list of bound devices and groups that can be checked. Each row shows a title, hint and
 * icon, and in edit mode it also shows a check icon driven by the item's itemCheck flag. Selection
 * lives in the items themselves. The toggle methods change mData, redraw the whole list, and
 * return whether every row is now checked so the caller can set its select-all label. The checked
 * and unchecked id arrays split the rows by that same flag.
 */
package com.dradafen.iot.view.device.remote_control;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class BindDeviceAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * When false, the check icon is hidden. Change it through setEditMode so the list is redrawn.
     */
    public boolean editMode;

    public BindDeviceAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        helper.setText(R.id.item_title, item.getItemTitle());
        helper.setText(R.id.item_content, item.itemHint);
        helper.setImageResource(R.id.item_icon, item.itemIcon);
        //添加长按事件
        helper.addOnLongClickListener(R.id.item_view);

        // setGone shows the check icon only while editMode is true and hides it otherwise, so
        // checks are visible only during editing.
        helper.setGone(R.id.item_select, editMode);
        helper.addOnClickListener(R.id.item_view);
        helper.setImageResource(R.id.item_select, item.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
    }

    /**
     * 全部集合设备数
     */
    public int getTotalCount() {
        // Counts every row, so the result always equals mData.size().
        int num = 0;
        for (int i = 0; i < mData.size(); i++) {
            num++;
        }
        return num;
    }

    /**
     * 选中的集合
     */
    public int[] getCheckedIds() {
        // Walks the rows in list order. For example, ids 4, 7 and 9 with only 7 checked give [7]
        // here and [4, 9] from getUncheckedIds.
        List<ItemBean> totalList = getData();
        List<Integer> statuesList = new ArrayList<>();
        for (int index = 0; index < totalList.size(); index++) {
            if (totalList.get(index).itemCheck) {
                statuesList.add(totalList.get(index).id);
            }
        }
        return AppHelper.toIntArray(statuesList);
    }

    /**
     * 选中的设备数
     */
    public int getCheckedCount() {
        int num = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemCheck) {
                num++;
            }
        }
        return num;
    }

    /**
     * 取消选中的集合
     */
    public int[] getUncheckedIds() {
        List<ItemBean> totalList = getData();
        List<Integer> statuesList = new ArrayList<>();
        for (int index = 0; index < totalList.size(); index++) {
            if (!totalList.get(index).itemCheck) {
                statuesList.add(totalList.get(index).id);
            }
        }
        return AppHelper.toIntArray(statuesList);
    }

    public boolean getEditMode() {
        return editMode;
    }

    public boolean toggleSelectAll() {
        // The state is read before the loop. If every row was checked, all are cleared; otherwise
        // all are checked. For example, 2 of 3 checked makes all 3 checked and returns true. On an
        // empty list nothing changes and true is returned.
        boolean isAllSelected = isAllSelected();
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).itemCheck = !isAllSelected;
        }
        notifyDataSetChanged();
        return isAllSelected();
    }

    public boolean toggleItem(int index) {
        // index is an adapter position. An out-of-range value throws from List.get.
        mData.get(index).itemCheck = !mData.get(index).itemCheck;
        notifyDataSetChanged();
        return isAllSelected();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    // 判断是否全选
    public boolean isAllSelected() {
        // An empty list counts as all selected, because 0 equals 0.
        return getCheckedCount() == getTotalCount();
    }
}

/*
 * Draggable multi-type list for mixes and their shows. Item types 1 to 4 are header or action rows
 * drawn through a DeviceSettingItem. Type 5 rows are shows that can be checked, and they are the
 * only rows counted, toggled or collected by the selection helpers. showMode and hideSelect change
 * how show rows look, and the id getters turn the current rows into int arrays for the caller.
 */
package com.dradafen.iot.view.device.show.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.item.DeviceSettingItem;

import java.util.ArrayList;
import java.util.List;

public class MixShowAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {
    public MixShowAdapter(List<ItemBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean itemBean) {
                return itemBean.itemType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_mix_title)
                .registerItemType(2, R.layout.item_mix_title_nopadding)
                .registerItemType(3, R.layout.item_mix_title_icon)
                .registerItemType(4, R.layout.item_mix_title_add_show)
                .registerItemType(5, R.layout.item_sort_show);
    }

    /**
     * Mode 2 shows each show row's id hint and, unless selection is hidden, its settings button.
     */
    public int showMode = 1;
    public boolean hideSelect;

    public void setShowMode(int showMode) {
        this.showMode = showMode;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ItemBean itemBean) {
        // Types below 5 all use layouts that contain the ssi_name setting item.
        if (itemBean.itemType < 5) {
            DeviceSettingItem mSsiName = baseViewHolder.getView(R.id.ssi_name);
            mSsiName.setItemContent(itemBean.itemHint);
            mSsiName.setItemTitle(itemBean.itemTitle);
            // An empty second hint leaves the item's hint as it is, not cleared.
            if (!TextUtils.isEmpty(itemBean.itemHint2))
                mSsiName.setItemHint(itemBean.itemHint2);
            // Only some header layouts contain show_icon, and an icon of 0 leaves the image
            // unchanged.
            if (mSsiName.findViewById(R.id.show_icon) != null) {
                if (itemBean.itemIcon != 0) baseViewHolder.setImageResource(R.id.show_icon, itemBean.itemIcon);
            }
            baseViewHolder.addOnClickListener(R.id.ssi_name);
            // Type 4 rows also respond to taps on the icon, in addition to the item itself.
            if (itemBean.itemType == 4)
                baseViewHolder.addOnClickListener(R.id.show_icon);
        } else {
            if (showMode == 2) {
                // The hint text comes from a string resource formatted with the row's idLong.
                baseViewHolder.setText(R.id.item_hint, String.format(mContext.getString(R.string.x0612), itemBean.idLong));
            }
            // The flag passed to setGone sets each view's visibility: the hint follows showMode ==
            // 2, the setting view follows mode 2 with hideSelect false, and the select icon
            // follows hideSelect.
            baseViewHolder.setGone(R.id.item_hint, showMode == 2);
            baseViewHolder.setGone(R.id.item_setting, (showMode == 2) && (!hideSelect));
            baseViewHolder.setGone(R.id.item_select, hideSelect);

            baseViewHolder.setImageResource(R.id.item_select, itemBean.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);

            baseViewHolder.setText(R.id.item_name, itemBean.itemTitle);
            baseViewHolder.setImageResource(R.id.item_icon, itemBean.itemIcon);

            baseViewHolder.addOnLongClickListener(R.id.item_view);
            baseViewHolder.addOnClickListener(R.id.item_view);
            baseViewHolder.addOnClickListener(R.id.item_setting);
        }

    }

    public boolean getHideSelect() {
        return hideSelect;
    }

    public void setHideSelect(boolean hideSelect) {
        this.hideSelect = hideSelect;
        notifyDataSetChanged();
    }

    /**
     * If every show is already checked, all shows are unchecked; otherwise all are checked. The
     * new all-checked state is returned. Example: three shows with two checked are not all
     * checked, so all three become checked and true is returned. With no shows, nothing changes
     * and true is returned, because 0 equals 0.
     */
    public boolean toggleSelectAll() {
        boolean checkAll = isAllChecked();
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemType == 5) {
                mData.get(i).itemCheck = !checkAll;
            }
        }
        notifyDataSetChanged();
        return isAllChecked();
    }

    /**
     * Flips the check at any position without checking its type, then returns whether all shows
     * are now checked.
     */
    public boolean toggleItem(int position) {
        mData.get(position).itemCheck = !mData.get(position).itemCheck;
        notifyDataSetChanged();
        return isAllChecked();
    }

    /**
     * Collects the idLong of show rows in list order. The int cast keeps only the low 32 bits.
     */
    public int[] getAllShowIdLongs() {
        List<ItemBean> data = getData();
        List<Integer> selectedList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            if (mData.get(i).itemType == 5) {
                selectedList.add((int) data.get(i).idLong);
            }
        }
        return AppHelper.toIntArray(selectedList);
    }

    public int[] getAllShowIds() {
        List<ItemBean> data = getData();
        List<Integer> selectedList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            if (mData.get(i).itemType == 5) {
                selectedList.add(data.get(i).id);
            }
        }
        return AppHelper.toIntArray(selectedList);
    }

    /**
     * Checked and unchecked ids split the show rows between them, so together they hold the same
     * ids as getAllShowIds.
     */
    public int[] getCheckedShowIds() {
        List<ItemBean> data = getData();
        List<Integer> selectedList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            if (mData.get(i).itemType == 5) {
                if (data.get(i).itemCheck) selectedList.add(data.get(i).id);
            }
        }
        return AppHelper.toIntArray(selectedList);
    }

    public int[] getUncheckedShowIds() {
        List<ItemBean> data = getData();
        List<Integer> selectedList = new ArrayList<>();

        for (int i = 0; i < data.size(); i++) {
            if (mData.get(i).itemType == 5) {
                if (data.get(i).itemCheck) continue;
                selectedList.add(data.get(i).id);
            }
        }
        return AppHelper.toIntArray(selectedList);
    }

    public int getShowCount() {
        int result = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemType == 5) {
                result++;
            }
        }
        return result;
    }

    public int getCheckedCount() {
        int result = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).itemType == 5) {
                if (mData.get(i).itemCheck) result++;
            }
        }
        return result;
    }

    public boolean isAllChecked() {
        return getCheckedCount() == getShowCount();
    }
}

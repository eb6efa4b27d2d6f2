/*
 * Binds ItemBean rows into the item_room_device layout for a selectable list, and keeps each row's
 * check state in the bean itself.
 */
package com.dradafen.iot.view.device.show;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class ShowSelectAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {
    public ShowSelectAdapter(List<ItemBean> itemBeans) {
        super(R.layout.item_room_device, itemBeans);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemBean bean) {
        holder.setImageResource(R.id.item_icon, bean.itemIcon).setText(R.id.item_title, bean.itemTitle).setText(R.id.item_hint, bean.itemHint);
        // When the check mark is visible, an enabled row switches between the select and normal
        // icons. A disabled row gets the disabled-selected icon when checked and resource 0 when
        // not. A checked row also replaces its hint with the selected string and colours it with
        // the first of two fixed colours.
        if (bean.itemVisible) {
            if (bean.itemEnable) {
                holder.setImageResource(R.id.item_check, bean.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
            } else {
                holder.setImageResource(R.id.item_check, bean.itemCheck ? R.mipmap.ic_selected_disable : 0);
            }

            holder.setText(R.id.item_hint, bean.itemCheck ? App.getApp().getString(R.string.room_page_selected) : bean.itemHint).setTextColor(R.id.item_hint, Color.parseColor(bean.itemCheck ? "#999999" : "#fc4700"));
        } else {
            holder.setVisible(R.id.item_check, false);
        }

    }

    public int getCheckedCount() {
        int count = 0;

        for (ItemBean item : this.getData()) {
            if (item.itemCheck) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Returns the number of beans changed, which is the whole data size whatever value is passed,
     * not the number now checked; the full refresh then redraws every row.
     */
    public int setAllChecked(boolean checked) {
        int count = 0;

        for (ItemBean bean : this.getData()) {
            ++count;
            bean.itemCheck = checked;
        }

        this.notifyDataSetChanged();
        return count;
    }
}

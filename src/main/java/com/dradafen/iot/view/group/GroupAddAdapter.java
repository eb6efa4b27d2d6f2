/*
 * Renders group-selection rows in two layouts keyed by itemType: 1 for section titles and 2 for
 * devices, with each device row styled from its state code. It also counts checked rows and can
 * check or uncheck every selectable device row at once. The activity uses both for its hint and
 * select-all toggle.
 */
package com.dradafen.iot.view.group;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class GroupAddAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {
    public GroupAddAdapter(List<ItemBean> data) {
        super(data);
        // The delegate returns itemType unchanged, so every row needs itemType 1 or 2 to map to a
        // registered layout.
        setMultiTypeDelegate(new MultiTypeDelegate<ItemBean>() {
            @Override
            protected int getItemType(ItemBean itemBean) {
                return itemBean.itemType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_group_title)
                .registerItemType(2, R.layout.item_group_device);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        if (item.itemType == 1) {
            TextView viewById = helper.getView(R.id.item_title);
            // Titles may contain HTML font tags, so they are parsed instead of set as plain text.
            viewById.setText(Html.fromHtml(item.itemTitle));
        } else {
            // itemHint2, empty for online devices, is prefixed to the title and the joined string
            // is parsed as HTML.
            helper.setImageResource(R.id.item_icon, item.itemIcon)
                    .setText(R.id.item_title, Html.fromHtml(item.itemHint2 + item.itemTitle))
                    .setText(R.id.item_hint, item.itemHint)
                    .setVisible(R.id.item_next, false);
            helper.setVisible(R.id.item_loading, false);
            helper.setVisible(R.id.item_error, false);
            int selectedIcon = R.mipmap.ic_day_select;
            int itemState = item.state;
            // States 1 and 2 share a white background with a check icon, state 3 is gray with the
            // icon, and state 4 hides the icon.
            if (itemState == 1 || itemState == 2) {
                helper.setBackgroundColor(R.id.item_view, App.getInstance().getResources().getColor(R.color.white));
                helper.setVisible(R.id.item_check, true);
                helper.setImageResource(R.id.item_check, item.itemCheck ? selectedIcon : R.mipmap.ic_day_normal);
            } else if (itemState == 3) {
                helper.setBackgroundColor(R.id.item_view, App.getInstance().getResources().getColor(R.color.item_gray));
                helper.setVisible(R.id.item_check, true);
                helper.setImageResource(R.id.item_check, item.itemCheck ? selectedIcon : R.mipmap.ic_day_normal);
            } else if (itemState == 4) {
                helper.setBackgroundColor(R.id.item_view, App.getInstance().getResources().getColor(R.color.white));
                helper.setVisible(R.id.item_check, false);
            }
        }
    }

    /**
     * Counts every checked row in the data, whatever its type or state.
     */
    public int getCheckedCount() {
        int count = 0;
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemCheck) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sets only device rows in state 1 or 2 and returns how many were set, not how many changed.
     * Example: rows in states 1, 2, 3 and 4 return 2. A zero return lets the caller show its
     * no-device toast.
     */
    public int setAllChecked(boolean check) {
        int succCount = 0;
        for (ItemBean itemBean : getData()) {
            if (itemBean.itemType != 2) {
                continue;
            }
            if (itemBean.state == 1 || itemBean.state == 2) {
                itemBean.itemCheck = check;
                succCount++;
            }
        }
        // One full refresh covers every row set in the loop.
        notifyDataSetChanged();
        return succCount;
    }
}

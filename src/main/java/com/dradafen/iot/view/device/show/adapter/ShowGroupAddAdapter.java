package com.dradafen.iot.view.device.show.adapter;

import android.text.Html;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.meshsmart.iot.R;
import com.dradafen.iot.App;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

/**
 * Shows device rows under group title rows for building a group. Titles and device names are
 * rendered from HTML. Each device row's state sets its background and whether its checkbox
 * appears. The count and select-all helpers work on the same data list.
 */
public class ShowGroupAddAdapter extends BaseItemDraggableAdapter<ItemBean, BaseViewHolder> {
    public ShowGroupAddAdapter(List<ItemBean> data) {
        super(data);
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
    protected void convert(BaseViewHolder baseViewHolder, ItemBean itemBean) {
        // Any type other than 1 is drawn as a device row.
        if (itemBean.itemType == 1) {
            TextView itemTitle = (TextView) baseViewHolder.getView(R.id.item_title);
            itemTitle.setText(Html.fromHtml(itemBean.itemTitle));
        } else {
            baseViewHolder.setImageResource(R.id.item_icon, itemBean.itemIcon);
            // itemHint2 is put in front of the title before the HTML is parsed, so markup can span
            // both parts.
            baseViewHolder.setText(R.id.item_title, Html.fromHtml(itemBean.itemHint2 + itemBean.itemTitle));
            baseViewHolder.setText(R.id.item_hint, itemBean.itemHint);
            // The next arrow, loading and error indicators are always hidden in this list.
            baseViewHolder.setVisible(R.id.item_next, false);

            baseViewHolder.setVisible(R.id.item_loading, false);
            baseViewHolder.setVisible(R.id.item_error, false);
            switch (itemBean.state) {
                // States 1 and 2 are selectable rows on white. State 3 keeps the checkbox on a
                // gray background. State 4 shows no checkbox at all.
                case 1:
                case 2:
                    baseViewHolder.setBackgroundColor(R.id.item_view, App.getInstance().getResources().getColor(R.color.white));
                    baseViewHolder.setVisible(R.id.item_check, true);
                    baseViewHolder.setImageResource(R.id.item_check, itemBean.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                    break;
                case 3:
                    baseViewHolder.setBackgroundColor(R.id.item_view, App.getInstance().getResources().getColor(R.color.item_gray));
                    baseViewHolder.setVisible(R.id.item_check, true);
                    baseViewHolder.setImageResource(R.id.item_check, itemBean.itemCheck ? R.mipmap.ic_day_select : R.mipmap.ic_day_normal);
                    break;
                case 4:
                    baseViewHolder.setBackgroundColor(R.id.item_view, App.getInstance().getResources().getColor(R.color.white));
                    baseViewHolder.setVisible(R.id.item_check, false);
                    break;
            }
        }
    }

    /**
     * Counts every checked row, whatever its type.
     */
    public int getCheckedCount() {
        int result = 0;
        List<ItemBean> data = getData();
        for (ItemBean item : data) {
            if (item.itemCheck) result++;
        }
        return result;
    }

    /**
     * Only device rows in state 1 or 2 change. The count returned is how many rows were set, not
     * how many are now checked. Example: states 1, 3, 2 and 4 set two rows and return 2.
     */
    public int selectAllDevices(boolean check) {
        int result = 0;
        List<ItemBean> data = getData();
        for (ItemBean item : data) {
            if (item.itemType == 2) {
                if (item.state == 1 || item.state == 2) {
                    item.itemCheck = check;
                    result++;
                }
            }
        }
        notifyDataSetChanged();
        return result;
    }
}

/*
 * Lists named actions as a grouped block of rows. Each AlertActionItem carries a name, a value,
 * its own index and a checked flag. convert gives checked names the accent colour and picks a top,
 * center, bottom or single background from the item's stored index. markChecked flags one item and
 * redraws the whole list.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class AlertActionAdapter extends BaseQuickAdapter<AlertActionAdapter.AlertActionItem, BaseViewHolder> {

    public AlertActionAdapter(List<AlertActionItem> data) {
        super(R.layout.item_cmd2, data);
    }

    @Override protected void convert(BaseViewHolder helper, AlertActionItem item) {
        int idx = 0;
        helper.setText(R.id.item_name, item.getName());
        helper.setVisible(R.id.item_line, true);

        helper.setTextColor(R.id.item_name, AppHelper.getColor2(item.isChecked ? R.color.colorAccent : R.color.text_black));

        // A list with zero or one item uses the single background and keeps the divider visible.
        if (getData().size() < 2) {
            helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_single);
        } else {
            // The background comes from the stored index, not the adapter position, so that index
            // must equal the item's place in the data. For three items with indexes 0, 1 and 2,
            // the rows get top, center and bottom backgrounds, and only the bottom row hides its
            // divider.
            if (item.getIndex() == idx) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_top);
            } else if (item.getIndex() == getData().size() - 1) {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_bottom);
                helper.setVisible(R.id.item_line, false);
            } else {
                helper.setBackgroundRes(R.id.item_view, R.mipmap.bg_item_center);
            }
        }
    }

    /**
     * This sets the flag without clearing it on other items, so several items can show as checked
     * at once. position must lie within the data, or get throws.
     */
    public void markChecked(int position) {
        AlertActionItem data = getData().get(position);
        data.setChecked(true);
        notifyDataSetChanged();
    }

    public static class AlertActionItem {
        private String  name;
        private String  value;
        /**
         * In convert this is compared with 0 and with the last data position.
         */
        private int     index;
        private boolean isChecked;

        public AlertActionItem(String name, String value, int index, boolean isChecked) {
            this.name = name;
            this.value = value;
            this.index = index;
            this.isChecked = isChecked;
        }

        public AlertActionItem() {
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        @Override public String toString() {
            final StringBuilder sb = app.helper.AppHelper.newBuilder("AlertActionItem{");
            sb.append("name='").append(name).append('\'');
            sb.append(", value='").append(value).append('\'');
            sb.append(", index=").append(index);
            sb.append(", isChecked=").append(isChecked);
            sb.append('}');
            return sb.toString();
        }

        public int getIndex() {
            return index;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}

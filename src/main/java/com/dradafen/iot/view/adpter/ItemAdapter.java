/*
 * Lists settings rows with a title and optional hint and highlights one selected row. hintMode,
 * fixed at construction, decides how the hint area is shown.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorretra.applib.utils.LogUtils;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;

import java.util.List;

public class ItemAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    private int selectedPosition;
    /**
     * 0 sets itemHint as the hint text. 1 hides both the hint and the next arrow. Any other value
     * leaves both as laid out.
     */
    private int hintMode;

    public ItemAdapter(List<ItemBean> data, int hintMode) {
        super(R.layout.item_time_set, data);
        this.hintMode = hintMode;
    }

    /**
     * Redraws every row, because the old selection has to be cleared as well.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        // Logs every bind at debug level.
        LogUtils.debug(TAG, "convert() called with: helper = [" + helper + "], item = [" + item + "]");
        int position = helper.getLayoutPosition();

        String itemTitle = item.itemTitle;
        String itemHint = item.itemHint;
        // The selected row gets an accent-colored title and a visible select mark; every other row
        // gets black text and no mark.
        int bg = position == selectedPosition ? R.color.colorAccent : R.color.text_black;
        int color = AppHelper.getColor2(bg);
        helper.setText(R.id.item_title, itemTitle)
                .setTextColor(R.id.item_title, color)
                .setVisible(R.id.item_select, position == selectedPosition);

        if (hintMode == 0) {
            helper.setText(R.id.item_hint, itemHint);
        } else if (hintMode == 1) {
            helper.setVisible(R.id.item_hint, false);
            helper.setVisible(R.id.item_next, false);
        }
        // Hides the divider when the layout position equals the data size.
        if(position==getData().size()){
            helper.setVisible(R.id.item_line,false);
        }
    }

}

/*
 * Binds fan level rows. When selectable is true, the row at selectedPosition shows its checked
 * icon, white text and a check mark, and every other row shows its plain icon and pale text. When
 * selectable is false, every row shows the checked icon with white text and no check mark.
 */
package com.dradafen.iot.view.adpter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

public class FanLevelAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    /**
     * False by default, so rows use the checked icon and hide the check mark until this is set.
     */
    private boolean selectable;
    /**
     * Starts at 0, the first row.
     */
    private int selectedPosition;


    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {

        int curPosition = helper.getLayoutPosition();
        int imageRes = item.itemIconCheck;
        boolean showCheck = curPosition == selectedPosition;
        int textColor = Color.WHITE;
        if (selectable) {
            imageRes = showCheck ? item.itemIconCheck : item.itemIcon;
            textColor = showCheck ? textColor : Color.parseColor("#c9e8fd");
        } else {
            showCheck = false;
        }
        helper.setImageResource(R.id.item_icon, imageRes)
                .setText(R.id.item_hint, item.itemTitle)
                .setTextColor(R.id.item_hint, textColor)
                .setVisible(R.id.item_check, showCheck);
    }

    protected FanLevelAdapter() {
        super(0);
    }
}

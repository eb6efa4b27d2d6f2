/*
 * List adapter that shows each ItemBean's title and hint in a row, colouring the hint by the
 * item's itemCheck flag.
 */
package com.dradafen.iot.view.device.panel;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meshsmart.iot.R;
import com.dradafen.iot.data.bean.ItemBean;

import java.util.List;

public class BindDeviceAdapter extends BaseQuickAdapter<ItemBean, BaseViewHolder> {

    public BindDeviceAdapter(int layoutResId, List<ItemBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ItemBean item) {
        helper.setText(R.id.item_title, item.getItemTitle());
        // In Control8KeyActivity itemCheck is true for a key with no binding, so unbound hints are
        // blue (#4FB3FE) and bound ones grey (#999999).
        helper.setTextColor(R.id.item_hint, Color.parseColor(item.itemCheck ? "#4FB3FE" : "#999999"));
        helper.setText(R.id.item_hint, item.itemHint);
    }
}
